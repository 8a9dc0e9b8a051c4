/*
 * Measures how long an event has run as the time since startTime on the
 * SystemClock.elapsedRealtime clock, plus an accumulated duration carried over from earlier spans.
 * duration() reports this as a three-decimal string in the configured unit. Getters and setters
 * expose both fields, so a caller can rebase the start or carry time over.
 */
package com.garvobex.sensor.analytics;

import android.os.SystemClock;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class EventTimer {
    private final TimeUnit timeUnit;
    private long startTime;
    private long eventAccumulatedDuration;

    EventTimer(TimeUnit timeUnit) {
        startTime = SystemClock.elapsedRealtime();
        this.timeUnit = timeUnit;
        eventAccumulatedDuration = 0;
    }

    String duration() {
        String result = "0";
        try {
            // Example: a timer started 90,000 ms ago with 30,000 ms accumulated gives 120,000 ms,
            // which duration() returns as "120.000" for SECONDS.
            long currentDuration = SystemClock.elapsedRealtime() - startTime + eventAccumulatedDuration;
            // durations outside 0..24h are reported as "0"
            if (currentDuration < 0 || currentDuration > 24 * 60 * 60 * 1000){
                return result;
            }
            // Units other than the four handled below, such as NANOSECONDS, leave the value in
            // milliseconds.
            float duration = currentDuration;
            if (timeUnit == TimeUnit.MILLISECONDS) {
                duration = currentDuration;
            } else if (timeUnit == TimeUnit.SECONDS) {
                duration = currentDuration / 1000.0F;
            } else if (timeUnit == TimeUnit.MINUTES) {
                duration = currentDuration / 1000.0F / 60.0F;
            } else if (timeUnit == TimeUnit.HOURS) {
                duration = currentDuration / 1000.0F / 60.0F / 60.0F;
            }
           
            if(duration < 0){
            	return result;
            }
            // Locale.CHINA fixes '.' as the decimal separator whatever the device locale.
            result = String.format(Locale.CHINA, "%.3f", duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEventAccumulatedDuration() {
        return eventAccumulatedDuration;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEventAccumulatedDuration(long eventAccumulatedDuration) {
        this.eventAccumulatedDuration = eventAccumulatedDuration;
    }
}
