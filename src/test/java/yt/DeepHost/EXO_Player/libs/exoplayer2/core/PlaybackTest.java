/*
 * Drives EXO_Player on a Robolectric screen the way an app's blocks would, playing media that
 * TestMedia writes into a temporary folder and that the tests reach through server.url. Each test
 * gets a fresh EventForm, an arrangement to hold the player view, and an EXO_Player whose raised
 * events the form records in order. The tests check those events, durations, the progress bar and
 * toasts, and they check the Player reached through the view EXO_Player built. Every wait goes
 * through TestMedia.idleUntil, so the main looper keeps running while ExoPlayer loads on its own
 * thread.
 */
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
import com.google.appinventor.components.runtime.VerticalArrangement;

import java.io.File;
import java.io.PrintWriter;
import java.util.Arrays;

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
import yt.DeepHost.EXO_Player.EventForm;
import yt.DeepHost.EXO_Player.TestMedia;
import yt.DeepHost.EXO_Player.libs.exoplayer2.ui.PlayerView;

/** Playback through EXO_Player in a screen, as an app's blocks call it, on the real ExoPlayer. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {


    /**
     * Every media file and manifest is written here, and the server is started on this folder, so
     * a file is addressed by its name relative to it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    private EventForm form;
    private VerticalArrangement box;
    private EXO_Player exo;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(tmp.getRoot(), 0);
        // setup() takes the activity through create, start and resume, so views added to it attach
        // to a live window.
        form = Robolectric.buildActivity(EventForm.class).setup().get();
        box = new VerticalArrangement(form);
        exo = new EXO_Player(form);
        // Only these four names reach form.events, so the tests that compare the whole list ignore
        // any other event the component raises; watch must follow the construction, because
        // dispatchEvent compares against this exact instance.
        form.watch(exo, "VideoLoading", "VideoPlay", "VideoComplete", "VideoSettingsIconClick");
    }

    @After
    public void tearDown() {
        // Playback is stopped first, while the server still answers, and only then is the server
        // shut down.
        exo.VideoStop();
        server.stop();
    }

    private Player player() {
        // The view's current Player is read each time, because a new address or a quality change
        // replaces it; this throws a NullPointerException while exo.exoPlayer is still null.
        return exo.exoPlayer.playerView().getPlayer();
    }

    /**
     * Waits until the player plays. Only the HLS audio is paced by the clock: Robolectric's
     * AudioTrack takes a WAV's samples as played once written, so a WAV plays through at once.
     */
    private boolean playing() throws InterruptedException {
        // Polls for up to 10 s and returns false rather than throwing, so the caller's assertTrue
        // reports the timeout.
        return TestMedia.idleUntil(() -> player().isPlaying(), 10000);
    }

    private String uri() {
        // This is the address ExoPlayer actually loads, after any rewriting by EXO_Player, taken
        // from the current media item.
        return player().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void streamPlaysFileToTheEndAndPlaylist() throws Exception {
        // 2000 ms of 8 kHz 16-bit mono is 8000 × 2 × 2000 / 1000 = 32000 data bytes, which
        // VideoDuration reads back as 2000.
        TestMedia.wav(tmp.getRoot(), "clip.wav", 2000);
        exo.Stream_Player(box, server.url("clip.wav"));
        assertTrue(TestMedia.idleUntil(() -> form.events.contains("VideoComplete"), 10000));
        // The list must be exact: one loading, one play and one complete event, in that order.
        assertEquals(Arrays.asList("VideoLoading", "VideoPlay", "VideoComplete"), form.events);
        assertEquals(2000, exo.VideoDuration());

        TestMedia.hls(tmp.getRoot(), "live", 3);
        exo.Stream_Player(box, server.url("live.m3u8"));
        assertTrue(playing());
        // Three segments of 0.998 s each give 3 × 998 = 2994 ms.
        assertEquals(2994, exo.VideoDuration());
        // Once playback has started, the progress bar is gone again.
        assertEquals(View.GONE, exo.exoPlayer.progressBar.getVisibility());

        // Another call releases the playing player.
        Player hls = player();
        exo.Stream_Player(box, server.url("clip.wav"));
        // The old Player object is held in hls, so its idle state shows that it was released
        // rather than reused.
        assertEquals(Player.STATE_IDLE, hls.getPlaybackState());
    }

    @Test
    public void addressPicksDashAndSmoothStreamingAndAnErrorHidesTheProgressBar() throws Exception {
        // The manifests name segments the server doesn't have: their durations show they were read.
        write("a.mpd", "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT5S\">"
                + "<Period><AdaptationSet mimeType=\"audio/mp4\" codecs=\"mp4a.40.2\"><SegmentTemplate"
                + " media=\"s$Number$.m4s\" duration=\"5\"/><Representation id=\"a\" bandwidth=\"64000\"/>"
                + "</AdaptationSet></Period></MPD>");
        // mediaPresentationDuration PT5S must come back as 5000 ms.
        exo.Stream_Player(box, server.url("a.mpd"));
        // This is polled rather than read once, because the duration is only known after the
        // manifest has loaded.
        assertTrue(TestMedia.idleUntil(() -> exo.VideoDuration() == 5000, 10000));

        // The file is written as b.ism/Manifest, so the folder has to exist before the PrintWriter
        // creates it.
        new File(tmp.getRoot(), "b.ism").mkdir();
        write("b.ism/Manifest", "<SmoothStreamingMedia MajorVersion=\"2\" MinorVersion=\"0\" Duration=\"60000000\">"
                + "<StreamIndex Type=\"audio\" Chunks=\"1\" QualityLevels=\"1\" Url=\"Q({bitrate})/F({start time})\">"
                + "<QualityLevel Index=\"0\" Bitrate=\"64000\" FourCC=\"AACL\" SamplingRate=\"44100\" Channels=\"1\""
                + " CodecPrivateData=\"1208\"/><c d=\"60000000\"/></StreamIndex></SmoothStreamingMedia>");
        exo.Stream_Player(box, server.url("b.ism/Manifest"));
        // The Duration uses Smooth Streaming's default 100 ns units: 60000000 / 10000 = 6000 ms.
        assertTrue(TestMedia.idleUntil(() -> exo.VideoDuration() == 6000, 10000));

        // Anything else is read as a progressive file: text is no media.
        write("notes.txt", "no media");
        exo.Stream_Player(box, server.url("notes.txt"));
        // Checked straight after the call, before the looper runs, while the bar is still showing
        // for the load.
        assertEquals(View.VISIBLE, exo.exoPlayer.progressBar.getVisibility());
        assertTrue(TestMedia.idleUntil(() -> player().getPlayerError() != null, 10000));
        // The failed read surfaces as a player error, and the bar is hidden when it does.
        assertEquals(View.GONE, exo.exoPlayer.progressBar.getVisibility());
    }

    /**
     * Writes text under the temporary folder by relative name; any parent folder has to exist
     * already.
     */
    private void write(String name, String text) throws Exception {
        try (PrintWriter out = new PrintWriter(new File(tmp.getRoot(), name))) {
            out.print(text);
        }
    }

    @Test
    public void emptyAddressToastsAndDriveAddressIsRewritten() throws Exception {
        exo.Stream_Player(box, "");
        assertEquals("File Path Empty", ShadowToast.getTextOfLatestToast());
        // The empty address toasts and returns before any player is built, so exoPlayer stays
        // null.
        assertNull(exo.exoPlayer);

        // The stand-in server ignores the query, so the rewritten address reads drive.google.com/uc.
        File drive = new File(tmp.getRoot(), "drive.google.com");
        drive.mkdir();
        // The rewritten address asks for drive.google.com/uc, so the file is named uc inside a
        // folder named after the host.
        TestMedia.wav(drive, "uc", 1000);
        exo.Stream_Player(box, server.url("drive.google.com/file/d/ID1/view?usp=sharing"));
        // The id ID1 moves out of the path /file/d/ID1/view and into the id parameter of the
        // download address.
        assertEquals(server.url("drive.google.com/uc?export=download&id=ID1"), uri());
        // A 1000 ms duration shows that the rewritten address was actually fetched and played.
        assertTrue(TestMedia.idleUntil(() -> exo.VideoDuration() == 1000, 10000));
    }

    @Test
    public void videoPlayerPlaysLocalFileAndToastsMissingOne() throws Exception {
        // A plain file path is passed here, not a URL; the 3000 ms WAV holds 48000 data bytes.
        exo.Video_Player(box, TestMedia.wav(tmp.getRoot(), "local.wav", 3000).getPath());
        assertTrue(TestMedia.idleUntil(() -> form.events.contains("VideoComplete"), 10000));
        assertEquals(Arrays.asList("VideoLoading", "VideoPlay", "VideoComplete"), form.events);
        assertEquals(3000, exo.VideoDuration());

        // A missing file only shows the toast; the box keeps the player it had.
        Player first = player();
        exo.Video_Player(box, new File(tmp.getRoot(), "none.wav").getPath());
        assertEquals("File is Not Exists", ShadowToast.getTextOfLatestToast());
        // The Player is read through the view tagged player, not through exoPlayer, so this checks
        // what the arrangement actually shows.
        assertEquals(first, ((PlayerView) box.getView().findViewWithTag("player")).getPlayer());
    }

    @Test
    public void controlsActOnThePlayer() throws Exception {
        // 30 segments of 0.998 s make 29940 ms, which is long enough to seek to 20 s and play past
        // 21 s.
        TestMedia.hls(tmp.getRoot(), "c", 30);
        exo.Loop(true);
        exo.Stream_Player(box, server.url("c.m3u8"));
        // Loop was set before Stream_Player and is read straight after it, so the setting carries
        // into the player built by the call.
        assertEquals(Player.REPEAT_MODE_ALL, player().getRepeatMode());
        assertTrue(playing());

        exo.VideoPause();
        // The player is paused before the seek, so it settles ready at exactly the sought
        // position.
        exo.SeekTo(20000);
        assertTrue(TestMedia.idleUntil(() -> player().getPlaybackState() == Player.STATE_READY, 10000));
        // Runs the looper for 300 ms with a condition that never holds, so a late start of
        // playback would show in isPlaying.
        TestMedia.idleUntil(() -> false, 300);
        assertFalse(player().isPlaying());
        // The position is exactly 20000 because, while paused, it does not advance.
        assertEquals(20000, exo.VideoCurrentPosition());
        assertEquals(29940, exo.VideoDuration());

        exo.VideoResume();
        assertTrue(playing());
        // Passing 21000 shows that the clock moves again after resume.
        assertTrue(TestMedia.idleUntil(() -> exo.VideoCurrentPosition() > 21000, 10000));

        exo.VideoStop();
        // After VideoStop, player() must still reach a Player, now in the idle state.
        assertEquals(Player.STATE_IDLE, player().getPlaybackState());
    }

    @Test
    public void qualityChoicePlaysOtherAddressAtSavedPosition() throws Exception {
        TestMedia.hls(tmp.getRoot(), "low", 30);
        TestMedia.hls(tmp.getRoot(), "high", 30);
        exo.Stream_Player(box, server.url("low.m3u8"));
        exo.addStreamQuality("360p", server.url("low.m3u8"));
        // The dialog lists the qualities in the order they were added, so item 1 is 720p, the high
        // playlist.
        exo.addStreamQuality("720p", server.url("high.m3u8"));
        assertTrue(playing());
        exo.SeekTo(10000);
        // Waiting until the position is past 10 s and the player is playing makes the position
        // saved by the dialog larger than 10000.
        assertTrue(TestMedia.idleUntil(() -> exo.VideoCurrentPosition() > 10000 && player().isPlaying(), 10000));
        Player low = player();

        // Tapping the settings icon pauses the player and keeps its position in savedPosition
        // before the dialog shows.
        box.getView().findViewWithTag("btnSettingsIcon").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Video Quality", shadowOf(dialog).getTitle().toString());
        assertFalse(low.getPlayWhenReady());
        long saved = exo.exoPlayer.savedPosition;
        assertTrue(saved > 10000);
        assertTrue(form.events.contains("VideoSettingsIconClick"));

        // Choosing item 1 builds a new Player on high.m3u8 and releases the old one;
        // isQualityChanged clears once playback resumes.
        shadowOf(dialog).clickOnItem(1);
        assertNotSame(low, player());
        assertEquals(Player.STATE_IDLE, low.getPlaybackState());
        assertEquals(server.url("high.m3u8"), uri());
        assertTrue(TestMedia.idleUntil(() -> !exo.exoPlayer.isQualityChanged && player().isPlaying(), 10000));
        // At or past saved means playback resumed from the kept position, not from 0.
        assertTrue(exo.VideoCurrentPosition() >= saved);
    }
}
