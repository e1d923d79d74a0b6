package com.google.appinventor.components.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for App Inventor's @UsesPermissions annotation: names the permissions the build adds to
 * the manifest.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UsesPermissions {
    String permissionNames();
}
