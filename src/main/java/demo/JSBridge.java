/*
 * Builds a JS call text and runs it through ConchJNI.
 */
package demo;

import org.json.JSONObject;

import eldetia.game.browser.ConchJNI;

/**
 * Java调用游戏的JS：method(argument)
 */
public class JSBridge {

    public static void callJS(String method, String argument) {
        // quote escapes and wraps the argument, so fn with a"b gives fn("a\"b"), and a null
        // argument gives fn().
        ConchJNI.RunJS(method + "(" + (argument == null ? "" : JSONObject.quote(argument)) + ")");
    }
}
