/*
 * Keeps one shared instance holding a strongly referenced Context and a weakly referenced current
 * Activity. The static setters create that instance on first use, and the getters return null
 * until init, setContext or setCurrentActivity has run.
 */
package com.garvobex.onesdk.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class ContextUtil {
    /**
     * Created lazily by init, setContext or setCurrentActivity; stays null until one of them runs.
     */
    @SuppressLint("StaticFieldLeak")
    private static ContextUtil instance;
    /**
     * Weak, so a finished Activity can still be collected; get() then returns null.
     */
    private WeakReference<Activity> mActivityWeak;
    private Context mCtx;

    private ContextUtil(Context context){
        mCtx = context;
    }

    public static ContextUtil getInstance(){
        return instance;
    }
    /**
     * Does nothing once an instance exists, so an earlier setCurrentActivity or setContext call
     * decides the stored context.
     */
    public static void init(Context context) {
        if (instance == null){
            instance = new ContextUtil(context);
        }
    }
    /**
     * With no instance yet, the activity is also kept as the context.
     */
    public static void setCurrentActivity(Activity activity){
        if (instance != null) {
            instance.mActivityWeak  = new WeakReference<>(activity);
        }else{
            instance = new ContextUtil(activity);
            instance.mActivityWeak  = new WeakReference<>(activity);
        }
    }


    /**
     * Null when there is no instance, no activity was set or removed, or the activity has been
     * collected.
     */
    public static Activity getCurrentActivity() {
        return instance == null||instance.mActivityWeak ==null ?
                null : instance.mActivityWeak.get();
    }

    /**
     * The argument must be non-null, since equals is called on it; a collected activity compares
     * unequal, so the new one is stored.
     */
    public static void upCurrentActivity(Activity activity){
        if (!activity.equals(getCurrentActivity())){
            setCurrentActivity(activity);
        }
    }

    /**
     * @return 保存的上下文，未初始化时返回null
     */
    public static Context getContext() {
        return instance == null? null: instance.mCtx;
    }
    /**
     * Replaces only the context; any stored activity reference is kept.
     */
    public static void setContext(Context context) {
        if (instance != null) {
            instance.mCtx = context;
        }else{
            instance = new ContextUtil(context);
        }
    }


    public static void removeActivity(){
        if(instance != null) {
            instance.mActivityWeak = null;
        }
    }

    public void destory(){
        instance =null;
        mCtx = null;
        removeActivity();
    }

}
