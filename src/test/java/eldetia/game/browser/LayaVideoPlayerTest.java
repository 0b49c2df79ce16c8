/*
 * Checks that LayaVideoPlayer waits for its texture surface before creating a MediaPlayer and how
 * its settings reach that player. start() boots the app with App.start(), takes the game's
 * AbsoluteLayout, into which the player adds its TextureView, and registers media info for VIDEO
 * with Robolectric's ShadowMediaPlayer. surfaceAvailable() plays the framework's part by calling
 * the view's listener directly, since no real surface is ever created under Robolectric.
 */
package eldetia.game.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import demo.App;
import demo.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A video played onto a texture in MainActivity's game layout. */
@RunWith(RobolectricTestRunner.class)
public class LayaVideoPlayerTest {
    private static final String VIDEO = "http://localhost/intro.mp4";
    private MainActivity activity;
    private AbsoluteLayout layout;

    @Before
    public void start() throws Exception {
        activity = App.start();
        layout = (AbsoluteLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // MediaInfo(3000, 0) gives the source a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** The framework's report that the texture view's surface exists. */
    private TextureView surfaceAvailable() {
        // The player's TextureView is expected as the layout's first child.
        TextureView view = (TextureView) layout.getChildAt(0);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        return view;
    }

    @Test
    public void playsTheUrlOnceTheTextureExistsWithItsSettings() throws Exception {
        LayaVideoPlayer player = new LayaVideoPlayer(activity, layout);
        player.setAutoplay(true);
        player.setLoop(true);
        player.setMuted(true);
        player.setSrc(VIDEO);
        // Source and flags are stored, but no MediaPlayer exists until the texture does.
        assertNull(player.getMediaPlayer());

        surfaceAvailable();
        assertTrue(player.getRenderTarget().isReady());
        assertNotNull(player.getRenderTarget().getSurface());
        MediaPlayer mediaPlayer = player.getMediaPlayer();
        // Playback starts asynchronously, so the looper is idled until the shadow reports STARTED;
        // muted shows as a left volume of 0.
        App.await(() -> shadowOf(mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);
        assertTrue(mediaPlayer.isLooping());
        assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
        // Setting a source again releases the old MediaPlayer, leaving it in END.
        player.setSrc(VIDEO);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());

        // readFrame returns a bitmap at the render target's set size, here 320 by 180 rather than
        // the surface's 640 by 360.
        player.getRenderTarget().setWidth(320);
        player.getRenderTarget().setHeight(180);
        Bitmap frame = player.getRenderTarget().readFrame();
        assertEquals(320, frame.getWidth());
        assertEquals(180, frame.getHeight());

        // settle runs the posted work, after which the view is gone from the layout and the player
        // is dropped.
        player.dispose();
        App.settle();
        assertEquals(0, layout.getChildCount());
        assertNull(player.getMediaPlayer());
    }

    @Test
    public void volumeFollowsMutedAndWaitsForThePlayer() throws Exception {
        LayaVideoPlayer player = new LayaVideoPlayer(activity, layout);
        // Volume and muted set before the player exists are kept and applied once it is created.
        player.setVolume(0.5);
        player.setMuted(true);
        assertNull(player.getMediaPlayer());
        surfaceAvailable();
        player.setSrc(VIDEO);
        MediaPlayer mediaPlayer = player.getMediaPlayer();
        // Waits only for PREPARED: without autoplay the player never starts, as the last check
        // confirms.
        App.await(() -> shadowOf(mediaPlayer).getState() == ShadowMediaPlayer.State.PREPARED);
        assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        player.setMuted(false);
        // Unmuting applies the stored 0.5 scaled by the music stream's level over its maximum, for
        // example 0.5 * 10 / 15 ≈ 0.333 when the maximum is 15.
        assertEquals(0.5f * 10 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), shadowOf(mediaPlayer).getLeftVolume(), 1e-6f);
        assertFalse(mediaPlayer.isPlaying());
    }
}
