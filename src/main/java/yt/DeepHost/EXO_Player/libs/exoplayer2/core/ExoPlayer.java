/*
 * Embeds a media player in a caller-supplied container and drives its controls, fullscreen state,
 * playback speed, quality switching, volume and screen brightness. Each of the three entry methods
 * (YouTube_Player, Stream_Player, Video_Player) stops the player found under the previous
 * component and builds a fresh main_layout. It swaps that layout into the container and hands the
 * tagged PlayerView to a new ExoPlayerManager, whose OnScreenType callback writes back into
 * screen_type. Control-bar clicks arrive through the ControlListener methods and are either
 * handled here or forwarded to the PlayerListener. The null-guarded helpers look the player up by
 * the "player" tag under main_component, so they do nothing until an entry method has run.
 */
package yt.DeepHost.EXO_Player.libs.exoplayer2.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;

import java.io.File;
import java.util.ArrayList;

import yt.DeepHost.EXO_Player.libs.exoplayer2.extractor.VideoMeta;
import yt.DeepHost.EXO_Player.libs.exoplayer2.extractor.YtExtractor;
import yt.DeepHost.EXO_Player.libs.exoplayer2.extractor.YtFile;
import yt.DeepHost.EXO_Player.libs.exoplayer2.layout.Config;
import yt.DeepHost.EXO_Player.libs.exoplayer2.layout.main_layout;
import yt.DeepHost.EXO_Player.libs.exoplayer2.listener.ControlListener;
import yt.DeepHost.EXO_Player.libs.exoplayer2.listener.PlayerListener;
import yt.DeepHost.EXO_Player.libs.exoplayer2.tools.LiveTest;
import yt.DeepHost.EXO_Player.libs.exoplayer2.ui.PlayerControlView;
import yt.DeepHost.EXO_Player.libs.exoplayer2.ui.PlayerView;

/**
 * Each main_layout built here receives this instance, and both selection dialogs use it as their
 * cancel listener to restore immersive mode.
 */
public class ExoPlayer implements ControlListener, DialogInterface.OnCancelListener
{

    /**
     * Static, so shared by every instance. Each entry method sets fullscreen to false. Stop sets
     * video_stop to true, and starting a new video sets it to false; Stream_Player does so
     * unconditionally, the other two only after their input checks pass.
     */
    public static boolean fullscreen, video_stop;
    public ProgressBar progressBar;
    public View main_component;
    /**
     * isYtVideo decides whether a quality choice re-runs extraction or replays a stored URL.
     * isFullscreen is set by startWindowFullscreen and exitWindowFullscreen, and read by the
     * dialogs so they can reapply the immersive flags.
     */
    public boolean isYtVideo, isFullscreen;
    /**
     * screen_type starts at 1 and is overwritten by the manager's OnScreenType callback.
     * startWindowFullscreen treats 0 as portrait and 1 as landscape.
     */
    public int zoomMode, screen_type;
    public AudioManager mAudioManager;
    public int currentVolume;
    /**
     * Last value taken from the brightness seek bar, in the range 0 to 255, and also written to
     * the system brightness setting.
     */
    public int brightness;
    /**
     * Label/URL pairs that feed the quality dialog, which opens only when this list is non-empty.
     * For YouTube videos the URL slot holds the video ID, and the dialog ignores it.
     */
    public ArrayList<Module> qualityList;
    public Context context;
    public Activity activity;
    public PlayerListener playerListener;
    /**
     * Captured when the settings dialog is opened, after playback has been paused.
     */
    public long savedPosition = 0, savedDuration = 0;
    /**
     * Fullscreen toggle state for internal mode (exo_mode 0): 1 means windowed and 2 means
     * fullscreen. The constructor seeds it from the orientation constant, where portrait is 1 and
     * landscape is 2. An activity that starts in landscape therefore treats its first click as an
     * exit. An undefined orientation (0) matches neither branch, so the clicks do nothing.
     */
    public int navigation;
    public LiveTest liveTest;
    /**
     * Set to true when a quality is picked; nothing in this class clears it.
     */
    public boolean isQualityChanged;
    public final String TAG;
    Config config;
    int orientation;
    int requestedOrientation;
    /**
     * The container passed to an entry method, cast to ViewGroup; passing any other kind of View
     * throws ClassCastException.
     */
    private ViewGroup arrangement;

    /**
     * Replaced by a new instance every time playback starts, including each quality switch.
     */
    ExoPlayerManager exoPlayerManager;

    private String VIDEO_ID = "";
    private String BASE_URL = "https://www.youtube.com";
    /**
     * Field initializers run in declaration order, so BASE_URL is already set here. The
     * concatenation is computed once, so YouTube_Player rebuilds mLink whenever VIDEO_ID changes.
     */
    private String mLink = this.BASE_URL + "/watch?v=" + this.VIDEO_ID;
    boolean speed_fullscreen = false;

