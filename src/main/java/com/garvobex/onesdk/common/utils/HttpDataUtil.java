/*
 * Converts between strings and UTF-8 bytes for HTTP bodies. getDataBytes encodes a request body.
 * readJsonData and convertStreamToString decode a response stream, and each closes that stream in
 * a finally block through close whether or not the read succeeds, so callers cannot read the
 * stream again afterwards.
 */
package com.garvobex.onesdk.common.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Request bodies and response text for OkHttpUtil, all in UTF-8.
 */
public class HttpDataUtil {
    /**
     * A Charset object is used because getBytes(Charset) and new String(bytes, Charset) throw no
     * checked encoding exception, unlike the versions that take a charset name.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * @return the UTF-8 bytes of the json, empty for null or ""
     */
    public static byte[] getDataBytes(String json) {
        if (json == null || json.length() == 0) {
            return new byte[0];
        }
        return json.getBytes(UTF_8);
    }

    /**
     * Reads the whole stream as it is and closes it. Null when reading fails.
     */
    public static String readJsonData(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding once at the end keeps multi-byte characters intact even when one is split
            // across two 4096-byte reads.
            return new String(out.toByteArray(), UTF_8);
        } catch (IOException e) {
            LogUtil.e("readJsonData exception, " + e.getMessage());
            return null;
        } finally {
            close(inputStream);
        }
    }

    /**
     * Reads the stream line by line, each line ending in "\n", and closes it. Null when reading
     * fails.
     */
    public static String convertStreamToString(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, UTF_8));
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops "\n", "\r\n" or "\r", and each line gets "\n" added back. So
                // "a\r\nb" becomes "a\nb\n", non-empty text always ends with "\n", and an empty
                // stream gives "".
                sb.append(line).append("\n");
            }
            return sb.toString();
        } catch (IOException e) {
            LogUtil.e("convertStreamToString exception, " + e.getMessage());
            return null;
        } finally {
            close(reader);
        }
    }

    private static void close(java.io.Closeable closeable) {
        try {
            // A failure to close is only printed; the text already read is still returned.
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
