package com.garvobex.onesdk.common.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularUtil {
    //Track数据需要使用的字段
    public static final String REGULAR_MATCH_TRACK_DATA_USED = "city|country|IP|ext|province|carrier|date|datetime|distinct_id|event|eventId|events|first_id|gameVersionName|id|isFirstDay|manufacturer|model|original_id|packageName|properties|second_id|staticsSdkVersion|time|users|dataAppId|eventId|imei|imsi|logTime|platformId|terminal|topicId|topicName";

    /**
     * 判断首尾加上^和$的源字符串中是否包含匹配字符串(matchStr为正则，须匹配整个源字符串)
     * @param resourceStr 源字符串
     * @param matchStr 匹配字符串
     * @return true:匹配成功 false:匹配失败
     */
    public static boolean isContainStr(String resourceStr, String matchStr) {
        // A null or empty value on either side gives false.
        if (TextUtils.isEmpty(resourceStr) || TextUtils.isEmpty(matchStr)) {
            return false;
        }

        // The markers bound the whole string: matchStr (alternatives such as "city|id") must match
        // all of resourceStr, so "id" matches "id" but not "provider".
        resourceStr = "^" + resourceStr + "$";
        Pattern p = Pattern.compile("\\^(" + matchStr + ")\\$");
        Matcher m = p.matcher(resourceStr);
        return m.find();
    }
}
