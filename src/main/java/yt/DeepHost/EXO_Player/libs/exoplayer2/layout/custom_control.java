/*
 * Builds the whole player control overlay in code from a Config. It stacks a translucent
 * background, a top title bar, a centred rewind/play/pause/forward row, hidden vertical volume and
 * brightness sliders on the end and start edges, and a bottom bar with a time bar, duration text
 * and option icons. Config sizes are treated as dp and converted through design_size. Each icon
 * uses the configured image name when it is non-empty and a fixed file name otherwise, both loaded
 * through the config's LiveTest. Clicks on back, speed, zoom, settings and fullscreen go to the
 * ControlListener; the playback buttons and sliders get no listeners here and carry string tags
 * instead.
 */
package yt.DeepHost.EXO_Player.libs.exoplayer2.layout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import yt.DeepHost.EXO_Player.libs.exoplayer2.drawbale.SeekBarBackgroundDrawable;
import yt.DeepHost.EXO_Player.libs.exoplayer2.drawbale.SeekBarProgressDrawable;
import yt.DeepHost.EXO_Player.libs.exoplayer2.listener.ControlListener;
import yt.DeepHost.EXO_Player.libs.exoplayer2.tools.LiveTest;
import yt.DeepHost.EXO_Player.libs.exoplayer2.ui.DefaultTimeBar;

/**
 * A RelativeLayout whose entire child tree is created in the constructor and which has no other
 * behaviour, so changing the controls means editing the construction steps below. The order of the
 * addView calls on this layout sets the drawing order, from the background at the bottom to the
 * bottom bar on top.
 */
public class custom_control extends RelativeLayout {

    public final String TAG = "ExoControlAction";

