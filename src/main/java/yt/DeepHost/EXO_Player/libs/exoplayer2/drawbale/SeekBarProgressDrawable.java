package yt.DeepHost.EXO_Player.libs.exoplayer2.drawbale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import yt.DeepHost.EXO_Player.libs.exoplayer2.layout.design_size;

/**
 * The filled part of the volume and brightness bars: the given drawable drawn on the track strip
 * (see SeekBarBackgroundDrawable), clipped to the drawable's level out of 10000 (the bar's progress,
 * which SeekBar sets as the level of the android.R.id.progress layer), anchored at gravity.
 * orientation is ClipDrawable.HORIZONTAL (1) to clip the width, or VERTICAL (2) to clip the height.
 */
public class SeekBarProgressDrawable extends Drawable {

    private final Drawable drawable;
    private final int gravity;
    private final int orientation;
    private final int thickness;

    public SeekBarProgressDrawable(Drawable drawable, int gravity, int orientation, Context context) {
        this.drawable = drawable;
        this.gravity = gravity;
        this.orientation = orientation;
        thickness = new design_size(context).getPixels(SeekBarBackgroundDrawable.TRACK_DP);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Without this redraw the fill would keep its old length when the bar's progress changes.
        // Returning true says the look changed.
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect strip = SeekBarBackgroundDrawable.track(getBounds(), thickness);
        int width = strip.width();
        int height = strip.height();
        if (orientation == ClipDrawable.HORIZONTAL) {
            // The level runs 0..10000. A 200 px strip at level 2500 fills 200 * 2500 / 10000 = 50
            // px. Multiplying before dividing keeps whole pixels.
            width = width * getLevel() / 10000;
        } else {
            height = height * getLevel() / 10000;
        }
        // At level 0 nothing is drawn, so the drawable never gets empty bounds.
        if (width > 0 && height > 0) {
            Rect fill = new Rect();
            // Places the shortened fill inside the strip, e.g. START grows from the left and
            // BOTTOM grows upward. The layout direction swaps START and END for right-to-left.
            Gravity.apply(gravity, width, height, strip, fill, getLayoutDirection());
            drawable.setBounds(fill);
            drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
