/*
 * Holds the player's settings as public, non-final fields that the constructor fills one for one,
 * with no checks, defaults or conversions of its own. Readers take what they need when they build
 * their views; DefaultTimeBar, for one, copies barHeight, touchTargetHeight and the four colour
 * fields into its own final fields and paints in its constructor, so changing those fields
 * afterwards leaves a time bar that is already built unchanged. Units and ranges are whatever each
 * reader applies, such as the dp-to-pixel step DefaultTimeBar takes through design_size.
 */
package yt.DeepHost.EXO_Player.libs.exoplayer2.layout;

import yt.DeepHost.EXO_Player.libs.exoplayer2.tools.LiveTest;

/**
 * The designer settings of one player build, handed from EXO_Player to the player and its views.
 * The arguments come in the order EXO_Player passes them, and each is kept in the field of the
 * same name, which the setters change on a live player.
 */
public class Config {

    /**
     * Like every field below, this is public and mutable, so any holder of this Config can change
     * a setting; code that has already copied a value keeps the old one.
     */
    public LiveTest liveTest;
    public String package_name;
    public int exo_mode;
    public int screen_type;
    public int resize_mode;
    public boolean title_bar_visible;
    public boolean back_icon_visible;
    public boolean title_visible;
    public boolean speed_icon_visible;
    public boolean settings_icon_visible;
    public boolean zoom_icon_visible;
    public boolean rewind_icon_visible;
    public boolean forward_icon_visible;
    public boolean timer_visible;
    public String back_icon;
    public String rewind_icon;
    public String forward_icon;
    public String play_icon;
    public String pause_icon;
    public String speed_icon;
    public String settings_icon;
    public String zoom_out_icon;
    public String zoom_in_icon;
    public String fullscreen_enter_icon;
    public String fullscreen_exit_icon;
    public int progress_size;
    public int back_icon_size;
    public int title_text_size;
    public int rewind_text_size;
    public int rewind_icon_size;
    public int forward_text_size;
    public int forward_icon_size;
    public int play_pause_icon_size;
    public int timer_text_size;
    public int speed_icon_size;
    public int settings_icon_size;
    public int zoom_icon_size;
    public int fullscreen_icon_size;
    public String title_text;
    public int rewind_text;
    public int forward_text;
    public String timer_divider_text;
    public int title_height;
    public int control_height;
    public int progress_color;
    public int control_background;
    public float control_alpha;
    public int text_color;
    /**
     * Thickness of the time bar's track, in the units design_size.getPixels takes. DefaultTimeBar
     * centres it in its view with top = (h - barHeight) / 2 in pixels, so a view 78 px high and a
     * bar 12 px thick put the bar's top at (78 - 12) / 2 = 33.
     */
    public int barHeight;
    /**
     * Height the time bar asks for in onMeasure, through resolveSize, so an exact or smaller
     * parent spec can still override it. The bar and the scrubber thumb, whose radius is fixed at
     * 6 dp, are drawn centred in this height, so a value smaller than the thumb's diameter crops
     * the thumb at the top and bottom.
     */
    public int touchTargetHeight;
    /**
     * Despite the name, this is an int colour and not a Paint: DefaultTimeBar sets it on its own
     * Paint and fills from the bar's left end up to the play position, on top of the buffered and
     * unplayed layers.
     */
    public int playedPaint;
    /**
     * Colour of the round thumb, drawn last at the play position, so it covers the other layers
     * where they meet it.
     */
    public int scrubberPaint;
    /**
     * Fills from the bar's left end up to the buffered position and is drawn before the played
     * colour, so it shows only in the stretch between the play position and the buffered position.
     */
    public int bufferedPaint;
    /**
     * Fills the whole bar and is drawn first. It is the only layer drawn while the duration is 0
     * or less.
     */
    public int unPlayedPaint;
    public boolean custom_setting_button;
    public boolean custom_fullscreen_button;
    public boolean custom_zoom_button;
    public boolean volume_control;
    public boolean brightness_control;
    public String volume_icon;
    public String brightness_icon;
    public int volume_background;
    public int brightness_background;
    public int volume_color;
    public int brightness_color;
    public int volume_thumb_color;
    public int brightness_thumb_color;
    public int volume_length;
    public int brightness_length;
    public int volume_icon_size;
    public int brightness_icon_size;
    public int volume_icon_margin;
    public int brightness_icon_margin;
    public int volume_margin_bottom;
    public int volume_margin_right;
    public int brightness_margin_bottom;
    public int brightness_margin_left;

