/*
 * Implements VTrack and DebugTracking with empty bodies: every method, including reportTrack,
 * accepts its argument and does nothing. Callers holding this object can make any of these calls
 * with no effect.
 */
package com.garvobex.sensor.analytics;

import org.json.JSONArray;
import org.json.JSONObject;

class VTrackUnsupported implements VTrack, DebugTracking {
    public VTrackUnsupported() {
    }

    @Override
    public void setEventBindings(JSONArray eventBindings) {
    }

    @Override
    public void startUpdates() {
    }

    @Override
    public void enableEditingVTrack() {
    }

    @Override
    public void disableActivity(String className) {
    }

    @Override
    public void setVTrackServer(String serverURL) {
    }

    @Override
    public void reportTrack(JSONObject eventJson) {

    }

}
