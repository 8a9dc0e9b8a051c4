/*
 * Reads two optional game assets: it lists the image files in the splash folder, sorted by name,
 * and looks up single keys in a properties file. Both methods turn IO errors into a log line and
 * return an empty list or null, so callers must treat a missing asset as no splash and no setting.
 */
package com.garvobex.onesdk.common.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * What the game ships in its assets for the SDK: the splash images in the folder bt_splash (shown
 * in file name order) and the settings in bt_config.properties (key=value lines, e.g.
 * splashtime=2500 for the milliseconds each splash image stays).
 */
public class AssetsUtil {
    private static final String SPLASH_DIR = "bt_splash";
    private static final String CONFIG_FILE = "bt_config.properties";
    private static final String[] IMAGE_SUFFIXES = {".png", ".jpg", ".jpeg", ".webp", ".bmp"};

    /**
     * @return the asset paths of the splash images, e.g. "bt_splash/1.png"; empty when there are
     * none
     */
    public static List<String> getSplashFile(Context context) {
        List<String> files = new ArrayList<>();
        // Stays null when listing throws, which the check below turns into an empty list.
        String[] names = null;
        try {
            names = context.getAssets().list(SPLASH_DIR);
        } catch (IOException e) {
            LogUtil.d("no splash folder in assets, " + e.getMessage());
        }
        if (names == null) {
            return files;
        }
        // Sorting is plain string order, so "10.png" comes before "2.png"; zero-padded names keep
        // a numeric order.
        Arrays.sort(names);
        for (String name : names) {
            // Entries without an image suffix, such as subfolders, are skipped.
            if (isImage(name)) {
                files.add(SPLASH_DIR + "/" + name);
            }
        }
        LogUtil.d("splash files in assets: " + files);
        return files;
    }

    /**
     * @return the value of the key in the assets config file, null when the file or the key is
     * missing
     */
    public static String getValueInConfig(Context context, String key) {
        InputStream is = null;
        try {
            is = context.getAssets().open(CONFIG_FILE);
            Properties properties = new Properties();
            // Properties.load from a stream reads ISO 8859-1, so values need plain Latin-1 text or
            // Unicode escapes.
            properties.load(is);
            String value = properties.getProperty(key);
            // Surrounding spaces are trimmed, e.g. "splashtime = 2500 " yields "2500".
            return value == null ? null : value.trim();
        } catch (IOException e) {
            LogUtil.d("read " + CONFIG_FILE + " in assets failed, " + e.getMessage());
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static boolean isImage(String name) {
        // Locale.US keeps lowercasing independent of the device locale; e.g. "LOGO.PNG" matches
        // ".png".
        String lower = name.toLowerCase(Locale.US);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
