/*
 * Exposes an ExoPlayer-based video player to App Inventor blocks as a non-visible extension that
 * draws into a visible component the app passes in. Designer and block properties are kept in
 * public fields. Each call to Stream_Player, Video_Player or YouTube_Player copies all of them
 * into a fresh Config, releases the previous underlying player when there is one, builds a new
 * ExoPlayer into a LinearLayout, and puts that layout inside the given component's view. Property
 * setters called after a build also write into the live player's Config, and a few of them show or
 * hide control views found by tag. Player callbacks arrive through PlayerListener and become block
 * events, as do the form's pause, resume and stop callbacks and the result of the write-settings
 * screen.
 */
package yt.DeepHost.EXO_Player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.exoplayer2.Player;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesAssets;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.ActivityResultListener;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.OnPauseListener;
import com.google.appinventor.components.runtime.OnResumeListener;
import com.google.appinventor.components.runtime.OnStopListener;
import com.google.appinventor.components.runtime.ReplForm;

import java.io.File;
import java.util.Objects;

import yt.DeepHost.EXO_Player.libs.exoplayer2.core.ExoPlayer;
import yt.DeepHost.EXO_Player.libs.exoplayer2.layout.Config;
import yt.DeepHost.EXO_Player.libs.exoplayer2.listener.PlayerListener;
import yt.DeepHost.EXO_Player.libs.exoplayer2.tools.LiveTest;

/**
 * The annotations from here to the class declaration tell the App Inventor build which image
 * assets and library jars to pack into the app and which manifest permissions to add. They also
 * tell the designer to show the extension as a non-visible component in the extension category.
 */
@UsesAssets(fileNames = "arrow_back.png," +
        "exo_controls_fullscreen_enter.png," +
        "exo_controls_fullscreen_exit.png," +
        "exo_controls_speed.png," +
        "exo_ic_forward.png," +
        "exo_ic_pause_circle_filled.png," +
        "exo_ic_play_circle_filled.png," +
        "exo_ic_rewind.png," +
        "exo_ic_settings.png," +
        "exo_ic_zoom_in.png," +
        "exo_ic_zoom_out.png," +
        "ic_brightness.png," +
        "ic_volume.png")
@UsesLibraries(libraries = "support-annotations-27.0.0.jar,exoplayer-core-2.8.4.jar,exoplayer-dash-2.8.4.jar,exoplayer-hls-2.8.4.jar,exoplayer-smoothstreaming-2.8.4.jar")

@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE,android.permission.READ_EXTERNAL_STORAGE,android.permission.WRITE_SETTINGS")

@DesignerComponent(version = 16,
        description = "<p>Northwind Labs (AndroidX) - EXO Player Extension<br><br> " +
                "<a href = \"https://www.youtube.com/c/ExampleChannel\" target = \"_blank\">Youtube Channel Link</a><br><br></p>",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "aiwebres/icon.png")


@SimpleObject(external = true)

