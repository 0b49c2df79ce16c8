/*
 * Holds mute, autoplay and loop flags for a video player and pushes them onto its current
 * MediaPlayer; each apply method returns false and changes nothing while the player has no
 * MediaPlayer.
 */
package eldetia.game.browser.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import eldetia.game.browser.LayaVideoPlayer;

public final class VideoPlaybackSettings {
	public boolean muted = false;
	public boolean autoplay = false;
	public boolean looping = false;

	private LayaVideoPlayer player;
	private Context context;

	public VideoPlaybackSettings(Context context, LayaVideoPlayer player) {
		this.player = player;
		this.context = context;
	}

	public final boolean applyVolume() {
		MediaPlayer mediaPlayer = this.player.getMediaPlayer();
		if (mediaPlayer == null)
			return false;

		double relativeVolume = this.muted ? 0 : this.player.getVolume();
		AudioManager am = (AudioManager) this.context
				.getSystemService(Context.AUDIO_SERVICE);
		double systemVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Scales the player's own volume by the music stream's fraction of its maximum: 0.5 at
		// stream level 10 of 15 gives 0.333, and muted forces 0.
		float volume = (float) (relativeVolume * systemVolume / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		mediaPlayer.setVolume(volume, volume);
		return true;
	}

	public final boolean applyAutoplay() {
		MediaPlayer mediaPlayer = this.player.getMediaPlayer();

		if (mediaPlayer == null) {
			return false;
		}

		// Playback is started only when autoplay is set; otherwise the call still reports success.
		if (this.autoplay) {
			Log.i("LayaVideo", "[Debug][Video]applyAutoplay: call me");
			this.player.Play();
		}
		return true;
	}

	public final boolean applyLooping() {

		MediaPlayer mediaPlayer = this.player.getMediaPlayer();
		if (mediaPlayer == null) {
			return false;
		}

		mediaPlayer.setLooping(this.looping);

		return true;
	}
}
