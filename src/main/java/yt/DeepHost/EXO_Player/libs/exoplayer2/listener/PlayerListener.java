package yt.DeepHost.EXO_Player.libs.exoplayer2.listener;

/**
 * What the player tells the extension: icon clicks, loading, playing, completion, fullscreen
 * changes and the write-settings request.
 */
public interface PlayerListener {

    void onVideoPlayIconClick();

    void onVideoPauseIconClick();

    void onVideoRewindIconClick();

    void onVideoForwardIconClick();

    void onVideoClose();

    void onVideoSettingsIconClick();

    void onVideoFullscreenIconClick();

    void onVideoZoomIconClick();

    /**
     * ExoPlayerManager raises these from buffering, isPlaying and ended. Each can come more than
     * once for one video, e.g. on every rebuffer.
     */
    void onVideoLoading();

    void onVideoPlay();

    void onVideoComplete();

    void onFullscreen();

    void onExitFullscreen();

    void onOrientationChanged(int orientation);

    void onRequestWriteSettings();
}
