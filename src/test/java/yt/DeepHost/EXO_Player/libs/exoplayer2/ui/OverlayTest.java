/*
 * Uses the control overlay that EXO_Player puts on its PlayerView, as a user would: buttons, time
 * bar, timer, dialogs, zoom, fullscreen, volume and brightness bars, designer setters, and finally
 * a drawn screenshot. Each test plays through play(), which starts 30 s of silent WAV with all
 * renderers disabled, so the media advances on the player clock that the looper drives. Overlay
 * views are found by tag. The tests then check the Player, the window, system settings or the
 * events recorded by the EventForm.
 */
package yt.DeepHost.EXO_Player.libs.exoplayer2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.appinventor.components.runtime.VerticalArrangement;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import yt.DeepHost.EXO_Player.EXO_Player;
import yt.DeepHost.EXO_Player.EventForm;
import yt.DeepHost.EXO_Player.TestMedia;
import yt.DeepHost.EXO_Player.libs.exoplayer2.layout.design_size;

/** The overlay of a player running in a screen through EXO_Player, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {


    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private EventForm form;
    private VerticalArrangement box;
    private EXO_Player exo;

    @Before
    public void setUp() {
        form = Robolectric.buildActivity(EventForm.class).setup().get();
        box = new VerticalArrangement(form);
        box.Width(-2);
        box.Height(-2);
        exo = new EXO_Player(form);
        // Only these five events are recorded; each test checks the one that matches the control
        // it used.
        form.watch(exo, "VideoPauseIconClick", "VideoZoomIconClick", "onFullScreen",
                "onExitFullScreen", "onVideoRequestWriteSettings");
    }

    /**
     * Plays 30 s of silence and waits until it plays. Robolectric's audio track takes all audio at
     * once, which would end the media at the first step; with the renderers off the player's own
     * clock runs with the looper's, as a video would.
     */
    private Player play() throws Exception {
        exo.Video_Player(box, TestMedia.wav(tmp.getRoot(), "a.wav", 30000).getPath());
        SimpleExoPlayer player = (SimpleExoPlayer) view().getPlayer();
        DefaultTrackSelector selector = (DefaultTrackSelector) player.getTrackSelector();
        // Every renderer is switched off in one parameters builder, and the change reaches the
        // player only when setParameters is called after the loop.
        DefaultTrackSelector.ParametersBuilder off = selector.buildUponParameters();
        for (int i = 0; i < player.getRendererCount(); i++) {
            off.setRendererDisabled(i, true);
        }
        selector.setParameters(off);
        // This waits for playback to start, with 10 s allowed.
        assertTrue(TestMedia.idleUntil(() -> view().getPlayer().isPlaying(), 10000));
        return view().getPlayer();
    }

    private PlayerView view() {
        return exo.exoPlayer.playerView();
    }

    private <T extends View> T tagged(String tag) {
        // Searches only the control view; the generic return lets callers assign the result
        // straight to the view type they expect.
        return view().getControlView().findViewWithTag(tag);
    }

    @Test
    public void buttonsTimeBarAndTimerActOnThePlayer() throws Exception {
        Player player = play();
        PlayerControlView controls = view().getControlView();
        List<Integer> shown = new ArrayList<>();
        // Records each controller visibility change from here on, so the end of the test can check
        // the exact sequence.
        view().setControllerVisibilityListener(shown::add);
        assertTrue(controls.isVisible());
        // While the media plays, only the pause icon is shown.
        assertEquals(View.GONE, tagged("btnPlayIcon").getVisibility());

        tagged("btnPauseIcon").performClick();
        assertFalse(player.getPlayWhenReady());
        // Idling lets the icons update from the player's state change before they are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, tagged("btnPlayIcon").getVisibility());
        assertEquals(View.GONE, tagged("btnPauseIcon").getVisibility());
        assertTrue(form.events.contains("VideoPauseIconClick"));

        long at = player.getCurrentPosition();
        tagged("btnForward").performClick();
        // Forward adds 10000 ms and rewind then takes off 5000, so starting from 2000 the position
        // goes to 12000 and then to 7000.
        assertEquals(at + 10000, player.getCurrentPosition());
        tagged("btnRewind").performClick();
        assertEquals(at + 5000, player.getCurrentPosition());

        // A drag released in the middle of the bar seeks to the middle of the media.
        View bar = tagged("timeBar");
        // The press starts near the left edge, and the drag is released at half the width: 0.5 ×
        // 30000 = 15000 ms, within 100 ms.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        assertEquals(15000, player.getCurrentPosition(), 100);
        ShadowLooper.idleMainLooper();
        TextView timer = tagged("durationView");
        // The timer shows position and duration as mm:ss.
        assertEquals("00:15 / 00:30", timer.getText().toString());

        tagged("btnPlayIcon").performClick();
        assertTrue(player.getPlayWhenReady());
        // After two more seconds of play from 15 s, the timer reads 00:17.
        assertTrue(TestMedia.idleUntil(() -> timer.getText().toString().equals("00:17 / 00:30"), 10000));

        // Playing, the overlay hides by itself; a tap on the view brings it back.
        assertTrue(TestMedia.idleUntil(() -> !controls.isVisible(), 10000));
        view().performClick();
        assertTrue(controls.isVisible());
        // Exactly one hide followed by one show has been reported since the listener was set.
        assertEquals(List.of(View.GONE, View.VISIBLE), shown);
    }

    @Test
    public void hiddenControlsStayHiddenAfterATap() throws Exception {
        // Set before play; the hidden overlay must stay hidden even after a tap on the view.
        exo.Control_view(false);
        play();
        view().performClick();
        assertFalse(view().getControlView().isVisible());
    }

    @Test
    public void speedIconAsksForTheSpeedAndPlaysAtIt() throws Exception {
        Player player = play();
        tagged("btnSpeedIcon").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Playback Speed", shadowOf(dialog).getTitle().toString());
        // The player is paused while the dialog is open; item 6 sets speed 2, and playback resumes
        // after the choice.
        assertFalse(player.getPlayWhenReady());
        shadowOf(dialog).clickOnItem(6);
        assertEquals(2f, player.getPlaybackParameters().speed, 0f);
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    @Config(qualifiers = "+land")
    public void zoomIconTogglesZoomInLandscapeUnlessCustom() throws Exception {
        // Runs with the landscape qualifier: one click sets resize mode 4 and swaps the icon, and
        // the next click sets 0 again.
        play();
        AspectRatioFrameLayout frame = view().findViewWithTag("exo_content_frame1");
        ImageButton zoom = tagged("btnZoomIcon");
        Object icon = zoom.getDrawable();
        zoom.performClick();
        assertEquals(4, frame.getResizeMode());
        assertNotSame(icon, zoom.getDrawable());
        zoom.performClick();
        assertEquals(0, frame.getResizeMode());

        exo.CustomZoomButton(true);
        // With CustomZoomButton(true) the click leaves the resize mode unchanged, and the zoom
        // event is recorded.
        zoom.performClick();
        assertEquals(0, frame.getResizeMode());
        assertTrue(form.events.contains("VideoZoomIconClick"));
    }

    @Test
    public void fullscreenIconEntersAndLeavesFullscreen() throws Exception {
        play();
        View icon = tagged("btnFullScreenIcon");
        // Entering fullscreen sets the window flag, asks for sensor landscape and shows the sound
        // and brightness frames.
        icon.performClick();
        assertTrue((form.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, form.getRequestedOrientation());
        assertEquals(View.VISIBLE, tagged("frameSound").getVisibility());
        assertEquals(View.VISIBLE, tagged("frameBright").getVisibility());
        assertTrue(form.events.contains("onFullScreen"));

        // The second click undoes each of these and raises onExitFullScreen.
        icon.performClick();
        assertEquals(0, form.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, form.getRequestedOrientation());
        assertEquals(View.GONE, tagged("frameSound").getVisibility());
        assertEquals(View.GONE, tagged("frameBright").getVisibility());
        assertTrue(form.events.contains("onExitFullScreen"));
    }

    @Test
    public void volumeBarSetsTheMusicVolume() throws Exception {
        play();
        exo.ShowVolumeControl();
        AudioManager audio = form.getSystemService(AudioManager.class);
        // Picks a volume that differs from the current one, 2 when it is 1 and 1 otherwise, so the
        // check cannot pass on the value that was already there.
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 1 ? 2 : 1;
        ((SeekBar) tagged("seekBar_sound")).setProgress(volume);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void brightnessBarWritesBrightnessOnlyWhenAllowed() throws Exception {
        play();
        exo.ShowBrightnessControl();
        SeekBar bright = tagged("seekBar_bright");
        // With write access allowed, progress 200 is stored in system settings, and the window
        // brightness is set to 200 / 255 ≈ 0.784.
        setWriteSettings(AppOpsManager.MODE_ALLOWED);
        bright.setProgress(200);
        assertEquals(200, Settings.System.getInt(form.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(200 / 255f, form.getWindow().getAttributes().screenBrightness, 0.001f);
        assertFalse(form.events.contains("onVideoRequestWriteSettings"));

        setWriteSettings(AppOpsManager.MODE_ERRORED);
        bright.setProgress(50);
        // setProgress does not fire a release, so onStopTrackingTouch is called directly; with
        // access denied, 50 is not stored, the value stays 200, and the request event is raised.
        shadowOf(bright).getOnSeekBarChangeListener().onStopTrackingTouch(bright);
        assertEquals(200, Settings.System.getInt(form.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertTrue(form.events.contains("onVideoRequestWriteSettings"));
    }

    private void setWriteSettings(int mode) {
        // Sets the write-settings mode for this app's uid and package name.
        shadowOf(form.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), form.getPackageName(), mode);
    }

    @Test
    public void designerPropertiesReachTheOverlayAndSettersChangeIt() throws Exception {
        // Setters called before play are applied when the overlay is built.
        exo.TitleVisible(true);
        exo.TitleText("Evening News");
        exo.TextColor(Color.YELLOW);
        exo.PlayPauseIconSize(50);
        exo.RewindText(7);
        play();
        TextView title = tagged("title");
        assertEquals("Evening News", title.getText().toString());
        assertEquals(Color.YELLOW, title.getCurrentTextColor());
        // The icon size is given in design units and compared with its pixel conversion by
        // design_size.getPixels.
        assertEquals(new design_size(form).getPixels(50), tagged("btnPlayIcon").getLayoutParams().width);
        assertEquals("7", ((Button) tagged("btnRewind")).getText().toString());

        // Setters called after play change the live overlay: ItemVisibility hides a view by tag,
        // and ChangeZoomIcon replaces the drawable.
        exo.ItemVisibility("btnSpeedIcon", false);
        assertEquals(View.GONE, tagged("btnSpeedIcon").getVisibility());
        ImageButton zoom = tagged("btnZoomIcon");
        Object icon = zoom.getDrawable();
        exo.ChangeZoomIcon("exo_controls_fullscreen_exit.png");
        assertNotSame(icon, zoom.getDrawable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playingScreenShowsTheOverlay() throws Exception {
        play();
        View root = form.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/overlay.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The time bar's unplayed part is drawn over the black video area.
        View bar = tagged("timeBar");
        int[] xy = new int[2];
        bar.getLocationInWindow(xy);
        // Samples three quarters of the way along the bar at half its height; OR-ing in 0xFF000000
        // forces full alpha, so only the colour is compared with black.
        int pixel = shot.getPixel(xy[0] + bar.getWidth() * 3 / 4, xy[1] + bar.getHeight() / 2);
        assertNotEquals(Color.BLACK, pixel | 0xFF000000);
    }
}
