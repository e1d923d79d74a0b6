package com.google.appinventor.components.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for App Inventor's @DesignerComponent annotation: describes a component for the
 * designer; no effect at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DesignerComponent {
    int version() default 1;

    String description() default "";

    com.google.appinventor.components.common.ComponentCategory category();

    boolean nonVisible() default false;

    String iconName() default "";
}
