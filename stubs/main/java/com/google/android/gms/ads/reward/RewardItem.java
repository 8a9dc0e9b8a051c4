/*
 * Stand-in for the Google Mobile Ads SDK's RewardItem (the real SDK cannot be had here): the
 * reward a rewarded video grants, its type and amount.
 */
package com.google.android.gms.ads.reward;

/**
 * A class with a public constructor here, whereas the SDK's RewardItem is an interface that the
 * SDK implements.
 */
public class RewardItem {

    private final String mType;
    private final int mAmount;

    public RewardItem(String type, int amount) {
        mType = type;
        mAmount = amount;
    }

    public String getType() {
        return mType;
    }

    public int getAmount() {
        return mAmount;
    }
}
