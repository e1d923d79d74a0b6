package com.google.appinventor.components.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for App Inventor's @SimpleFunction annotation: marks a method callable from blocks. */
@Retention(RetentionPolicy.RUNTIME)
public @interface SimpleFunction {
    String description() default "";
}
