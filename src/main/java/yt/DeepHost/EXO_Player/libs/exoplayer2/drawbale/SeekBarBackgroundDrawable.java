package yt.DeepHost.EXO_Player.libs.exoplayer2.drawbale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import yt.DeepHost.EXO_Player.libs.exoplayer2.layout.design_size;

/**
 * The track of the volume and brightness bars: a rounded strip TRACK_DP thick in one colour,
 * centred across the bar's bounds.
 */
public class SeekBarBackgroundDrawable extends Drawable {

    /** Thickness of the track, shared with SeekBarProgressDrawable so the fill lies on it. */
    static final int TRACK_DP = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int thickness;

    public SeekBarBackgroundDrawable(int color, Context context) {
        paint.setColor(color);
        thickness = new design_size(context).getPixels(TRACK_DP);
    }

    /** The strip of the given thickness centred across the bounds. */
    static Rect track(Rect bounds, int thickness) {
        // Integer halving: a 5 px thickness puts the top 2 px above the centre and the bottom 3 px
        // below it.
        int top = bounds.centerY() - thickness / 2;
        return new Rect(bounds.left, top, bounds.right, top + thickness);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect strip = track(getBounds(), thickness);
        // A radius of half the thickness makes both ends full semicircles.
        float radius = thickness / 2f;
        canvas.drawRoundRect(strip.left, strip.top, strip.right, strip.bottom, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT, because the rounded ends and the paint's alpha leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
