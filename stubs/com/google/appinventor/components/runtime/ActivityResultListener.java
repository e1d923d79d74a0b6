package com.google.appinventor.components.runtime;

import android.content.Intent;

/**
 * Stand-in for App Inventor's ActivityResultListener: gets the result of an activity started with
 * the request code that Form.registerForActivityResult handed out.
 */
public interface ActivityResultListener {
    void resultReturned(int requestCode, int resultCode, Intent data);
}
