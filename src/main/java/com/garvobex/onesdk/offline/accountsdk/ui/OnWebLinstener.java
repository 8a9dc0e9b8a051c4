/*
 * Notified by WebviewLayout.close as its last step, after the timeout Timer is cancelled and
 * script is switched off.
 */
package com.garvobex.onesdk.offline.accountsdk.ui;

public interface OnWebLinstener {
    void onCloseView();
}
