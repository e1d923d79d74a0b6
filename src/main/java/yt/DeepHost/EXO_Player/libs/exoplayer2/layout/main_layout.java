/*
 * Builds the player screen in code. A black vertical LinearLayout fills this RelativeLayout and
 * holds a full-size RelativeLayout, which stacks a PlayerView beneath a centred, visible
 * ProgressBar. The Config sets the bar's size, converted to pixels through design_size, and its
 * tint colour. The Config and the ControlListener are also handed to the PlayerView. The
 * container, the player and the bar carry string tags.
 */
package yt.DeepHost.EXO_Player.libs.exoplayer2.layout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import yt.DeepHost.EXO_Player.libs.exoplayer2.listener.ControlListener;
import yt.DeepHost.EXO_Player.libs.exoplayer2.ui.PlayerView;

public class main_layout extends RelativeLayout{

    public ProgressBar progress_bar;
    public PlayerView player;
    public LinearLayout lLayoutYoutube;
    /**
     * Static, so every instance shares one design_size, and each constructor call replaces it
     * before converting any sizes.
     */
    public static design_size size;
    public Config config;

    public final String TAG = "ExoControlAction";
    public ControlListener controlListener;

    public main_layout(Context context, Config c, ControlListener listener) {
        super(context);

        size = new design_size(context);
        controlListener = listener;
        config = c;
        RelativeLayout.LayoutParams params;

        this.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lLayoutYoutube = new LinearLayout(context);
        lLayoutYoutube.setTag("lLayoutYoutube");
        lLayoutYoutube.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lLayoutYoutube.setOrientation(LinearLayout.VERTICAL);
        lLayoutYoutube.setBackgroundColor(Color.BLACK);

        RelativeLayout player_layout = new RelativeLayout(context);
        player_layout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        player = new PlayerView(context,config,controlListener);
        player.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setUseController(true);

        player.setTag("player");


        progress_bar = new ProgressBar(context);
        // The bar is square. The same config.progress_size is converted to pixels for both width
        // and height, so the Config must be non-null here.
        params = new RelativeLayout.LayoutParams(size.getPixels(config.progress_size),size.getPixels(config.progress_size));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progress_bar.setLayoutParams(params);
        progress_bar.setTag("progress_bar");
        progress_bar.setIndeterminateTintList(ColorStateList.valueOf(config.progress_color));
        progress_bar.setVisibility(View.VISIBLE);

        this.addView(lLayoutYoutube);
        // The order of the addView calls sets the stacking: progress_bar is added after player, so
        // it draws on top of the video until something hides it.
        player_layout.addView(player);
        player_layout.addView(progress_bar);
        lLayoutYoutube.addView(player_layout);
    }
}
