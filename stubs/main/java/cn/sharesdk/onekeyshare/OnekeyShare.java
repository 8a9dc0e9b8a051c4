/*
 * Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare share panel (the real ShareSDK and
 * the apps it shares through cannot be had here). show() lists the platforms not hidden in a plain
 * AlertDialog. Picking one builds ShareParams from the fields set, passes them through the
 * customize callback, and opens that platform's share dialog showing the text: "Share" lets the
 * platform share (the listener hears onComplete, or onError when the platform lacks what it
 * needs), "Cancel" or backing out gives onCancel. Closing the panel itself, with no platform
 * picked, calls nothing.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String url;
    private String site;
    private String siteUrl;
    private final Set<String> hiddenPlatforms = new HashSet<>();
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public OnekeyShare() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void addHiddenPlatform(String platformName) {
        hiddenPlatforms.add(platformName);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    /** The context must be able to show dialogs (an Activity). */
    public void show(final Context context) {
        // The panel always offers these five platforms, minus the hidden ones, whereas real
        // OnekeyShare lists the platforms the app has configured in ShareSDK.
        Platform[] all = {new SinaWeibo(), new QQ(), new QZone(), new Wechat(), new WechatMoments()};
        final List<Platform> shown = new ArrayList<>();
        for (Platform platform : all) {
            if (!hiddenPlatforms.contains(platform.getName())) {
                shown.add(platform);
            }
        }
        String[] names = new String[shown.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = shown.get(i).getName();
        }
        new AlertDialog.Builder(context)
                .setTitle("Share")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showPlatformDialog(context, shown.get(which));
                    }
                })
                .show();
    }

    private void showPlatformDialog(Context context, final Platform platform) {
        final Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setImagePath(imagePath);
        params.setUrl(url);
        params.setSite(site);
        params.setSiteUrl(siteUrl);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        platform.setPlatformActionListener(callback);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(platform.getName())
                .setMessage(params.getText())
                .setPositiveButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        platform.share(params);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel(platform);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel(platform);
                    }
                });
        builder.show();
    }

    private void cancel(Platform platform) {
        if (callback != null) {
            callback.onCancel(platform, Platform.ACTION_SHARE);
        }
    }
}
