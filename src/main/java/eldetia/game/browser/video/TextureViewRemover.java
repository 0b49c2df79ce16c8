/*
 * Runnable that detaches the owner's TextureView from its layout, then clears the view, frame
 * bitmap and surface references.
 */
package eldetia.game.browser.video;

final class TextureViewRemover implements Runnable {
	private TextureRenderTarget owner;

	TextureViewRemover(TextureRenderTarget owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.layout.removeView(this.owner.textureView);
		this.owner.textureView = null;
		this.owner.frameBitmap = null;
		this.owner.surface = null;
	}
}
