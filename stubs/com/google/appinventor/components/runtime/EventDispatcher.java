package com.google.appinventor.components.runtime;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for App Inventor's EventDispatcher: forms register the component events they have
 * handlers for, and components raise events here, which reach every form that registered one.
 */
public final class EventDispatcher {

    /** For each form: event name -> names of the components it has a handler of that event for. */
    private static final Map<HandlesEventDispatching, Map<String, Set<String>>> registry =
            new WeakHashMap<>();

    private EventDispatcher() {
    }

    public static void registerEventForDelegation(HandlesEventDispatching form,
            String componentName, String eventName) {
        registry.computeIfAbsent(form, f -> new HashMap<>())
                .computeIfAbsent(eventName, e -> new LinkedHashSet<>()).add(componentName);
    }

    public static void unregisterEventForDelegation(HandlesEventDispatching form,
            String componentName, String eventName) {
        Map<String, Set<String>> events = registry.get(form);
        if (events != null && events.containsKey(eventName)) {
            events.get(eventName).remove(componentName);
        }
    }

    /**
     * Offers the event to each form under every component name registered for it (the form checks
     * the name is bound to this component), then to the form's generic handler. True when a
     * handler ran.
     */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        boolean handled = false;
        for (HandlesEventDispatching form : new ArrayList<>(registry.keySet())) {
            boolean handledHere = false;
            Set<String> names = registry.get(form).getOrDefault(eventName, new LinkedHashSet<>());
            for (String componentName : new ArrayList<>(names)) {
                handledHere |= form.dispatchEvent(component, componentName, eventName, args);
            }
            form.dispatchGenericEvent(component, eventName, !handledHere, args);
            handled |= handledHere;
        }
        // The start prints this trace of raised events.
        Log.i("EventDispatcher", component.getClass().getSimpleName() + "." + eventName + (handled ? " (handled)" : ""));
        return handled;
    }

    public static String makeFullEventName(String componentName, String eventName) {
        return componentName + "$" + eventName;
    }
}
