package com.google.appinventor.components.runtime;

/** Stand-in for App Inventor's OnPauseListener: told when the form's activity gets onPause. */
public interface OnPauseListener {
    void onPause();
}
