/*
 * Stand-in for Unity's player (the Unity engine is not rebuilt): it keeps and prints each message
 * sent to a game object.
 */
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static final List<String> messages = new CopyOnWriteArrayList<String>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String sent = gameObject + "." + method + "(" + message + ")";
        messages.add(sent);
        System.out.println("Unity " + sent);
    }
}
