package yt.DeepHost.EXO_Player.libs.exoplayer2.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.VerticalArrangement;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import yt.DeepHost.EXO_Player.EXO_Player;
import yt.DeepHost.EXO_Player.TestMedia;
import yt.DeepHost.EXO_Player.libs.exoplayer2.ui.PlayerView;

/** Playback through EXO_Player in a screen, as an app's blocks call it, on the real ExoPlayer. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /** A screen with handlers for the player's events; it records their names. */
    public static class EventForm extends Form {
        final List<String> events = new ArrayList<>();

        @Override
        public boolean dispatchEvent(Component component, String name, String event, Object[] args) {
            events.add(event);
            return true;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    private EventForm form;
    private VerticalArrangement box;
    private EXO_Player exo;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(tmp.getRoot(), 0);
        form = Robolectric.buildActivity(EventForm.class).setup().get();
        box = new VerticalArrangement(form);
        exo = new EXO_Player(form);
        for (String event : new String[] {"VideoLoading", "VideoPlay", "VideoComplete", "VideoSettingsIconClick"}) {
            EventDispatcher.registerEventForDelegation(form, "EXO_Player1", event);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Player player() {
        return exo.exoPlayer.playerView().getPlayer();
    }

    private boolean playing() throws InterruptedException {
        return TestMedia.idleUntil(() -> player().isPlaying(), 10000);
    }

    private String uri() {
        return player().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void streamPlaysFileToTheEndAndPlaylist() throws Exception {
        TestMedia.wav(tmp.getRoot(), "clip.wav", 2000);
        exo.Stream_Player(box, server.url("clip.wav"));
        assertTrue(TestMedia.idleUntil(() -> form.events.contains("VideoComplete"), 10000));
        assertEquals(Arrays.asList("VideoLoading", "VideoPlay", "VideoComplete"), form.events);
        assertEquals(2000, exo.VideoDuration());
        assertEquals(Player.STATE_ENDED, player().getPlaybackState());

        // Without renderers a short playlist may end at once, so the play event and the
        // playlist's duration show it played.
        form.events.clear();
        TestMedia.hls(tmp.getRoot(), "live", 3);
        exo.Stream_Player(box, server.url("live.m3u8"));
        assertTrue(TestMedia.idleUntil(() -> form.events.contains("VideoPlay"), 10000));
        assertEquals(2994, exo.VideoDuration());
    }

    @Test
    public void emptyAddressToastsAndDriveAddressIsRewritten() throws Exception {
        exo.Stream_Player(box, "");
        assertEquals("File Path Empty", ShadowToast.getTextOfLatestToast());
        assertNull(exo.exoPlayer);

        // The stand-in server ignores the query, so the rewritten address reads drive.google.com/uc.
        File drive = new File(tmp.getRoot(), "drive.google.com");
        drive.mkdir();
        TestMedia.wav(drive, "uc", 1000);
        exo.Stream_Player(box, server.url("drive.google.com/file/d/ID1/view?usp=sharing"));
        assertEquals(server.url("drive.google.com/uc?export=download&id=ID1"), uri());
        assertTrue(TestMedia.idleUntil(() -> exo.VideoDuration() == 1000, 10000));
    }

    @Test
    public void videoPlayerPlaysLocalFileAndToastsMissingOne() throws Exception {
        File clip = TestMedia.wav(tmp.getRoot(), "local.wav", 30000);
        exo.Video_Player(box, clip.getPath());
        assertTrue(playing());
        assertEquals(30000, exo.VideoDuration());
        assertEquals(Arrays.asList("VideoLoading", "VideoPlay"), form.events);

        // A missing file only shows the toast; the box keeps the player it had.
        Player first = player();
        exo.Video_Player(box, new File(tmp.getRoot(), "none.wav").getPath());
        assertEquals("File is Not Exists", ShadowToast.getTextOfLatestToast());
        assertEquals(first, ((PlayerView) box.getView().findViewWithTag("player")).getPlayer());
    }

    @Test
    public void controlsActOnThePlayer() throws Exception {
        exo.Loop(true);
        exo.Video_Player(box, TestMedia.wav(tmp.getRoot(), "c.wav", 30000).getPath());
        assertEquals(Player.REPEAT_MODE_ALL, player().getRepeatMode());
        assertTrue(playing());

        exo.VideoPause();
        assertFalse(player().getPlayWhenReady());
        exo.SeekTo(6000);
        assertTrue(TestMedia.idleUntil(() -> player().getPlaybackState() == Player.STATE_READY, 10000));
        TestMedia.idleUntil(() -> false, 500);
        assertEquals(6000, exo.VideoCurrentPosition());

        exo.VideoResume();
        assertTrue(playing());
        assertTrue(TestMedia.idleUntil(() -> exo.VideoCurrentPosition() > 7000, 10000));

        exo.VideoStop();
        assertEquals(Player.STATE_IDLE, player().getPlaybackState());
    }

    @Test
    public void qualityChoicePlaysOtherAddressAtSavedPosition() throws Exception {
        TestMedia.wav(tmp.getRoot(), "low.wav", 30000);
        TestMedia.wav(tmp.getRoot(), "high.wav", 30000);
        exo.Stream_Player(box, server.url("low.wav"));
        exo.addStreamQuality("360p", server.url("low.wav"));
        exo.addStreamQuality("720p", server.url("high.wav"));
        assertTrue(playing());
        exo.SeekTo(4000);
        assertTrue(TestMedia.idleUntil(() -> exo.VideoCurrentPosition() > 4000 && player().isPlaying(), 10000));
        Player low = player();

        box.getView().findViewWithTag("btnSettingsIcon").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Video Quality", shadowOf(dialog).getTitle().toString());
        assertFalse(low.getPlayWhenReady());
        long saved = exo.exoPlayer.getPosition;
        assertTrue(form.events.contains("VideoSettingsIconClick"));

        shadowOf(dialog).clickOnItem(1);
        assertNotSame(low, player());
        assertEquals(server.url("high.wav"), uri());
        assertTrue(TestMedia.idleUntil(() -> !exo.exoPlayer.isQualityChanged && player().isPlaying(), 10000));
        assertTrue(exo.VideoCurrentPosition() >= saved);
        assertEquals(View.GONE, exo.exoPlayer.progressBar.getVisibility());
    }
}
