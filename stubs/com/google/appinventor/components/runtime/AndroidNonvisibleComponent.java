package com.google.appinventor.components.runtime;

/**
 * Stand-in for App Inventor's AndroidNonvisibleComponent: a component with no view, owned by a
 * form.
 */
public abstract class AndroidNonvisibleComponent implements Component {

    protected final Form form;

    protected AndroidNonvisibleComponent(Form form) {
        this.form = form;
    }
}
