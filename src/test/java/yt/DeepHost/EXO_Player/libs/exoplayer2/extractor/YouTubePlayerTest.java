/*
 * Drives YouTube_Player as an app's blocks call it, with the system property ytextractor.host set
 * to the server's address before the component is built. WAV files named by video id and a number
 * are the formats the tests expect: vid1 has 18 (1000 ms) and 22 (2000 ms), vid2 has only 18, and
 * vid3 has none. The tests check the address ExoPlayer loads, durations, the recorded events and
 * toasts. They wait with TestMedia.idleUntil because the lookup and the load finish away from the
 * main thread.
 */
package yt.DeepHost.EXO_Player.libs.exoplayer2.extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;
import com.google.appinventor.components.runtime.VerticalArrangement;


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

/** YouTube_Player as an app's blocks call it, against the stand-in YouTube on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class YouTubePlayerTest {


    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    private EventForm form;
    private VerticalArrangement box;
    private EXO_Player exo;

    @Before
    public void setUp() throws Exception {
        TestMedia.wav(tmp.getRoot(), "vid1-18.wav", 1000);
        TestMedia.wav(tmp.getRoot(), "vid1-22.wav", 2000);
        // As the tests show, Mp4_360p picks the file ending -18 and the 720p choice picks -22.
        TestMedia.wav(tmp.getRoot(), "vid2-18.wav", 1000);
        server = StandInServer.start(tmp.getRoot(), 0);
        // The property is set before the EXO_Player exists and cleared in tearDown, so it does not
        // leak into other test classes.
        System.setProperty("ytextractor.host", server.url(""));
        form = Robolectric.buildActivity(EventForm.class).setup().get();
        box = new VerticalArrangement(form);
        exo = new EXO_Player(form);
        // Only loading and play are recorded, and the tests wait on VideoPlay.
        form.watch(exo, "VideoLoading", "VideoPlay");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ytextractor.host");
    }

    private Player player() {
        return exo.exoPlayer.playerView().getPlayer();
    }

    private String uri() {
        return player().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void playsTheItag18FileAndSwitchesTo720pFromTheSettingsDialog() throws Exception {
        exo.YouTube_Player(box, exo.Mp4_360p(), "vid1");
        assertTrue(TestMedia.idleUntil(() -> form.events.contains("VideoPlay"), 10000));
        // VideoLoading is raised first, before VideoPlay.
        assertEquals("VideoLoading", form.events.get(0));
        assertEquals(server.url("vid1-18.wav"), uri());
        assertEquals(1000, exo.VideoDuration());

        // The settings dialog lists the qualities the lookup found.
        exo.exoPlayer.playerView().findViewWithTag("btnSettingsIcon").performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("720p", dialog.getListView().getAdapter().getItem(1));
        // The list is cleared so the wait below sees the VideoPlay of the new address, not the
        // first one.
        form.events.clear();
        shadowOf(dialog).clickOnItem(1);
        assertTrue(TestMedia.idleUntil(() -> form.events.contains("VideoPlay"), 10000));
        assertEquals(server.url("vid1-22.wav"), uri());
        // 2000 ms confirms that the -22 file is playing and not the 1000 ms one.
        assertEquals(2000, exo.VideoDuration());
    }

    @Test
    public void loopSetBeforeTheCallRepeatsTheYouTubePlayerShownInTheArrangement() throws Exception {
        exo.Loop(true);
        exo.YouTube_Player(box, exo.Mp4_360p(), "vid1");
        // assertSame checks identity: the arrangement shows the very view EXO_Player made.
        assertSame(exo.exoPlayer.playerView(), ((ViewGroup) box.getView()).findViewWithTag("player"));
        assertTrue(TestMedia.idleUntil(() -> form.events.contains("VideoPlay"), 10000));
        assertEquals(server.url("vid1-18.wav"), uri());
        // The repeat mode is read after playback began, so Loop, set before the call, carried into
        // the player built later.
        assertEquals(Player.REPEAT_MODE_ALL, player().getRepeatMode());
    }

    @Test
    public void unknownVideoPlaysNothingMissingQualityAndEmptyIdToast() throws Exception {
        // No files for vid3: the page lists no formats, so nothing plays and nothing is said.
        exo.YouTube_Player(box, exo.Mp4_360p(), "vid3");
        // Idles 1.5 s with a condition that never holds, giving the lookup time to finish before
        // the checks that nothing happened.
        TestMedia.idleUntil(() -> false, 1500);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(player());

        exo.YouTube_Player(box, exo.Mp4_720p(), "vid2");
        // vid2 has no 720p file; the toast comes only after the lookup, which is why this waits.
        assertTrue(TestMedia.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("Video Quality Not Available", ShadowToast.getTextOfLatestToast());
        assertNull(player());

        exo.YouTube_Player(box, exo.Mp4_360p(), "");
        // The empty id is rejected at once, with no wait.
        assertEquals("Video ID Empty", ShadowToast.getTextOfLatestToast());
    }
}
