package yt.DeepHost.EXO_Player.libs.exoplayer2.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import yt.DeepHost.EXO_Player.libs.exoplayer2.listener.PlayerListener;
import yt.DeepHost.EXO_Player.libs.exoplayer2.ui.PlayerView;

/**
 * Puts one SimpleExoPlayer on a PlayerView, plays a source on it and reports the player's states
 * to the extension's PlayerListener, the progress bar and the OnScreenType callback.
 */
public class ExoPlayerManager
{

    /**
     * Told the shape of the video: 1 when it is wider than tall, else 0.
     */
    public interface OnScreenType
    {
        /**
         * screen_type is 1 only when the width is strictly greater than the height, so a square
         * video gives 0.
         */
        void onScreenType(int screen_type);
    }

    private final Context context;
    private final PlayerView playerView;
    private final PlayerListener playerListener;
    private final ProgressBar progressBar;
    private final OnScreenType onScreenType;
    /**
     * Replaced by every Prepare. addListener attaches only to the player current at that call, so
     * a listener added earlier stays on the old player.
     */
    private SimpleExoPlayer player;

    public ExoPlayerManager(Context context, Activity activity, PlayerView playerView, PlayerListener playerListener,
                            ProgressBar progressBar, OnScreenType onScreenType)
    {
        this.context = context;
        this.playerView = playerView;
        this.playerListener = playerListener;
        this.progressBar = progressBar;
        this.onScreenType = onScreenType;
    }

    /**
     * Picks the source by the address: .m3u8 is HLS, .mpd is DASH, .ism or a /manifest ending is
     * SmoothStreaming, anything else is a progressive file read with the default extractors. The
     * data source follows the scheme, so http(s), file and asset addresses all load.
     */
    public void playStream(String url)
    {
        Uri uri = Uri.parse(url);
        // Util.getUserAgent builds the user agent from "EXO_Player" and the app's version name,
        // and http(s) requests send it.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this.context,
                Util.getUserAgent(this.context, "EXO_Player"));
        MediaItem mediaItem = MediaItem.fromUri(uri);
        MediaSource mediaSource;
        // inferContentType reads the ending of the path, so a query string after the address does
        // not change the choice.
        switch (Util.inferContentType(uri))
        {
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
                break;
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
                break;
            default:
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                        .createMediaSource(mediaItem);
                break;
        }
        Prepare(mediaSource);
    }

    /**
     * Builds a new player in place of the view's previous one (which is released), prepares the
     * source and plays as soon as it is ready.
     */
    public void Prepare(MediaSource mediaSource)
    {
        Player previous = this.playerView.getPlayer();
        // The view gets the new player before the old one is released, so it never holds a
        // released player.
        this.player = new SimpleExoPlayer.Builder(this.context).build();
        this.playerView.setPlayer(this.player);
        // Released once the view has let go of it.
        if (previous != null)
        {
            previous.release();
        }
        this.player.setMediaSource(mediaSource);
        this.player.prepare();
        // With playWhenReady set, playback starts by itself on reaching READY; no separate play
        // call is needed.
        this.player.setPlayWhenReady(true);
    }

    /**
     * Maps the player to the extension: buffering shows the progress bar and raises onVideoLoading,
     * playing hides it and raises onVideoPlay, the end raises onVideoComplete, an error hides the
     * progress bar, and the video size gives the screen type.
     */
    public void addListener()
    {
        // The listener is anonymous, so it can't be removed later. Calling addListener twice on
        // one player reports every event twice.
        Player.Listener listener = new Player.Listener()
        {
            @Override
            public void onPlaybackStateChanged(int state)
            {
                if (state == Player.STATE_BUFFERING)
                {
                    progressBar.setVisibility(View.VISIBLE);
                    playerListener.onVideoLoading();
                }
                else if (state == Player.STATE_READY)
                {
                    // READY only hides the bar. onVideoPlay waits for onIsPlayingChanged, which
                    // also needs playWhenReady to be set.
                    progressBar.setVisibility(View.GONE);
                }
                else if (state == Player.STATE_ENDED)
                {
                    progressBar.setVisibility(View.GONE);
                    playerListener.onVideoComplete();
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying)
            {
                // isPlaying turning false (pause, buffering, end) reports nothing here.
                if (isPlaying)
                {
                    progressBar.setVisibility(View.GONE);
                    playerListener.onVideoPlay();
                }
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize)
            {
                // A 0x0 size also gives 0.
                onScreenType.onScreenType(videoSize.width > videoSize.height ? 1 : 0);
            }

            @Override
            public void onPlayerError(ExoPlaybackException error)
            {
                // Only logged and the bar hidden; no PlayerListener method is called for an error.
                Log.e("ExoControlAction", "Player error", error);
                progressBar.setVisibility(View.GONE);
            }
        };
        this.player.addListener(listener);
        // prepare() has already moved the player to buffering before this listener was added, so
        // the current state is reported once here.
        listener.onPlaybackStateChanged(this.player.getPlaybackState());
    }
}
