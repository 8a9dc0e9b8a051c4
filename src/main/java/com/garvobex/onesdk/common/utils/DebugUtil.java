/*
 * Decides once per process whether SDK logging is on and which server environment request URLs
 * target. The single instance reads its settings in the constructor, but only if ContextUtil
 * already has an instance. Otherwise logFlag stays false and debugConfig stays 0, which the URL
 * builders treat as the default environment. Because getInstance caches the instance, these values
 * are not read again later.
 */
package com.garvobex.onesdk.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.garvobex.onesdk.common.constants.RequestUrl;

import java.util.HashMap;

public class DebugUtil {
    private static DebugUtil instance;
    private boolean logFlag;
    private boolean codeFlag;
    /**
     * 1 selects the local base URLs from RequestUrl, 2 the te hosts, and any other value the pe
     * hosts.
     */
    private int debugConfig;
    private HashMap<String,String> debugMap;
    @SuppressLint("WrongConstant")
    private DebugUtil(){
        logFlag = false;
        if(ContextUtil.getInstance() == null){
            Log.d("BtOneSDK", "ContextUtil尚未初始化完成，暂时不打印日志");
        }else{
            initLogFlag(ContextUtil.getContext());
            // Reads the "debugconfig" manifest meta-data value, passing 3 as the fallback.
            debugConfig = ManifestUtil.getIntMetaData(ContextUtil.getContext(),"debugconfig",3);
        }
    }

    public static DebugUtil getInstance(){
        if (instance == null){
            instance = new DebugUtil();
        }
        return instance;
    }

    /**
     * The log file's "debugLog" entry wins when it equals "true"; only then is the manifest
     * skipped.
     */
    private void initLogFlag(Context context){
        try{
            debugMap = FileUtil.readFile(FileUtil.getLogFile());
        }catch(Exception e){
            Log.d("BtOneSDK", "获取debugMap标识失败");
        }
        if(debugMap != null){
            String debugValue = debugMap.get("debugLog");
            if("true".equals(debugValue)){
                Log.d("BtOneSDK", "文件管理的debugMap中开启了输出日志");
                logFlag = true;
            }
        }
        if(!logFlag){
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                // Bundle.getBoolean gives false for a missing key; a null metaData throws here and
                // is caught, leaving logging off.
                logFlag = appInfo.metaData.getBoolean("sdkLogConfig");
                Log.d("BtOneSDK", "AndroidManifest.xml配置为：" + logFlag);
            } catch (Exception e) {
                Log.d("BtOneSDK", "获取sdkLogConfig异常：" + e.getMessage());
                e.printStackTrace();
            }
        }
        Log.d("BtOneSDK", "获取日志开关：" + logFlag);
    }


    public int getDebugConfig(){
        return  debugConfig;
    }

    /**
     * Defaults to false; when true, the one-server and pay URLs get "?debug" appended.
     */
    public void setCodeFlag(boolean encodeFlag){
        this.codeFlag = encodeFlag;
    }

    public boolean isCodeFlag(){
        return codeFlag;
    }

    public boolean isLogFlag() {
        return logFlag;
    }


    /**
     * Changes the shared static base, which matters only for one-server URLs when debugConfig is
     * 1.
     */
    public void setLocalTaskUrl(String localUrl){
        RequestUrl.ONE_SERVER_LOCAL = localUrl;
    }

    public  String getOneServerUrl(String requestName) {
        StringBuilder resultUrl = new StringBuilder();
        switch (debugConfig) {
            case 1 : resultUrl.append(RequestUrl.ONE_SERVER_LOCAL);break;
            case 2 : resultUrl.append("https://te-oneserver.gamesdk.example");break;
            default: resultUrl.append("https://pe-oneserver.gamesdk.example");
        }
        resultUrl.append(requestName);
        if(isCodeFlag()){
            resultUrl.append("?debug");
        }
        return resultUrl.toString();
    }

    /**
     * Unlike the other two builders, this one never appends "?debug".
     */
    public  String getYdAccountUrl(String requestName){
        StringBuilder resultUrl = new StringBuilder();
        switch (debugConfig) {
            case 1 : resultUrl.append(RequestUrl.YD_ACCOUNT_LOCAL);break;
            case 2 : resultUrl.append("https://te-ydaccount.gamesdk.example");break;
            default: resultUrl.append("https://pe-ydaccount.gamesdk.example");
        }
        resultUrl.append(requestName);
        return resultUrl.toString();
    }

    public  String getYdPayUrl(String requestName){
        StringBuilder resultUrl = new StringBuilder();
        switch (debugConfig) {
            case 1 : resultUrl.append(RequestUrl.YD_PAY_LOCAL) ;break;
            case 2 : resultUrl.append("https://te-ydpay.gamesdk.example") ;break;
            default: resultUrl.append("https://pe-ydpay.gamesdk.example");
        }
        resultUrl.append(requestName);
        if(isCodeFlag()){
            resultUrl.append("?debug");
        }
        return resultUrl.toString();
    }




}
