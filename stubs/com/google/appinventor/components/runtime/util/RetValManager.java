package com.google.appinventor.components.runtime.util;

import android.util.Log;

/**
 * Stand-in for App Inventor's RetValManager, which hands results and errors back to the blocks
 * editor through the companion. There is no editor here, so an error goes to the log.
 */
public final class RetValManager {

    private RetValManager() {
    }

    public static void sendError(String error) {
        Log.e("RetValManager", String.valueOf(error));
    }
}
