package com.google.appinventor.components.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for App Inventor's @UsesAssets annotation: names the asset files the extension packages.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UsesAssets {
    String fileNames();
}
