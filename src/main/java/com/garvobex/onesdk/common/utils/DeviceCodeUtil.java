/*
 * Keeps persistent IMEI and IMSI identifiers in two stores: a one-line file in the game directory
 * and a key in the GAME_SP shared preferences. getIMEI and getIMSI look up a value in the same
 * order: the file's first line, then the preference, then the TelephonyManager value, and finally
 * a random UUID with its hyphens removed. A value read from one store is copied into the other,
 * and a newly obtained value is written to both. checkPermission gates file reads on
 * READ_EXTERNAL_STORAGE, file writes on WRITE_EXTERNAL_STORAGE and the telephony query on
 * READ_PHONE_STATE.
 */
package com.garvobex.onesdk.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class DeviceCodeUtil {

    /**
     * Names of the files inside FileUtil.getGameDir. Each file holds a single value with no
     * trailing newline.
     */
    private static final String IMEI_FILENAME = "imei";
    private static final String IMSI_FILENAME = "imsi";

    /**
     * Preference file and keys that mirror the two file values. The getters fall back to them when
     * a file cannot be read or is empty.
     */
    private static final String SP_NAME = "GAME_SP";
    private static final String SP_IMEI_KEY_NAME = "sp_imei";
    private static final String SP_IMSI_KEY_NAME = "sp_imsi";

    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        String imeicode = null;
        File imeiFile = null;

        // The do-while(false) block lets each failed check break straight to the preference and
        // telephony fallbacks instead of returning from the method.
        do {
            if (!checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                break;
            }

            // imeiFile stays null when read permission is missing; writeParamters2File then
            // returns without writing.
            imeiFile = new File(FileUtil.getGameDir(context), IMEI_FILENAME);
            // When the file is absent, FileUtil.makeFileInGamedir is asked for one, and the check
            // below decides whether it can be read.
            if (!imeiFile.exists()) {
                imeiFile = FileUtil.makeFileInGamedir(IMEI_FILENAME);
            }

            // Reading is skipped unless a regular file actually exists, so a null result or a
            // directory leads to the fallbacks.
            if (imeiFile == null || !imeiFile.exists() || !imeiFile.isFile()) {
                break;
            }

            FileInputStream input = null;
            InputStreamReader reader = null;
            BufferedReader bufferedReader = null;
            try {
                input = new FileInputStream(imeiFile);
                reader = new InputStreamReader(input);
                bufferedReader = new BufferedReader(reader);
                // Only the first line is used. An empty file yields null and falls through to the
                // preference lookup.
                String tempString = bufferedReader.readLine();
                if (tempString != null) {
                    imeicode = tempString;
                    // Copies the file value into preferences, so the value is still available if
                    // the file is later deleted.
                    writeIMEI2XML(context, imeicode);
                    return imeicode;
                }
            } catch (IOException e) {
                BuglyUtil.postCatchedException(e);
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } while (false);

        //已经把imei写进了SharedPreferences,可以直接取
        String tempString = SharedPreferencesUtil.getString(context, SP_NAME, SP_IMEI_KEY_NAME);
        if (!TextUtils.isEmpty(tempString)) {
            imeicode = tempString;
            // Recreates the file copy from the preference value. A deleted file is therefore
            // restored on this call when write permission is granted.
            writeParamters2File(context, imeiFile, imeicode);
            return imeicode;
        }

        if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // A null or empty result here leads to the UUID fallback below.
                imeicode = telephonyManager.getDeviceId();
            }
        }

        if (TextUtils.isEmpty(imeicode)) {
            imeicode = getUUID();
        }

        // Both stores get the value, so later calls return it without querying again. Without
        // this, each call would produce a different random UUID.
        writeIMEI2XML(context, imeicode);
        writeParamters2File(context, imeiFile, imeicode);

        return imeicode;
    }

    /**
     * 设置IMEI默认值到缓存
     *
     * @param context 上下文
     * @param value   IMEI值
     */
    public static void setDefaultIMEI2Cache(Context context, String value) {
        // An empty value is ignored, so this method never clears an identifier that is already
        // stored.
        if (TextUtils.isEmpty(value)) {
            return;
        }

        File imeiFile = null;
        if (checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            imeiFile = new File(FileUtil.getGameDir(context), IMEI_FILENAME);
            if (!imeiFile.exists()) {
                imeiFile = FileUtil.makeFileInGamedir(IMEI_FILENAME);
            }
        }

        // Overwrites whatever is stored, so later getIMEI calls return this value rather than one
        // read from the device.
        writeIMEI2XML(context, value);
        writeParamters2File(context, imeiFile, value);
    }

    /**
     * 把string写到本地文件中
     *
     * @param context   上下文
     * @param file      目标文件
     * @param value     要写入的值
     */
    private static void writeParamters2File(Context context, File file, String value) {
        // Writes need their own permission: a file path built under read permission alone is never
        // written.
        if (!checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }

        if (file == null) {
            return;
        }

        if (TextUtils.isEmpty(value)) {
            return;
        }

        FileOutputStream output = null;
        OutputStreamWriter writer = null;
        BufferedWriter bufferedWriter = null;
        try {
            File parentFile = file.getParentFile();
            if (parentFile == null) {
                return;
            }

            if (!parentFile.exists()) {
                // The result of mkdirs is not checked. If the directory still does not exist,
                // opening the stream throws an IOException, which the catch below handles.
                parentFile.mkdirs();
            }

            file.createNewFile();

            // FileOutputStream opened without append truncates the file, so it holds only the new
            // value.
            output = new FileOutputStream(file);
            writer = new OutputStreamWriter(output);
            bufferedWriter = new BufferedWriter(writer);
            // No line terminator is written. readLine in the getters reads up to end of file and
            // gets the whole value back.
            bufferedWriter.write(value);
            bufferedWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }

                if (writer != null) {
                    writer.close();
                }

                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把IMEI值写到xml中存储
     *
     * @param context 上下文
     * @param value   IMEI的值
     */
    private static void writeIMEI2XML(Context context, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        SharedPreferencesUtil.setString(context, SP_NAME, SP_IMEI_KEY_NAME, value);
    }

    /**
     * 把IMSI值写xml中存储起来
     *
     * @param context 上下文
     * @param value   IMSI的值
     */
    private static void writeIMSI2XML(Context context, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        SharedPreferencesUtil.setString(context, SP_NAME, SP_IMSI_KEY_NAME, value);
    }

    /**
     * 获取UUID
     *
     * @return UUID
     */
    private static String getUUID() {
        // The canonical UUID string is 36 characters long, with hyphens at indexes 8, 13, 18 and
        // 23.
        String deviceId = UUID.randomUUID().toString();
        // Joins the five hex groups without hyphens, giving 32 characters. For example,
        // 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000.
        return deviceId.substring(0, 8) + deviceId.substring(9, 13) + deviceId.substring(14, 18) + deviceId.substring(19, 23) + deviceId.substring(24);
    }

    @SuppressLint("HardwareIds")
    public static String getIMSI(Context context) {
        String imsicode = null;
        File imsiFile = null;
        do {
            if (!checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                break;
            }

            imsiFile = new File(FileUtil.getGameDir(context), IMSI_FILENAME);
            if (!imsiFile.exists()) {
                imsiFile = FileUtil.makeFileInGamedir(IMSI_FILENAME);
            }

            if (imsiFile == null || !imsiFile.exists() || !imsiFile.isFile()) {
                break;
            }

            FileInputStream input = null;
            InputStreamReader reader = null;
            BufferedReader bufferedReader = null;
            try {
                input = new FileInputStream(imsiFile);
                reader = new InputStreamReader(input);
                bufferedReader = new BufferedReader(reader);
                String tempString = bufferedReader.readLine();
                if (tempString != null) {
                    imsicode = tempString;
                    writeIMSI2XML(context, imsicode);
                    return imsicode;
                }
            } catch (IOException e) {
                BuglyUtil.postCatchedException(e);
                e.printStackTrace();
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }

                    if (reader != null) {
                        reader.close();
                    }

                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } while (false);

        // Same fallback order as getIMEI, using the IMSI key and file.
        String tempString = SharedPreferencesUtil.getString(context, SP_NAME, SP_IMSI_KEY_NAME);
        if (!TextUtils.isEmpty(tempString)) {
            imsicode = tempString;
            writeParamters2File(context, imsiFile, imsicode);
            return tempString;
        }

        if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // getSubscriberId returns null when the value is unavailable, which sends the
                // method to the UUID fallback below.
                imsicode = telephonyManager.getSubscriberId();
            }
        }

        if (TextUtils.isEmpty(imsicode)) {
            imsicode = getUUID();
        }

        // Stores the result in both places, so this identifier stays stable across later calls.
        writeIMSI2XML(context, imsicode);
        writeParamters2File(context, imsiFile, imsicode);

        return imsicode;
    }

    private static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        // From API 23, permissions are granted at runtime and are checked with ContextCompat;
        // older versions use PermissionChecker. The method returns true only for a granted result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = (ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED);
        } else {
            result = (PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED);
        }
        return result;
    }
}
