/*
 * Maps the integer ad type carried by the ad SDK callbacks to an enum, with ADS_NONE catching
 * every unknown value.
 */
package com.jalsania.bsf.utils;

public enum AdsType {
    ADS_NONE(-1,"NONE"),
    ADS_INCENTIVE(0,"INCENTIVE"),
    ADS_SCREEN(1,"SCREEN");

    public int adsType;
    public String adsTypeName;

    private AdsType(int adsType, String adsTypeDes) {
        this.adsType = adsType;
        this.adsTypeName = adsTypeDes;
    }

    /**
     * Compares against the stored codes, not the ordinals: 1 gives ADS_SCREEN, 0 gives
     * ADS_INCENTIVE, and anything else, such as -1 or 2, gives ADS_NONE.
     */
    public static AdsType getAdsTypeByType(int type) {
        return type == AdsType.ADS_INCENTIVE.adsType ? AdsType.ADS_INCENTIVE : type == AdsType.ADS_SCREEN.adsType ? AdsType.ADS_SCREEN : AdsType.ADS_NONE;
    }

    public static String getAdsTypeName(int type) {
        return getAdsTypeByType(type).adsTypeName;
    }

    public String toString() {
        return " adsType:" + this.adsType + " adsTypeName:" + this.adsTypeName;
    }
}
