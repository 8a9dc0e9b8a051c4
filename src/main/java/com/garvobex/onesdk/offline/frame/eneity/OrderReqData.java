/*
 * Request payload for placing an order, with charge data, extension arguments and device
 * properties.
 */
package com.garvobex.onesdk.offline.frame.eneity;

public class OrderReqData {
    public int oneId;
    public ChargeData chargeData;
    public Args extArgs;
    public DeviceProperties deviceProperties;
}
