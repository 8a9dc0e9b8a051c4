/*
 * Fixed set of ad playback outcomes, each pairing a numeric code with an English description;
 * AdsUtils hands these to its status listener.
 */
package com.jalsania.bsf.utils;

/**
 * 广告播放状态代码
 */
public enum AdsStatusCode {
    ADS_STATUS_NONE(0,"NONE"),
    ADS_STATUS_NONETWORK(1,"Network error"),
    ADS_STATUS_LOADERROR(2,"Ad load error"),
    ADS_STATUS_PLAYERROR(3,"Ad play error"),
    ADS_STATUS_PLAYSTART(4,"Ad play start"),
    ADS_STATUS_GOTREWARD(5,"Got reward"),
    ADS_STATUS_SYSERROR(6,"Ad system error"),
    ADS_STATUS_CLOSED(7,"Ad closed");

    public int statusCode;
    public String statusDes;

    private AdsStatusCode(int statusCode, String statuDes) {
        this.statusCode = statusCode;
        this.statusDes = statuDes;
    }

    /**
     * Produces text such as " statusCode:5 statusDes:Got reward", starting with a space.
     */
    public String toString() {
        return " statusCode:" + this.statusCode + " statusDes:" + this.statusDes;
    }
}
