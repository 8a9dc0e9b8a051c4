/*
 * A package-private contract for visual tracking: bindings arrive as a JSON array, a server URL is
 * set, updates and editing are switched on, and an activity class can be named to disableActivity.
 */
package com.garvobex.sensor.analytics;

import org.json.JSONArray;

/**
 * Visual tracking: event bindings set on views, kept up to date from a server.
 */
interface VTrack {
    void setEventBindings(JSONArray eventBindings);

    void startUpdates();

    void enableEditingVTrack();

    void disableActivity(String className);

    void setVTrackServer(String serverURL);
}
