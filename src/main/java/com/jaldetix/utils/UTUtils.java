/*
 * Static helpers used across the app: MD5 hashing of strings and files into lowercase hex, URL
 * encoding, order-number prefixes, manifest meta-data lookup, dp to pixel conversion, free-space
 * queries, a chmod call, device ID derivation and package info. customParams, appContext and
 * cachedDeviceId hold process-wide state; the first two are plain holders set and read through
 * their accessors. cachedDeviceId keeps getDeviceID's result, alongside the IDs stored in the
 * phoneids preferences. Most helpers log a failure and return a fallback such as null, 0 or an
 * empty string instead of throwing.
 */
package com.jaldetix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 帮助类
 */
public class UTUtils {
    public static boolean enabled = true;

    /**
     * Requires non-null text. It hashes the UTF-8 bytes and formats them through getBase16String,
     * which gives the same 32-character lowercase hex as MD5(String). If no MD5 provider exists,
     * the whole process exits with code -1.
     */
    public static String getMD5Hex(String text) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(text.getBytes("UTF-8"));
        } catch (final NoSuchAlgorithmException nsae) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] resultByte = messageDigest.digest();
        return getBase16String(resultByte);
    }

    /**
     * 获取MD5hex
     */
    public static String MD5(String str) {
        // Null input, or a null result from rawMD5, gives null; otherwise the rawMD5 bytes are
        // formatted by toHex.
        String resultString = null;
        if (str != null) {
            byte[] resultByte = rawMD5(str);
            if (resultByte != null) {
                resultString = toHex(resultByte);
            }
        }
        return resultString;
    }

    /**
     * %02x prints a byte's unsigned value as two digits, e.g. byte -1 gives "ff" and byte 10 gives
     * "0a", so the output is twice the input length.
     */
    public static String toHex(byte[] input) {
        StringBuffer resultBuffer = new StringBuffer();
        for (int i = 0; i < input.length; i++) {
            resultBuffer.append(String.format("%02x", input[i]));
        }
        return resultBuffer.toString();

    }

    /**
     * 获取MD5
     *
     * @param input 原始字符串
     * @return 加密后MD5
     */
    public static byte[] rawMD5(String input) {
        // Null input, or any exception (which is printed), gives null instead of throwing.
        byte[] resultByte = null;
        if (input != null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");

                messageDigest.update(input.getBytes("utf-8"));
                // get md5 bytes
                resultByte = messageDigest.digest();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return resultByte;
    }

    /**
     * URL编码，空格转为%20
     */
    public static String urlEncode(String text, String enc)
            throws UnsupportedEncodingException {
        // URLEncoder turns a space into "+" and a literal plus into "%2B", so the replace touches
        // only spaces: "a b+c" becomes "a%20b%2Bc".
        return URLEncoder.encode(text, enc).replace("+", "%20");
    }

    /**
     * 获取文件MD5
     */
    public static String getMD5HexOfFile(String path) {
        // Returns the empty string if the file cannot be opened or read.
        FileInputStream fileStream = null;
        String resultString = "";
        try {
            fileStream = new FileInputStream(path);
            // Linux、unix:md5sum 只跟文件有关。不跟文件名有关。无论是那个系统。
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            byte[] buffer = new byte[1024];
            int length = -1;
            // read returns -1 at end of file, which ends the loop; an empty file digests zero
            // bytes.
            while ((length = fileStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, length);
            }
            byte[] resultByte = messageDigest.digest();

            resultString = getBase16String(resultByte);
            return resultString;
        } catch (FileNotFoundException e) {
            Log.e("XM", "error in get file md5", e);
        } catch (NoSuchAlgorithmException e) {
            Log.e("XM", "error in get file md5", e);
        } catch (IOException e) {
            Log.e("XM", "error in get file md5", e);
        } finally {
            // The stream is closed in finally, which runs on the success return as well as on
            // every error path.
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    Log.e("XM", "error in get file md5", e);
                }
            }
        }
        return resultString;
    }

    /**
     * Gives the same output as toHex; a 16-byte MD5 digest becomes 32 characters.
     */
    public static String getBase16String(byte[] md) {
        StringBuffer resultBuffer = new StringBuffer();

        /*
         * 1.(md[i] & 0xFF ) 是MD5result[i]转换为对应0-255的整数。 2.
         * Integer.toHexString() 是转换为对应的16进制字符串。 3. 处理1位的转换结果，要补充一个0。
         */
        for (int i = 0; i < md.length; i++) {
            if (Integer.toHexString(0xFF & md[i]).length() == 1) {
                resultBuffer.append("0").append(Integer.toHexString(0xFF & md[i]));
            } else {
                resultBuffer.append(Integer.toHexString(0xFF & md[i]));
            }
        }
        return resultBuffer.toString();
    }

    /**
     * 获取订单前缀：MMddHHmmss
     */
    public static String getOutTradeNo() {
        Date escapeDate = new Date();
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMddHHmmss");
        String outputDateTimeStr = outputFormat.format(escapeDate);
        Random r = new Random();
        // A random int is appended in decimal, with a leading minus sign when it is negative.
        outputDateTimeStr = outputDateTimeStr + r.nextInt();

        // Keeps 10 date digits plus the first 5 characters of the random part, e.g. "0312154530" +
        // "123456789" gives "031215453012345".
        return outputDateTimeStr.substring(0, 15);
    }

    /**
     * 获取渠道
     */
    public static String getChannel(Context context) {
        // Returns null when GAME_CHANNEL_CODE is absent from the manifest meta-data.
        return UTUtils.getManifestMeta(context, "GAME_CHANNEL_CODE");

    }

    /**
     * Reads one meta-data entry of this app's own package.
     */
    public static String getManifestMeta(Context context, String key) {
        ApplicationInfo appInfo = null;
        String value = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A null ApplicationInfo shows a toast and returns the fixed value "123" instead of
            // null.
            if (appInfo == null) {
                Toast.makeText(context, "please check meta in the androidMainifest.xml",
                        Toast.LENGTH_LONG).show();
                value = "123";
                return value;
            }

            // A missing metaData bundle and a missing key both return null; any stored value is
            // returned through toString, e.g. an Integer 1001 gives "1001".
            Object meta = appInfo.metaData == null ? null : appInfo.metaData.get(key);
            if (meta == null) {
                Log.e("UT", "not found meta key = " + key);
                return value;
            }
            value = meta.toString();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("UT", "NameNotFoundException : not found meta key = "
                    + key);
        }

        return value;
    }

    /**
     * Holds whatever object was last passed to setCustomParams; null until then.
     */
    private static Object customParams;

    public static void setCustomParams(Object params) {
        customParams = params;
    }

    public static Object getCustomParams() {
        return customParams;
    }

    /**
     * 根据手机的分辨率从 dp(像素) 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10.3 dp at
        // density 2.0 gives 20.6 + 0.5 = 21.1, so 21.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 读取SDCard可用容量或内存可用容量（KB）
     */
    public static long readAvailSize() {
        // Returns free space in KB, taken from external storage when it is mounted and from
        // internal storage otherwise.
        long result = 0L;
        // SD卡挂载
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            // 获取单个数据块的大小(Byte)
            long blockSize = sf.getBlockSize();
            // 获取所有数据块数
            long allBlocks = sf.getBlockCount();
            // 空闲的数据块的数量
            long availableBlocks = sf.getAvailableBlocks();
            Log.i("XM", "block\ufffd\ufffd\u0421:" + blockSize + ",block\ufffd\ufffd\u013f:" + allBlocks
                    + ",\ufffd\u0734\ufffd\u0421:" + allBlocks * blockSize / 1024 + "KB");
            Log.i("XM", "\ufffd\ufffd\ufffd\u00f5\ufffdblock\ufffd\ufffd\u013f\ufffd\ufffd:" + availableBlocks
                    + ",\u02a3\ufffd\ufffd\u057c\ufffd:" + availableBlocks * blockSize / 1024 + "KB");
            // For example, 1,000,000 free blocks of 4096 bytes give 4,096,000,000 / 1024 =
            // 4,000,000 KB.
            result = availableBlocks * blockSize / 1024;
        } else {
            result = readInnerStoreSize();
        }
        return result;
    }

    /**
     * 获取内部存储空间可用容量
     */
    public static long readInnerStoreSize() {
        // Returns KB, like readAvailSize, though its log lines print MB.
        File dataDir = Environment.getDataDirectory();
        Log.i("XM", "\ufffd\u05bb\ufffd\ufffd\u06b2\ufffd\ufffd\u6d22\u03bb\ufffd\ufffd " + dataDir);
        StatFs sf = new StatFs(dataDir.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 获取所有数据块数
        long allBlocks = sf.getBlockCount();
        // 空闲的数据块的数量
        long availableBlocks = sf.getAvailableBlocks();
        Log.i("XM", "block\ufffd\ufffd\u0421:" + blockSize + ",block\ufffd\ufffd\u013f:" + allBlocks
                + ",\ufffd\u0734\ufffd\u0421:" + allBlocks * blockSize / 1024 / 1024 + "MB");
        Log.i("XM", "\ufffd\u06b2\ufffd\ufffd\u6d22\ufffd\ufffd\ufffd\u00f5\ufffdblock\ufffd\ufffd\u013f\ufffd\ufffd:" + availableBlocks
                + ",\ufffd\ufffd\ufffd\u00f4\ufffd\u0421:" + availableBlocks * blockSize / 1024 / 1024 + "MB");
        return availableBlocks * blockSize / 1024;
    }

    /**
     * 判断是否存在SD卡
     */
    public static boolean isSDCardMounted() {
        // Uses the same mounted check that readAvailSize uses to choose external storage.
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * 提权
     */
    public static boolean modifyPermission(File file) {
        // Runs "chmod 777" on the file's path as a separate process; true only when that process
        // exits with status 0, false on a non-zero status or an exception.
        boolean Permission = false;
        String cmd = "chmod 777 " + file;
        try {
            Process p = Runtime.getRuntime().exec(cmd);
            // Blocks the calling thread until the chmod process ends.
            int status = p.waitFor();
            if (status == 0) {
                Permission = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return Permission;
    }

    /**
     * 获取设备ID
     */
    public static String getUdid(Activity act) {
        // A null activity gives the empty string instead of a device ID.
        if (act != null) {
            return getDeviceID(act);
        }
        return "";
    }

    private static String cachedDeviceId = null;

    /**
     * Computed once per process and kept in cachedDeviceId. The IMEI and ANDROID_ID read on the
     * first run are stored in "phoneids" under "i" and "a". Later runs reuse the stored values,
     * even empty ones, instead of reading them again. The result is the MD5 hex of "com.jaldetix" +
     * imei + androidId.
     */
    public static String getDeviceID(Context context) {
        if (cachedDeviceId == null) {
            SharedPreferences sp = context.getSharedPreferences("phoneids",
                    Context.MODE_PRIVATE);

            String imei = sp.getString("i", null);
            if (imei == null) {
                imei = getIMEI(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("i", imei);
                editor.commit();
            }

            String androidId = sp.getString("a", null);
            if (androidId == null) {
                androidId = getAndroidId(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("a", androidId);
                editor.commit();
            }

            // The "com.jaldetix" prefix is part of the hashed input, so changing it changes every
            // device ID it yields.
            cachedDeviceId = getMD5Hex("com.jaldetix" + imei + androidId);
        }

        return cachedDeviceId;
    }

    /**
     * 获取IMEI
     */
    private static String getIMEI(Context context) {
        String imei = "";
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager and a null or empty ID both give "", so callers never receive
        // null.
        if (tm != null) {
            imei = tm.getDeviceId();
            if (TextUtils.isEmpty(imei)) {
                imei = "";
            }
        }

        return imei;
    }

    /**
     * 获取android_id
     */
    private static String getAndroidId(Context context) {
        // A null or empty ANDROID_ID becomes "", which keeps null out of the stored preference.
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = "";
        }

        return androidId;
    }

    /**
     * 获取应用名字
     */
    public static String getAppName(Context context) {
        // Returns the label of this app's own package, or null if the package lookup fails.
        PackageInfo packageInfo = null;
        String appName = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            appName = packageInfo.applicationInfo.loadLabel(
                    context.getPackageManager()).toString();
        }
        return appName;
    }

    /**
     * 获取versionCode
     */
    public static int getAppVersionCode(Context context) {
        // Stays 0 if the package lookup fails.
        int versionCode = 0;

        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }

    /**
     * Null until setContext is called; getAppContext returns whatever context was last set.
     */
    public static Context appContext = null;

    public static void setContext(Context ctx) {
        appContext = ctx;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
