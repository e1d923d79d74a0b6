package yt.DeepHost.EXO_Player.libs.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A frame that reshapes itself to the video's aspect ratio inside the space its parent offers.
 * Resize modes, numbered as EXO_Player.Aspect_Ratio numbers them: 0 fit (shrink one side so the
 * whole video shows), 1 fixed width (height follows the width), 2 fixed height (width follows the
 * height), 3 fill (keep the offered size, stretching the video), 4 zoom (grow one side so the video
 * covers the space, cropping the rest). An aspect ratio of 0 means unknown: the offered size is kept.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    /** Differences of ratio smaller than this are not worth a second measure pass. */
    private static final float MAX_DEFORMATION = 0.01f;

    private float aspectRatio;
    private int resizeMode;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    /** Width divided by height of the video, or 0 when not known. */
    public void setAspectRatio(float ratio) {
        if (aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    public void setResizeMode(int mode) {
        if (resizeMode != mode) {
            resizeMode = mode;
            requestLayout();
        }
    }

    public int getResizeMode() {
        return resizeMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass takes the size the parent offers. It is corrected below and measured
        // again with exact specs, so the children get the final size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Mode 3 (fill) keeps the offered size, so it needs no correction.
        if (aspectRatio <= 0 || width == 0 || height == 0 || resizeMode == 3) {
            return;
        }
        // Positive when the video is wider than the offered space, negative when it is taller.
        float deformation = aspectRatio / ((float) width / height) - 1;
        // Within 1%, e.g. 1.77 against 1.78, the offered size stands and there is no second pass.
        if (Math.abs(deformation) <= MAX_DEFORMATION) {
            return;
        }
        switch (resizeMode) {
            case 1:
                // Mode 1 ignores the sign, so the height may exceed what the parent offered.
                height = (int) (width / aspectRatio);
                break;
            case 2:
                width = (int) (height * aspectRatio);
                break;
            case 4:
                if (deformation > 0) {
                    // Zoom on a wider video keeps the height and grows the width past the offered
                    // space: 1000x1000 at 1.78 gives width 1777.
                    width = (int) (height * aspectRatio);
                } else {
                    height = (int) (width / aspectRatio);
                }
                break;
            // Covers mode 0 and any unknown number, which both behave as fit.
            default:
                if (deformation > 0) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                break;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
