/*
 * Posts the ad rule query to a host read from manifest meta-data when the single instance is
 * built. getInstance creates that instance on the first call and keeps the first Context it was
 * given. getAdRuleInfo fills an AdRuleInfoReqData, turns it into JSON, logs the URL and body, and
 * posts it asynchronously with AdRuleInfoRespData as the response type.
 */
package com.garvobex.onesdk.ad.manager.http;

import android.content.Context;
import android.text.TextUtils;

import com.garvobex.onesdk.ad.manager.constant.RequestUrl;
import com.garvobex.onesdk.ad.manager.entity.AdRuleInfoReqData;
import com.garvobex.onesdk.ad.manager.entity.AdRuleInfoRespData;
import com.garvobex.onesdk.common.sdkInterface.OkHttpCallBack;
import com.garvobex.onesdk.common.utils.ContextUtil;
import com.garvobex.onesdk.common.utils.DebugUtil;
import com.garvobex.onesdk.common.utils.LogUtil;
import com.garvobex.onesdk.common.utils.ManifestUtil;
import com.garvobex.onesdk.common.utils.OkHttpUtil;
import com.garvobex.onesdk.common.utils.ToastUtil;

/**
 * 请求接口的实现类
 */
public class GetDataImpl implements IGetDataImpl {
    private static GetDataImpl instance;
    private Context context;
    private String host;

    private GetDataImpl(Context context) {
        this.context = context;
        host = getAdHost();
        DebugUtil.getInstance().setCodeFlag(true);
    }

    /**
     * Builds the instance only on the first call; later calls return it and ignore their Context.
     */
    public static GetDataImpl getInstance(Context context) {
        if (instance == null) {
            instance = new GetDataImpl(context);
        }
        return instance;
    }

    private String getAdHost() {
        // Reads through ContextUtil's context rather than the constructor's, with null as the
        // default when the key is absent.
        String host = ManifestUtil.getMetaData(ContextUtil.getContext(), "bt_ad_host_url", null);
        if (!TextUtils.isEmpty(host)) {
            // Drops one trailing slash because the endpoint path starts with one, so "host/"
            // becomes "host" and the joined URL has a single slash.
            if (host.endsWith("/")) {
                host = host.substring(0, host.length() - 1);
            }
        } else {
            // Only warns the user; construction goes on with the host left unset.
            ToastUtil.showMessageForLong("未配置广告接口host，不能正常使用");
        }
        return host;
    }

    //获取广告规则信息接口
    @Override
    public void getAdRuleInfo(String userId, int adType, OkHttpCallBack callBack) {
        // Uses the host fixed at construction, so meta-data read later is not seen.
        String url = host + RequestUrl.GET_AD_RULE_INFO;
        AdRuleInfoReqData param = new AdRuleInfoReqData();
        param.userId = userId;
        // Sends the garvobexId meta-data int as decimal text, e.g. 12 becomes "12".
        param.gameId = "" + ManifestUtil.getIntMetaData(context, "garvobexId");
        param.terminal = "0";
        // adType goes out as decimal text, so 2 becomes "2".
        param.adType = "" + adType;

        String data = OkHttpUtil.getInstance(context).toJson(param);
        LogUtil.d("getAdRuleInfo url=" + url);
        LogUtil.d("getAdRuleInfo postData=" + data);
        // Returns at once; the result reaches callBack later.
        OkHttpUtil.getInstance(context).postJsonDataAsyn(url, data, callBack, AdRuleInfoRespData.class);
    }


}
