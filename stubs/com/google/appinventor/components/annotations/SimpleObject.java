package com.google.appinventor.components.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for App Inventor's @SimpleObject annotation: marks a class as a component (external = an
 * extension).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SimpleObject {
    boolean external() default false;
}
