package com.google.appinventor.components.runtime.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for App Inventor's RuntimeErrorAlert: shows a blocks error in a dialog whose button
 * ends the screen.
 */
public final class RuntimeErrorAlert {

    private RuntimeErrorAlert() {
    }

    public static void alert(final Activity activity, String message, String title,
            String buttonText) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNeutralButton(buttonText, (dialog, which) -> activity.finish())
                .show();
    }
}
