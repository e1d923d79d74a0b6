package yt.DeepHost.EXO_Player.libs.exoplayer2.listener;

import android.view.View;

/**
 * Clicks on the overlay's icons, each with the view that was clicked.
 */
public interface ControlListener {

    /**
     * Every method must be implemented; an implementer with no use for an icon leaves its method
     * empty.
     */
    void onClickPlayIcon(View view);

    void onClickPauseIcon(View view);

    void onClickRewindIcon(View view);

    void onClickForwardIcon(View view);

    void onClickBackIcon(View view);

    void onClickSpeedIcon(View view);

    void onClickZoomIcon(View view);

    void onClickSettingsIcon(View view);

    void onClickFullscreenIcon(View view);
}
