package com.google.appinventor.components.runtime;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for App Inventor's Form, the activity every screen is. On create it shows a vertical
 * layout that arrangements add themselves to, becomes the active form, runs $define() (a compiled
 * screen overrides it) and raises Initialize. Designer properties are methods named after them.
 */
public class Form extends Activity
        implements Component, ComponentContainer, HandlesEventDispatching {

    /** Intent extra holding the start value as JSON text. */
    public static final String ARGUMENT_NAME = "APP_INVENTOR_START";

    private static final int NAV_BAR_HIDDEN = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private static Form activeForm;

    private LinearLayout layout;
    private boolean showNavBar = true;
    private final List<OnPauseListener> pauseListeners = new ArrayList<>();
    private final List<OnResumeListener> resumeListeners = new ArrayList<>();
    private final List<OnStopListener> stopListeners = new ArrayList<>();
    private final Map<Integer, ActivityResultListener> resultListeners = new HashMap<>();
    private int nextRequestCode = 1;

    /** The form last created or resumed. */
    public static Form getActiveForm() {
        return activeForm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        activeForm = this;
        $define();
        EventDispatcher.dispatchEvent(this, "Initialize");
    }

    /** Creates the screen's components and handlers; a compiled screen overrides it. */
    public void $define() {
    }

    @Override
    public Activity $context() {
        return this;
    }

    @Override
    public Form $form() {
        return this;
    }

    @Override
    public void $add(AndroidViewComponent component) {
        layout.addView(component.getView());
    }

    @Override
    public boolean dispatchEvent(Component component, String componentName, String eventName,
            Object[] args) {
        return false;
    }

    @Override
    public void dispatchGenericEvent(Component component, String eventName,
            boolean notAlreadyHandled, Object[] args) {
    }

    /** Calls the component's public Initialize() when it has one. */
    public void callInitialize(Object component) {
        try {
            Method initialize = component.getClass().getMethod("Initialize");
            initialize.invoke(component);
        } catch (NoSuchMethodException e) {
            // nothing to initialize
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Raises the form's PermissionDenied event for a block that needed a permission. */
    public void PermissionDenied(Component component, String eventName, String permission) {
        EventDispatcher.dispatchEvent(this, "PermissionDenied", component, eventName, permission);
    }

    /**
     * The start value from the launching intent: a JSON array as a List of String, Double, Boolean
     * and List; any other JSON as its value, text that is not JSON as itself; "" when none.
     */
    public Object getStartValue() {
        String json = getIntent() == null ? null : getIntent().getStringExtra(ARGUMENT_NAME);
        if (json == null) {
            return "";
        }
        try {
            return fromJson(new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            return json;
        }
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value instanceof String || value instanceof Boolean ? value : value.toString();
    }

    public String getAssetPath(String name) {
        return "file:///android_asset/" + name;
    }

    public String getAssetPathForExtension(Component component, String name) {
        return "file:///android_asset/external_comps/" + component.getClass().getPackage().getName()
                + "/" + name;
    }

    public void registerForOnPause(OnPauseListener listener) {
        pauseListeners.add(listener);
    }

    public void registerForOnResume(OnResumeListener listener) {
        resumeListeners.add(listener);
    }

    public void registerForOnStop(OnStopListener listener) {
        stopListeners.add(listener);
    }

    /** Hands out a request code whose activity result reaches the listener. */
    public int registerForActivityResult(ActivityResultListener listener) {
        int code = nextRequestCode++;
        resultListeners.put(code, listener);
        return code;
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (OnPauseListener listener : new ArrayList<>(pauseListeners)) {
            listener.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activeForm = this;
        for (OnResumeListener listener : new ArrayList<>(resumeListeners)) {
            listener.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (OnStopListener listener : new ArrayList<>(stopListeners)) {
            listener.onStop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultListener listener = resultListeners.get(requestCode);
        if (listener != null) {
            listener.resultReturned(requestCode, resultCode, data);
        }
    }

    /** Raises BackPressed; without a handler for it the activity goes back as usual. */
    @Override
    public void onBackPressed() {
        if (!EventDispatcher.dispatchEvent(this, "BackPressed")) {
            super.onBackPressed();
        }
    }

    public void BackgroundColor(int argb) {
        layout.setBackgroundColor(argb);
    }

    public void ShowStatusBar(boolean show) {
        if (show) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void Title(String title) {
        setTitle(title);
    }

    public void TitleVisible(boolean visible) {
        ActionBar bar = getActionBar();
        if (bar != null) {
            if (visible) {
                bar.show();
            } else {
                bar.hide();
            }
        }
    }

    /** The designer's orientation name as Android's requested orientation (Screen2 uses sensorLandscape). */
    public void ScreenOrientation(String orientation) {
        // Only sensorLandscape is mapped here. Other names, such as portrait or landscape, which
        // App Inventor's Form turns into fixed orientations, leave the orientation unspecified in
        // this stub.
        setRequestedOrientation(orientation.equals("sensorLandscape")
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** Hides or shows the navigation bar through the window's system-UI flags. */
    public void ShowNavBar(boolean show) {
        showNavBar = show;
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(show ? flags & ~NAV_BAR_HIDDEN : flags | NAV_BAR_HIDDEN);
    }

    public boolean ShowNavBar() {
        return showNavBar;
    }

    // Build-time settings: the packaging reads them; at run time they are only accepted.

    public void AppId(String id) {
    }

    public void AppName(String name) {
    }

    public void MinSdk(int sdk) {
    }

    public void ReceiveSharedText(String mode) {
    }

    public void SplashEnabled(boolean enabled) {
    }
}
