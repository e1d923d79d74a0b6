/*
 * Runs Screen2 under Robolectric for a set number of seconds, then reports on what it did. main
 * passes its arguments to the nested Run class through system properties and runs it with
 * JUnitCore. Run launches Screen2 with an intent and drives the main looper until the time is up
 * or the screen finishes. It then prints the player's state, the logged events and the layout, and
 * renders the window to a PNG. The exit status is 0 only when Run passed.
 */
package io.zaldatec.skystreampvtltd.janasruthi;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.exoplayer2.Player;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts Screen2 the way Android starts the launcher activity, under Robolectric, with an optional
 * App Inventor start value, lets it run, then prints what happened and writes target/screen2.png.
 * Usage: Start SECONDS [START_VALUE_JSON]. Not a test: surefire does not pick it up.
 */
public class Start {

    public static void main(String[] args) {
        // Robolectric loads this class again in its sandbox, so the arguments go through properties.
        System.setProperty("start.seconds", args[0]);
        // An empty string stands for "no start value", and Run turns it back into null.
        System.setProperty("start.value", args.length > 1 ? args[1] : "");
        // This is set before runClasses, so it is already in place when the Robolectric runner
        // builds its sandbox.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Run.class);
        // Each failure's stack trace is printed, and exit status 1 tells a calling script the run
        // failed.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The Robolectric environment the screen runs in. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        @Test
        public void run() throws Exception {
            // With no arguments, main has already thrown on args[0]. A non-integer value here
            // throws, which fails the run and gives status 1.
            int seconds = Integer.parseInt(System.getProperty("start.seconds"));
            String startValue = System.getProperty("start.value");
            if (startValue.isEmpty()) {
                startValue = null;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN);
            if (startValue != null) {
                intent.putExtra("APP_INVENTOR_START", startValue);
            }
            // setup() takes the activity through create, start and resume, as a real launch does.
            Screen2 screen = Robolectric.buildActivity(Screen2.class, intent).setup().get();
            // The limit is measured on the wall clock, and the multiplication is done in long. For
            // example, 5 seconds ends about 5000 ms from now.
            long end = System.currentTimeMillis() + seconds * 1000L;
            while (System.currentTimeMillis() < end && !screen.isFinishing()) {
                // Runs the main-looper tasks due within the next 100 ms, then sleeps 10 ms of real
                // time so other threads get to run.
                ShadowLooper.idleMainLooper(100, MILLISECONDS);
                Thread.sleep(10);
            }
            System.out.println("start value: " + (startValue == null ? "(none)" : startValue));
            // Only log lines under the EventDispatcher tag are printed, one per event in the order
            // they were logged.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventDispatcher")) {
                System.out.println("event: " + item.msg);
            }
            // Each link in this chain can be null, for example when the start value asked for
            // something the screen does not play, so each one is checked before the player is
            // read.
            if (screen.EXO_Player1 != null && screen.EXO_Player1.exoPlayer != null
                    && screen.EXO_Player1.exoPlayer.playerView() != null) {
                Player player = screen.EXO_Player1.exoPlayer.playerView().getPlayer();
                // The playback state is printed as a bare number, and the text that follows it
                // gives the legend.
                System.out.println("player: state " + player.getPlaybackState() + " (1 idle, 2 buffering, 3 ready, 4 ended)"
                        + ", playing " + player.isPlaying() + ", position " + player.getCurrentPosition()
                        + " ms, duration " + player.getDuration() + " ms, error " + player.getPlayerError());
                System.out.println("qualities: " + screen.EXO_Player1.exoPlayer.qualityList.size());
                System.out.println("progress bar shown: "
                        + (screen.EXO_Player1.exoPlayer.progressBar.getVisibility() == View.VISIBLE));
            } else {
                System.out.println("player: none");
            }
            // This assumes player_layout's view is a ViewGroup. Only the class of its first child
            // is named.
            ViewGroup layout = (ViewGroup) screen.player_layout.getView();
            System.out.println("player_layout holds: " + layout.getChildCount() + " view(s)"
                    + (layout.getChildCount() > 0 ? ", " + layout.getChildAt(0).getClass().getName() : ""));
            System.out.println("fullscreen: "
                    + ((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0));
            System.out.println("finished: " + screen.isFinishing());
            // The decor view is measured and laid out at exactly 1280x720, the same size as the
            // bitmap. Under NATIVE graphics mode, draw fills the bitmap with real pixels.
            View root = screen.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1280, 720);
            Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target folder must already exist, otherwise opening the file throws and the run
            // fails.
            try (FileOutputStream out = new FileOutputStream("target/screen2.png")) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/screen2.png");
        }
    }
}
