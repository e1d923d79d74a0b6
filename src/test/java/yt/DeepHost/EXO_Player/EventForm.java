package yt.DeepHost.EXO_Player;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen with handlers for the given events of its EXO_Player1; it records the names of those
 * that component raises (forms of earlier tests stay registered with the dispatcher).
 */
public class EventForm extends Form {
    public final List<String> events = new ArrayList<>();
    private Component watched;

    /**
     * Registers under the name EXO_Player1 whatever the component is called; a later call replaces
     * the watched component.
     */
    public void watch(Component component, String... eventNames) {
        watched = component;
        for (String event : eventNames) {
            EventDispatcher.registerEventForDelegation(this, "EXO_Player1", event);
        }
    }

    @Override
    public boolean dispatchEvent(Component component, String name, String event, Object[] args) {
        // Events of components from earlier tests can reach this form too; only the watched one is
        // recorded.
        if (component == watched) {
            events.add(event);
        }
        // Answers true for every event, recorded or not.
        return true;
    }
}
