/*
 * Makes rounded, colour-filled backgrounds that change colour while pressed, for views built in
 * code. getStateListDrawableColor converts the dp radius to pixels once and asks getShape for two
 * new shapes, one for each state. The single instance stores nothing between calls.
 */
package com.garvobex.onesdk.common.utils;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds the backgrounds the SDK's own views draw in code. Each call makes new drawables, since a
 * drawable keeps the state of the view it is set on.
 */
public class BitmapCacheUtil {
    private static BitmapCacheUtil instance;

    private BitmapCacheUtil() {
    }

    /**
     * Creates the one instance on first use; the method is synchronized, so two threads calling at
     * once still get the same object.
     */
    public static synchronized BitmapCacheUtil getInstance() {
        if (instance == null) {
            instance = new BitmapCacheUtil();
        }
        return instance;
    }

    /**
     * A background of rounded colour shapes: pressedColor while pressed, normalColor otherwise.
     *
     * @param radiusDp    corner radius in dp
     * @param strokeWidth outline width in pixels, drawn in the shape's own colour (0 for none)
     */
    public StateListDrawable getStateListDrawableColor(int normalColor, int pressedColor, int radiusDp, int strokeWidth) {
        // Uses the system density, not a context's: 8 dp at density 2.0 gives a 16.0 px radius,
        // with no rounding.
        float radius = radiusDp * Resources.getSystem().getDisplayMetrics().density;
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, getShape(pressedColor, radius, strokeWidth));
        // The empty state set matches every state, so it has to be added after the pressed entry.
        // StateListDrawable picks the first entry that matches, and if this one came first the
        // pressed colour would never show.
        drawable.addState(new int[]{}, getShape(normalColor, radius, strokeWidth));
        return drawable;
    }

    private GradientDrawable getShape(int color, float radius, int strokeWidth) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(radius);
        shape.setColor(color);
        if (strokeWidth > 0) {
            shape.setStroke(strokeWidth, color);
        }
        return shape;
    }
}
