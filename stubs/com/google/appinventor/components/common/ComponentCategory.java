package com.google.appinventor.components.common;

/** Stand-in for App Inventor's palette categories; the project only uses EXTENSION. */
public enum ComponentCategory {
    EXTENSION
}
