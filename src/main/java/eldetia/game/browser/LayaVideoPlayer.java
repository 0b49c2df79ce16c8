/*
 * Plays a video with MediaPlayer onto a texture render target placed in the engine's layout. A
 * source opens once both it and the render target exist, whichever comes last: setSrc opens at
 * once if the target is ready, otherwise onRenderTargetCreated does. Preparation is asynchronous,
 * and onPrepared then applies the stored volume, looping and autoplay settings.
 */
package eldetia.game.browser;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.AbsoluteLayout;

import eldetia.game.browser.video.RenderTarget;
import eldetia.game.browser.video.RenderTargetListener;
import eldetia.game.browser.video.TextureRenderTarget;
import eldetia.game.browser.video.VideoPlaybackSettings;

/**
 * 引擎的视频元素：视频用MediaPlayer播放到游戏布局中的纹理上
 */
public class LayaVideoPlayer implements RenderTargetListener, MediaPlayer.OnPreparedListener {

	private final RenderTarget renderTarget;
	private final VideoPlaybackSettings settings;
	private MediaPlayer mediaPlayer;
	private String src;
	private double volume = 1.0;

	public LayaVideoPlayer(Context context, AbsoluteLayout layout) {
		this.settings = new VideoPlaybackSettings(context, this);
		this.renderTarget = new TextureRenderTarget(context, layout);
		this.renderTarget.addListener(this);
	}

	/**
	 * 设置视频地址，纹理准备好后开始加载
	 */
	public void setSrc(String src) {
		this.src = src;
		if (renderTarget.isReady()) {
			open();
		}
	}

	@Override
	public void onRenderTargetCreated() {
		// The null check keeps a later creation event from reopening a source that is already
		// loading.
		if (src != null && mediaPlayer == null) {
			open();
		}
	}

	private void open() {
		// Opening again releases the previous player, so a new src restarts loading from scratch.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setSurface(renderTarget.getSurface());
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setDataSource(src);
			// Returns at once; the playback settings wait for onPrepared.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			Log.e("LayaVideo", "[Debug][Video] open " + src + " failed", e);
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		settings.applyVolume();
		settings.applyLooping();
		settings.applyAutoplay();
	}

	public void Play() {
		// Does nothing before a source has been opened.
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	public void setAutoplay(boolean autoplay) {
		// Only stored, and used at the next onPrepared, unlike loop and muted, which are applied
		// at once.
		settings.autoplay = autoplay;
	}

	public void setLoop(boolean loop) {
		settings.looping = loop;
		settings.applyLooping();
	}

	public void setMuted(boolean muted) {
		settings.muted = muted;
		settings.applyVolume();
	}

	public void setVolume(double volume) {
		this.volume = volume;
		settings.applyVolume();
	}

	public double getVolume() {
		return volume;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public RenderTarget getRenderTarget() {
		return renderTarget;
	}

	/**
	 * Releases the player before the render target whose surface it draws to.
	 */
	public void dispose() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		renderTarget.dispose();
	}
}
