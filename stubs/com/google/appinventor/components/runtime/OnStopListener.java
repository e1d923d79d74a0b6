package com.google.appinventor.components.runtime;

/** Stand-in for App Inventor's OnStopListener: told when the form's activity gets onStop. */
public interface OnStopListener {
    void onStop();
}
