/*
 * Bundles the inputs for SDK initialization, an Activity and a restart-support flag, each behind a
 * plain getter and setter.
 */
package com.garvobex.onesdk.offline.frame.eneity.onesdk;

import android.app.Activity;

public class SDKInitInfo {
    private Activity mCtx;
    /**
     * Stays false until setSupportReStart is called.
     */
    private boolean isSupportReStart;
    public Activity getmCtx() {
        return mCtx;
    }
    public void setmCtx(Activity mCtx) {
        this.mCtx = mCtx;
    }
    public boolean isSupportReStart() {
        return isSupportReStart;
    }
    public void setSupportReStart(boolean supportReStart) {
        isSupportReStart = supportReStart;
    }
}