    /**
     * Converts dp values read from config into pixels for this screen; it is created before
     * anything else because almost every later layout step calls it.
     */
    design_size size;
    /**
     * Every icon bitmap and drawable is loaded through this object, taken straight from
     * config.liveTest, so that field must be set before this constructor runs or the first icon
     * load throws a NullPointerException.
     */
    LiveTest liveTest;
    /**
     * Preconditions: config and each of its icon name strings must be non-null, since every icon
     * choice calls isEmpty on them. The listener may be null, in which case every click handler
     * below does nothing.
     */
    public custom_control(Context context, Config config, final ControlListener listener) {
        super(context);

        size = new design_size(context);
        liveTest = config.liveTest;

        // Filling the parent lets the RelativeLayout rules below (top, centre, bottom, start, end)
        // be measured against the whole player area.
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));


        FrameLayout background_layout = new FrameLayout(context);
        background_layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));

        View background = new View(context);
        background.setTag("background");
        background.setLayoutParams(new  LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Alpha is set on this plain view alone, so the tint behind the controls is translucent
        // while the buttons added later stay fully opaque; for example, a black colour with alpha
        // 0.5 gives a half-dark veil.
        background.setBackgroundColor(config.control_background);
        background.setAlpha(config.control_alpha);

        background_layout.addView(background);

        // Added first, so it is drawn beneath every other child.
        this.addView(background_layout);

        FrameLayout top_layout = new FrameLayout(context);
        top_layout.setTag("top_layout");
        LayoutParams top_params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                size.getPixels(config.title_height));
        top_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        top_layout.setLayoutParams(top_params);

        // The bar is control_height-independent: its height is title_height in dp, and GONE
        // removes it from layout entirely, taking the back icon and title with it.
        if(config.title_bar_visible)
            top_layout.setVisibility(VISIBLE);
        else
            top_layout.setVisibility(GONE);


        //Toolbar layout
        LinearLayout toolbar_layout = new LinearLayout(context);
        toolbar_layout.setTag("toolbar_layout");
        LayoutParams toolbar_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Only the width and height are copied from the RelativeLayout params into LinearLayout
        // params, giving a full-size horizontal row inside top_layout.
        toolbar_layout.setLayoutParams(new LinearLayout.LayoutParams(toolbar_params));
        toolbar_layout.setOrientation(LinearLayout.HORIZONTAL);
        toolbar_layout.setGravity(Gravity.CENTER);

        //back Icon
        ImageButton btnBackIcon = new ImageButton(context);
        btnBackIcon.setTag("btnBackIcon");
        btnBackIcon.setFocusable(true);
        // Clearing the background leaves only the bitmap, with no default button frame or padding
        // drawn around it.
        btnBackIcon.setBackground(null);
        btnBackIcon.setAdjustViewBounds(true);
        btnBackIcon.setLayoutParams(new LinearLayout.LayoutParams(
                size.getPixels(config.back_icon_size),
                size.getPixels(config.back_icon_size)
        ));

        // An empty back_icon selects the fixed arrow_back.png name through extensionPath; any
        // other value is passed to appPath as given.
        if(config.back_icon.isEmpty()) {
            btnBackIcon.setImageBitmap(liveTest.extensionPath("arrow_back.png"));
        }else {
            btnBackIcon.setImageBitmap(liveTest.appPath(config.back_icon));
        }
        if(config.back_icon_visible){
            btnBackIcon.setVisibility(VISIBLE);
            // The click listener is attached only when both the back icon and the title bar are
            // enabled; a visible back icon with the title bar off gets no listener.
            if(config.title_bar_visible){
                btnBackIcon.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onClickBackIcon(v);
                        }
                    }

                });
            }
        }else {
            btnBackIcon.setVisibility(GONE);
        }
        toolbar_layout.addView(btnBackIcon);


        //Title Layout
        LinearLayout title_layout = new LinearLayout(context);
        title_layout.setTag("title_layout");
        // A width of 0 with weight 1 makes the title take all toolbar width left after the back
        // icon, minus the 10 dp margin on each side.
        LinearLayout.LayoutParams title_params = new LinearLayout.LayoutParams(
                size.getPixels(0),
                LayoutParams.WRAP_CONTENT,
                1.0f);
        title_params.leftMargin = size.getPixels(10);
        title_params.rightMargin = size.getPixels(10);
        title_params.gravity = Gravity.CENTER;
        title_layout.setLayoutParams(title_params);
        title_layout.setGravity(Gravity.CENTER);
        toolbar_layout.addView(title_layout);

        //Title
        TextView title = new TextView(context);
        title.setTag("title");
        title.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        title.setMaxLines(1);
        title.setText(config.title_text);
        // Marquee scrolling needs a single line and a selected view, and a repeat limit of -1
        // makes it scroll without end, so a long title keeps moving instead of being cut off; the
        // text size is in sp, the default unit of setTextSize.
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        title.setTextColor(config.text_color);
        title.setTextSize(config.title_text_size);
        title.setSingleLine();
        title.setFocusable(true);
        title.setMarqueeRepeatLimit(-1);
        title.setSelected(true);
        title.setGravity(Gravity.CENTER);

        if(config.title_visible)
            title.setVisibility(VISIBLE);
        else
            title.setVisibility(GONE);

        title_layout.addView(title);


        top_layout.addView(toolbar_layout);
        this.addView(top_layout);


        //Media Controller layout
        LinearLayout center_layout = new LinearLayout(context);
        center_layout.setTag("center_layout");
        LayoutParams center_params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Centred in the whole overlay by its own rule, independent of whether the top and bottom
        // bars are shown.
        center_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        center_layout.setLayoutParams(center_params);
        center_layout.setGravity(Gravity.CENTER);
        center_layout.setOrientation(
                LinearLayout.HORIZONTAL
        );


        //Rewind button
        FrameLayout rewind_layout = new FrameLayout(context);
        rewind_layout.setTag("layoutRewind");

        LayoutParams rewind_layout_params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rewind_layout_params.setMargins(0,0,0,0);
        rewind_layout.setLayoutParams(rewind_layout_params);
        // Lets the frame take on the pressed or focused state of its button, so state-dependent
        // drawing on the frame follows the child.
        rewind_layout.setAddStatesFromChildren(true);

        Button btnRewind = new Button(context);
        btnRewind.setTag("btnRewind");
        // Here the icon is the button's background drawable rather than an image, so the button's
        // text (rewind_text) is drawn over the icon.
        if(config.rewind_icon.isEmpty()) {
            btnRewind.setBackground(liveTest.extensionDrawable("exo_ic_rewind.png"));
        } else {
            btnRewind.setBackground(liveTest.appDrawable(config.rewind_icon));
        }

        FrameLayout.LayoutParams btnRewind_params = new FrameLayout.LayoutParams(
                size.getPixels(config.rewind_icon_size),
                size.getPixels(config.rewind_icon_size));
        btnRewind_params.leftMargin = 0;
        btnRewind_params.rightMargin = 0;
        // Inside the wrap-content frame, the button sits horizontally centred against the bottom
        // edge.
        btnRewind_params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        btnRewind.setLayoutParams(btnRewind_params);
        // String.valueOf turns the config value into text whatever its type.
        btnRewind.setText(String.valueOf(config.rewind_text));
        btnRewind.setTextSize(config.rewind_text_size);
        btnRewind.setTextColor(config.text_color);
        // The left padding getPixels(0) is always 0, while the top padding of 10 is raw pixels,
        // not dp, and pushes the label down inside the icon.
        btnRewind.setPadding(size.getPixels(0),10,0,0);
        btnRewind.setBottom(0);

        rewind_layout.addView(btnRewind);

        // INVISIBLE rather than GONE keeps the hidden frame's space, so the play and pause buttons
        // do not slide sideways when rewind or forward is turned off.
        if(config.rewind_icon_visible)
            rewind_layout.setVisibility(VISIBLE);
        else
            rewind_layout.setVisibility(INVISIBLE);


        //Play Pause Icon
        ImageButton btnPlayIcon = new ImageButton(context);
        btnPlayIcon.setTag("btnPlayIcon");
        btnPlayIcon.setFocusable(true);
        btnPlayIcon.setBackground(null);
        btnPlayIcon.setAdjustViewBounds(true);
        btnPlayIcon.setLayoutParams(new LinearLayout.LayoutParams(
                size.getPixels(config.play_pause_icon_size),
                size.getPixels(config.play_pause_icon_size)));

        if(config.play_icon.isEmpty()) {
            btnPlayIcon.setImageBitmap(liveTest.extensionPath("exo_ic_play_circle_filled.png"));
        } else {
            btnPlayIcon.setImageBitmap(liveTest.appPath(config.play_icon));
        }

        // Pause is a separate button with the same size as play, and both are added to the row;
        // this constructor hides neither of them.
        ImageButton btnPauseIcon = new ImageButton(context);
        btnPauseIcon.setTag("btnPauseIcon");
        btnPauseIcon.setFocusable(true);
        btnPauseIcon.setBackground(null);
        btnPauseIcon.setAdjustViewBounds(true);
        btnPauseIcon.setLayoutParams(new LinearLayout.LayoutParams(
                size.getPixels(config.play_pause_icon_size),
                size.getPixels(config.play_pause_icon_size)));

        if(config.pause_icon.isEmpty()) {
            btnPauseIcon.setImageBitmap(liveTest.extensionPath("exo_ic_pause_circle_filled.png"));
        } else {
            btnPauseIcon.setImageBitmap(liveTest.appPath(config.pause_icon));
        }

        //Forward button
        FrameLayout forward_layout = new FrameLayout(context);
        forward_layout.setTag("layoutForward");
        LayoutParams forward_layout_params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        forward_layout_params.setMargins(0,0,0,0);
        forward_layout.setLayoutParams(forward_layout_params);
        forward_layout.setAddStatesFromChildren(true);

        Button btnForward = new Button(context);
        btnForward.setTag("btnForward");
        if(config.forward_icon.isEmpty()) {
            btnForward.setBackground(liveTest.extensionDrawable("exo_ic_forward.png"));
        } else {
            btnForward.setBackground(liveTest.appDrawable(config.forward_icon));
        }
        FrameLayout.LayoutParams btnForward_params = new FrameLayout.LayoutParams(
                size.getPixels(config.forward_icon_size),
                size.getPixels(config.forward_icon_size));
        btnForward_params.leftMargin = 0;
        btnForward_params.rightMargin = 0;
        btnForward_params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        btnForward.setLayoutParams(btnForward_params);
        btnForward.setText(String.valueOf(config.forward_text));
        btnForward.setTextSize(config.forward_text_size);
        btnForward.setTextColor(config.text_color);
        btnForward.setPadding(size.getPixels(0),10,0,0);
        btnForward.setBottom(0);

        forward_layout.addView(btnForward);

        if(config.forward_icon_visible)
            forward_layout.setVisibility(VISIBLE);
        else
            forward_layout.setVisibility(INVISIBLE);

        // Row order from left to right is rewind, play, pause, forward.
        center_layout.addView(rewind_layout);
        center_layout.addView(btnPlayIcon);
        center_layout.addView(btnPauseIcon);
        center_layout.addView(forward_layout);
        this.addView(center_layout);

        //Volume
        LinearLayout sound_layout = new LinearLayout(context);
        sound_layout.setGravity(Gravity.CENTER);
        sound_layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        sound_layout.setOrientation(LinearLayout.VERTICAL);

        ImageView soundIcon = new ImageView(context);
        soundIcon.setAdjustViewBounds(true);
        soundIcon.setLayoutParams(new LinearLayout.LayoutParams(
                size.getPixels(config.volume_icon_size),
                size.getPixels(config.volume_icon_size)));

        if(config.volume_icon.isEmpty()) {
            soundIcon.setImageBitmap(liveTest.extensionPath("ic_volume.png"));
        } else {
            soundIcon.setImageBitmap(liveTest.appPath(config.volume_icon));
        }

        sound_layout.addView(soundIcon);

        // The volume bar's track is a two-layer drawable: the configured background shape beneath
        // a colour-filled progress layer.
        Drawable sound_background = new SeekBarBackgroundDrawable(config.volume_background, context);
        ColorDrawable color = new ColorDrawable(config.volume_color);
        Drawable progress = new SeekBarProgressDrawable(color, Gravity.START, 1, context);

        Drawable[] layers = new Drawable[] {
                sound_background,
                progress
        };

        LayerDrawable progress_layer = new LayerDrawable(layers);
        // Giving the layers the platform background and progress ids lets SeekBar find the
        // progress layer and clip it to the current level, while the background layer is drawn
        // whole.
        progress_layer.setId(0, android.R.id.background);
        progress_layer.setId(1, android.R.id.progress);

        SeekBar seekBar_sound = new SeekBar(context);
        seekBar_sound.setTag("seekBar_sound");
        FrameLayout.LayoutParams sound_params = new FrameLayout.LayoutParams(
                size.getPixels(config.volume_length),
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // This sets the gap between the icon and the bar, converted from dp.
        sound_params.topMargin = size.getPixels(config.volume_icon_margin);
        seekBar_sound.setLayoutParams(sound_params);
        seekBar_sound.setProgressDrawable(progress_layer);
        // Rotating by 270 degrees turns the horizontal bar upright with its start at the bottom,
        // so the value grows upward. Rotation applies only when drawing, so layout still reserves
        // volume_length of width and a wrap-content height for the bar.
        seekBar_sound.setRotation(270);
        // Only the thumb is tinted here; the track colours come from the layer drawable above.
        seekBar_sound.setThumbTintList(ColorStateList.valueOf(config.volume_thumb_color));

        sound_layout.addView(seekBar_sound);

        FrameLayout frameSound = new FrameLayout(context);
        frameSound.setTag("frameSound");
        RelativeLayout.LayoutParams sound_frame_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // The frame is pinned to the end edge with the configured right and bottom margins in dp;
        // its top and start margins are 0.
        sound_frame_params.addRule(RelativeLayout.ALIGN_PARENT_END);
        sound_frame_params.setMargins(size.getPixels(0),  size.getPixels(0), size.getPixels(config.volume_margin_right), size.getPixels(config.volume_margin_bottom));
        frameSound.setLayoutParams(sound_frame_params);
        // It starts hidden, and nothing in this constructor shows it.
        frameSound.setVisibility(GONE);

        LinearLayout sound_frame_layout = new LinearLayout(context);
        sound_frame_layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        sound_frame_layout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        sound_frame_layout.addView(sound_layout);
        frameSound.addView(sound_frame_layout);

        this.addView(frameSound);

        //Brightness
        LinearLayout bright_layout = new LinearLayout(context);
        bright_layout.setGravity(Gravity.CENTER);
        bright_layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        bright_layout.setOrientation(LinearLayout.VERTICAL);

        ImageView brightnessIcon = new ImageView(context);
        brightnessIcon.setAdjustViewBounds(true);
        brightnessIcon.setLayoutParams(new LinearLayout.LayoutParams(
                size.getPixels(config.brightness_icon_size),
                size.getPixels(config.brightness_icon_size)
        ));

        if(config.brightness_icon.isEmpty()) {
            brightnessIcon.setImageBitmap(liveTest.extensionPath("ic_brightness.png"));
        } else {
            brightnessIcon.setImageBitmap(liveTest.appPath(config.brightness_icon));
        }

        bright_layout.addView(brightnessIcon);

        // The brightness bar repeats the volume bar's construction (layer ids, 270-degree
        // rotation, thumb tint) with the brightness colours and sizes.
        Drawable bright_background = new SeekBarBackgroundDrawable(config.brightness_background, context);
        ColorDrawable brightcolor = new ColorDrawable(config.brightness_color);
        Drawable bright_progress = new SeekBarProgressDrawable(brightcolor, Gravity.START, 1, context);

        Drawable[] brightlayers = new Drawable[] {
                bright_background,
                bright_progress
        };

        LayerDrawable brightprogress_layer = new LayerDrawable(brightlayers);
        brightprogress_layer.setId(0, android.R.id.background);
        brightprogress_layer.setId(1, android.R.id.progress);

        SeekBar seekBar_bright = new SeekBar(context);
        seekBar_bright.setTag("seekBar_bright");
        FrameLayout.LayoutParams bright_params = new FrameLayout.LayoutParams(
                size.getPixels(config.brightness_length),
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        bright_params.topMargin = size.getPixels(config.brightness_icon_margin);
        seekBar_bright.setLayoutParams(bright_params);
        seekBar_bright.setProgressDrawable(brightprogress_layer);
        seekBar_bright.setRotation(270);
        seekBar_bright.setThumbTintList(ColorStateList.valueOf(config.brightness_thumb_color));

        bright_layout.addView(seekBar_bright);

        FrameLayout frameBright = new FrameLayout(context);
        frameBright.setTag("frameBright");
        RelativeLayout.LayoutParams bright_frame_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // This mirrors the volume frame on the opposite side: start edge, with left and bottom
        // margins in dp, and it also starts hidden.
        bright_frame_params.addRule(RelativeLayout.ALIGN_PARENT_START);
        bright_frame_params.setMargins(size.getPixels(config.brightness_margin_left),  size.getPixels(0), size.getPixels(0), size.getPixels(config.brightness_margin_bottom));
        frameBright.setLayoutParams(bright_frame_params);
        frameBright.setVisibility(GONE);

        LinearLayout bright_frame_layout = new LinearLayout(context);
        bright_frame_layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        bright_frame_layout.setGravity(Gravity.CENTER);
        bright_frame_layout.addView(bright_layout);
        frameBright.addView(bright_frame_layout);

        this.addView(frameBright);


        //Timer View Bar
        FrameLayout bottom_layout = new FrameLayout(context);
        bottom_layout.setTag("bottom_layout");
        // The bottom bar has a fixed height of control_height dp and is pinned to the bottom edge;
        // the time bar and the action row share that height in a vertical stack.
        LayoutParams bottom_params = new LayoutParams(LayoutParams.MATCH_PARENT, size.getPixels(config.control_height));
        bottom_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottom_layout.setLayoutParams(bottom_params);

        LinearLayout timer_layout = new LinearLayout(context);
        timer_layout.setTag("layout_bottom");

        LayoutParams timer_layout_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        timer_layout.setLayoutParams(timer_layout_params);
        timer_layout.setOrientation(LinearLayout.VERTICAL);

        bottom_layout.addView(timer_layout);

        DefaultTimeBar timeBar = new DefaultTimeBar(context, config);
        timeBar.setTag("timeBar");
        timeBar.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        // GONE removes the time bar entirely, letting the action row, which is match-parent below
        // it, take the full bottom-bar height.
        if(config.timer_visible)
            timeBar.setVisibility(VISIBLE);
        else
            timeBar.setVisibility(GONE);

        timer_layout.addView(timeBar);


        //Bottom Bar
        LinearLayout action_layout = new LinearLayout(context);
        action_layout.setTag("action_layout");
        LinearLayout.LayoutParams action_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        action_layout.setLayoutParams(action_layout_params);
        action_layout.setOrientation(LinearLayout.HORIZONTAL);
        action_layout.setGravity(Gravity.CENTER);

        timer_layout.addView(action_layout);

        //Timer Textview
        TextView durationView = new TextView(context);
        durationView.setTag("durationView");
        durationView.setTextSize(config.timer_text_size);
        // The placeholder text gives the wrap-content view its initial width at first layout.
        durationView.setText("00:00 - 00:00");
        durationView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        durationView.setTextColor(config.text_color);
        durationView.setPadding(size.getPixels(4),0,size.getPixels(4),0);
        LayoutParams duration_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        duration_params.leftMargin = size.getPixels(10);
        durationView.setLayoutParams(duration_params);
        // Dropping font padding trims the extra space above and below the glyphs, so the bold text
        // centres more tightly in the row.
        durationView.setIncludeFontPadding(false);

        action_layout.addView(durationView);

        //Option layout Layout
        LinearLayout option_layout = new LinearLayout(context);
        option_layout.setOrientation(LinearLayout.HORIZONTAL);
        option_layout.setTag("option_layout");
        // A width of 0 with weight 1 gives the option icons all row width left after the duration
        // text, and END gravity packs them against the right end.
        LinearLayout.LayoutParams option_layout_params = new LinearLayout.LayoutParams(
                size.getPixels(0),
                LayoutParams.WRAP_CONTENT,
                1.0f);
        option_layout_params.leftMargin = size.getPixels(10);
        option_layout_params.rightMargin = size.getPixels(10);
        option_layout_params.gravity = Gravity.CENTER;
        option_layout.setLayoutParams(option_layout_params);
        option_layout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        action_layout.addView(option_layout);


        //Speed Icon
        ImageButton btnSpeedIcon = new ImageButton(context);
        btnSpeedIcon.setTag("btnSpeedIcon");
        btnSpeedIcon.setFocusable(true);
        btnSpeedIcon.setBackground(null);
        btnSpeedIcon.setAdjustViewBounds(true);
        btnSpeedIcon.setLayoutParams(new LinearLayout.LayoutParams(
                size.getPixels(config.speed_icon_size),
                size.getPixels(config.speed_icon_size)));

        if(config.speed_icon.isEmpty()) {
            btnSpeedIcon.setImageBitmap(liveTest.extensionPath("exo_controls_speed.png"));
        } else {
            btnSpeedIcon.setImageBitmap(liveTest.appPath(config.speed_icon));
        }
        // As with the back icon, the click listener is attached only when the icon is shown.
        if(config.speed_icon_visible){
            btnSpeedIcon.setVisibility(VISIBLE);
            btnSpeedIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onClickSpeedIcon(v);
                    }

                }
            });
        } else {
            btnSpeedIcon.setVisibility(GONE);
        }
        option_layout.addView(btnSpeedIcon);


        //Zoom Icon
        ImageButton btnZoomIcon = new ImageButton(context);
        btnZoomIcon.setTag("btnZoomIcon");
        btnZoomIcon.setFocusable(true);
        btnZoomIcon.setBackground(null);
        btnZoomIcon.setAdjustViewBounds(true);
        btnZoomIcon.setLayoutParams(new LinearLayout.LayoutParams(
                size.getPixels(config.zoom_icon_size),
                size.getPixels(config.zoom_icon_size)));

        // The button starts with the zoom-out image, defaulting to exo_ic_zoom_out.png when none
        // is configured.
        if(config.zoom_out_icon.isEmpty()) {
            btnZoomIcon.setImageBitmap(liveTest.extensionPath("exo_ic_zoom_out.png"));
        } else {
            btnZoomIcon.setImageBitmap(liveTest.appPath(config.zoom_out_icon));
        }
        if(config.zoom_icon_visible)
            btnZoomIcon.setVisibility(VISIBLE);
        else
            btnZoomIcon.setVisibility(GONE);

        // Unlike speed and settings, the zoom listener is attached whether or not the icon is
        // visible.
        btnZoomIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickZoomIcon(v);
                }

            }
        });

        option_layout.addView(btnZoomIcon);

        //settings Icon
        ImageButton btnSettingsIcon = new ImageButton(context);
        btnSettingsIcon.setTag("btnSettingsIcon");
        btnSettingsIcon.setFocusable(true);
        btnSettingsIcon.setBackground(null);
        btnSettingsIcon.setAdjustViewBounds(true);
        btnSettingsIcon.setLayoutParams(new LinearLayout.LayoutParams(
                size.getPixels(config.settings_icon_size),
                size.getPixels(config.settings_icon_size)));

        if(config.settings_icon.isEmpty()) {
            btnSettingsIcon.setImageBitmap(liveTest.extensionPath("exo_ic_settings.png"));
        } else {
            btnSettingsIcon.setImageBitmap(liveTest.appPath(config.settings_icon));
        }
        if(config.settings_icon_visible){
            btnSettingsIcon.setVisibility(VISIBLE);
            btnSettingsIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onClickSettingsIcon(v);
                    }

                }
            });
        } else {
            btnSettingsIcon.setVisibility(GONE);
        }

        option_layout.addView(btnSettingsIcon);

        //FullScreen Icon
        ImageButton btnFullScreenIcon = new ImageButton(context);
        btnFullScreenIcon.setFocusable(true);
        btnFullScreenIcon.setTag("btnFullScreenIcon");
        btnFullScreenIcon.setBackground(null);
        btnFullScreenIcon.setAdjustViewBounds(true);
        btnFullScreenIcon.setLayoutParams(new LinearLayout.LayoutParams(
                size.getPixels(config.fullscreen_icon_size),
                size.getPixels(config.fullscreen_icon_size)));

        // The fullscreen icon has no visibility switch here and always gets its listener; it
        // starts with the enter image.
        if(config.fullscreen_enter_icon.isEmpty()) {
            btnFullScreenIcon.setImageBitmap(liveTest.extensionPath("exo_controls_fullscreen_enter.png"));
        } else {
            btnFullScreenIcon.setImageBitmap(liveTest.appPath(config.fullscreen_enter_icon));
        }
        btnFullScreenIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickFullscreenIcon(v);
                }

            }
        });
        option_layout.addView(btnFullScreenIcon);

        // Added last, so the bottom bar draws above every earlier child where they overlap.
        this.addView(bottom_layout);

    }

}
