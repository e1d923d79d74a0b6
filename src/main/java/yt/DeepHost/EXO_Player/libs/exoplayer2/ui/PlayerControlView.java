package yt.DeepHost.EXO_Player.libs.exoplayer2.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

import java.util.Locale;

import yt.DeepHost.EXO_Player.libs.exoplayer2.layout.Config;
import yt.DeepHost.EXO_Player.libs.exoplayer2.layout.custom_control;
import yt.DeepHost.EXO_Player.libs.exoplayer2.listener.ControlListener;

/**
 * The overlay: hosts the views custom_control builds and drives the ones it finds by tag from the
 * player. btnPlayIcon and btnPauseIcon show one at a time by the player's state; play, pause,
 * btnRewind and btnForward act on the player and then tell the ControlListener; timeBar shows the
 * position, the buffered position and the duration, and a drag on it seeks; durationView shows
 * "position" + config.timer_divider_text + "duration". The config is read at each use, so values
 * a setter changes on a live player (rewind_text, forward_text, timer_divider_text) apply at once.
 * While the player plays, the overlay hides itself SHOW_TIMEOUT_MS after it was shown or last
 * touched; while it is paused, buffering to start, or ended, it stays.
 */
public class PlayerControlView extends FrameLayout {

    /** Told the new visibility (VISIBLE or GONE) each time the overlay is shown or hidden. */
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    /**
     * The hide delay in ms: while the player plays and nothing touches the overlay, it goes 5 s
     * after it was shown.
     */
    private static final int SHOW_TIMEOUT_MS = 5000;

    private final Config config;
    private final ControlListener listener;
    private final View playButton;
    private final View pauseButton;
    private final View rewindButton;
    private final View forwardButton;
    private final DefaultTimeBar timeBar;
    private final TextView durationView;
    private final ComponentListener componentListener = new ComponentListener();
    /**
     * Reposted only by updateProgress itself, which first removes any pending copy, so at most one
     * run is ever queued.
     */
    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private Player player;
    private VisibilityListener visibilityListener;
    /**
     * Set from onScrubStart to onScrubStop. While it is set, updateProgress leaves the thumb and
     * the timer text to the drag, and the hide stays cancelled.
     */
    private boolean scrubbing;
    /**
     * Whether hideAction is posted. This lets updateHideTimeout(false) keep a running countdown
     * instead of restarting it on every player event.
     */
    private boolean hideScheduled;

    public PlayerControlView(Context context, Config config, ControlListener listener) {
        super(context);
        this.config = config;
        this.listener = listener;
        View controls = new custom_control(context, config, listener);
        addView(controls);
        // Every tag must be in the tree custom_control builds. findViewWithTag returns null for a
        // missing one, and the listener calls below then throw.
        playButton = controls.findViewWithTag("btnPlayIcon");
        pauseButton = controls.findViewWithTag("btnPauseIcon");
        rewindButton = controls.findViewWithTag("btnRewind");
        forwardButton = controls.findViewWithTag("btnForward");
        timeBar = controls.findViewWithTag("timeBar");
        durationView = controls.findViewWithTag("durationView");
        playButton.setOnClickListener(componentListener);
        pauseButton.setOnClickListener(componentListener);
        rewindButton.setOnClickListener(componentListener);
        forwardButton.setOnClickListener(componentListener);
        timeBar.setListener(componentListener);
        // Hidden until the PlayerView shows it.
        setVisibility(GONE);
        // With no player yet, shouldShowPause is false, so play shows and pause is gone.
        updatePlayPause();
    }

