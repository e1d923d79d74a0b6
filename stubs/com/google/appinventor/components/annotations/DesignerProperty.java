package com.google.appinventor.components.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for App Inventor's @DesignerProperty annotation: marks a property shown in the designer.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DesignerProperty {
    String defaultValue() default "";

    String editorType();

    String[] editorArgs() default {};
}
