/*
 * Reads Android system properties through the non-public android.os.SystemProperties.get(String),
 * resolved once by reflection. When the class or method cannot be found, getProperty returns an
 * empty string and getPropertyOrDefault returns the default. Results are trimmed, and empty values
 * count as missing only in getPropertyOrDefault.
 */
package com.beldara.twgame.sdk.api;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    /**
     * Resolved once at class initialisation; null when the class or its get method is unavailable.
     */
    private static final Method getPropertyMethod = findGetMethod(loadSystemPropertiesClass("android.os.SystemProperties"));

    private static Class<?> loadSystemPropertiesClass(String className) {
        Class<?> systemPropertiesClass;
        try {
            systemPropertiesClass = Class.forName(className);
            if (systemPropertiesClass == null) {
                throw new ClassNotFoundException();
            }
        } catch (ClassNotFoundException e) {
            try {
                // Second attempt through the system class loader when Class.forName fails.
                systemPropertiesClass = ClassLoader.getSystemClassLoader().loadClass(className);
            } catch (ClassNotFoundException quiet) {
                systemPropertiesClass = null;
            }
        }
        return systemPropertiesClass;
    }

    private static Method findGetMethod(Class<?> systemPropertiesClass) {
        Method getMethod = null;
        if (systemPropertiesClass != null) {
            try {
                getMethod = systemPropertiesClass.getMethod("get", String.class);
            } catch (Exception quiet) {}
        }
        return getMethod;
    }

    public static String getProperty(String property) {
        // Returns "" when the method is unavailable, the call returns null or throws; otherwise it
        // returns the trimmed value.
        String value = "";
        try {
            if (getPropertyMethod != null) {
                Object result = getPropertyMethod.invoke(null, property);
                if (result == null) {
                    value = "";
                } else {
                    value = trimToEmpty(result.toString());
                }
            }
        } catch (Exception e) {}
        return value;
    }

    public static String getPropertyOrDefault(String property, String defaultValue) {
        // The default survives a missing method or any exception, including a non-String result
        // that fails the cast.
        String value = defaultValue;
        if (getPropertyMethod != null) {
            try {
                // A blank value becomes null and is replaced by the default: "  " trims to "",
                // turns into null, and the default is returned.
                value = nullIfEmpty((String) getPropertyMethod.invoke(null, property));
                value = firstNonNull(value, defaultValue);
            } catch (Exception e) {}
        }
        return value;
    }

    private static String firstNonNull(String value, String defaultValue) {
        return (value != null) ? value : defaultValue;
    }

    private static String nullIfEmpty(String string) {
        String trimmed = trimOrNull(string);
        // TextUtils.isEmpty is true for both null and "", so either case yields null.
        return (TextUtils.isEmpty(trimmed)) ? null : trimmed;
    }

    private static String trimToEmpty(String string) {
        return (string == null) ? "" : string.trim();
    }

    private static String trimOrNull(String string) {
        return (string == null) ? null : string.trim();
    }

}