    /**
     * Requires a non-null activity and a config whose liveTest is set. Defaults are windowed
     * (navigation 1), unzoomed (zoomMode 1) and landscape screen_type 1.
     */
    public ExoPlayer(Context context, Config config, final Activity activity, PlayerListener listener)
    {
        this.TAG = "ExoControlAction";
        this.context = context;
        this.activity = activity;
        this.zoomMode = 1;
        this.screen_type = 1;
        this.isFullscreen = false;
        this.playerListener = listener;
        this.navigation = 1;
        liveTest = config.liveTest;
        this.config = config;
        this.savedPosition = 0L;
        this.savedDuration = 0L;
        this.isQualityChanged = false;
        this.qualityList = new ArrayList<Module>();

        // In internal mode the toggle state follows the current orientation rather than the
        // default of 1.
        if (this.config.exo_mode == 0)
        {
            this.navigation = this.getOrientation();
        }
        // These are captured once, at construction. exitWindowFullscreen always restores the
        // requested orientation and reports the configuration's, not whatever was active before
        // entering fullscreen.
        this.orientation = activity.getResources().getConfiguration().orientation;
        this.requestedOrientation = activity.getRequestedOrientation();

        // Used by the volume seek bar; only STREAM_MUSIC is read or written.
        this.mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.currentVolume = this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * A null videoID returns silently, and an empty one shows a toast. Otherwise the method stops
     * the old player, installs a new layout, starts extraction for the requested quality key and
     * rebuilds the quality list. Playback itself begins in onExtractionComplete, not here.
     */
    public void YouTube_Player(View v, final int quality, String videoID, boolean hideControl)
    {
        this.isYtVideo = true;
        if (videoID != null)
        {
            if (!videoID.isEmpty())
            {
                video_stop = false;
                // Stops the previous player before its layout is removed, so the old stream does
                // not keep playing behind the new one.
                if (this.main_component != null)
                {
                    final PlayerView player = this.main_component.findViewWithTag("player");
                    // When hideControl is false, the controller is hidden and the listener hides
                    // it again on every visibility change, so it never stays shown.
                    if (!hideControl)
                    {
                        player.hideController();
                        player.setControllerVisibilityListener(new PlayerControlView.VisibilityListener()
                        {
                            @Override
                            public void onVisibilityChange(int visibility)
                            {
                                player.hideController();
                            }
                        });
                    }
                    if (player != null && player.getPlayer() != null)
                    {
                        player.getPlayer().stop();
                    }
                }

                fullscreen = false;
                speed_fullscreen = false;
                this.VIDEO_ID = videoID;
                // Must be refreshed before extractYoutubeUrl, which reads mLink rather than
                // VIDEO_ID.
                this.mLink = this.BASE_URL + "/watch?v=" + this.VIDEO_ID;

                LinearLayout linearLayout = new LinearLayout(this.context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                linearLayout.setLayoutParams(lp);

                // A new layout is built on every call instead of reusing the previous PlayerView.
                final View view = new main_layout(this.context, this.config, this);
                linearLayout.addView(view);

                // Taken from the new layout and passed to the manager, which uses it for loading
                // state.
                this.progressBar = view.findViewWithTag("progress_bar");

                final PlayerView mPlayerView = view.findViewWithTag("player");
                if (!hideControl)
                {
                    mPlayerView.hideController();
                    mPlayerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener()
                    {
                        @Override
                        public void onVisibilityChange(int visibility)
                        {
                            mPlayerView.hideController();
                        }
                    });
                }

                this.arrangement = (ViewGroup) v;
                // Every existing child of the container is removed, including layouts built by
                // earlier calls.
                this.arrangement.removeAllViews();
                this.arrangement.addView(linearLayout);

                // Assigned only after the new layout is attached, so the lookup at the top of the
                // method found the previous one.
                this.main_component = v;

                extractYoutubeUrl(mPlayerView, quality);

                // The list is reset and filled with two fixed labels. When one is chosen, the
                // dialog maps "360p" to key 18 and "720p" to key 22 and re-extracts.
                clearStreamQuality();
                addStreamQuality("360p", videoID);
                addStreamQuality("720p", videoID);
            }
            else
            {
                Toast.makeText(context.getApplicationContext(), "Video ID Empty", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * url is not checked for null or empty; Play_Video calls contains on it, so it must be
     * non-null.
     */
    public void Stream_Player(View v, final String url, boolean hideControl)
    {
        this.isYtVideo = false;
        // Resets the static flags before anything else, unlike the other entry methods, which
        // validate their input first.
        fullscreen = false;
        speed_fullscreen = false;
        video_stop = false;

        if (this.main_component != null)
        {
            final PlayerView player = this.main_component.findViewWithTag("player");
            if (!hideControl)
            {
                player.hideController();
                player.setControllerVisibilityListener(new PlayerControlView.VisibilityListener()
                {
                    @Override
                    public void onVisibilityChange(int visibility)
                    {
                        player.hideController();
                    }
                });
            }
            if (player != null && player.getPlayer() != null)
            {
                player.getPlayer().stop();
            }
        }

        LinearLayout linearLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp);

        final View view = new main_layout(this.context, this.config, this);
        linearLayout.addView(view);

        this.progressBar = view.findViewWithTag("progress_bar");

        final PlayerView mPlayerView = view.findViewWithTag("player");
        if (!hideControl)
        {
            mPlayerView.hideController();
            mPlayerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener()
            {
                @Override
                public void onVisibilityChange(int visibility)
                {
                    mPlayerView.hideController();
                }
            });
        }

        this.arrangement = (ViewGroup) v;
        this.arrangement.removeAllViews();
        this.arrangement.addView(linearLayout);

        this.main_component = v;
        // Play_Video rewrites links containing drive.google.com before streaming them.
        this.Play_Video(mPlayerView, url);
    }

    /**
     * A null path returns silently, and an empty path shows a toast. A missing file shows a toast
     * after the previous player has already been stopped, so the old layout stays in place with
     * playback halted.
     */
    public void Video_Player(View v, final String videoPath, boolean hideControl)
    {
        this.isYtVideo = false;
        if (videoPath != null)
        {
            if (!videoPath.isEmpty())
            {
                video_stop = false;
                if (this.main_component != null)
                {
                    final PlayerView player = this.main_component.findViewWithTag("player");
                    if (!hideControl)
                    {
                        player.hideController();
                        player.setControllerVisibilityListener(new PlayerControlView.VisibilityListener()
                        {
                            @Override
                            public void onVisibilityChange(int visibility)
                            {
                                player.hideController();
                            }
                        });
                    }
                    if (player != null && player.getPlayer() != null)
                    {
                        player.getPlayer().stop();
                    }
                }

                // Checked only after the old player was stopped, which is why a bad path still
                // stops current playback.
                File file = new File(videoPath);
                if (file.exists())
                {
                    fullscreen = false;
                    speed_fullscreen = false;

                    // The data spec points at the file URI, so the media item built below is
                    // addressed by that URI.
                    DataSpec videoDataSpec = new DataSpec(Uri.fromFile(new File(videoPath)));
                    final FileDataSource fileDataSource = new FileDataSource();
                    // The source is opened here and then handed out as the only instance by the
                    // factory below. Its getUri() supplies the URI for the media source, after which
                    // it is closed until the player opens it again. If open fails, the stack trace
                    // is printed and execution continues.
                    try
                    {
                        fileDataSource.open(videoDataSpec);
                    }
                    catch (FileDataSource.FileDataSourceException e)
                    {
                        e.printStackTrace();
                    }

                    // createDataSource always returns the same instance rather than a new one.
                    DataSource.Factory factory = new DataSource.Factory()
                    {
                        @Override
                        public DataSource createDataSource()
                        {
                            return fileDataSource;
                        }
                    };

                    ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(factory, new DefaultExtractorsFactory())
                            .createMediaSource(MediaItem.fromUri(fileDataSource.getUri()));
                    try
                    {
                        fileDataSource.close();
                    }
                    catch (FileDataSource.FileDataSourceException e)
                    {
                        e.printStackTrace();
                    }

                    LinearLayout linearLayout = new LinearLayout(this.context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    linearLayout.setLayoutParams(lp);

                    final View view = new main_layout(this.context, this.config, this);
                    linearLayout.addView(view);

                    this.progressBar = view.findViewWithTag("progress_bar");

                    final PlayerView mPlayerView = view.findViewWithTag("player");
                    if (!hideControl)
                    {
                        mPlayerView.hideController();
                        mPlayerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener()
                        {
                            @Override
                            public void onVisibilityChange(int visibility)
                            {
                                mPlayerView.hideController();
                            }
                        });
                    }

                    this.arrangement = (ViewGroup) v;
                    this.arrangement.removeAllViews();
                    this.arrangement.addView(linearLayout);

                    this.main_component = v;

                    // Local files go through Prepare with a prebuilt media source; the other paths
                    // use playStream with a URL string.
                    exoPlayerManager = new ExoPlayerManager(this.context, this.activity, mPlayerView,
                            this.playerListener, this.progressBar, new ExoPlayerManager.OnScreenType()
                    {
                        @Override
                        public void onScreenType(int screen_type)
                        {
                            ExoPlayer.this.screen_type = screen_type;
                        }
                    });

                    exoPlayerManager.Prepare(videoSource);
                    // addListener runs after playback is set up, the same order playVideo and
                    // Play_Video use.
                    exoPlayerManager.addListener();
                }
                else
                {
                    Toast.makeText(context.getApplicationContext(), "File is Not Exists", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(context.getApplicationContext(), "File Path Empty", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Enters immersive fullscreen and then branches on screen_type. Portrait follows the activity
     * behind and only notifies the listener. Landscape locks to sensor landscape, notifies, shows
     * the enabled volume and brightness frames, and resets the zoom button. Values other than 0
     * and 1 only apply the window flags.
     */
    public void startWindowFullscreen()
    {
        isFullscreen = true;
        Log.i("ExoControlAction", "start fullscreen 0");
        this.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.i("ExoControlAction", "Screen Type - " + this.screen_type);
        if (this.screen_type == 0)
        {
            // portrait
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
            if (this.playerListener != null)
            {
                this.playerListener.onOrientationChanged(Configuration.ORIENTATION_PORTRAIT);
            }
        }
        else if (this.screen_type == 1)
        {
            // landscape
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            if (this.playerListener != null)
            {
                this.playerListener.onOrientationChanged(Configuration.ORIENTATION_LANDSCAPE);
                // Nested inside the listener check, so without a PlayerListener the volume and
                // brightness frames stay hidden even when enabled in config.
                if (this.config.volume_control)
                {
                    playerView().getControlView().findViewWithTag("frameSound").setVisibility(View.VISIBLE);
                    // Rebinds the seek bar each time fullscreen is entered, so its maximum and
                    // position reflect the current stream volume.
                    VolumeControl();
                }
                if (this.config.brightness_control)
                {
                    playerView().getControlView().findViewWithTag("frameBright").setVisibility(View.VISIBLE);
                    BrightnessControl();
                }
            }
            // Every landscape entry starts unzoomed, showing the zoom-out image and zoomMode 1,
            // regardless of how the last session ended.
            if (this.config.zoom_icon_visible)
            {
                this.zoomMode = 1;

                View view = playerView().getControlView();
                if (view != null)
                {
                    ImageButton btnZoomIcon = view.findViewWithTag("btnZoomIcon");
                    if (this.config.zoom_out_icon.isEmpty())
                    {
                        btnZoomIcon.setImageBitmap(this.config.liveTest.extensionPath("exo_ic_zoom_out.png"));
                    }
                    else
                    {
                        btnZoomIcon.setImageBitmap(this.config.liveTest.appPath(this.config.zoom_out_icon));
                    }
                    btnZoomIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Reverses startWindowFullscreen. It shows the system UI again, restores the constructor's
     * requested orientation and hides the control frames. It also resets the resize mode to the
     * configured one and hides the zoom button. The listener receives onOrientationChanged first
     * and onExitFullscreen afterwards.
     */
    public void exitWindowFullscreen()
    {
        this.isFullscreen = false;
        this.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.activity.setRequestedOrientation(this.requestedOrientation);
        if (this.playerListener != null)
        {
            this.playerListener.onOrientationChanged(this.orientation);
        }
        // The frames are hidden whenever they are enabled in config, whether or not they were
        // shown on entry.
        if (this.config.volume_control)
        {
            playerView().getControlView().findViewWithTag("frameSound").setVisibility(View.GONE);
        }
        if (this.config.brightness_control)
        {
            playerView().getControlView().findViewWithTag("frameBright").setVisibility(View.GONE);
        }
        if (this.playerListener != null)
        {
            this.playerListener.onExitFullscreen();
        }
        if (playerView() != null)
        {
            // Undoes any zoom, since onClickZoomIcon may have left the view in resize mode 4.
            playerView().setResizeMode(this.config.resize_mode);
        }

        if (this.config.zoom_icon_visible)
        {
            this.zoomMode = 1;

            View view = playerView().getControlView();
            if (view != null)
            {
                ImageButton btnZoomIcon = view.findViewWithTag("btnZoomIcon");
                if (this.config.zoom_out_icon.isEmpty())
                {
                    btnZoomIcon.setImageBitmap(this.config.liveTest.extensionPath("exo_ic_zoom_out.png"));
                }
                else
                {
                    btnZoomIcon.setImageBitmap(this.config.liveTest.appPath(this.config.zoom_out_icon));
                }
                btnZoomIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs the extractor on mLink. Its completion callback picks the stream by key from the
     * result. A SparseArray lookup for a missing key returns null, so asking for key 22 when only
     * 18 exists throws inside the try and shows the "not available" toast. A null result does
     * nothing.
     */
    private void extractYoutubeUrl(final PlayerView playerView, final int video_quality)
    {
        YtExtractor youtubeExtractor = new YtExtractor(context)
        {
            @Override
            protected void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta)
            {
                if (ytFiles != null)
                {
                    try
                    {
                        String url = ytFiles.get(video_quality).getUrl();
                        ExoPlayer.this.playVideo(playerView, url);
                        Log.i("ExoControlAction", "Video - ");
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(ExoPlayer.this.context.getApplicationContext(), "Video Quality Not Available",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        youtubeExtractor.extract(this.mLink, true, true);
    }

    /**
     * Used for extracted URLs. Unlike Play_Video it does not rewrite Drive links, and it replaces
     * the current manager with a new one bound to the given view.
     */
    private void playVideo(PlayerView playerView, String mLink)
    {
        exoPlayerManager = new ExoPlayerManager(this.context, this.activity, playerView, this.playerListener,
                this.progressBar, new ExoPlayerManager.OnScreenType()
        {
            @Override
            public void onScreenType(int screen_type)
            {
                ExoPlayer.this.screen_type = screen_type;
            }
        });

        exoPlayerManager.playStream(mLink);
        exoPlayerManager.addListener();
    }

    /**
     * Shared by Stream_Player and by non-YouTube quality changes. It builds a new manager for the
     * existing PlayerView rather than a new layout.
     */
    private void Play_Video(PlayerView playerView, String mLink)
    {
        exoPlayerManager = new ExoPlayerManager(this.context, this.activity, playerView, this.playerListener,
                this.progressBar, new ExoPlayerManager.OnScreenType()
        {
            @Override
            public void onScreenType(int screen_type)
            {
                ExoPlayer.this.screen_type = screen_type;
            }
        });

        // Any URL containing this host is rewritten, whatever its path looks like.
        if (mLink.contains("drive.google.com"))
        {
            exoPlayerManager.playStream(Google_Drive(mLink));
        }
        else
        {
            exoPlayerManager.playStream(mLink);
        }
        exoPlayerManager.addListener();
    }

    public String Google_Drive(String mUrl)
    {
        String mReplace = mUrl.substring(mUrl.lastIndexOf('/') + 1);
        return mUrl.replace("file/d/", "uc?export=download&id=").replace("/" + mReplace, "");
    }

    /**
     * Builds parallel name and URL lists from qualityList, so the clicked index selects the
     * matching pair. YouTube choices re-extract with a fixed key per label, and labels other than
     * "360p" and "720p" do nothing. Other sources replay the stored URL.
     */
    private void selectVideoQuality()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

        builder.setTitle("Select Video Quality");
        builder.setOnCancelListener(this);

        final ArrayList<String> quality_names = new ArrayList<String>();
        final ArrayList<String> quality_urls = new ArrayList<String>();
        for (int i = 0; i < this.qualityList.size(); i++)
        {
            Module module = this.qualityList.get(i);
            quality_names.add(module.getQuality());
            quality_urls.add(module.getUrl());
        }

        builder.setItems(quality_names.toArray(new String[0]), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, final int which)
            {
                Log.i("ExoControlAction", quality_names.get(which));
                ExoPlayer.this.isQualityChanged = true;
                if (ExoPlayer.this.isYtVideo)
                {
                    if (quality_names.get(which).equals("360p"))
                    {
                        extractYoutubeUrl(ExoPlayer.this.playerView(), 18);
                    }
                    else if (quality_names.get(which).equals("720p"))
                    {
                        extractYoutubeUrl(ExoPlayer.this.playerView(), 22);
                    }
                }
                else
                {
                    Play_Video(playerView(), quality_urls.get(which));
                }

                // Reapplies the immersive flags after a choice so a fullscreen window returns to
                // immersive mode once the dialog closes.
                if (ExoPlayer.this.isFullscreen)
                {
                    ExoPlayer.this.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    ExoPlayer.this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The item order must match the indexes in selectPlayBack; for example "Normal" is index 3,
     * which maps to 1.0.
     */
    private void selectPlayBackSpeed()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

        builder.setTitle("Select Playback Speed");
        builder.setOnCancelListener(this);

        final String[] speed_names = {"0.25x", "0.50x", "0.75x", "Normal", "1.25x", "1.5x", "2x"};

        builder.setItems(speed_names, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, final int which)
            {
                selectPlayBack(which);
                Log.i("ExoControlAction", "Speed selected");
                // Resumes playback, because onClickSpeedIcon paused it when the dialog opened;
                // cancelling the dialog leaves it paused.
                playerView().getPlayer().setPlayWhenReady(true);
                if (ExoPlayer.this.isFullscreen)
                {
                    ExoPlayer.this.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    ExoPlayer.this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Maps dialog indexes 0 to 6 onto speeds from 0.25 to 2.0; any other index changes nothing.
     */
    public void selectPlayBack(int which)
    {
        switch (which)
        {
            case 0:
                playbackSpeed(0.25f);
                break;
            case 1:
                playbackSpeed(0.5f);
                break;
            case 2:
                playbackSpeed(0.75f);
                break;
            case 3:
                playbackSpeed(1.0f);
                break;
            case 4:
                playbackSpeed(1.25f);
                break;
            case 5:
                playbackSpeed(1.5f);
                break;
            case 6:
                playbackSpeed(2.0f);
                break;
            default:
                break;
        }
    }

    /**
     * Pitch stays at 1 whatever the speed, so 2.0 plays twice as fast at the same pitch. Does
     * nothing when there is no player.
     */
    public void playbackSpeed(float speed)
    {
        if (this.main_component != null)
        {
            final PlayerView player = this.main_component.findViewWithTag("player");
            if (player != null && player.getPlayer() != null)
            {
                player.getPlayer().setPlaybackParameters(new PlaybackParameters(speed, 1f));
            }
        }
    }

    /**
     * This handler and the four that follow only forward the click when a listener is set; the
     * clicked view is not used.
     */
    @Override
    public void onClickPlayIcon(View view)
    {
        if (this.playerListener != null)
        {
            this.playerListener.onVideoPlayIconClick();
        }
    }

    @Override
    public void onClickPauseIcon(View view)
    {
        if (this.playerListener != null)
        {
            this.playerListener.onVideoPauseIconClick();
        }
    }

    @Override
    public void onClickRewindIcon(View view)
    {
        if (this.playerListener != null)
        {
            this.playerListener.onVideoRewindIconClick();
        }
    }

    @Override
    public void onClickForwardIcon(View view)
    {
        if (this.playerListener != null)
        {
            this.playerListener.onVideoForwardIconClick();
        }
    }

    @Override
    public void onClickBackIcon(View view)
    {
        if (this.playerListener != null)
        {
            this.playerListener.onVideoClose();
        }
    }

    /**
     * The dialog is shown before playback is paused; choosing a speed resumes playback.
     */
    @Override
    public void onClickSpeedIcon(View view)
    {
        selectPlayBackSpeed();
        Pause();
    }

    /**
     * A custom zoom button takes precedence and only notifies the listener. Otherwise the button
     * is looked up under the clicked view, which must contain the view tagged btnZoomIcon.
     */
    @Override
    public void onClickZoomIcon(View view)
    {
        if (this.config.custom_zoom_button)
        {
            if (this.playerListener != null)
            {
                this.playerListener.onVideoZoomIconClick();
            }
        }
        else if (this.config.zoom_icon_visible)
        {
            Log.i("ExoControlAction", "Zoom Click");
            ImageButton btnZoomIcon = view.findViewWithTag("btnZoomIcon");
            // Zoom toggles only in landscape. zoomMode 1 means not zoomed, and
            // clicking it switches to resize mode 4. zoomMode 0 switches back to the configured
            // mode. In portrait, clicks do nothing.
            if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE && this.zoomMode == 1)
            {
                Log.i("ExoControlAction", "Zoom View");
                // 4 = zoom resize mode
                playerView().setResizeMode(4);
                if (this.config.zoom_in_icon.isEmpty())
                {
                    btnZoomIcon.setImageBitmap(this.config.liveTest.extensionPath("exo_ic_zoom_in.png"));
                }
                else
                {
                    btnZoomIcon.setImageBitmap(this.config.liveTest.appPath(this.config.zoom_in_icon));
                }
                // Records the zoomed state, so the next landscape click takes the restore branch
                // below.
                this.zoomMode = 0;
            }
            else if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE && this.zoomMode == 0)
            {
                Log.i("ExoControlAction", "Original View");
                // Restores the configured resize mode rather than a fixed one.
                playerView().setResizeMode(this.config.resize_mode);
                if (this.config.zoom_out_icon.isEmpty())
                {
                    btnZoomIcon.setImageBitmap(this.config.liveTest.extensionPath("exo_ic_zoom_out.png"));
                }
                else
                {
                    btnZoomIcon.setImageBitmap(this.config.liveTest.appPath(this.config.zoom_out_icon));
                }
                this.zoomMode = 1;
            }
        }
    }

    /**
     * Unless a custom settings button is configured, this opens the quality dialog when
     * qualityList has entries, pauses playback and saves the position and duration. A YouTube
     * video always has two entries, so the dialog always opens for it. The listener is notified in
     * every case.
     */
    @Override
    public void onClickSettingsIcon(View view)
    {
        if (!this.config.custom_setting_button)
        {
            if (this.qualityList != null && !this.qualityList.isEmpty())
            {
                selectVideoQuality();
                Pause();
                // Read after Pause so the saved position matches the frame the player stopped on.
                this.savedPosition = playerView().getPlayer().getContentPosition();
                this.savedDuration = playerView().getPlayer().getDuration();
            }
        }

        if (this.playerListener != null)
        {
            this.playerListener.onVideoSettingsIconClick();
        }
    }

    /**
     * The built-in toggle runs only in internal mode without a custom button: navigation 1 enters
     * fullscreen and 2 exits. onFullscreen fires only on entry, while onVideoFullscreenIconClick
     * fires on every click.
     */
    @Override
    public void onClickFullscreenIcon(View view)
    {
        if (!this.config.custom_fullscreen_button)
        {
            // Looked up under the clicked view; the icon is swapped to match the new state before
            // navigation is flipped.
            ImageButton btnFullScreen = view.findViewWithTag("btnFullScreenIcon");
            if (this.config.exo_mode == 0)
            {
                // internal
                Log.i("ExoControlAction", "Internal Mode - " + this.navigation);
                if (this.navigation == 1)
                {
                    startWindowFullscreen();
                    if (this.playerListener != null)
                    {
                        this.playerListener.onFullscreen();
                    }
                    if (this.config.fullscreen_exit_icon.isEmpty())
                    {
                        btnFullScreen.setImageBitmap(liveTest.extensionPath("exo_controls_fullscreen_exit.png"));
                    }
                    else
                    {
                        btnFullScreen.setImageBitmap(liveTest.appPath(this.config.fullscreen_exit_icon));
                    }
                    this.navigation = 2;
                    Log.i("ExoControlAction", "Internal Mode - " + this.navigation);
                }
                else if (this.navigation == 2)
                {
                    exitWindowFullscreen();
                    if (this.config.fullscreen_enter_icon.isEmpty())
                    {
                        btnFullScreen.setImageBitmap(liveTest.extensionPath("exo_controls_fullscreen_enter.png"));
                    }
                    else
                    {
                        btnFullScreen.setImageBitmap(liveTest.appPath(this.config.fullscreen_enter_icon));
                    }
                    this.navigation = 1;
                }
            }
        }

        if (this.playerListener != null)
        {
            this.playerListener.onVideoFullscreenIconClick();
        }
    }

    /**
     * Sets playWhenReady to false instead of stopping, so the position and loaded media are kept.
     */
    public void Pause()
    {
        if (this.main_component != null)
        {
            final PlayerView player = this.main_component.findViewWithTag("player");
            if (player != null && player.getPlayer() != null)
            {
                player.getPlayer().setPlayWhenReady(false);
            }
        }
    }

    /**
     * Play and Resume have the same effect: both set playWhenReady on the current player.
     */
    public void Play()
    {
        if (this.main_component != null)
        {
            final PlayerView player = this.main_component.findViewWithTag("player");
            if (player != null && player.getPlayer() != null)
            {
                player.getPlayer().setPlayWhenReady(true);
            }
        }
    }

    public void Resume()
    {
        if (this.main_component != null)
        {
            final PlayerView player = this.main_component.findViewWithTag("player");
            if (player != null && player.getPlayer() != null)
            {
                player.getPlayer().setPlayWhenReady(true);
            }
        }
    }

    /**
     * The static flag is set even when there is no player to stop.
     */
    public void Stop()
    {
        video_stop = true;
        if (this.main_component != null)
        {
            final PlayerView player = this.main_component.findViewWithTag("player");
            if (player != null && player.getPlayer() != null)
            {
                if (player.getPlayer() != null)
                {
                    player.getPlayer().stop();
                }
            }
        }
    }

    /**
     * Reads the live orientation on every call, unlike the orientation field, which was captured
     * once in the constructor.
     */
    public int getOrientation()
    {
        return this.activity.getResources().getConfiguration().orientation;
    }

    /**
     * Returns null before any entry method has run. getCurrentPosition, seekTo and the Show
     * helpers dereference the result directly, so they need a layout in place first.
     */
    public PlayerView playerView()
    {
        if (this.main_component != null)
        {
            return this.main_component.findViewWithTag("player");
        }
        else
        {
            return null;
        }
    }

    public LinearLayout LayoutYoutube()
    {
        if (this.main_component != null)
        {
            return this.main_component.findViewWithTag("lLayoutYoutube");
        }
        else
        {
            return null;
        }
    }

    /**
     * Appends without checking for duplicates, so the same label added twice appears twice in the
     * dialog.
     */
    public void addStreamQuality(String quality, String url)
    {
        if (this.qualityList != null)
        {
            this.qualityList.add(new Module(quality, url));
        }
    }

    /**
     * Replaces the list with a new empty one, which keeps the non-null guard in addStreamQuality
     * satisfied.
     */
    public void clearStreamQuality()
    {
        this.qualityList = new ArrayList<Module>();
    }

    /**
     * Requires a player to be attached; there is no null handling here.
     */
    public long getCurrentPosition()
    {
        return playerView().getPlayer().getCurrentPosition();
    }

    public void seekTo(long position)
    {
        playerView().getPlayer().seekTo(position);
    }

    public Config getConfig()
    {
        return this.config;
    }

    /**
     * Shared by both dialogs. Cancelling the speed dialog does not resume playback; it only
     * reapplies immersive mode when fullscreen.
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {
        dialog.dismiss();
        Log.i("ExoControlAction", "DialogInterface - onCancel");
        if (this.isFullscreen)
        {
            this.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Sizes the seek bar to the stream's maximum volume index, so with a maximum of 15 each of the
     * 16 positions from 0 to 15 is a volume step.
     */
    public void VolumeControl()
    {
        if (playerView() != null)
        {
            View v = playerView().getControlView();
            if (v != null)
            {
                SeekBar VolumeControl = v.findViewWithTag("seekBar_sound");
                if (VolumeControl != null)
                {
                    VolumeControl.setMax(this.mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                    // The progress is set before the listener is attached, so this initial sync
                    // does not write the volume back.
                    VolumeControl.setProgress(this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    VolumeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                    {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                        {
                            // fromUser is ignored, so a programmatic progress change also sets the
                            // volume. Flag 0 changes the volume without showing the system volume
                            // UI.
                            ExoPlayer.this.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar)
                        {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar)
                        {
                        }
                    });
                }
            }
        }
    }

    /**
     * Sizes the seek bar to 0 to 255, the range of the system brightness setting, but does not set
     * its starting position. Each change is written to the system setting and to the window, where
     * progress 128 becomes 128/255, about 0.50. On Android M and newer, writes need write-settings
     * permission. Without it, changes are skipped, and releasing the bar asks the listener to
     * request permission.
     */
    public void BrightnessControl()
    {
        if (playerView() != null)
        {
            View v = playerView().getControlView();
            if (v != null)
            {
                final SeekBar BrightnessControl = v.findViewWithTag("seekBar_bright");
                if (BrightnessControl != null)
                {
                    BrightnessControl.setMax(255);
                    BrightnessControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                    {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                        {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            {
                                if (Settings.System.canWrite(context))
                                {
                                    brightness = progress;
                                    Settings.System.putInt(context.getContentResolver(),
                                            Settings.System.SCREEN_BRIGHTNESS, brightness);
                                    WindowManager.LayoutParams layoutpars = activity.getWindow().getAttributes();
                                    // The window attribute takes a fraction from 0 to 1, so the 0
                                    // to 255 value is divided by 255.
                                    layoutpars.screenBrightness = (float) brightness / 255;
                                    activity.getWindow().setAttributes(layoutpars);
                                }
                            }
                            else
                            {
                                brightness = progress;
                                Settings.System.putInt(context.getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS, brightness);
                                WindowManager.LayoutParams layoutpars = activity.getWindow().getAttributes();
                                layoutpars.screenBrightness = (float) brightness / 255;
                                activity.getWindow().setAttributes(layoutpars);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar)
                        {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar)
                        {
                            // Only M and newer resync on release; below M, the bar keeps whatever
                            // position the user left.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            {
                                if (Settings.System.canWrite(context))
                                {
                                    try
                                    {
                                        brightness = Settings.System.getInt(context.getContentResolver(),
                                                Settings.System.SCREEN_BRIGHTNESS);
                                        // Setting the progress here triggers onProgressChanged,
                                        // which writes the same value back to the setting.
                                        BrightnessControl.setProgress(brightness);
                                    }
                                    catch (Settings.SettingNotFoundException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                else
                                {
                                    if (playerListener != null)
                                    {
                                        playerListener.onRequestWriteSettings();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows the volume frame on demand, outside fullscreen entry. It needs a player view and does
     * nothing when volume control is disabled in config.
     */
    public void ShowVolumeControl()
    {
        if (this.config.volume_control)
        {
            playerView().getControlView().findViewWithTag("frameSound").setVisibility(View.VISIBLE);
            VolumeControl();
        }
    }

    /**
     * Same as ShowVolumeControl, for the brightness frame; the seek bar position is not synced to
     * the current setting until the user releases it.
     */
    public void ShowBrightnessControl()
    {
        if (this.config.brightness_control)
        {
            playerView().getControlView().findViewWithTag("frameBright").setVisibility(View.VISIBLE);
            BrightnessControl();
        }
    }
}
