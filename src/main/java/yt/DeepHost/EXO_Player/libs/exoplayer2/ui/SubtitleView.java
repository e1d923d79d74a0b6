package yt.DeepHost.EXO_Player.libs.exoplayer2.ui;

import android.content.Context;
import android.view.View;

/**
 * The layer exo_player places above the artwork for subtitles. Nothing hands it cues, so it stays
 * an empty view that only holds its place in the content frame.
 */
public class SubtitleView extends View {

    public SubtitleView(Context context) {
        // Only the base constructor runs; nothing draws or sets any content.
        super(context);
    }
}
