/*
 * Finds the app's storage folder, creates files in it and parses key=value text files. The folder
 * is cached in mGameDir. init or any getGameDir call fills it and destroy clears it.
 * makeFileInGamedir and getLogFile refill it when needed through getKnownGameDir, using
 * ContextUtil's context. readFile accepts any file and returns its pairs as a map.
 */
package com.garvobex.onesdk.common.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Files in the game's folder on storage. DebugUtil's constructor reads the log switch file through
 * here, so this class logs with android.util.Log only: LogUtil.d would build DebugUtil again.
 */
public class FileUtil {
    private static final String TAG = "BtOneSDK";
    /** The debug switch file in the game folder, key=value lines (e.g. debugLog=true). */
    private static final String LOG_FILE_NAME = "bt_debug.txt";

    /**
     * Shared cache with no synchronization, so callers on several threads may each look the folder
     * up again and store it.
     */
    private static File mGameDir;

    public static void init(Context context) {
        getGameDir(context);
    }

    /**
     * After destroy, the next makeFileInGamedir or getLogFile looks the folder up again, and
     * returns null if ContextUtil holds no context at that point.
     */
    public static void destroy() {
        mGameDir = null;
    }

    /**
     * The app's own folder on external storage, or its internal files folder when external
     * storage is not available. The folder is kept for makeFileInGamedir and getLogFile, which
     * take no context.
     */
    public static File getGameDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir(null) returns null when shared storage is not mounted; the internal
        // files folder is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        mGameDir = dir;
        return dir;
    }

    /**
     * Creates the file (and the folder) if missing and returns it; null when there is no game
     * folder yet or the file cannot be created.
     */
    public static File makeFileInGamedir(String fileName) {
        File dir = getKnownGameDir();
        if (dir == null) {
            Log.d(TAG, "makeFileInGamedir: game dir unknown, " + fileName);
            return null;
        }
        try {
            // mkdirs runs only when the folder is missing; a false result from it means the folder
            // could not be made.
            if (!dir.exists() && !dir.mkdirs()) {
                Log.d(TAG, "makeFileInGamedir: cannot create " + dir.getAbsolutePath());
                return null;
            }
            File file = new File(dir, fileName);
            // An existing file is returned as it is, with its contents kept; nothing is truncated.
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
            return file;
        } catch (IOException e) {
            Log.d(TAG, "makeFileInGamedir exception, " + e.getMessage());
            return null;
        }
    }

    /**
     * The debug switch file; it need not exist. Null when there is no game folder yet.
     */
    public static File getLogFile() {
        File dir = getKnownGameDir();
        // Only builds the path and creates no file, so a missing file shows up later as null from
        // readFile's isFile check.
        return dir == null ? null : new File(dir, LOG_FILE_NAME);
    }

    /**
     * The key=value lines of the file; blank lines and lines starting with # are skipped, and keys
     * and values are trimmed. Null when the file is missing or cannot be read.
     */
    public static HashMap<String, String> readFile(File file) {
        // isFile is false both for a missing path and for a folder, so both give null rather than
        // an empty map; an existing empty file gives an empty map.
        if (file == null || !file.isFile()) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                int index = line.indexOf('=');
                // index <= 0 skips lines without '=' and lines that start with '=', which would
                // have an empty key. Only the first '=' splits: " debugLog = true " gives key
                // debugLog and value true, and "a=b=c" gives key a and value b=c.
                if (index <= 0) {
                    continue;
                }
                // When a key appears twice, the value from its last line wins.
                map.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
            }
        } catch (IOException e) {
            Log.d(TAG, "readFile exception, " + e.getMessage());
            // A read error partway through discards the pairs already parsed; the finally block
            // still closes the reader.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    private static File getKnownGameDir() {
        // Fills the cache only when it is empty and ContextUtil has a context; otherwise returns
        // whatever is cached, which may be null.
        if (mGameDir == null && ContextUtil.getContext() != null) {
            getGameDir(ContextUtil.getContext());
        }
        return mGameDir;
    }
}
