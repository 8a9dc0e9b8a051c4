/*
 * Stand-in for the Unity engine's UnityPlayerActivity (the engine cannot be had here): a plain
 * Activity that hosts no player view, so the game's Android part runs under Robolectric. As the
 * engine's activity does, it hands the key, touch and generic motion events it gets to the player,
 * which here only keeps them (playerInput) and reports them handled.
 */
package com.unity3d.player;

import android.app.Activity;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayerActivity extends Activity {
    /** The input events the player got, in order. */
    public final List<InputEvent> playerInput = new ArrayList<>();

    private boolean injectEvent(InputEvent event) {
        playerInput.add(event);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return injectEvent(event);
    }
}
