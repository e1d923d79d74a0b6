package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for App Inventor's VerticalArrangement: a vertical LinearLayout added to its container.
 * Width and Height take App Inventor lengths: -1 automatic, -2 fill parent, else pixels.
 */
public class VerticalArrangement extends AndroidViewComponent {

    private final LinearLayout layout;

    public VerticalArrangement(ComponentContainer container) {
        layout = new LinearLayout(container.$context());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.$add(this);
    }

    @Override
    public View getView() {
        return layout;
    }

    public void Width(int width) {
        layout.getLayoutParams().width = length(width);
        layout.requestLayout();
    }

    public void Height(int height) {
        layout.getLayoutParams().height = length(height);
        layout.requestLayout();
    }

    /**
     * Other values pass through as pixels, so an App Inventor percent length (-1050 for 50%)
     * reaches Android unchanged in this stub, where App Inventor treats it as a percentage.
     */
    private static int length(int value) {
        if (value == -1) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return value == -2 ? ViewGroup.LayoutParams.MATCH_PARENT : value;
    }
}
