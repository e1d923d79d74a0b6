package yt.DeepHost.EXO_Player.libs.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import yt.DeepHost.EXO_Player.libs.exoplayer2.layout.Config;
import yt.DeepHost.EXO_Player.libs.exoplayer2.layout.design_size;

/**
 * The time bar of the overlay: a bar config.barHeight dp thick, centred in a view
 * config.touchTargetHeight dp high, drawn in three layers (unplayed, buffered up to the buffered
 * position, played up to the position) with a round scrubber thumb at the position. Dragging along
 * it reports positions to the OnScrubListener; the bar keeps showing the dragged position until the
 * drag ends.
 */
public class DefaultTimeBar extends View {

    /** Told when a drag starts, moves and ends, with the position under the finger in ms. */
    public interface OnScrubListener {
        void onScrubStart(long position);

        void onScrubMove(long position);

        /** canceled is true when the gesture was taken away, so the position should not be used. */
        void onScrubStop(long position, boolean canceled);
    }

    private static final int SCRUBBER_RADIUS_DP = 6;

    private final Paint playedPaint = new Paint();
    private final Paint bufferedPaint = new Paint();
    private final Paint unplayedPaint = new Paint();
    private final Paint scrubberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int barHeight;
    private final int touchTargetHeight;
    private final int scrubberRadius;
    private final Rect bar = new Rect();

    private OnScrubListener listener;
    private long duration;
    private long position;
    private long bufferedPosition;
    private boolean scrubbing;

    public DefaultTimeBar(Context context, Config config) {
        super(context);
        design_size size = new design_size(context);
        barHeight = size.getPixels(config.barHeight);
        touchTargetHeight = size.getPixels(config.touchTargetHeight);
        // Converted once here, so a later change to config.barHeight or touchTargetHeight does not
        // reach this view.
        scrubberRadius = size.getPixels(SCRUBBER_RADIUS_DP);
        playedPaint.setColor(config.playedPaint);
        bufferedPaint.setColor(config.bufferedPaint);
        unplayedPaint.setColor(config.unPlayedPaint);
        scrubberPaint.setColor(config.scrubberPaint);
    }

    public void setListener(OnScrubListener listener) {
        this.listener = listener;
    }

    /** Ignored while the user drags, so the thumb stays under the finger. */
    public void setPosition(long position) {
        if (!scrubbing && this.position != position) {
            this.position = position;
            invalidate();
        }
    }

    public void setBufferedPosition(long bufferedPosition) {
        if (this.bufferedPosition != bufferedPosition) {
            this.bufferedPosition = bufferedPosition;
            invalidate();
        }
    }

    /** A duration of 0 or less means unknown: only the empty bar is drawn and drags are ignored. */
    public void setDuration(long duration) {
        if (this.duration != duration) {
            this.duration = duration;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full offered width and touchTargetHeight unless the spec forces a size. The
        // thinner bar sits inside this larger touch area.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(touchTargetHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The thumb's radius is kept free at both ends so it is never cut off at 0 or at the end.
        int top = (h - barHeight) / 2;
        bar.set(getPaddingLeft() + scrubberRadius, top, w - getPaddingRight() - scrubberRadius, top + barHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(bar, unplayedPaint);
        // With duration 0, xOf would divide by zero, so only the unplayed layer is drawn.
        if (duration <= 0) {
            return;
        }
        // The buffered layer is drawn before the played one, so played covers it where they
        // overlap.
        canvas.drawRect(bar.left, bar.top, xOf(bufferedPosition), bar.bottom, bufferedPaint);
        float x = xOf(position);
        canvas.drawRect(bar.left, bar.top, x, bar.bottom, playedPaint);
        // The thumb is drawn last, over the bars, into the margin kept free at each end.
        canvas.drawCircle(x, bar.exactCenterY(), scrubberRadius, scrubberPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means no later events of that gesture reach this view.
        if (!isEnabled() || duration <= 0) {
            return false;
        }
        // Clamped to 0..duration even when the finger is past either end of the bar.
        long at = positionAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // While scrubbing is set, setPosition ignores player updates until up or cancel.
                scrubbing = true;
                // Keeps a scrolling parent from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                position = at;
                invalidate();
                if (listener != null) {
                    listener.onScrubStart(at);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrubbing) {
                    position = at;
                    invalidate();
                    if (listener != null) {
                        listener.onScrubMove(at);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrubbing) {
                    scrubbing = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    boolean canceled = event.getActionMasked() == MotionEvent.ACTION_CANCEL;
                    // On cancel the thumb stays where the last move left it until the next
                    // setPosition.
                    if (!canceled) {
                        position = at;
                    }
                    invalidate();
                    if (listener != null) {
                        // at is still passed on cancel, with canceled true.
                        listener.onScrubStop(at, canceled);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private float xOf(long time) {
        // E.g. bar 100..500, duration 200000 and time 50000 give 100 + 400 * 0.25 = 200. Negative
        // times and times past the duration are pinned to the ends.
        return bar.left + bar.width() * (float) Math.min(Math.max(time, 0), duration) / duration;
    }

    private long positionAt(float x) {
        float fraction = Math.min(Math.max((x - bar.left) / bar.width(), 0f), 1f);
        // On that bar, x = 300 gives a fraction of 0.5, so 0.5 * 200000 = 100000 ms.
        return (long) (fraction * duration);
    }
}
