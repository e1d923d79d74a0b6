package com.google.appinventor.components.runtime;

/** Stand-in for App Inventor's Component: the type every component and form shares. */
public interface Component {
}
