package yt.DeepHost.EXO_Player.libs.exoplayer2.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

import yt.DeepHost.EXO_Player.libs.exoplayer2.layout.Config;
import yt.DeepHost.EXO_Player.libs.exoplayer2.layout.exo_player;
import yt.DeepHost.EXO_Player.libs.exoplayer2.listener.ControlListener;

/**
 * The player's view: the tree exo_player.player_view builds, with a SurfaceView for the video at
 * the bottom of the content frame (under the shutter, which hides it until a first frame shows)
 * and a PlayerControlView around custom_control in the place of the controller placeholder.
 * setPlayer only attaches: the surface, the aspect ratio of the video the player reports, and the
 * controller; releasing players is left to whoever builds them. When the controller is in use, a
 * tap on the view shows or hides it, and it shows by itself while the player is not playing.
 */
public class PlayerView extends FrameLayout {

    private final AspectRatioFrameLayout contentFrame;
    private final View shutterView;
    private final SurfaceView surfaceView;
    private final PlayerControlView controller;
    private final ComponentListener componentListener = new ComponentListener();

    private Player player;
    private boolean useController;

    public PlayerView(Context context, Config config, ControlListener listener) {
        super(context);
        FrameLayout tree = exo_player.player_view(context);
        // exo_player keeps the parts of the tree it built last in static fields: take them now.
        contentFrame = exo_player.exo_content_frame;
        shutterView = exo_player.exo_shutter;
        View placeholder = exo_player.exo_controller_placeholder;

        surfaceView = new SurfaceView(context);
        surfaceView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Index 0 puts the surface under the shutter and every other layer of the content frame.
        contentFrame.addView(surfaceView, 0);

        controller = new PlayerControlView(context, config, listener);
        // The controller takes the placeholder's slot: the same layout params and the same child
        // index.
        controller.setLayoutParams(placeholder.getLayoutParams());
        // Read before removeView, after which the placeholder has no index.
        int index = tree.indexOfChild(placeholder);
        tree.removeView(placeholder);
        tree.addView(controller, index);
        addView(tree);
    }

    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
            // The old player lets go of the surface before the new one takes it.
            this.player.clearVideoSurfaceView(surfaceView);
        }
        this.player = player;
        // Covers the surface until the new player renders a frame; onRenderedFirstFrame uncovers
        // it.
        shutterView.setVisibility(VISIBLE);
        controller.setPlayer(player);
        if (player != null) {
            player.setVideoSurfaceView(surfaceView);
            player.addListener(componentListener);
            // The listener reports only changes, so the current size is taken now for a player
            // that already has video.
            updateAspectRatio(player.getVideoSize());
            maybeShowController();
        } else {
            hideController();
        }
    }

    public Player getPlayer() {
        return player;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (useController) {
            maybeShowController();
        } else {
            hideController();
        }
    }

    public void hideController() {
        controller.hide();
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        controller.setVisibilityListener(listener);
    }

    public void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    public PlayerControlView getControlView() {
        return controller;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // false lets the touch reach views beneath.
        if (!useController || player == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A tap counts on the lift. Returning true on ACTION_DOWN is what makes the later
            // ACTION_UP arrive here.
            performClick();
        }
        return true;
    }

    /** A tap: toggles the controller when it is in use. */
    @Override
    public boolean performClick() {
        super.performClick();
        if (useController && player != null) {
            if (controller.isVisible()) {
                controller.hide();
            } else {
                controller.show();
            }
        }
        return true;
    }

    /** Shows the controller while the player is idle, ended or paused. */
    private void maybeShowController() {
        if (useController && player != null && (player.getPlaybackState() == Player.STATE_IDLE
                || player.getPlaybackState() == Player.STATE_ENDED || !player.getPlayWhenReady())) {
            controller.show();
        }
    }

    private void updateAspectRatio(VideoSize size) {
        // No video size yet gives 0. For example, 1280×720 at pixel ratio 1 gives about 1.78, and
        // so does 720×576 at about 1.42.
        contentFrame.setAspectRatio(size.width == 0 || size.height == 0
                ? 0 : size.width * size.pixelWidthHeightRatio / size.height);
    }

    private final class ComponentListener implements Player.Listener {

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            updateAspectRatio(videoSize);
        }

        @Override
        public void onRenderedFirstFrame() {
            shutterView.setVisibility(INVISIBLE);
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            maybeShowController();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            maybeShowController();
        }
    }
}
