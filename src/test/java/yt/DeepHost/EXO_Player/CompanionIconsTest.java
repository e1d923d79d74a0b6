package yt.DeepHost.EXO_Player;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageButton;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.VerticalArrangement;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The overlay icons come from the packaged assets in an app, from files in the companion. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanionIconsTest {

    /**
     * Subfolder of the assets that holds the extension's files, in the app and in the companion's
     * folder alike.
     */
    private static final String EXTENSION = "external_comps/yt.DeepHost.EXO_Player/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder(new File("target"));

    /**
     * assetFolder is static, so its value is kept and put back after each test; otherwise a
     * changed folder would carry into later tests.
     */
    private final String defaultFolder = ReplForm.assetFolder;

    @After
    public void restore() {
        ReplForm.assetFolder = defaultFolder;
    }

    @Test
    public void packagedAppLoadsIconsFromAssets() throws Exception {
        EXO_Player player = playerIn(Robolectric.buildActivity(Form.class).setup().get());
        assertNotNull(icon(player, "btnPlayIcon"));
        assertNotNull(icon(player, "btnPauseIcon"));
    }

    /**
     * The companion's folder holds only the play icon, so the pause icon, though packaged, stays
     * empty. LiveTest strips "file:///" and reads the rest against the working directory (/ on a
     * device, the project folder here), so the folder is given relative to it with a leading /.
     */
    @Test
    public void companionLoadsIconsFromItsFolder() throws Exception {
        File icons = new File(tmp.getRoot(), EXTENSION);
        icons.mkdirs();
        String play = "exo_ic_play_circle_filled.png";
        Files.copy(Paths.get("src/main/assets", EXTENSION, play), new File(icons, play).toPath());
        // For example, working directory /p and folder /p/target/junit1 give "/target/junit1".
        ReplForm.assetFolder = "/" + Paths.get("").toAbsolutePath()
                .relativize(tmp.getRoot().getAbsoluteFile().toPath());

        EXO_Player player = playerIn(Robolectric.buildActivity(ReplForm.class).setup().get());
        assertNotNull(icon(player, "btnPlayIcon"));
        assertNull(icon(player, "btnPauseIcon"));
    }

    private EXO_Player playerIn(Form form) throws Exception {
        EXO_Player player = new EXO_Player(form);
        VerticalArrangement arrangement = new VerticalArrangement(form);
        // The overlay is reached through exoPlayer, so a player call comes first; a 1 s WAV is
        // enough.
        player.Video_Player(arrangement, TestMedia.wav(tmp.getRoot(), "a.wav", 1000).getPath());
        return player;
    }

    private static Bitmap icon(EXO_Player player, String tag) {
        ImageButton button = player.exoPlayer.playerView().getControlView().findViewWithTag(tag);
        // A button whose icon did not load must still hold a BitmapDrawable, whose bitmap is then
        // null; any other drawable fails the cast.
        return ((BitmapDrawable) button.getDrawable()).getBitmap();
    }
}
