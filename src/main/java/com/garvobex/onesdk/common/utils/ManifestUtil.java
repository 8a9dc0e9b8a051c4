/*
 * Reads one meta-data value from the app's manifest and converts it to text, int or boolean, and
 * separately hashes a string with MD5. Every getter goes through getMetaValue, which asks
 * PackageManager for the application info on each call and returns null on any failure. Each
 * getter then turns null, or a type it cannot use, into its default. makeSecurityCode uses no
 * manifest data.
 */
package com.garvobex.onesdk.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.garvobex.onesdk.common.constants.ManifestKey;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reads the application's meta-data from the manifest, on every call. A value written as a number
 * reads as text and a value written as text reads as a number. DebugUtil's constructor reads
 * through here, so this class logs with android.util.Log only: LogUtil.d would build DebugUtil
 * again.
 */
public class ManifestUtil {
    private static final String TAG = "BtOneSDK";

    /**
     * @return the value as text, "-1" when the key is missing
     */
    public static String getMetaData(Context context, String key) {
        // A missing key gives the same "-1" as a key whose value is written as -1, so callers
        // cannot tell the two apart.
        return getMetaData(context, key, "-1");
    }

    public static String getMetaData(Context context, String key, String defaultValue) {
        Object value = getMetaValue(context, key);
        if (value == null) {
            return defaultValue;
        }
        // Whole numbers that the manifest compiler stored as floats read without a fraction.
        if (value instanceof Float || value instanceof Double) {
            double number = ((Number) value).doubleValue();
            // 100.0 gives "100" instead of "100.0", while 2.5 stays "2.5". The isInfinite check
            // keeps Infinity away from the long cast, and NaN fails the equality test because NaN
            // never equals itself.
            if (number == Math.rint(number) && !Double.isInfinite(number)) {
                return String.valueOf((long) number);
            }
        }
        // Strings, integers, booleans and other types use their own toString: true reads as "true"
        // and 7 as "7".
        return String.valueOf(value);
    }

    /**
     * @return the value as a number, -1 when the key is missing or is not a number
     */
    public static int getIntMetaData(Context context, String key) {
        return getIntMetaData(context, key, -1);
    }

    public static int getIntMetaData(Context context, String key, int defaultValue) {
        Object value = getMetaValue(context, key);
        if (value instanceof Number) {
            // intValue truncates any Number, floats included: 3.9 gives 3.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // The text is trimmed first, so " 42 " gives 42, while "4.2" or "" throw here and
                // fall through to the default.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                Log.d(TAG, "meta-data " + key + " is not a number: " + value);
            }
        }
        // A Boolean value or a missing key also ends here and returns the default.
        return defaultValue;
    }

    /**
     * @return the value as a boolean, false when the key is missing
     */
    public static boolean getBooleanMetaData(Context context, String key) {
        return getBooleanMetaData(context, key, false);
    }

    /**
     * true/false written as a boolean or as text; a number reads true when it is not 0.
     */
    public static boolean getBooleanMetaData(Context context, String key, boolean defaultValue) {
        Object value = getMetaValue(context, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            // Case is ignored, so "TRUE" and "False" both match. Other text such as "yes" falls
            // through to the default, because a String is never a Number.
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text)) {
                return false;
            }
        }
        if (value instanceof Number) {
            // intValue truncates first, so 0.5 counts as false and 1.5 as true.
            return ((Number) value).intValue() != 0;
        }
        return defaultValue;
    }

    public static int getBtChannelId(Context context) {
        // A missing or non-numeric channel id gives -1 through the one-default getIntMetaData.
        return getIntMetaData(context, ManifestKey.KEY_CHANNEL_ID);
    }

    /**
     * @return the lower-case hex MD5 of the UTF-8 bytes of the query string ("" for null)
     */
    public static String makeSecurityCode(String queryString) {
        if (queryString == null) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(queryString.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes two hex digits, high nibble first. Masking with 0x0f after the
                // shift removes the sign bits: byte -91 (0xA5) gives 10, which is 'a', then 5.
                // forDigit returns lower-case letters, so an MD5 result is always 32 characters.
                hex.append(Character.forDigit((b >> 4) & 0x0f, 16));
                hex.append(Character.forDigit(b & 0x0f, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Log.d(TAG, "makeSecurityCode exception, " + e.getMessage());
            return "";
        }
    }

    private static Object getMetaValue(Context context, String key) {
        // A null context or key is treated as a missing key, so every getter returns its default.
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (Exception e) {
            Log.d(TAG, "获取meta-data异常：" + key + ", " + e.getMessage());
            return null;
        }
    }
}
