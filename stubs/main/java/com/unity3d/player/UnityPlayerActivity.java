/*
 * Stand-in for the Unity engine's UnityPlayerActivity (the engine cannot be had here): a plain
 * Activity that hosts no player view, so the game's Android part runs under Robolectric.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
