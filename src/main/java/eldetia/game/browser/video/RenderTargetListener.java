/*
 * Callback with a single method, invoked to signal that a render target has been created.
 */
package eldetia.game.browser.video;

public interface RenderTargetListener {

	void onRenderTargetCreated();

}
