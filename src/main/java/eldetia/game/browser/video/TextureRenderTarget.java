/*
 * Gives video output a TextureView-backed drawing surface whose frames can be copied into a
 * reusable bitmap. The constructor sizes the bitmap to the display and posts view creation to the
 * UI thread. When the SurfaceTexture becomes available, a Surface wraps it, ready turns true and
 * registered listeners are notified. Callers draw through getSurface and poll isReady before
 * readFrame, which clears the flag until the next frame arrives.
 */
package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class TextureRenderTarget implements
		TextureView.SurfaceTextureListener, RenderTarget {

	Bitmap frameBitmap;
	TextureView textureView;
	Surface surface;
	int width;
	int height;
	Context context;
	private boolean ready;
	/**
	 * Listeners are notified only from onSurfaceTextureAvailable, so one added after that callback
	 * gets no creation event.
	 */
	private ArrayList<RenderTargetListener> listeners = new ArrayList<>();
	AbsoluteLayout layout = null;

	/**
	 * The context must be an Activity, because both view creation and removal are posted with
	 * runOnUiThread after a cast.
	 */
	public TextureRenderTarget(Context context, AbsoluteLayout layout) {
		this.context = context;
		this.layout = layout;
		this.ready = false;
		WindowManager mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		this.width = dm.widthPixels;
		this.height = dm.heightPixels;
		// initial frame buffer at screen size
		this.frameBitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels,
				Bitmap.Config.ARGB_8888);
		((Activity) context).runOnUiThread(new TextureViewCreator(this, this));
	}

	@Override
	public void dispose() {
		Log.i("LayaVideo", "[Debug][Video] dispose");
		((Activity) this.context).runOnUiThread(new TextureViewRemover(this));
	}

	@Override
	public void setWidth(int width) {
		// Rebuilds the bitmap at the new width and the current height; for example, a 1080x1920
		// target given setWidth(720) becomes 720x1920, and an unchanged width keeps the old
		// bitmap.
		if (this.width != width) {
			this.frameBitmap = Bitmap.createBitmap(width, this.height,
					Bitmap.Config.ARGB_8888);
			this.width = width;
		}
	}

	@Override
	public void addListener(RenderTargetListener listener) {
		listeners.add(listener);
	}

	@Override
	public void setHeight(int height) {
		if (this.height != height) {
			this.frameBitmap = Bitmap.createBitmap(this.width, height,
					Bitmap.Config.ARGB_8888);
			this.height = height;
		}
	}

	@Override
	public boolean isReady() {
		return this.ready;
	}

	@Override
	public Bitmap readFrame() {
		// Cleared before copying, so isReady stays false until onSurfaceTextureUpdated reports a
		// newer frame.
		this.ready = false;
		this.textureView.getBitmap(this.frameBitmap);
		return this.frameBitmap;
	}

	@Override
	public Surface getSurface() {
		return surface;
	}

	/* SurfaceTextureListener callbacks */

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture st, int width,
			int height) {
		// create surface
		surface = new Surface(st);
		ready = true;
		for (int i = 0; i < listeners.size(); i++)
			listeners.get(i).onRenderTargetCreated();
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
		surface.release();
		// Returning true lets the TextureView release the SurfaceTexture itself once the Surface
		// wrapping it has been released.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width,
			int height) {
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture st) {
		ready = true;
	}

}
