package com.google.appinventor.components.runtime;

import android.app.Activity;

/** Stand-in for App Inventor's ComponentContainer: what components are built inside. */
public interface ComponentContainer {

    /** The activity the components run in. */
    Activity $context();

    /** The form the container belongs to. */
    Form $form();

    /** Adds a visible component's view to this container. */
    void $add(AndroidViewComponent component);
}
