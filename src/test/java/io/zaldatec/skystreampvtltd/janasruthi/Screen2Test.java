/*
 * Tests Screen2 as launched with different APP_INVENTOR_START values. Before each test, a clip is
 * written to a fresh temporary folder and served by StandInServer. A recorder is registered for
 * EXO_Player1's VideoPlay, which lets launchVideo wait until playback has started. Overlay views
 * are found by tag inside the player view's control view. Fullscreen is checked both through the
 * window flag and through ExoPlayer.isFullscreen. The controller field holds the most recent
 * launch, so a test can drive that activity's lifecycle.
 */
package io.zaldatec.skystreampvtltd.janasruthi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HandlesEventDispatching;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;
import yt.DeepHost.EXO_Player.TestMedia;
import yt.DeepHost.EXO_Player.libs.exoplayer2.core.ExoPlayer;
import yt.DeepHost.EXO_Player.libs.exoplayer2.ui.PlayerView;

/** Screen2 started as Android starts the launcher activity, its blocks run through Kawa and the runtime. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screen2Test {

    /**
     * JUnit creates a new folder before each test and deletes it afterwards, so every test serves
     * a clip it has just written.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    /**
     * This is replaced on each launch, so pause() in a test acts on the most recent screen only.
     */
    private ActivityController<Screen2> controller;
    /**
     * Event names are recorded in the order they arrive, across every launch within one test.
     */
    private final List<String> events = new ArrayList<>();
    /** Also offered EXO_Player1's events, to see which ones the player raised. */
    private final HandlesEventDispatching recorder = new HandlesEventDispatching() {
        @Override
        public boolean dispatchEvent(Component component, String name, String event, Object[] args) {
            // Returns false: the recorder only records, and reports the event as not handled by
            // itself.
            events.add(event);
            return false;
        }

        @Override
        public void dispatchGenericEvent(Component component, String event, boolean notHandled, Object[] args) {
        }
    };

    @Before
    public void serve() throws Exception {
        TestMedia.wav(tmp.getRoot(), "clip.wav", 30000);
        server = StandInServer.start(tmp.getRoot(), 0);
        // This is registered before any launch, so VideoPlay from every launch in the test reaches
        // the recorder.
        EventDispatcher.registerEventForDelegation(recorder, "EXO_Player1", "VideoPlay");
    }

    @After
    public void stop() {
        // Runs after each test, so the next test's serve starts its own server.
        server.stop();
    }

    private Screen2 launch(String startValue) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (startValue != null) {
            intent.putExtra("APP_INVENTOR_START", startValue);
        }
        controller = Robolectric.buildActivity(Screen2.class, intent).setup();
        return controller.get();
    }

    /** Starts with a ["Video", url] start value, playing the stand-in server's clip. */
    private Screen2 launchVideo() throws Exception {
        // The start value is a two-item list, such as ["Video", "<clip url>"].
        Screen2 screen = launch("[\"Video\", \"" + server.url("clip.wav") + "\"]");
        // Idles until the recorder has seen VideoPlay, or the limit passes. In the second case the
        // assert fails the test.
        assertTrue(TestMedia.idleUntil(() -> events.contains("VideoPlay"), 10000));
        return screen;
    }

    private static ExoPlayer player(Screen2 screen) {
        return screen.EXO_Player1.exoPlayer;
    }

    private static View tagged(Screen2 screen, String tag) {
        return player(screen).playerView().getControlView().findViewWithTag(tag);
    }

    private static boolean fullscreenFlag(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void videoStartValuePlaysItFullscreenInPlayerLayout() throws Exception {
        Screen2 screen = launchVideo();
        PlayerView view = player(screen).playerView();
        assertTrue(view.getPlayer().isPlaying());
        View parent = view;
        // Walks up the parents until it reaches player_layout's view, or runs out of parents at
        // the root and gets null. That null then fails the assertSame below.
        while (parent != null && parent != screen.player_layout.getView()) {
            parent = (View) parent.getParent();
        }
        assertSame(screen.player_layout.getView(), parent);
        assertTrue(player(screen).isFullscreen);
        assertTrue(fullscreenFlag(screen));
    }

    @Test
    public void noStartValueRunsTheSampleStreamAndOtherKindsPlayNothing() throws Exception {
        // With no start value, the screen plays its sample stream, whose quality list is ordered
        // from 360p up to 1080p.
        Screen2 screen = launch(null);
        ExoPlayer player = player(screen);
        assertEquals("Sample Stream Video", ((TextView) tagged(screen, "title")).getText().toString());
        assertEquals(3, player.qualityList.size());
        assertEquals("360p", player.qualityList.get(0).getQuality());
        assertEquals("1080p", player.qualityList.get(2).getQuality());
        assertEquals(View.VISIBLE, tagged(screen, "btnSettingsIcon").getVisibility());

        // An "Audio" start value leaves EXO_Player1 without an ExoPlayer.
        assertNull(player(launch("[\"Audio\", \"" + server.url("clip.wav") + "\"]")));
    }

    @Test
    public void backBackIconAndPauseCloseTheApp() throws Exception {
        Screen2 screen = launchVideo();
        Player player = player(screen).playerView().getPlayer();
        // Back leaves fullscreen, returns the player to idle and finishes the activity.
        screen.onBackPressed();
        assertFalse(fullscreenFlag(screen));
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertTrue(screen.isFinishing());

        screen = launchVideo();
        // The overlay's back icon must leave fullscreen and finish the activity just as the Back
        // key does.
        tagged(screen, "btnBackIcon").performClick();
        assertFalse(player(screen).isFullscreen);
        // ShowVolumeControl leaves its panel hidden: the designer set VolumeControlVisible off.
        assertEquals(View.GONE, tagged(screen, "frameSound").getVisibility());
        assertTrue(screen.isFinishing());

        screen = launchVideo();
        player = player(screen).playerView().getPlayer();
        // This moves the activity itself to paused, which has to be enough to stop the player and
        // finish the screen.
        controller.pause();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fullscreenIconTogglesNavBarAndIcon() throws Exception {
        Screen2 screen = launchVideo();
        ImageButton icon = (ImageButton) tagged(screen, "btnFullScreenIcon");
        // The first click leaves fullscreen and hides the nav bar. The second click brings both
        // back, and the icon swaps between the exit and enter images each time.
        icon.performClick();
        assertFalse(screen.ShowNavBar());
        assertTrue(iconIs(icon, "exo_controls_fullscreen_exit.png"));
        icon.performClick();
        assertTrue(screen.ShowNavBar());
        assertTrue(iconIs(icon, "exo_controls_fullscreen_enter.png"));
    }

    private static boolean iconIs(ImageButton icon, String asset) throws Exception {
        // sameAs compares the size, the format and every pixel of the shown icon with the asset
        // decoded from the app's assets.
        return ((BitmapDrawable) icon.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeStream(icon.getContext().getAssets().open(asset)));
    }

    @Test
    public void loadingShowsPanelsAndWriteSettingsResultGoesFullscreen() throws Exception {
        // No start value: fullscreen comes before there is a player, so only the blocks below act.
        Screen2 screen = launch(null);
        // The brightness panel shows once loading is done. That is the signal that the screen's
        // startup blocks have run.
        assertTrue(TestMedia.idleUntil(() -> tagged(screen, "frameBright").getVisibility() == View.VISIBLE, 10000));
        assertFalse(player(screen).isFullscreen);

        // Denies this package the WRITE_SETTINGS app-op, so the end of a brightness drag has to
        // ask for the permission.
        shadowOf(screen.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), screen.getPackageName(), AppOpsManager.MODE_ERRORED);
        SeekBar bright = (SeekBar) tagged(screen, "seekBar_bright");
        // Calls the listener directly, as the end of a drag on the bar would.
        shadowOf(bright).getOnSeekBarChangeListener().onStopTrackingTouch(bright);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());

        // Even a cancelled result from the settings screen must put the player into fullscreen.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(player(screen).isFullscreen);
        assertTrue(fullscreenFlag(screen));
    }

    @Test
    public void badStartValuesReachTheErrorAlert() throws Exception {
        // A bare string is not a list, so selecting an item from it raises this alert.
        launch("\"Video\"");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bad arguments to select list item", shadowOf(alert).getTitle().toString());

        // A one-item list has no second item, and the alert's message gives the index and the list
        // length.
        launch("[\"Video\"]");
        alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid list operation", shadowOf(alert).getTitle().toString());
        assertTrue(shadowOf(alert).getMessage().toString().contains("item number 2 of a list of length 1"));
    }
}
