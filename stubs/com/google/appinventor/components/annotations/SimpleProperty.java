package com.google.appinventor.components.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for App Inventor's @SimpleProperty annotation: marks a property getter or setter for
 * blocks.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SimpleProperty {
    String description() default "";
}
