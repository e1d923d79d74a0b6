package com.google.appinventor.components.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for App Inventor's @UsesLibraries annotation: names the libraries the extension needs at
 * build time.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UsesLibraries {
    String libraries();
}
