/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform and its nested ShareParams (the real
 * ShareSDK and the apps it shares through cannot be had here). A platform checks that the
 * parameters hold what it needs to post and tells its listener onComplete with what it shared, or
 * onError naming what is missing. Nothing leaves the device.
 */
package cn.sharesdk.framework;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class Platform {

    /** The action code passed to the listener for a share. */
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    /**
     * @return a description of what this platform needs and the parameters lack, or null when
     *         they hold enough to share
     */
    protected abstract String checkShareParams(ShareParams params);

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        String missing = checkShareParams(params);
        // Without a listener this stub does nothing at all, whereas real ShareSDK still shares and
        // simply tells no one.
        if (listener == null) {
            return;
        }
        if (missing != null) {
            listener.onError(this, ACTION_SHARE, new Throwable(getName() + " share failed: " + missing));
        } else {
            listener.onComplete(this, ACTION_SHARE, params.toMap());
        }
    }

    /** True when the parameters name a network image, or a local image file that exists. */
    protected static boolean hasImage(ShareParams params) {
        if (!TextUtils.isEmpty(params.getImageUrl())) {
            return true;
        }
        String path = params.getImagePath();
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public ShareParams() {
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public String getTitle() {
            return (String) params.get("title");
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public String getTitleUrl() {
            return (String) params.get("titleUrl");
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public String getText() {
            return (String) params.get("text");
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public String getImageUrl() {
            return (String) params.get("imageUrl");
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public String getImagePath() {
            return (String) params.get("imagePath");
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public String getUrl() {
            return (String) params.get("url");
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public String getSite() {
            return (String) params.get("site");
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public String getSiteUrl() {
            return (String) params.get("siteUrl");
        }

        /** A copy of the parameters set to a value, by name. */
        public HashMap<String, Object> toMap() {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
            return map;
        }
    }
}
