package com.google.appinventor.components.runtime;

/** Stand-in for App Inventor's OnResumeListener: told when the form's activity gets onResume. */
public interface OnResumeListener {
    void onResume();
}
