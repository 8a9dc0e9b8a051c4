package com.garvobex.onesdk.ad.manager.sdkInterface;

/**
 * 广告各个周期的接口
 */
public interface IAdOpenInterface extends IAdLifecycleInterface {

}
