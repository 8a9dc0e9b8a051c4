/*
 * Opens a one-key share panel on the given activity, after a network check, filled from the
 * caller's share type (web link, image or text). getInstance hands out one shared ShareManager.
 * share builds a fresh OnekeyShare on each call, attaches the optional listener, and registers a
 * customize callback. That callback rewrites the parameters once a platform is picked, and it
 * reports the picked platform to SaTrackManager when a manifest flag allows.
 */
package com.garvobex.onesdk.share;

import android.app.Activity;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garvobex.onesdk.common.utils.ContextUtil;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.common.utils.ManifestUtil;
import com.garvobex.onesdk.common.utils.NetworkUtil;
import com.garvobex.onesdk.common.utils.ToastUtil;
import com.garvobex.onesdk.track.SaTrackManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @des: 分享
 */
public class ShareManager {

    /**
     * Decides which input must be non-empty before anything is shown: WEB needs url, PIC needs
     * img, TEXT needs content. It also decides which OnekeyShare fields share fills in.
     */
    public enum ShareType {
        WEB, PIC, TEXT;
    }

    /**
     * Created by the first getInstance call and reused by every later call.
     */
    private static ShareManager instance;

    private ShareManager (Activity act) {
    }

    /**
     * The activity argument only matters on the first call; later calls return the existing
     * instance whatever activity is passed.
     */
    public static ShareManager getInstance (Activity act) {
        if (instance == null) {
            instance = new ShareManager (act);
        }
        return instance;
    }

