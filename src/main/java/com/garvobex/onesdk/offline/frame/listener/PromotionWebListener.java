/*
 * Single-method callback for a close action, with no arguments or result.
 */
package com.garvobex.onesdk.offline.frame.listener;

public interface PromotionWebListener {
    void actionClose();
}
