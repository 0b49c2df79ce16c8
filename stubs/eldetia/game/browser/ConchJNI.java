/*
 * Stand-in for the Laya engine's native bridge into the game's JavaScript (the conch runtime is not
 * rebuilt): it keeps and prints each script that the Java side runs.
 */
package eldetia.game.browser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConchJNI {
    public static final List<String> scripts = new CopyOnWriteArrayList<String>();

    public static void RunJS(String script) {
        scripts.add(script);
        System.out.println("JS " + script);
    }
}