public final class EXO_Player extends AndroidNonvisibleComponent implements Component, PlayerListener,
        OnPauseListener, OnResumeListener, OnStopListener, ActivityResultListener {

    public static final int VERSION = 1;

    public final String TAG = "ExoControlAction";

    /**
     * context and activity are set to the same object from container.$context(). context is used
     * for views, toasts and the settings check; activity is used for window flags and for starting
     * the settings screen.
     */
    private Context context;
    private final Activity activity;
    private ComponentContainer container;


    /**
     * Null until the first player call. Every block that drives playback checks it and does
     * nothing, or returns a fallback, while it is null. Each build replaces it with a new player
     * instead of reusing the old one.
     */
    public ExoPlayer exoPlayer;
    /**
     * Built once in the constructor and handed to every Config. The icon-changing properties also
     * use it to turn a path into the bitmap they set on a button.
     */
    public LiveTest liveTest;
    /**
     * Holds the Config of the most recent build. Setters called afterwards go through
     * exoPlayer.getConfig() and do not use this field.
     */
    public Config config;

    /**
     * exo_mode and screen_type are passed unchanged into every Config. The initial screen_type of
     * 1 is also what ScreenType reports before any player exists.
     */
    public int exo_mode = 0;
    public int screen_type = 1;
    /**
     * Resize mode index from 0 to 4, set by Aspect_Ratio. It goes into each Config and is also
     * applied directly to the player view after each build.
     */
    public int resize_mode = 0;
    public boolean title_bar_visible = true;
    public boolean back_icon_visible = true;
    public boolean title_visible = false;

    public boolean speed_icon_visible = true;
    public boolean settings_icon_visible = true;
    public boolean zoom_icon_visible = true;
    public boolean rewind_icon_visible = true;
    public boolean forward_icon_visible = true;
    public boolean timer_visible = true;

    /**
     * Custom icon asset names, copied into Config at build time. The designer default for each is
     * the empty value, and the strings are passed on as given.
     */
    public String back_icon = "";
    public String rewind_icon = "";
    public String forward_icon = "";
    public String play_icon = "";
    public String pause_icon = "";
    public String speed_icon = "";
    public String settings_icon = "";
    public String zoom_out_icon = "";
    public String zoom_in_icon = "";
    public String fullscreen_enter_icon = "";
    public String fullscreen_exit_icon = "";


    /**
     * Sizes and heights are stored as plain ints. No unit conversion or range check happens in
     * this class, so Config receives them exactly as set.
     */
    public int progress_size = 60;
    public int back_icon_size = 60;
    public int title_text_size = 16;
    public int rewind_text_size = 16;
    public int rewind_icon_size = 80;
    public int forward_text_size = 16;
    public int forward_icon_size = 80;
    public int play_pause_icon_size = 80;
    public int timer_text_size = 14;
    public int speed_icon_size = 60;
    public int settings_icon_size = 60;
    public int zoom_icon_size = 60;
    public int fullscreen_icon_size = 60;

    public String title_text = "";
    public int rewind_text = 5;
    public int forward_text = 10;
    public String timer_divider_text = " / ";
    public int title_height = 60;
    public int control_height = 75;

    /**
     * Colors are packed ARGB ints, as App Inventor color properties deliver them. For example, the
     * designer value &HFFFF0000 is opaque red, the same value as Color.RED used here.
     */
    public int progress_color = Color.RED;
    public int control_background = Color.BLACK;
    public float control_alpha = 0.4f;
    public int text_color = Color.WHITE;

    public int barHeight = 4;
    public int touchTargetHeight = 26;

    public int playedPaint = Color.RED;
    public int scrubberPaint = Color.RED;
    public int bufferedPaint = Color.WHITE;
    public int unPlayedPaint = Color.GRAY;

    public boolean custom_setting_button = false;
    public boolean custom_fullscreen_button = false;
    public boolean custom_zoom_button = false;

    /**
     * Settings for the volume and brightness controls. They are set by the Volume* and Brightness*
     * properties below and copied into Config like the rest.
     */
    public boolean volume_control = true;
    public boolean brightness_control = true;

    public String volume_icon = "";
    public String brightness_icon = "";

    public int volume_background = Color.GRAY;
    public int brightness_background = Color.GRAY;

    public int volume_color = Color.RED;
    public int brightness_color = Color.RED;

    public int volume_thumb_color = Color.WHITE;
    public int brightness_thumb_color = Color.WHITE;

    public int volume_length = 100;
    public int brightness_length = 100;

    public int volume_icon_size = 30;
    public int brightness_icon_size = 30;

    public int volume_icon_margin = 30;
    public int brightness_icon_margin = 30;

    public int volume_margin_bottom = 60;
    public int volume_margin_right = 10;
    public int brightness_margin_bottom = 60;
    public int brightness_margin_left = 10;

    /**
     * Not part of Config. It is passed straight to the build call as its last argument, so a
     * change only affects the next build.
     */
    public boolean control_view = true;
    /**
     * Read after Stream_Player and Video_Player builds, by the Loop setter, and on every play
     * callback.
     */
    public boolean loop = false;

    /**
     * Cached orientation, starting at 0. It is refreshed from the player after each build, by
     * Orientation(), and by the OrientationChanged event.
     */
    public int orientation = 0;
    /**
     * True when the form is a ReplForm. It is passed to LiveTest together with the container.
     */
    public boolean isReple = false;

    /**
     * Package of the running activity's class. It is used to address the write-settings screen and
     * is passed into every Config.
     */
    public String package_name;
    /**
     * Runs once per component instance when the form creates it. It wires the component into the
     * form's lifecycle and activity results before any block can run.
     */
    public EXO_Player(ComponentContainer container) {
        super(container.$form());

        this.container = container;
        context = container.$context();
        activity = container.$context();

        // ReplForm is the form class used when the app runs inside the companion instead of as a
        // built package.
        if (container.$form() instanceof ReplForm) {
            isReple = true;
        }
        // requireNonNull turns a class with no Package object into a NullPointerException during
        // construction, instead of a failure at some later use.
        package_name = Objects.requireNonNull(activity.getClass().getPackage()).getName();
        // LiveTest needs the container, this component and the companion flag. It is created
        // before any player exists because every Config built later takes it.
        liveTest = new LiveTest(container, this, isReple);

        // These registrations make the form call onPause, onResume and onStop below. Each of those
        // only re-raises the callback as a block event.
        container.$form().registerForOnPause(this);
        container.$form().registerForOnResume(this);
        container.$form().registerForOnStop(this);
        // Field initializers run before the constructor body, so the code returned by the form
        // here always replaces the initial REQUEST_CODE value.
        REQUEST_CODE = container.$form().registerForActivityResult(this);

    }


/**
 * Only stores the flag. Unlike the setters below, it never touches a running player.
 */
@DesignerProperty(defaultValue = "True", editorType = "boolean")
@SimpleProperty
public void Control_view(boolean value) {
        this.control_view = value;
  }

    /**
     * Setters of this form store the value for the next build and, if a player exists, also write
     * it into that player's Config. Nothing is validated on the way.
     */
    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty
    public void TitleBarVisible(boolean value) {
        this.title_bar_visible = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().title_bar_visible = value;
        }
    }

    /**
     * Besides the Config write, this setter shows or hides the matching control view at once
     * through ItemVisibility, using its tag. The title bar, title and timer setters have no such
     * view step.
     */
    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty
    public void BackIconVisible(boolean value) {
        this.back_icon_visible = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().back_icon_visible = value;
            ItemVisibility("btnBackIcon", value);
        }
    }

    /**
     * Designer default is False, matching the field, so the title stays hidden until it is turned
     * on.
     */
    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void TitleVisible(boolean value) {
        this.title_visible = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().title_visible = value;
        }
    }

    /**
     * Hiding uses View.GONE through the tag btnSpeedIcon. The view then takes no space, so
     * neighbouring controls close the gap.
     */
    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty
    public void SpeedIconVisible(boolean value) {
        this.speed_icon_visible = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().speed_icon_visible = value;
            ItemVisibility("btnSpeedIcon", value);
        }
    }

    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty
    public void SettingsIconVisible(boolean value) {
        this.settings_icon_visible = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().settings_icon_visible = value;
            ItemVisibility("btnSettingsIcon", value);
        }
    }

    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty
    public void ZoomIconVisible(boolean value) {
        this.zoom_icon_visible = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().zoom_icon_visible = value;
            ItemVisibility("btnZoomIcon", value);
        }
    }

    /**
     * The tag used here is btnRewind, and the forward setter uses btnForward. ItemVisibility does
     * nothing when no view carries the tag.
     */
    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty
    public void RewindIconVisible(boolean value) {
        this.rewind_icon_visible = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().rewind_icon_visible = value;
            ItemVisibility("btnRewind", value);
        }
    }

    /**
     * Writes to Config only; no view is looked up for the timer.
     */
    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty
    public void TimerVisible(boolean value) {
        this.timer_visible = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().timer_visible = value;
        }
    }

    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty
    public void ForwardIconVisible(boolean value) {
        this.forward_icon_visible = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().forward_icon_visible = value;
            ItemVisibility("btnForward", value);
        }
    }

    /**
     * Icon setters take an asset name. A running player only sees the new name through its Config.
     * The Change*Icon properties further down swap the image on a shown button instead.
     */
    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty
    public void CustomBackIcon(String value) {
        this.back_icon = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().back_icon = value;
        }
    }

    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty
    public void CustomRewindIcon(String value) {
        this.rewind_icon = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().rewind_icon = value;
        }
    }

    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty
    public void CustomForwardIcon(String value) {
        this.forward_icon = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().forward_icon = value;
        }
    }

    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty
    public void CustomPlayIcon(String value) {
        this.play_icon = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().play_icon = value;
        }
    }

    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty
    public void CustomPauseIcon(String value) {
        this.pause_icon = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().pause_icon = value;
        }
    }

    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty
    public void CustomSpeedIcon(String value) {
        this.speed_icon = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().speed_icon = value;
        }
    }

    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty
    public void CustomSettingsIcon(String value) {
        this.settings_icon = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().settings_icon = value;
        }
    }

    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty
    public void CustomZoomInIcon(String value) {
        this.zoom_in_icon = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().zoom_in_icon = value;
        }
    }

    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty
    public void CustomZoomOutIcon(String value) {
        this.zoom_out_icon = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().zoom_out_icon = value;
        }
    }

    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty
    public void CustomFullscreenEnterIcon(String value) {
        this.fullscreen_enter_icon = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().fullscreen_enter_icon = value;
        }
    }

    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty
    public void CustomFullscreenExitIcon(String value) {
        this.fullscreen_exit_icon = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().fullscreen_exit_icon = value;
        }
    }

    /**
     * Integer size setters all follow the store-then-forward pattern. The value is stored as-is,
     * so 0 or a negative number reaches Config unchanged.
     */
    @DesignerProperty(defaultValue = "60", editorType = "integer")
    @SimpleProperty
    public void BackIconSize(int value) {
        this.back_icon_size = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().back_icon_size = value;
        }
    }

    @DesignerProperty(defaultValue = "60", editorType = "integer")
    @SimpleProperty
    public void ProgressSize(int value) {
        this.progress_size = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().progress_size = value;
        }
    }

    @DesignerProperty(defaultValue = "16", editorType = "integer")
    @SimpleProperty
    public void TitleTextSize(int value) {
        this.title_text_size = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().title_text_size = value;
        }
    }

    @DesignerProperty(defaultValue = "14", editorType = "integer")
    @SimpleProperty
    public void RewindTextSize(int value) {
        this.rewind_text_size = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().rewind_text_size = value;
        }
    }

    @DesignerProperty(defaultValue = "80", editorType = "integer")
    @SimpleProperty
    public void RewindIconSize(int value) {
        this.rewind_icon_size = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().rewind_icon_size = value;
        }
    }

    @DesignerProperty(defaultValue = "14", editorType = "integer")
    @SimpleProperty
    public void ForwardTextSize(int value) {
        this.forward_text_size = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().forward_text_size = value;
        }
    }

    @DesignerProperty(defaultValue = "80", editorType = "integer")
    @SimpleProperty
    public void ForwardIconSize(int value) {
        this.forward_icon_size = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().forward_icon_size = value;
        }
    }

    @DesignerProperty(defaultValue = "80", editorType = "integer")
    @SimpleProperty
    public void PlayPauseIconSize(int value) {
        this.play_pause_icon_size = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().play_pause_icon_size = value;
        }
    }

    @DesignerProperty(defaultValue = "14", editorType = "integer")
    @SimpleProperty
    public void TimerTextSize(int value) {
        this.timer_text_size = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().timer_text_size = value;
        }
    }

    @DesignerProperty(defaultValue = "65", editorType = "integer")
    @SimpleProperty
    public void SpeedIconSize(int value) {
        this.speed_icon_size = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().speed_icon_size = value;
        }
    }

    @DesignerProperty(defaultValue = "60", editorType = "integer")
    @SimpleProperty
    public void SettingsIconSize(int value) {
        this.settings_icon_size = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().settings_icon_size = value;
        }
    }

    @DesignerProperty(defaultValue = "60", editorType = "integer")
    @SimpleProperty
    public void ZoomIconSize(int value) {
        this.zoom_icon_size = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().zoom_icon_size = value;
        }
    }

    @DesignerProperty(defaultValue = "60", editorType = "integer")
    @SimpleProperty
    public void FullscreenIconSize(int value) {
        this.fullscreen_icon_size = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().fullscreen_icon_size = value;
        }
    }

    @DesignerProperty(defaultValue = "", editorType = "string")
    @SimpleProperty
    public void TitleText(String value) {
        this.title_text = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().title_text = value;
        }
    }

    /**
     * rewind_text and forward_text are ints, 5 and 10 by default, and are forwarded to Config as
     * ints.
     */
    @DesignerProperty(defaultValue = "5", editorType = "integer")
    @SimpleProperty
    public void RewindText(int value) {
        this.rewind_text = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().rewind_text = value;
        }
    }

    @DesignerProperty(defaultValue = "10", editorType = "integer")
    @SimpleProperty
    public void ForwardText(int value) {
        this.forward_text = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().forward_text = value;
        }
    }

    /**
     * The default has a space on each side of the slash. The string is passed through unchanged,
     * spaces included.
     */
    @DesignerProperty(defaultValue = " / ", editorType = "string")
    @SimpleProperty
    public void TimerDividerText(String value) {
        this.timer_divider_text = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().timer_divider_text = value;
        }
    }

    @DesignerProperty(defaultValue = "50", editorType = "integer")
    @SimpleProperty
    public void TitleHeight(int value) {
        this.title_height = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().title_height = value;
        }
    }

    @DesignerProperty(defaultValue = "75", editorType = "integer")
    @SimpleProperty
    public void ControlHeight(int value) {
        this.control_height = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().control_height = value;
        }
    }

    /**
     * Designer default &HFF000000 is opaque black, the same as the Color.BLACK field initializer.
     */
    @DesignerProperty(defaultValue = "&HFF000000", editorType = "color")
    @SimpleProperty
    public void ControlBackground(int value) {
        this.control_background = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().control_background = value;
        }
    }

    @DesignerProperty(defaultValue = "&HFFFF0000", editorType = "color")
    @SimpleProperty
    public void ProgressColor(int value) {
        this.progress_color = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().progress_color = value;
        }
    }

    /**
     * The float is passed on as given. Nothing here clamps it to the 0 to 1 range.
     */
    @DesignerProperty(defaultValue = "0.3", editorType = "float")
    @SimpleProperty
    public void ControlAlpha(float value) {
        this.control_alpha = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().control_alpha = value;
        }
    }

    @DesignerProperty(defaultValue = "&HFFFFFFFF", editorType = "color")
    @SimpleProperty
    public void TextColor(int value) {
        this.text_color = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().text_color = value;
        }
    }

    /**
     * Bar height and touch target height are forwarded the same way as the icon sizes, with no
     * check on their values.
     */
    @DesignerProperty(defaultValue = "4", editorType = "integer")
    @SimpleProperty
    public void BarHeight(int value) {
        this.barHeight = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().barHeight = value;
        }
    }

    @DesignerProperty(defaultValue = "26", editorType = "integer")
    @SimpleProperty
    public void TouchTargetHeight(int value) {
        this.touchTargetHeight = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().touchTargetHeight = value;
        }
    }

    @DesignerProperty(defaultValue = "&HFFFF0000", editorType = "color")
    @SimpleProperty
    public void PlayedPaint(int value) {
        this.playedPaint = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().playedPaint = value;
        }
    }

    @DesignerProperty(defaultValue = "&HFFFF0000", editorType = "color")
    @SimpleProperty
    public void ScrubberPaint(int value) {
        this.scrubberPaint = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().scrubberPaint = value;
        }
    }

    @DesignerProperty(defaultValue = "&HFFFFFFFF", editorType = "color")
    @SimpleProperty
    public void BufferedPaint(int value) {
        this.bufferedPaint = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().bufferedPaint = value;
        }
    }

    @DesignerProperty(defaultValue = "&HFF888888", editorType = "color")
    @SimpleProperty
    public void unPlayedPaint(int value) {
        this.unPlayedPaint = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().unPlayedPaint = value;
        }
    }

    /**
     * These three custom_* flags go only into Config. Whatever they switch is done inside the
     * player code that reads that Config.
     */
    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void CustomSettingButton(boolean value) {
        this.custom_setting_button = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().custom_setting_button = value;
        }
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void CustomFullscreenButton(boolean value) {
        this.custom_fullscreen_button = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().custom_fullscreen_button = value;
        }
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void CustomZoomButton(boolean value) {
        this.custom_zoom_button = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().custom_zoom_button = value;
        }
    }

    /**
     * Unlike the icon visibility setters, this setter performs no view lookup; it only updates the
     * stored value and Config.
     */
    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty
    public void VolumeControlVisible(boolean value) {
        this.volume_control = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().volume_control = value;
        }
    }

    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty
    public void BrightnessControlVisible(boolean value) {
        this.brightness_control = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().brightness_control = value;
        }
    }

    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty
    public void CustomVolumeIcon(String value) {
        this.volume_icon = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().volume_icon = value;
        }
    }

    @DesignerProperty(defaultValue = "", editorType = "asset")
    @SimpleProperty
    public void CustomBrightnessIcon(String value) {
        this.brightness_icon = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().brightness_icon = value;
        }
    }

    @DesignerProperty(defaultValue = "&HFF888888", editorType = "color")
    @SimpleProperty
    public void VolumeBackground(int value) {
        this.volume_background = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().volume_background = value;
        }
    }

    @DesignerProperty(defaultValue = "&HFF888888", editorType = "color")
    @SimpleProperty
    public void BrightnessBackground(int value) {
        this.brightness_background = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().brightness_background = value;
        }
    }

    @DesignerProperty(defaultValue = "&HFFFF0000", editorType = "color")
    @SimpleProperty
    public void VolumeColor(int value) {
        this.volume_color = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().volume_color = value;
        }
    }

    @DesignerProperty(defaultValue = "&HFFFF0000", editorType = "color")
    @SimpleProperty
    public void BrightnessColor(int value) {
        this.brightness_color = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().brightness_color = value;
        }
    }

    @DesignerProperty(defaultValue = "&HFFFFFFFF", editorType = "color")
    @SimpleProperty
    public void VolumeThumbColor(int value) {
        this.volume_thumb_color = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().volume_thumb_color = value;
        }
    }

    @DesignerProperty(defaultValue = "&HFFFFFFFF", editorType = "color")
    @SimpleProperty
    public void BrightnessThumbColor(int value) {
        this.brightness_thumb_color = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().brightness_thumb_color = value;
        }
    }

    /**
     * Length values for both controls default to 100 and are stored without bounds.
     */
    @DesignerProperty(defaultValue = "100", editorType = "integer")
    @SimpleProperty
    public void VolumeLength(int value) {
        this.volume_length = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().volume_length = value;
        }
    }

    @DesignerProperty(defaultValue = "100", editorType = "integer")
    @SimpleProperty
    public void BrightnessLength(int value) {
        this.brightness_length = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().brightness_length = value;
        }
    }

    @DesignerProperty(defaultValue = "30", editorType = "integer")
    @SimpleProperty
    public void VolumeIconSize(int value) {
        this.volume_icon_size = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().volume_icon_size = value;
        }
    }

    @DesignerProperty(defaultValue = "30", editorType = "integer")
    @SimpleProperty
    public void BrightnessIconSize(int value) {
        this.brightness_icon_size = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().brightness_icon_size = value;
        }
    }

    @DesignerProperty(defaultValue = "30", editorType = "integer")
    @SimpleProperty
    public void VolumeIconMargin(int value) {
        this.volume_icon_margin = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().volume_icon_margin = value;
        }
    }

    @DesignerProperty(defaultValue = "30", editorType = "integer")
    @SimpleProperty
    public void BrightnessIconMargin(int value) {
        this.brightness_icon_margin = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().brightness_icon_margin = value;
        }
    }

    /**
     * Margins for the volume and brightness controls are forwarded like the sizes. Volume takes a
     * right margin and brightness a left margin.
     */
    @DesignerProperty(defaultValue = "60", editorType = "integer")
    @SimpleProperty
    public void VolumeMarginBottom(int value) {
        this.volume_margin_bottom = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().volume_margin_bottom = value;
        }
    }

    @DesignerProperty(defaultValue = "10", editorType = "integer")
    @SimpleProperty
    public void VolumeMarginRight(int value) {
        this.volume_margin_right = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().volume_margin_right = value;
        }
    }

    @DesignerProperty(defaultValue = "60", editorType = "integer")
    @SimpleProperty
    public void BrightnessMarginBottom(int value) {
        this.brightness_margin_bottom = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().brightness_margin_bottom = value;
        }
    }

    @DesignerProperty(defaultValue = "10", editorType = "integer")
    @SimpleProperty
    public void BrightnessMarginLeft(int value) {
        this.brightness_margin_left = value;
        if (exoPlayer != null) {
            exoPlayer.getConfig().brightness_margin_left = value;
        }
    }




    /**
     * Builds a streaming player for url into the given component, replacing whatever that
     * component's view held. A null url does nothing and shows nothing; an empty url shows a
     * toast. Each call takes a fresh snapshot of every field into Config, so properties set before
     * the call apply from the start.
     */
    @SimpleFunction(description = "Only Video File Path")
    public void Stream_Player(final AndroidViewComponent view, final String url) {
        if (url != null) {
            if (!url.isEmpty()) {
                // A new full-size vertical LinearLayout wraps the player views. Swapping players
                // therefore only means replacing this single child of the component's view.
                LinearLayout layout = new LinearLayout(context);
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                layout.setOrientation(LinearLayout.VERTICAL);

                    // Config receives every setting by position, so the argument order must match
                    // Config's constructor exactly. The same list appears in all three build
                    // methods, so a new setting has to be added in each of them.
                    config = new Config(liveTest, package_name, exo_mode, screen_type, resize_mode,
                            title_bar_visible, back_icon_visible, title_visible, speed_icon_visible,
                            settings_icon_visible, zoom_icon_visible, rewind_icon_visible, forward_icon_visible,
                            timer_visible, back_icon, rewind_icon, forward_icon, play_icon, pause_icon, speed_icon,
                            settings_icon, zoom_out_icon, zoom_in_icon, fullscreen_enter_icon, fullscreen_exit_icon,
                            progress_size, back_icon_size, title_text_size, rewind_text_size, rewind_icon_size,
                            forward_text_size, forward_icon_size, play_pause_icon_size, timer_text_size,
                            speed_icon_size, settings_icon_size, zoom_icon_size, fullscreen_icon_size,
                            title_text, rewind_text, forward_text, timer_divider_text, title_height, control_height,
                            progress_color, control_background, control_alpha, text_color, barHeight, touchTargetHeight,
                            playedPaint, scrubberPaint, bufferedPaint, unPlayedPaint, custom_setting_button,
                            custom_fullscreen_button, custom_zoom_button, volume_control, brightness_control,
                            volume_icon, brightness_icon, volume_background, brightness_background,
                            volume_color, brightness_color, volume_thumb_color, brightness_thumb_color,
                            volume_length, brightness_length, volume_icon_size, brightness_icon_size,
                            volume_icon_margin, brightness_icon_margin, volume_margin_bottom, volume_margin_right,
                            brightness_margin_bottom, brightness_margin_left);

                    // The previous player is released before the new one replaces it.
                    if (exoPlayer != null && exoPlayer.playerView() != null && exoPlayer.playerView().getPlayer() != null) {
                        exoPlayer.playerView().getPlayer().release();
                    }
                    // The new player is built only after the release above, and the field is
                    // overwritten. Any stream qualities added to the old player are therefore
                    // gone.
                    exoPlayer = new ExoPlayer(context, config, activity, this);

                    // control_view is passed here rather than through Config.
                    exoPlayer.Stream_Player(layout, url, control_view);

                // Loop is applied right after the build, while the player exists. onVideoPlay
                // applies it again on every play callback.
                if (loop) {
                    exoPlayer.playerView().getPlayer().setRepeatMode(Player.REPEAT_MODE_ALL);
                }
                // resize_mode is set on the view directly, in addition to being carried in Config.
                exoPlayer.playerView().setResizeMode(resize_mode);

                // Captured now so that Orientation() has a value before any OrientationChanged
                // event arrives.
                orientation = exoPlayer.getOrientation();

                // The cast requires the passed component's view to be a ViewGroup, such as an
                // arrangement. removeAllViews drops any earlier player layout before the new one
                // is added.
                ViewGroup viewGroup = (ViewGroup) view.getView();
                viewGroup.removeAllViews();
                viewGroup.addView(layout);

            } else {
                Toast.makeText(this.context.getApplicationContext(), "File Path Empty", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Forwarded to the current player and ignored when none exists, so it must be called after
     * Stream_Player. A later build starts a new player that has none of these entries.
     */
    @SimpleFunction
    public void addStreamQuality(String quality, String url){
        if (exoPlayer != null) {
            exoPlayer.addStreamQuality(quality, url);
        }
    }

    /**
     * Only affects the current player. Before the first build it does nothing.
     */
    @SimpleFunction
    public void clearStreamQuality(){
        if (exoPlayer != null) {
            exoPlayer.clearStreamQuality();
        }
    }

    /**
     * Same flow as Stream_Player but for a file path, with one extra exit after the build when no
     * player view was made.
     */
    @SimpleFunction(description = "Only Video File Path")
    public void Video_Player(final AndroidViewComponent view, final String url) {
        if (url != null) {
            if (!url.isEmpty()) {
                LinearLayout layout = new LinearLayout(context);
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                layout.setOrientation(LinearLayout.VERTICAL);

                    config = new Config(liveTest, package_name, exo_mode, screen_type, resize_mode,
                            title_bar_visible, back_icon_visible, title_visible, speed_icon_visible,
                            settings_icon_visible, zoom_icon_visible, rewind_icon_visible, forward_icon_visible,
                            timer_visible, back_icon, rewind_icon, forward_icon, play_icon, pause_icon, speed_icon,
                            settings_icon, zoom_out_icon, zoom_in_icon, fullscreen_enter_icon, fullscreen_exit_icon,
                            progress_size, back_icon_size, title_text_size, rewind_text_size, rewind_icon_size,
                            forward_text_size, forward_icon_size, play_pause_icon_size, timer_text_size,
                            speed_icon_size, settings_icon_size, zoom_icon_size, fullscreen_icon_size,
                            title_text, rewind_text, forward_text, timer_divider_text, title_height, control_height,
                            progress_color, control_background, control_alpha, text_color, barHeight, touchTargetHeight,
                            playedPaint, scrubberPaint, bufferedPaint, unPlayedPaint, custom_setting_button,
                            custom_fullscreen_button, custom_zoom_button, volume_control, brightness_control,
                            volume_icon, brightness_icon, volume_background, brightness_background,
                            volume_color, brightness_color, volume_thumb_color, brightness_thumb_color,
                            volume_length, brightness_length, volume_icon_size, brightness_icon_size,
                            volume_icon_margin, brightness_icon_margin, volume_margin_bottom, volume_margin_right,
                            brightness_margin_bottom, brightness_margin_left);

                    // The previous player is released before the new one replaces it.
                    if (exoPlayer != null && exoPlayer.playerView() != null && exoPlayer.playerView().getPlayer() != null) {
                        exoPlayer.playerView().getPlayer().release();
                    }
                    exoPlayer = new ExoPlayer(context, config, activity, this);

                    exoPlayer.Video_Player(layout, url, control_view);
                    // A missing file only shows a toast and builds no player, so there is nothing
                    // to set up or show.
                    if (exoPlayer.playerView() == null) {
                        // Returning here leaves the component's view as it was and never attaches
                        // the layout built above. By this point the previous player has already
                        // been released and the field already points at the new player.
                        return;
                    }

                if (loop) {
                    exoPlayer.playerView().getPlayer().setRepeatMode(Player.REPEAT_MODE_ALL);
                }
                exoPlayer.playerView().setResizeMode(resize_mode);

                orientation = exoPlayer.getOrientation();

                ViewGroup viewGroup = (ViewGroup) view.getView();
                viewGroup.removeAllViews();
                viewGroup.addView(layout);

            } else {
                Toast.makeText(this.context.getApplicationContext(), "File Path Empty", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * quality is the int from Mp4_360p or Mp4_720p, and url is a video ID. An empty ID shows a
     * different toast text than the file players.
     */
    @SimpleFunction(description = "Only YouTube Video ID")
    public void YouTube_Player(final AndroidViewComponent view, final int quality, final String url) {
        if (url != null) {
            if (!url.isEmpty()) {
                LinearLayout layout = new LinearLayout(context);
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                layout.setOrientation(LinearLayout.VERTICAL);

                    config = new Config(liveTest, package_name, exo_mode, screen_type, resize_mode,
                            title_bar_visible, back_icon_visible, title_visible, speed_icon_visible,
                            settings_icon_visible, zoom_icon_visible, rewind_icon_visible, forward_icon_visible,
                            timer_visible, back_icon, rewind_icon, forward_icon, play_icon, pause_icon, speed_icon,
                            settings_icon, zoom_out_icon, zoom_in_icon, fullscreen_enter_icon, fullscreen_exit_icon,
                            progress_size, back_icon_size, title_text_size, rewind_text_size, rewind_icon_size,
                            forward_text_size, forward_icon_size, play_pause_icon_size, timer_text_size,
                            speed_icon_size, settings_icon_size, zoom_icon_size, fullscreen_icon_size,
                            title_text, rewind_text, forward_text, timer_divider_text, title_height, control_height,
                            progress_color, control_background, control_alpha, text_color, barHeight, touchTargetHeight,
                            playedPaint, scrubberPaint, bufferedPaint, unPlayedPaint, custom_setting_button,
                            custom_fullscreen_button, custom_zoom_button, volume_control, brightness_control,
                            volume_icon, brightness_icon, volume_background, brightness_background,
                            volume_color, brightness_color, volume_thumb_color, brightness_thumb_color,
                            volume_length, brightness_length, volume_icon_size, brightness_icon_size,
                            volume_icon_margin, brightness_icon_margin, volume_margin_bottom, volume_margin_right,
                            brightness_margin_bottom, brightness_margin_left);

                    // The previous player is released before the new one replaces it.
                    if (exoPlayer != null && exoPlayer.playerView() != null && exoPlayer.playerView().getPlayer() != null) {
                        exoPlayer.playerView().getPlayer().release();
                    }
                    exoPlayer = new ExoPlayer(context, config, activity, this);

                    exoPlayer.YouTube_Player(layout, quality, url, control_view);

                // The player only exists once the watch page is read, so onVideoPlay applies Loop.
                exoPlayer.playerView().setResizeMode(resize_mode);

                // Orientation is read right after the build and may change later through
                // OrientationChanged.
                orientation = exoPlayer.getOrientation();

                ViewGroup viewGroup = (ViewGroup) view.getView();
                viewGroup.removeAllViews();
                viewGroup.addView(layout);
            } else {
                Toast.makeText(this.context.getApplicationContext(), "Video ID Empty", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Constant for YouTube_Player's quality argument, so blocks can pass it instead of a typed
     * number.
     */
    @SimpleProperty(description = "Youtube Video Quality - 360p")
    public int Mp4_360p() {
        return 18;
    }

    /**
     * Second quality constant for the same argument.
     */
    @SimpleProperty(description = "Youtube Video Quality - 720p")
    public int Mp4_720p() {
        return 22;
    }

    /**
     * Volume and brightness blocks forward to the current player and are silent before the first
     * build.
     */
    @SimpleFunction
    public void ShowVolumeControl() {
        if (exoPlayer != null) {
            exoPlayer.ShowVolumeControl();
        }
    }

    @SimpleFunction
    public void ShowBrightnessControl() {
        if (exoPlayer != null) {
            exoPlayer.ShowBrightnessControl();
        }
    }

    /**
     * The stop, pause and resume blocks only forward to the current player. Before any build they
     * do nothing.
     */
    @SimpleFunction
    public void VideoStop() {
        if (exoPlayer != null) {
            exoPlayer.Stop();
        }
    }

    @SimpleFunction
    public void VideoPause() {
        if (exoPlayer != null) {
            exoPlayer.Pause();
        }
    }

    @SimpleFunction
    public void VideoResume() {
        if (exoPlayer != null) {
            exoPlayer.Resume();
        }
    }

    /**
     * This initializer runs first and is always replaced in the constructor by the code the form
     * registers. resultReturned matches against that registered code.
     */
    public int REQUEST_CODE = 775860;

    /**
     * Window fullscreen blocks delegate to the player and do nothing without one.
     */
    @SimpleFunction
    public void startWindowFullscreen() {
        if (exoPlayer != null) {
            exoPlayer.startWindowFullscreen();
        }
    }

    @SimpleFunction
    public void exitWindowFullscreen() {
        if (exoPlayer != null) {
            exoPlayer.exitWindowFullscreen();
        }
    }

    /**
     * On API 23 and up, and only while the app cannot yet write system settings, opens the system
     * screen where that access is granted for this package. Below API 23, or when access is
     * already granted, nothing happens. The outcome comes back through resultReturned.
     */
    @SimpleFunction
    public void WriteSettingsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: URI limits the settings screen to this app's entry, using the
                // package name taken from the activity class.
                intent.setData(Uri.parse("package:" + package_name));

                    // Started with the form's registered code so that resultReturned can tell this
                    // result apart from others the form delivers.
                    this.activity.startActivityForResult(intent, REQUEST_CODE);

            }
        }
    }

/**
 * Swaps the bitmap on the live button tagged btnFullScreenIcon; liveTest.appPath supplies the
 * Bitmap. The Config and the custom icon fields are not changed, so a rebuild shows the configured
 * icon again.
 */
@SimpleProperty
public void ChangeFullscreenIcon(String path) {
      if (exoPlayer != null) {
          ImageButton fullscreenBtn = exoPlayer.playerView().getControlView().findViewWithTag("btnFullScreenIcon");

          fullscreenBtn.setImageBitmap(liveTest.appPath(path));
      }
  }

/**
 * Same as above for the button tagged btnZoomIcon, which ZoomIconVisible also uses.
 */
@SimpleProperty
public void ChangeZoomIcon(String path) {
      if (exoPlayer != null) {
          ImageButton zoomBtn = exoPlayer.playerView().getControlView().findViewWithTag("btnZoomIcon");

          zoomBtn.setImageBitmap(liveTest.appPath(path));
      }
  }

/**
 * Same live-only swap for the button tagged btnSettingsIcon.
 */
@SimpleProperty
public void ChangeSettingsIcon(String path) {
      if (exoPlayer != null) {
          ImageButton settingsBtn = exoPlayer.playerView().getControlView().findViewWithTag("btnSettingsIcon");

          settingsBtn.setImageBitmap(liveTest.appPath(path));
      }
  }

/**
 * Same live-only swap for the button tagged btnSpeedIcon.
 */
@SimpleProperty
public void ChangeSpeedIcon(String path) {
      if (exoPlayer != null) {
          ImageButton speedBtn = exoPlayer.playerView().getControlView().findViewWithTag("btnSpeedIcon");

          speedBtn.setImageBitmap(liveTest.appPath(path));
      }
  }

/**
 * Finds a view by tag inside the player's control view and either shows it (VISIBLE) or removes it
 * from layout (GONE). With no player or no matching tag it does nothing. It has no block
 * annotation and serves the visibility setters.
 */
public void ItemVisibility(String tag, boolean value) {
      if (exoPlayer != null) {
          View view = exoPlayer.playerView().getControlView().findViewWithTag(tag);
          if (view != null){
              if (value)
              {
                  view.setVisibility(View.VISIBLE);
              }
              else
              {
                  view.setVisibility(View.GONE);
              }
          }
      }
  }

/**
 * Same as ChangeFullscreenIcon, except the image is set only when a view with the tag is found.
 */
@SimpleProperty
public void FullscreenIcon(String path) {
      if (exoPlayer != null) {
          ImageButton fullscreenBtn = exoPlayer.playerView().getControlView().findViewWithTag("btnFullScreenIcon");
          if (fullscreenBtn != null) {
              fullscreenBtn.setImageBitmap(liveTest.appPath(path));
          }

      }
  }

    /**
     * Fixed 1, the same value ScreenType returns before any player exists.
     */
    @SimpleProperty
    public int Horizontal_Mode() {
        return 1;
    }

    /**
     * Fixed 0, the same value the cached orientation holds before any player exists.
     */
    @SimpleProperty
    public int Vertical_Mode() {
        return 0;
    }

    /**
     * Maps the designer choice to an index, for example MODE_ZOOM gives 4. equals is case
     * sensitive, so any unlisted string such as fit in lower case falls to 0 like FIT. A null
     * value throws, because equals is called on it.
     */
    @DesignerProperty(editorType = "choices",
            defaultValue = "FIT",
            editorArgs = {"FIXED_WIDTH", "FIXED_HEIGHT", "MODE_FILL", "MODE_ZOOM", "FIT" })
    @SimpleProperty(description = "Aspect Ratio - FIT, FIXED_WIDTH, FIXED_HEIGHT, MODE_FILL")
    public void Aspect_Ratio(String value) {
        // resize modes: 0 fit, 1 fixed width, 2 fixed height, 3 fill, 4 zoom
        if (value.equals("FIT")) {
            resize_mode = 0;
        } else if (value.equals("FIXED_WIDTH")) {
            resize_mode = 1;
        } else if (value.equals("FIXED_HEIGHT")) {
            resize_mode = 2;
        } else if (value.equals("MODE_FILL")) {
            resize_mode = 3;
        } else if (value.equals("MODE_ZOOM")) {
            resize_mode = 4;
        } else {
            resize_mode = 0;
        }

        // With a player, the live view changes at once and its Config is kept in step. The field
        // already holds the index for the next build.
        if (exoPlayer != null) {
            exoPlayer.playerView().setResizeMode(resize_mode);
            exoPlayer.getConfig().resize_mode = resize_mode;
        }
    }

    /**
     * Position in milliseconds, passed straight to the player; ignored when there is no player.
     */
    @SimpleProperty
    public void SeekTo(long val) {
        if (exoPlayer != null) {
            exoPlayer.playerView().getPlayer().seekTo(val);
        }
    }

    /**
     * Only a true value reaches a running player. False is only stored, and neither this setter
     * nor onVideoPlay sets a repeat mode for it.
     */
    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void Loop(boolean value) {
        this.loop = value;
        if (exoPlayer != null && value) {
            exoPlayer.playerView().getPlayer().setRepeatMode(Player.REPEAT_MODE_ALL);
        }
    }

    /**
     * Sets or clears FLAG_KEEP_SCREEN_ON on the whole activity window, independent of any player.
     * The flag stays until this property is called with false.
     */
    @SimpleProperty
    public void Keep_Screen(boolean value) {
        if (value) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Reads screen_type from the current player. Before any build it returns 1, the same as the
     * field's initial value.
     */
    @SimpleProperty
    public int ScreenType() {
        if (exoPlayer != null) {
            return exoPlayer.screen_type;
        }
        return 1;
    }

    /**
     * Refreshes the cache from the player when one exists; otherwise it returns the last cached
     * value, which is 0 before any build.
     */
    @SimpleProperty
    public int Orientation() {
        if (exoPlayer != null) {
            orientation = exoPlayer.getOrientation();
        }
        return orientation;
    }




  /**
   * Joins the external storage root and path with a slash. File normalizes the result, so
   * Movies/a.mp4 gives <root>/Movies/a.mp4, and a leading slash in path still yields a single
   * slash.
   */
  @SimpleFunction
  public String Storage_Directory(String path) {
      return new File(Environment.getExternalStorageDirectory() + "/" + path).getPath();
  }


    /**
     * Milliseconds from the player, or 0 when no player has been built.
     */
    @SimpleProperty
    public long VideoCurrentPosition() {
        if (exoPlayer != null) {
            return exoPlayer.playerView().getPlayer().getCurrentPosition();
        }
        return 0;
    }

    /**
     * Milliseconds from the player. While the duration is unknown the library returns its
     * unset-time constant, so a 0 here only means no player has been built.
     */
    @SimpleProperty
    public long VideoDuration() {
        if (exoPlayer != null) {
            return exoPlayer.playerView().getPlayer().getDuration();
        }
        return 0;
    }


    /**
     * Each PlayerListener callback from here down is called by the player and forwards to a block
     * event of similar name, which EventDispatcher delivers to the app's handlers. Only
     * onVideoPlay and OrientationChanged do anything beyond forwarding.
     */
    @Override
    public void onVideoPlayIconClick() {
        VideoPlayIconClick();
    }

    @SimpleEvent
    public void VideoPlayIconClick() {
        EventDispatcher.dispatchEvent(this, "VideoPlayIconClick");
    }

    @Override
    public void onVideoPauseIconClick() {
        VideoPauseIconClick();
    }

    @SimpleEvent
    public void VideoPauseIconClick() {
        EventDispatcher.dispatchEvent(this, "VideoPauseIconClick");
    }

    @Override
    public void onVideoRewindIconClick() {
        VideoRewindIconClick();
    }

    @SimpleEvent
    public void VideoRewindIconClick() {
        EventDispatcher.dispatchEvent(this, "VideoRewindIconClick");
    }

    @Override
    public void onVideoForwardIconClick() {
        VideoForwardIconClick();
    }

    @SimpleEvent
    public void VideoForwardIconClick() {
        EventDispatcher.dispatchEvent(this, "VideoForwardIconClick");
    }




    /**
     * Raised by the player and forwarded as VideoClose with no other action taken here.
     */
    @Override
    public void onVideoClose() {
        VideoClose();
    }

    @SimpleEvent
    public void VideoClose() {
        EventDispatcher.dispatchEvent(this, "VideoClose");
    }

    @Override
    public void onVideoSettingsIconClick() {
        VideoSettingsIconClick();
    }

    @SimpleEvent
    public void VideoSettingsIconClick() {
        EventDispatcher.dispatchEvent(this, "VideoSettingsIconClick");
    }

    @Override
    public void onVideoFullscreenIconClick() {
        VideoFullscreenIconClick();
    }

    @SimpleEvent
    public void VideoFullscreenIconClick() {
        EventDispatcher.dispatchEvent(this, "VideoFullscreenIconClick");
    }

    @Override
    public void onVideoZoomIconClick() {
        VideoZoomIconClick();
    }

    @SimpleEvent
    public void VideoZoomIconClick() {
        EventDispatcher.dispatchEvent(this, "VideoZoomIconClick");
    }

    @Override
    public void onVideoLoading() {
        VideoLoading();
    }

    @SimpleEvent
    public void VideoLoading() {
        EventDispatcher.dispatchEvent(this, "VideoLoading");
    }

    @Override
    public void onVideoPlay() {

        // after a quality switch, resume from the saved position
        if (exoPlayer != null && exoPlayer.isQualityChanged && exoPlayer.savedPosition < (exoPlayer.savedDuration - 1000L)) {
            // Example: savedPosition 5000 with savedDuration 60000 passes because 5000 < 59000, so
            // the player seeks and the flag is cleared. With savedPosition 59500 the test fails,
            // there is no seek, and isQualityChanged stays true until a later play passes the
            // test.
            exoPlayer.playerView().getPlayer().seekTo(exoPlayer.savedPosition);
            exoPlayer.isQualityChanged = false;
        }
        // Reapplied on every play callback. This is where players built asynchronously receive
        // Loop.
        if (exoPlayer != null && loop) {
            exoPlayer.playerView().getPlayer().setRepeatMode(Player.REPEAT_MODE_ALL);
        }

        VideoPlay();
    }

    @SimpleEvent
    public void VideoPlay() {
        EventDispatcher.dispatchEvent(this, "VideoPlay");
    }

    @Override
    public void onVideoComplete() {

        VideoComplete();
    }

    @SimpleEvent
    public void VideoComplete() {
        EventDispatcher.dispatchEvent(this, "VideoComplete");
    }

    /**
     * The listener method and the block event differ only in case, onFullscreen and onFullScreen,
     * so both exist side by side. The same holds for the exit pair below.
     */
    @Override
    public void onFullscreen() {
        onFullScreen();
    }

    @SimpleEvent(description = " ")
    public void onFullScreen() {
        EventDispatcher.dispatchEvent(this, "onFullScreen");
    }

    @Override
    public void onExitFullscreen() {
        onExitFullScreen();
    }

    @SimpleEvent(description = " ")
    public void onExitFullScreen() {
        EventDispatcher.dispatchEvent(this, "onExitFullScreen");
    }

    @Override
    public void onOrientationChanged(int orientation) {
        OrientationChanged(orientation);
    }

    /**
     * Caches the new value before dispatch so the field agrees with what handlers receive, even
     * before Orientation() re-reads it from the player.
     */
    @SimpleEvent
    public void OrientationChanged(int orientation) {
        this.orientation = orientation;
        EventDispatcher.dispatchEvent(this, "OrientationChanged", orientation);
    }

    /**
     * The block event only reports the request. Asking the system for access is left to
     * WriteSettingsPermission.
     */
    @Override
    public void onRequestWriteSettings() {
        onVideoRequestWriteSettings();
    }

    @SimpleEvent
    public void onVideoRequestWriteSettings() {
        EventDispatcher.dispatchEvent(this, "onVideoRequestWriteSettings");
    }

    /**
     * Form lifecycle callbacks registered in the constructor. Each only raises a block event and
     * does not pause, resume or stop playback itself.
     */
    @Override
    public void onPause() {
        onAppPause();
    }

    @SimpleEvent
    public void onAppPause() {
        EventDispatcher.dispatchEvent(this, "onAppPause");
    }

    @Override
    public void onResume() {
        onAppResume();
    }

    @SimpleEvent
    public void onAppResume() {
        EventDispatcher.dispatchEvent(this, "onAppResume");
    }

    @Override
    public void onStop() {
        onAppStop();
    }

    @SimpleEvent
    public void onAppStop() {
        EventDispatcher.dispatchEvent(this, "onAppStop");
    }

    /**
     * Called by the form for activity results; only the code registered in the constructor is
     * handled. Whatever resultCode says, an existing player is put into window fullscreen. Without
     * a player nothing happens.
     */
    @Override
    public void resultReturned(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE) {
            if (exoPlayer != null) {
                exoPlayer.startWindowFullscreen();
            }
        }
    }
}
