package com.google.appinventor.components.runtime;

/** Stand-in for App Inventor's HandlesEventDispatching: a form that runs block event handlers. */
public interface HandlesEventDispatching {

    /** Runs componentName's handler for the event; true when a handler ran. */
    boolean dispatchEvent(Component component, String componentName, String eventName,
            Object[] args);

    /** Runs the "any component" handler of the component's type for the event, if any. */
    void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled,
            Object[] args);
}
