/*
 * Converts dp sizes to whole pixels by multiplying by the screen density, which is read once at
 * construction.
 */
package yt.DeepHost.EXO_Player.libs.exoplayer2.layout;

import android.content.Context;
import android.util.DisplayMetrics;

public class design_size {

    private DisplayMetrics display;
    private float density;
    public design_size(Context context) {

        display = context.getResources().getDisplayMetrics();
        density = display.density;
    }

    public int getPixels(int dp) {
        // The cast truncates toward zero: 15 dp at density 1.5 gives 22 px, not 23.
        return (int) (dp * density);
    }


}
