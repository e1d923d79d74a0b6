/*
 * Builds the layered player view in code and publishes each created part through static fields, so
 * other code can reach the parts after player_view returns. The outer frame stacks the
 * aspect-ratio content frame, an overlay frame and a controller placeholder in that order. The
 * content frame itself stacks a black shutter, the artwork and the subtitles. Each call replaces
 * all six static references with new views, so only the views from the latest call are reachable
 * this way.
 */
package yt.DeepHost.EXO_Player.libs.exoplayer2.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import yt.DeepHost.EXO_Player.libs.exoplayer2.ui.AspectRatioFrameLayout;
import yt.DeepHost.EXO_Player.libs.exoplayer2.ui.SubtitleView;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class exo_player {

    /**
     * These are static, so they hold views bound to the context of the last player_view call. They
     * are set only inside player_view and are null until it has run once.
     */
    public static AspectRatioFrameLayout exo_content_frame;
    public static View exo_controller_placeholder;
    public static AspectRatioFrameLayout exo_overlay;
    public static ImageView exo_artwork;
    public static SubtitleView exo_subtitles;
    public static View exo_shutter;

    public static FrameLayout player_view(Context context){

        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        exo_content_frame = new AspectRatioFrameLayout(context);
        exo_content_frame.setTag("exo_content_frame1");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        // Centred, so the aspect-ratio frame stays in the middle when it shrinks to fit the
        // video's ratio.
        lp.gravity = Gravity.CENTER;
        exo_content_frame.setLayoutParams(lp);

        exo_shutter = new View(context);
        exo_shutter.setTag("exo_shutter1");
        exo_shutter.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        // The black shutter fills the video area as the lowest layer of the content frame.
        exo_shutter.setBackgroundColor(Color.BLACK);

        exo_artwork = new ImageView(context);
        exo_artwork.setTag("exo_artwork1");
        exo_artwork.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        // FIT_XY stretches the artwork over the whole frame, ignoring the image's own aspect
        // ratio.
        exo_artwork.setScaleType(ImageView.ScaleType.FIT_XY);

        exo_subtitles = new SubtitleView(context);
        exo_subtitles.setTag("exo_subtitles1");
        exo_subtitles.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        exo_overlay = new AspectRatioFrameLayout(context);
        exo_overlay.setTag("exo_overlay1");
        exo_overlay.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        exo_controller_placeholder = new View(context);
        exo_controller_placeholder.setTag("exo_controller_placeholder1");
        exo_controller_placeholder.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        // Children added later draw on top: inside the content frame the shutter is lowest, then
        // the artwork, then the subtitles, and the overlay and placeholder sit above the whole
        // content frame.
        frame.addView(exo_content_frame);
        exo_content_frame.addView(exo_shutter);
        exo_content_frame.addView(exo_artwork);
        exo_content_frame.addView(exo_subtitles);
        frame.addView(exo_overlay);
        frame.addView(exo_controller_placeholder);

        return frame;
    }
}
