/*
 * Stand-in for the Unity engine's UnityPlayer (the engine cannot be had here): UnitySendMessage
 * prints each message and keeps it, in order, for the start and the tests to read.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    /** Every message sent, as {gameObject, method, message}. */
    public static final List<String[]> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (messages) {
            messages.add(new String[]{gameObject, method, message});
        }
        System.out.println(gameObject + " " + method + " " + message);
    }
}
