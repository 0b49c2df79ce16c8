/*
 * Declares a video render target that notifies listeners, takes a width and height, reports
 * readiness, yields frames as bitmaps and exposes a Surface.
 */
package eldetia.game.browser.video;

import android.graphics.Bitmap;
import android.view.Surface;

public interface RenderTarget {

	void addListener(RenderTargetListener listener);
	void setWidth(int width);
	void setHeight(int height);
	boolean isReady();
	Bitmap readFrame();
	void dispose();

	Surface getSurface();

}