    /**
     * Arguments are positional, and many neighbours share a type: ints such as volume_margin_right
     * and brightness_margin_bottom can be swapped at a call and still compile, with each value
     * landing in the wrong field. Adding a setting means adding its field, its parameter and its
     * assignment, and changing every call, all in the same order.
     */
    public Config(LiveTest liveTest,
            String package_name,
            int exo_mode,
            int screen_type,
            int resize_mode,
            boolean title_bar_visible,
            boolean back_icon_visible,
            boolean title_visible,
            boolean speed_icon_visible,
            boolean settings_icon_visible,
            boolean zoom_icon_visible,
            boolean rewind_icon_visible,
            boolean forward_icon_visible,
            boolean timer_visible,
            String back_icon,
            String rewind_icon,
            String forward_icon,
            String play_icon,
            String pause_icon,
            String speed_icon,
            String settings_icon,
            String zoom_out_icon,
            String zoom_in_icon,
            String fullscreen_enter_icon,
            String fullscreen_exit_icon,
            int progress_size,
            int back_icon_size,
            int title_text_size,
            int rewind_text_size,
            int rewind_icon_size,
            int forward_text_size,
            int forward_icon_size,
            int play_pause_icon_size,
            int timer_text_size,
            int speed_icon_size,
            int settings_icon_size,
            int zoom_icon_size,
            int fullscreen_icon_size,
            String title_text,
            int rewind_text,
            int forward_text,
            String timer_divider_text,
            int title_height,
            int control_height,
            int progress_color,
            int control_background,
            float control_alpha,
            int text_color,
            int barHeight,
            int touchTargetHeight,
            int playedPaint,
            int scrubberPaint,
            int bufferedPaint,
            int unPlayedPaint,
            boolean custom_setting_button,
            boolean custom_fullscreen_button,
            boolean custom_zoom_button,
            boolean volume_control,
            boolean brightness_control,
            String volume_icon,
            String brightness_icon,
            int volume_background,
            int brightness_background,
            int volume_color,
            int brightness_color,
            int volume_thumb_color,
            int brightness_thumb_color,
            int volume_length,
            int brightness_length,
            int volume_icon_size,
            int brightness_icon_size,
            int volume_icon_margin,
            int brightness_icon_margin,
            int volume_margin_bottom,
            int volume_margin_right,
            int brightness_margin_bottom,
            int brightness_margin_left) {
        // Each value is stored exactly as passed: nothing is null-checked or clamped, so a null
        // icon string or a negative size reaches the readers unchanged. For example, a barHeight
        // of 0 gives DefaultTimeBar a bar rectangle of zero height, leaving only the thumb
        // visible.
        this.liveTest = liveTest;
        this.package_name = package_name;
        this.exo_mode = exo_mode;
        this.screen_type = screen_type;
        this.resize_mode = resize_mode;
        this.title_bar_visible = title_bar_visible;
        this.back_icon_visible = back_icon_visible;
        this.title_visible = title_visible;
        this.speed_icon_visible = speed_icon_visible;
        this.settings_icon_visible = settings_icon_visible;
        this.zoom_icon_visible = zoom_icon_visible;
        this.rewind_icon_visible = rewind_icon_visible;
        this.forward_icon_visible = forward_icon_visible;
        this.timer_visible = timer_visible;
        this.back_icon = back_icon;
        this.rewind_icon = rewind_icon;
        this.forward_icon = forward_icon;
        this.play_icon = play_icon;
        this.pause_icon = pause_icon;
        this.speed_icon = speed_icon;
        this.settings_icon = settings_icon;
        this.zoom_out_icon = zoom_out_icon;
        this.zoom_in_icon = zoom_in_icon;
        this.fullscreen_enter_icon = fullscreen_enter_icon;
        this.fullscreen_exit_icon = fullscreen_exit_icon;
        this.progress_size = progress_size;
        this.back_icon_size = back_icon_size;
        this.title_text_size = title_text_size;
        this.rewind_text_size = rewind_text_size;
        this.rewind_icon_size = rewind_icon_size;
        this.forward_text_size = forward_text_size;
        this.forward_icon_size = forward_icon_size;
        this.play_pause_icon_size = play_pause_icon_size;
        this.timer_text_size = timer_text_size;
        this.speed_icon_size = speed_icon_size;
        this.settings_icon_size = settings_icon_size;
        this.zoom_icon_size = zoom_icon_size;
        this.fullscreen_icon_size = fullscreen_icon_size;
        this.title_text = title_text;
        this.rewind_text = rewind_text;
        this.forward_text = forward_text;
        this.timer_divider_text = timer_divider_text;
        this.title_height = title_height;
        this.control_height = control_height;
        this.progress_color = progress_color;
        this.control_background = control_background;
        this.control_alpha = control_alpha;
        this.text_color = text_color;
        this.barHeight = barHeight;
        this.touchTargetHeight = touchTargetHeight;
        this.playedPaint = playedPaint;
        this.scrubberPaint = scrubberPaint;
        this.bufferedPaint = bufferedPaint;
        this.unPlayedPaint = unPlayedPaint;
        this.custom_setting_button = custom_setting_button;
        this.custom_fullscreen_button = custom_fullscreen_button;
        this.custom_zoom_button = custom_zoom_button;
        this.volume_control = volume_control;
        this.brightness_control = brightness_control;
        this.volume_icon = volume_icon;
        this.brightness_icon = brightness_icon;
        this.volume_background = volume_background;
        this.brightness_background = brightness_background;
        this.volume_color = volume_color;
        this.brightness_color = brightness_color;
        this.volume_thumb_color = volume_thumb_color;
        this.brightness_thumb_color = brightness_thumb_color;
        this.volume_length = volume_length;
        this.brightness_length = brightness_length;
        this.volume_icon_size = volume_icon_size;
        this.brightness_icon_size = brightness_icon_size;
        this.volume_icon_margin = volume_icon_margin;
        this.brightness_icon_margin = brightness_icon_margin;
        this.volume_margin_bottom = volume_margin_bottom;
        this.volume_margin_right = volume_margin_right;
        this.brightness_margin_bottom = brightness_margin_bottom;
        this.brightness_margin_left = brightness_margin_left;
    }
}
