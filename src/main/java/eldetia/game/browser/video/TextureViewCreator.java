/*
 * Runnable that builds a TextureView for a TextureRenderTarget, registers the listener target for
 * surface texture events, adds the view to the owner's layout and sizes and offsets it by the
 * listener's width and height.
 */
package eldetia.game.browser.video;

import android.graphics.Matrix;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

final class TextureViewCreator implements Runnable {
	private TextureRenderTarget listener;
	private TextureRenderTarget owner;

	TextureViewCreator(TextureRenderTarget owner, TextureRenderTarget listener) {
		this.owner = owner;
		this.listener = listener;
	}

	public final void run() {
		this.owner.textureView = new TextureView(this.owner.context);
		this.owner.textureView.setSurfaceTextureListener(listener);
		this.owner.layout.addView(this.owner.textureView,
				new ViewGroup.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
						AbsoluteLayout.LayoutParams.WRAP_CONTENT));
		// Replaces the wrap-content params given to addView with absolute params pinned at 0,0 and
		// sized by the listener's width and height.
		this.owner.textureView.setLayoutParams(new AbsoluteLayout.LayoutParams(
				this.listener.width, this.listener.height, 0, 0));

		Matrix matrix = new Matrix();
		// Shifts the view's content right and down by its own size; for a 320 by 240 target the
		// content moves 320 right and 240 down.
		matrix.postTranslate(this.listener.width, this.listener.height);
		this.owner.textureView.setTransform(matrix);
	}
}
