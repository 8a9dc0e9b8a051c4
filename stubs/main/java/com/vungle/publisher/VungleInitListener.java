/*
 * Stand-in for the Vungle Publisher SDK 5's VungleInitListener (the real SDK cannot be had here):
 * the answer to VunglePub.init.
 */
package com.vungle.publisher;

public interface VungleInitListener {

    void onSuccess();

    void onFailure(Throwable e);
}