    public void setPlayer(Player player) {
        // Setting the same player again does nothing, so its listener is never added twice.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }
        updatePlayPause();
        updateProgress();
        // false keeps a pending hide as it is. It is cancelled when the new player is null or not
        // playing.
        updateHideTimeout(false);
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /** Shows the overlay, or restarts its timeout when it is already shown. */
    public void show() {
        // When already shown, the listener is not told again; only the countdown restarts.
        if (!isVisible()) {
            setVisibility(VISIBLE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(VISIBLE);
            }
            updatePlayPause();
            // updateProgress does nothing while hidden, so the bar and text may be stale and are
            // refreshed here.
            updateProgress();
        }
        updateHideTimeout(true);
    }

    /** Hides the overlay; the listener hears of it only when it was shown. */
    public void hide() {
        if (isVisible()) {
            setVisibility(GONE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(GONE);
            }
            // Stops the progress loop while hidden; show starts it again.
            removeCallbacks(updateProgressAction);
            removeCallbacks(hideAction);
            hideScheduled = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A finger on the overlay keeps it up; the timeout starts again when the finger lifts.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A hide must not fire while a finger is down.
            removeCallbacks(hideAction);
            hideScheduled = false;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // true: the full SHOW_TIMEOUT_MS counts from the lift.
            updateHideTimeout(true);
        }
        // The event always goes on, so the buttons and the bar still receive it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The loop stopped on detach, and updateProgress returns early while detached, so it is
        // started again here.
        updateProgress();
        updateHideTimeout(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
        hideScheduled = false;
    }

    /** Playing, or about to: play wanted and the media neither idle nor ended. */
    private boolean shouldShowPause() {
        // getPlayWhenReady is also true while buffering, so pause shows while buffering with play
        // wanted.
        return player != null && player.getPlayWhenReady()
                && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlaybackState() != Player.STATE_ENDED;
    }

    private void updatePlayPause() {
        boolean pause = shouldShowPause();
        playButton.setVisibility(pause ? GONE : VISIBLE);
        pauseButton.setVisibility(pause ? VISIBLE : GONE);
    }

    /**
     * Schedules the hide while playing (keeping one already pending unless restart), cancels it
     * otherwise.
     */
    private void updateHideTimeout(boolean restart) {
        // The hide counts down only while shown, not scrubbing, and playing or about to.
        if (!isVisible() || scrubbing || !shouldShowPause()) {
            removeCallbacks(hideAction);
            hideScheduled = false;
        } else if (restart || !hideScheduled) {
            removeCallbacks(hideAction);
            postDelayed(hideAction, SHOW_TIMEOUT_MS);
            hideScheduled = true;
        }
    }

    /** Updates the bar and the timer text, and while playing comes back when the next second shows. */
    private void updateProgress() {
        // Dropping any pending run first keeps calls from events from stacking two loops.
        removeCallbacks(updateProgressAction);
        if (!isVisible() || !isAttachedToWindow()) {
            return;
        }
        long position = 0;
        long buffered = 0;
        long duration = 0;
        if (player != null) {
            position = player.getCurrentPosition();
            buffered = player.getBufferedPosition();
            // An unknown duration shows as 0 and gives the bar zero length.
            duration = player.getDuration() == C.TIME_UNSET ? 0 : player.getDuration();
        }
        timeBar.setDuration(duration);
        timeBar.setBufferedPosition(buffered);
        // While dragging, the thumb and text follow the finger through onScrubMove, not the
        // player.
        if (!scrubbing) {
            timeBar.setPosition(position);
            showTime(position, duration);
        }
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            float speed = player.getPlaybackParameters().speed;
            // This is the wall time to the next whole second of media. Position 12 300 ms at speed
            // 1.0 gives 700 ms; at 2.0 it gives 350 ms.
            long delay = (long) ((1000 - position % 1000) / speed);
            // The 200 ms floor stops near-boundary runs from firing every few ms: 12 950 ms at
            // speed 1 gives 50, so the wait is 200.
            postDelayed(updateProgressAction, Math.max(delay, 200));
        } else if (player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlaybackState() != Player.STATE_ENDED) {
            // Paused or buffering, the position can still change, so it is checked once a second.
            // Idle or ended, nothing reposts until a player event.
            postDelayed(updateProgressAction, 1000);
        }
    }

    private void showTime(long position, long duration) {
        // config is read on every call, so a changed divider shows at the next update.
        durationView.setText(format(position) + config.timer_divider_text + format(duration));
    }

    /** mm:ss, or h:mm:ss from an hour on. */
    private static String format(long ms) {
        // Negative input shows as 00:00. For example, 65 000 ms gives "01:05" and 3 725 000 ms
        // gives "1:02:05". Locale.US keeps ASCII digits on any device.
        long seconds = Math.max(ms, 0) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private final class ComponentListener implements Player.Listener, View.OnClickListener,
            DefaultTimeBar.OnScrubListener {

        @Override
        public void onEvents(Player player, Player.Events events) {
            // onEvents comes once per batch of player changes, so one refresh covers state,
            // play-when-ready and seeks together.
            updatePlayPause();
            updateProgress();
            // false: events during play do not push the hide further out.
            updateHideTimeout(false);
        }

        @Override
        public void onClick(View v) {
            if (player != null) {
                if (v == playButton) {
                    // An idle player needs prepare before play has an effect. An ended one is sent
                    // to the window's default position (C.TIME_UNSET) to start over.
                    if (player.getPlaybackState() == Player.STATE_IDLE) {
                        player.prepare();
                    } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                        player.seekTo(player.getCurrentWindowIndex(), C.TIME_UNSET);
                    }
                    player.play();
                } else if (v == pauseButton) {
                    player.pause();
                } else if (v == rewindButton) {
                    // rewind_text and forward_text are seconds, widened to long before the
                    // multiply. Position 4 000 ms with rewind_text 10 seeks to 0, not −6 000.
                    player.seekTo(Math.max(player.getCurrentPosition() - config.rewind_text * 1000L, 0));
                } else if (v == forwardButton) {
                    long target = player.getCurrentPosition() + config.forward_text * 1000L;
                    long duration = player.getDuration();
                    // When the duration is unknown, the seek is not clamped.
                    player.seekTo(duration == C.TIME_UNSET ? target : Math.min(target, duration));
                }
            }
            // The listener hears after the player acts, and also when there is no player.
            if (listener == null) {
                return;
            }
            if (v == playButton) {
                listener.onClickPlayIcon(v);
            } else if (v == pauseButton) {
                listener.onClickPauseIcon(v);
            } else if (v == rewindButton) {
                listener.onClickRewindIcon(v);
            } else if (v == forwardButton) {
                listener.onClickForwardIcon(v);
            }
        }

        @Override
        public void onScrubStart(long position) {
            scrubbing = true;
            // With scrubbing set, this cancels the hide whatever the argument, so the overlay
            // stays up during the drag.
            updateHideTimeout(false);
            // C.TIME_UNSET is negative, so max with 0 shows an unknown duration as 00:00.
            showTime(position, player == null ? 0 : Math.max(player.getDuration(), 0));
        }

        @Override
        public void onScrubMove(long position) {
            showTime(position, player == null ? 0 : Math.max(player.getDuration(), 0));
        }

        @Override
        public void onScrubStop(long position, boolean canceled) {
            // Cleared before updateProgress so that call sets the thumb and text again.
            scrubbing = false;
            // A cancelled drag seeks nowhere; updateProgress returns the thumb to the player's
            // position.
            if (!canceled && player != null) {
                player.seekTo(position);
            }
            updateProgress();
            // true: the full timeout runs from the end of the drag.
            updateHideTimeout(true);
        }
    }
}
