package com.google.appinventor.components.runtime;

import android.view.View;

/** Stand-in for App Inventor's AndroidViewComponent: a component shown as an Android view. */
public abstract class AndroidViewComponent implements Component {

    public abstract View getView();
}
