/*
 * Stand-in for the Vungle Publisher SDK 5's VungleAdEventListener (the real SDK cannot be had
 * here): what VunglePub reports for each placement.
 */
package com.vungle.publisher;

public interface VungleAdEventListener {

    void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked);

    void onAdStart(String placementReferenceId);

    void onUnableToPlayAd(String placementReferenceId, String reason);

    void onAdAvailabilityUpdate(String placementReferenceId, boolean isAdAvailable);
}