    /**
     * 分享
     * @param activity
     * @param content 文本
     * @param title 标题
     * @param img 图片
     * @param url 分享链接
     * @param shareType 分享类型
     * @param listener 分享回调监听
     */
    public void share (Activity activity, String content, String title, String img, final String url,
                       final ShareType shareType, PlatformActionListener listener) {
        // Without a connection nothing is built: the failure is logged and shown as a short toast,
        // and the listener is never called.
        if (!NetworkUtil.isNetworkConnected(activity)) {
            LogUtil.d("\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u5206\u4eab\u5931\u8d25");
            ToastUtil.showMessageForShort("\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u5206\u4eab\u5931\u8d25");
            return;
        }
        LogUtil.d("title = " + title);
        LogUtil.d("content = " + content);
        LogUtil.d("url = " + url);
        LogUtil.d("img = " + img);
        // A new OnekeyShare is made on each call, so fields set by an earlier share do not carry
        // over.
        OnekeyShare oks = new OnekeyShare();
        switch (shareType) {
            case WEB:
                // An empty or null url ends the call with only a log line; no panel is shown and
                // the listener is not notified.
                if (TextUtils.isEmpty(url)) {
                    LogUtil.d("ShareManager WEB fail, url = null");
                    return;
                }
                oks.setTitle(title);
                // titleUrl是标题的网络链接
                oks.setTitleUrl(url);
                // text是分享文本
                oks.setText(content);
                // imageUrl是图片的网络路径
                if (img != null && img.startsWith("http")) { // 网络图片
                    // Any img starting with "http" is passed as a remote URL; anything else, null
                    // included, goes to setImagePath as a local path.
                    oks.setImageUrl(img);
                } else {
                    oks.setImagePath(img);
                }
                oks.setUrl(url);
                oks.setSite(title);
                // siteUrl是分享此内容的网站地址
                oks.setSiteUrl(url);

                break;
            case PIC:
                // After this check img is non-null, so the startsWith test below cannot throw.
                if (TextUtils.isEmpty(img)) {
                    LogUtil.d("ShareManager PIC fail, img = null");
                    return;
                }
                oks.setTitle(title);
                // titleUrl是标题的网络链接
                oks.setTitleUrl(url);
                // text是分享文本
                oks.setText(content);
                oks.setSite(title);
                // siteUrl是分享此内容的网站地址
                oks.setSiteUrl(url);
                // imageUrl是图片的网络路径
                if (img.startsWith("http")) { // 网络图片
                    oks.setImageUrl(img);
                    LogUtil.d("http img ");
                } else { // 本地sdcard图片
                    oks.setImagePath(img);
                    LogUtil.d("sdcard img ");
                }
                break;
            case TEXT:
                if (TextUtils.isEmpty(content)) {
                    LogUtil.d("ShareManager TEXT fail, content = null");
                    return;
                }
                oks.setTitle(title);
                oks.setText(content);
                // Text shares hide QQ and QZone from the panel, so neither can be picked for them.
                oks.addHiddenPlatform(QQ.NAME);
                oks.addHiddenPlatform(QZone.NAME);
                break;
        }
        // 监听回调
        if (listener != null) {
            // With a null listener no callback is set on the OnekeyShare.
            oks.setCallback(listener);
        }
        // 设置平台分享字段
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare (Platform platform, Platform.ShareParams paramsToShare) {
                // The branch follows the picked platform, not the caller's shareType: Sina Weibo
                // gets WEB handling, while QQ, QZone, Wechat and WechatMoments get PIC handling.
                // Any other platform keeps the parameters set above.
                if (SinaWeibo.NAME.equals(platform.getName())) {//新浪微博
                    LogUtil.d("\u65b0\u6d6a\u5fae\u535a\u8fdb\u884c\u5206\u4eab\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
                    setParamsToShare(paramsToShare, ShareType.WEB, url, title, content);

                } else if (QQ.NAME.equals(platform.getName())) {// QQ
                    LogUtil.d("QQ\u8fdb\u884c\u5206\u4eab\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
                    setParamsToShare(paramsToShare, ShareType.PIC, url, title, content);

                } else if (QZone.NAME.equals(platform.getName())) { // QQ空间
                    LogUtil.d("QQ\u7a7a\u95f4\u8fdb\u884c\u5206\u4eab\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
                    setParamsToShare(paramsToShare, ShareType.PIC, url, title, content);

                } else if (Wechat.NAME.equals(platform.getName())) {// 微信好友
                    LogUtil.d("\u5fae\u4fe1\u597d\u53cb\u8fdb\u884c\u5206\u4eab\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
                    setParamsToShare(paramsToShare, ShareType.PIC, url, title, content);

                } else if (WechatMoments.NAME.equals(platform.getName())) { // 微信朋友圈
                    LogUtil.d("\u5fae\u4fe1\u670b\u53cb\u5708\u8fdb\u884c\u5206\u4eab\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
                    setParamsToShare(paramsToShare, ShareType.PIC, url, title, content);
                }
                //分享统计
                if(!TextUtils.isEmpty(platform.getName()) && ManifestUtil.getBooleanMetaData(ContextUtil.getContext(), "btIsOfflineSDK")) {
                    // Reached only when the platform has a non-empty name and the manifest
                    // meta-data btIsOfflineSDK is true; the event carries the platform name as its
                    // only property.
                    Map<String, String> properties = new HashMap<>();
                    properties.put("platform", platform.getName());
                    SaTrackManager.sensorsTrack("500264", properties, true);
                }
            }
        });

        // 分享界面
        oks.show(activity);
    }

    /**
     * WEB always overwrites the text with content followed directly by url; null content makes the
     * text start with "null". Any other type only fills gaps: an empty title or text is replaced
     * by a fixed default string, and a non-empty one is left as it is.
     */
    private void setParamsToShare (Platform.ShareParams paramsToShare, ShareType shareType, String url, String title, String content) {
        if (shareType == ShareType.WEB) {
            // text是分享文本
            paramsToShare.setText(content + url);
        } else {
            if (TextUtils.isEmpty(title)) {
                paramsToShare.setTitle("\u5206\u4eab\u56fe\u7247");
            }
            if (TextUtils.isEmpty(content)) {
                paramsToShare.setText("\u5206\u4eab\u5185\u5bb9");
            }
        }
    }
}
