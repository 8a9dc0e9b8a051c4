/*
 * A package-private, one-method hook that takes a tracked event as a JSONObject.
 */
package com.garvobex.sensor.analytics;

import org.json.JSONObject;

/**
 * Reports a tracked event to a debugging client.
 */
interface DebugTracking {
    void reportTrack(JSONObject eventJson);
}
