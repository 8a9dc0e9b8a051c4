/*
 * Tracks an event by category and action with string key-value extras.
 */
package com.garvobex.onesdk.offline.frame.sdkInterface;

import java.util.Map;

public interface ISdkData {
     void trackEvent(String category, String action,Map<String, String> map);
}
