package com.beldara.twgame.sdk.api;

import android.os.Build;

import java.util.Locale;

/**
 * Tells vendor ROMs apart by their system properties, or by the maker where the ROM sets none, for
 * the float ball's overlay permission.
 */
public class RomUtils {

    /**
     * One of MIUI, EMUI, VIVO, OPPO, QIKU, SMARTISAN, COOLPAD, ZTE, LENOVO, LETV; "" for any other
     * ROM.
     */
    public static String getRomName() {
        if (hasProperty("ro.miui.ui.version.name")) return "MIUI";
        if (hasProperty("ro.build.version.emui")) return "EMUI";
        if (hasProperty("ro.vivo.os.version")) return "VIVO";
        if (hasProperty("ro.build.version.opporom")) return "OPPO";
        if (hasProperty("ro.smartisan.version")) return "SMARTISAN";
        if (hasProperty("ro.letv.release.version")) return "LETV";

        String maker = Build.MANUFACTURER.toUpperCase(Locale.US);
        if (maker.contains("QIKU") || maker.contains("360")) return "QIKU";
        if (maker.contains("COOLPAD") || maker.contains("YULONG")) return "COOLPAD";
        if (maker.contains("ZTE")) return "ZTE";
        if (maker.contains("LENOVO")) return "LENOVO";
        return "";
    }

    /**
     * Stock Android before M grants the overlay at install, so the AppOps mode counts only on ROMs
     * that manage the permission themselves.
     */
    public static boolean needsOverlayOpCheck() {
        return !getRomName().isEmpty();
    }

    /** MIUI keeps its own permission editor from M on as well. */
    public static boolean hasCustomOverlaySettings() {
        return "MIUI".equals(getRomName());
    }

    private static boolean hasProperty(String property) {
        return !SystemPropertyReader.getProperty(property).isEmpty();
    }
}
