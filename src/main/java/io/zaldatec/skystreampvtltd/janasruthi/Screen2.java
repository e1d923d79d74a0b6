/*
 * Plays a live video stream full screen on one App Inventor form, using an EXO_Player component
 * placed inside a vertical arrangement. The constructor binds numbered ModuleMethod objects to a
 * Screen2Frame, which routes each call back to a method here by its selector. When the runtime
 * reports a REPL session, run(CallContext) applies properties and handlers at once; otherwise it
 * queues global variables, components, events and property promises in linked lists, which $define
 * then drains in a fixed order to build the screen. Runtime events reach dispatchEvent or
 * dispatchGenericEvent, which look up the stored handler by name, apply it and turn failures into
 * an alert.
 */
package io.zaldatec.skystreampvtltd.janasruthi;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.VerticalArrangement;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.StopBlocksExecution;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

import yt.DeepHost.EXO_Player.EXO_Player;

/**
 * Extends Form and implements Runnable, so the Kawa module machinery can run the body through
 * run() while the Form side receives events through dispatchEvent and dispatchGenericEvent.
 */
public class Screen2 extends Form implements Runnable {
    /**
     * Holds the running screen after $define has finished run(); run() sets it to null first, so
     * any code that reads it during setup sees null.
     */
    public static Screen2 Screen2;
    /**
     * Procedures without a name, created in the constructor and used by run() and $define; each
     * one's selector picks its body in Screen2Frame.apply0, for example videoQualityFn is selector
     * 21 and calls videoQuality().
     */
    static ModuleMethod nullValueFn = null;
    static ModuleMethod videoQualityReplFn = null;
    static ModuleMethod videoQualityFn = null;
    static ModuleMethod videoQualityAltFn = null;
    static ModuleMethod formSettingsFn = null;
    static ModuleMethod playerLayoutReplFn = null;
    static ModuleMethod playerLayoutFn = null;
    static ModuleMethod exoPlayerReplFn = null;
    static ModuleMethod exoPlayerFn = null;
    /**
     * Symbols naming runtime procedures, component properties, methods, events and components.
     * run() and the handlers pass them to the runtime, which finds components and properties by
     * these names, so each text has to match the name the runtime or component uses.
     */
    static final SimpleSymbol SYM_COMPONENT;
    static final SimpleSymbol SYM_LIST;
    static final SimpleSymbol SYM_ANY;
    static final SimpleSymbol SYM_LOOKUP_HANDLER;
    static final SimpleSymbol SYM_DISPATCH_GENERIC_EVENT;
    static final SimpleSymbol SYM_DISPATCH_EVENT;
    static final SimpleSymbol SYM_SEND_ERROR;
    static final SimpleSymbol SYM_ADD_TO_FORM_DO_AFTER_CREATION;
    static final SimpleSymbol SYM_ADD_TO_GLOBAL_VARS;
    static final SimpleSymbol SYM_ADD_TO_COMPONENTS;
    static final SimpleSymbol SYM_ADD_TO_EVENTS;
    static final SimpleSymbol SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT;
    static final SimpleSymbol SYM_IS_BOUND_IN_FORM_ENVIRONMENT;
    static final SimpleSymbol SYM_LOOKUP_IN_FORM_ENVIRONMENT;
    static final SimpleSymbol SYM_ADD_TO_FORM_ENVIRONMENT;
    static final SimpleSymbol SYM_ANDROID_LOG_FORM;
    static final SimpleSymbol SYM_GET_SIMPLE_NAME;
    static final SimpleSymbol SYM_ON_APP_PAUSE;
    static final SimpleSymbol SYM_EXO_PLAYER1_ON_APP_PAUSE;
    static final SimpleSymbol SYM_VIDEO_LOADING;
    static final SimpleSymbol SYM_EXO_PLAYER1_VIDEO_LOADING;
    static final SimpleSymbol SYM_SHOW_BRIGHTNESS_CONTROL;
    static final SimpleSymbol SYM_SHOW_VOLUME_CONTROL;
    static final SimpleSymbol SYM_ON_VIDEO_REQUEST_WRITE_SETTINGS;
    static final SimpleSymbol SYM_EXO_PLAYER1_ON_VIDEO_REQUEST_WRITE_SETTINGS;
    static final SimpleSymbol SYM_WRITE_SETTINGS_PERMISSION;
    static final SimpleSymbol SYM_VIDEO_FULLSCREEN_ICON_CLICK;
    static final SimpleSymbol SYM_EXO_PLAYER1_VIDEO_FULLSCREEN_ICON_CLICK;
    static final SimpleSymbol SYM_CHANGE_FULLSCREEN_ICON;
    static final SimpleSymbol SYM_SHOW_NAV_BAR;
    static final SimpleSymbol SYM_VIDEO_CLOSE;
    static final SimpleSymbol SYM_EXO_PLAYER1_VIDEO_CLOSE;
    /**
     * Fully qualified class names given to addToComponents or addComponentWithinRepl; $define
     * passes the name to Invoke.make to construct the component, so the text must name a class
     * that can be loaded.
     */
    static final FString EXO_PLAYER_CLASS;
    static final SimpleSymbol SYM_ZOOM_ICON_VISIBLE;
    static final SimpleSymbol SYM_VOLUME_CONTROL_VISIBLE;
    static final SimpleSymbol SYM_CUSTOM_FULLSCREEN_BUTTON;
    static final SimpleSymbol SYM_CONTROL_VIEW;
    static final SimpleSymbol SYM_ASPECT_RATIO;
    static final FString EXO_PLAYER_CLASS_REPL;
    static final FString VERTICAL_ARRANGEMENT_CLASS;
    static final SimpleSymbol SYM_WIDTH;
    /**
     * Passed as both Width and Height of player_layout by playerLayout and playerLayoutRepl.
     */
    static final IntNum FILL_PARENT;
    static final SimpleSymbol SYM_HEIGHT;
    static final FString VERTICAL_ARRANGEMENT_CLASS_REPL;
    static final SimpleSymbol SYM_BACK_PRESSED;
    static final SimpleSymbol SYM_SCREEN2_BACK_PRESSED;
    static final SimpleSymbol SYM_VIDEO_STOP;
    static final SimpleSymbol SYM_EXIT_WINDOW_FULLSCREEN;
    static final SimpleSymbol SYM_INITIALIZE;
    static final SimpleSymbol SYM_SCREEN2_INITIALIZE;
    static final SimpleSymbol SYM_START_WINDOW_FULLSCREEN;
    static final SimpleSymbol SYM_VIDEO_RESUME;
    static final SimpleSymbol SYM_TEXT;
    /**
     * Argument type lists that the runtime uses to coerce a call's arguments, one type symbol per
     * argument in order; for example the stream player lists read (component text), for the layout
     * and the stream address.
     */
    static final PairWithPosition START_STREAM_TYPES;
    static final SimpleSymbol SYM_NUMBER;
    static final PairWithPosition SELECT_URL_TYPES;
    static final IntNum TWO;
    static final PairWithPosition EQUAL_TYPES;
    static final PairWithPosition SELECT_KIND_TYPES;
    static final IntNum ONE;
    static final SimpleSymbol SYM_BOOLEAN;
    static final PairWithPosition NOT_TYPES;
    static final PairWithPosition IS_TEXT_EMPTY_TYPES;
    /**
     * Opaque black as a signed ARGB int, set as the form BackgroundColor in Screen2$Initialize.
     */
    static final IntNum BLACK;
    static final SimpleSymbol SYM_BACKGROUND_COLOR;
    static final SimpleSymbol SYM_TITLE_VISIBLE;
    static final SimpleSymbol SYM_TITLE;
    static final SimpleSymbol SYM_SPLASH_ENABLED;
    static final SimpleSymbol SYM_SHOW_STATUS_BAR;
    static final SimpleSymbol SYM_SCREEN_ORIENTATION;
    static final SimpleSymbol SYM_RECEIVE_SHARED_TEXT;
    /**
     * Value of the MinSdk form property, applied by formSettings or directly by run() in REPL
     * mode.
     */
    static final IntNum MIN_SDK_29;
    static final SimpleSymbol SYM_MIN_SDK;
    static final SimpleSymbol SYM_APP_NAME;
    static final SimpleSymbol SYM_APP_ID;
    /**
     * The _REPL lists hold the same type symbols as their plain partners and are used only by
     * videoQualityRepl.
     */
    static final PairWithPosition QUALITY_1080P_TYPES;
    static final PairWithPosition QUALITY_720P_TYPES;
    static final PairWithPosition QUALITY_360P_TYPES;
    static final PairWithPosition STREAM_PLAYER_TYPES;
    static final PairWithPosition QUALITY_1080P_TYPES_REPL;
    static final PairWithPosition QUALITY_720P_TYPES_REPL;
    static final PairWithPosition QUALITY_360P_TYPES_REPL;
    static final SimpleSymbol SYM_ADD_STREAM_QUALITY;
    static final PairWithPosition STREAM_PLAYER_TYPES_REPL;
    static final SimpleSymbol SYM_PLAYER_LAYOUT;
    static final SimpleSymbol SYM_STREAM_PLAYER;
    static final SimpleSymbol SYM_CLEAR_STREAM_QUALITY;
    static final SimpleSymbol SYM_SETTINGS_ICON_VISIBLE;
    static final SimpleSymbol SYM_TITLE_TEXT;
    static final SimpleSymbol SYM_EXO_PLAYER1;
    static final SimpleSymbol SYM_STREAM_VIDEO_QUALITY;
    /**
     * Name of the global that $define adds with nullValueFn as its thunk, so its value is Java
     * null.
     */
    static final SimpleSymbol SYM_THE_NULL_VALUE;
    static final SimpleSymbol SYM_GET_MESSAGE;
    static final SimpleSymbol SYM_SCREEN2;
    /**
     * Per-instance state. $define assigns the component fields by name through SlotSet, so each
     * field name must equal its component's symbol, player_layout or EXO_Player1, for the
     * assignment to reach it.
     */
    public Boolean $Stdebug$Mnform$St;
    public EXO_Player EXO_Player1;
    /**
     * Work queues that run() fills and $define drains; each add method conses onto the front, so
     * every list holds its newest entry first until it is reversed.
     */
    public LList components$Mnto$Mncreate;
    public LList events$Mnto$Mnregister;
    public LList form$Mndo$Mnafter$Mncreation;
    /**
     * Environments made by run(): form$Mnenvironment maps names to components and handler
     * procedures, and global$Mnvar$Mnenvironment maps global variable names to their values.
     */
    public Environment form$Mnenvironment;
    public Symbol form$Mnname$Mnsymbol;
    public Environment global$Mnvar$Mnenvironment;
    public LList global$Mnvars$Mnto$Mncreate;
    public VerticalArrangement player_layout;
    /**
     * Procedure objects for the module's named functions; each wraps the selector, set in the
     * constructor, on which Screen2Frame dispatches.
     */
    public final ModuleMethod get$Mnsimple$Mnname;
    public final ModuleMethod android$Mnlog$Mnform;
    public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
    public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
    public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnevents;
    public final ModuleMethod add$Mnto$Mncomponents;
    public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
    public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
    public final ModuleMethod send$Mnerror;
    public final ModuleMethod process$Mnexception;
    public final ModuleMethod dispatchEvent;
    public final ModuleMethod dispatchGenericEvent;
    public final ModuleMethod lookup$Mnhandler;
    /**
     * $define and the event handler procedures; run() stores the handlers in the form environment
     * under names such as Screen2$Initialize, and dispatchEvent finds them there.
     */
    public final ModuleMethod $define;
    public final ModuleMethod Screen2$Initialize;
    public final ModuleMethod Screen2$BackPressed;
    public final ModuleMethod EXO_Player1$VideoClose;
    public final ModuleMethod EXO_Player1$VideoFullscreenIconClick;
    public final ModuleMethod EXO_Player1$onVideoRequestWriteSettings;
    public final ModuleMethod EXO_Player1$VideoLoading;
    public final ModuleMethod EXO_Player1$onAppPause;

    static {
        // Builds every constant once, when the class loads; a failure here escapes unchecked
        // through rethrow and stops the class from initializing.
        try {
            // Each symbol goes through readResolve, as Kawa does when reading a symbol back, so
            // the constant refers to the shared instance for that name.
            SYM_COMPONENT = (SimpleSymbol) new SimpleSymbol("component").readResolve();
            SYM_LIST = (SimpleSymbol) new SimpleSymbol("list").readResolve();
            SYM_ANY = (SimpleSymbol) new SimpleSymbol("any").readResolve();
            SYM_LOOKUP_HANDLER = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
            SYM_DISPATCH_GENERIC_EVENT = (SimpleSymbol) new SimpleSymbol("dispatchGenericEvent").readResolve();
            SYM_DISPATCH_EVENT = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
            SYM_SEND_ERROR = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
            SYM_ADD_TO_FORM_DO_AFTER_CREATION = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
            SYM_ADD_TO_GLOBAL_VARS = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
            SYM_ADD_TO_COMPONENTS = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
            SYM_ADD_TO_EVENTS = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
            SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
            SYM_IS_BOUND_IN_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
            SYM_LOOKUP_IN_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
            SYM_ADD_TO_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
            SYM_ANDROID_LOG_FORM = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
            SYM_GET_SIMPLE_NAME = (SimpleSymbol) new SimpleSymbol("get-simple-name").readResolve();
            SYM_ON_APP_PAUSE = (SimpleSymbol) new SimpleSymbol("onAppPause").readResolve();
            SYM_EXO_PLAYER1_ON_APP_PAUSE = (SimpleSymbol) new SimpleSymbol("EXO_Player1$onAppPause").readResolve();
            SYM_VIDEO_LOADING = (SimpleSymbol) new SimpleSymbol("VideoLoading").readResolve();
            SYM_EXO_PLAYER1_VIDEO_LOADING = (SimpleSymbol) new SimpleSymbol("EXO_Player1$VideoLoading").readResolve();
            SYM_SHOW_BRIGHTNESS_CONTROL = (SimpleSymbol) new SimpleSymbol("ShowBrightnessControl").readResolve();
            SYM_SHOW_VOLUME_CONTROL = (SimpleSymbol) new SimpleSymbol("ShowVolumeControl").readResolve();
            SYM_ON_VIDEO_REQUEST_WRITE_SETTINGS = (SimpleSymbol) new SimpleSymbol("onVideoRequestWriteSettings").readResolve();
            SYM_EXO_PLAYER1_ON_VIDEO_REQUEST_WRITE_SETTINGS = (SimpleSymbol) new SimpleSymbol("EXO_Player1$onVideoRequestWriteSettings").readResolve();
            SYM_WRITE_SETTINGS_PERMISSION = (SimpleSymbol) new SimpleSymbol("WriteSettingsPermission").readResolve();
            SYM_VIDEO_FULLSCREEN_ICON_CLICK = (SimpleSymbol) new SimpleSymbol("VideoFullscreenIconClick").readResolve();
            SYM_EXO_PLAYER1_VIDEO_FULLSCREEN_ICON_CLICK = (SimpleSymbol) new SimpleSymbol("EXO_Player1$VideoFullscreenIconClick").readResolve();
            SYM_CHANGE_FULLSCREEN_ICON = (SimpleSymbol) new SimpleSymbol("ChangeFullscreenIcon").readResolve();
            SYM_SHOW_NAV_BAR = (SimpleSymbol) new SimpleSymbol("ShowNavBar").readResolve();
            SYM_VIDEO_CLOSE = (SimpleSymbol) new SimpleSymbol("VideoClose").readResolve();
            SYM_EXO_PLAYER1_VIDEO_CLOSE = (SimpleSymbol) new SimpleSymbol("EXO_Player1$VideoClose").readResolve();
            EXO_PLAYER_CLASS = new FString("yt.DeepHost.EXO_Player.EXO_Player");
            SYM_ZOOM_ICON_VISIBLE = (SimpleSymbol) new SimpleSymbol("ZoomIconVisible").readResolve();
            SYM_VOLUME_CONTROL_VISIBLE = (SimpleSymbol) new SimpleSymbol("VolumeControlVisible").readResolve();
            SYM_CUSTOM_FULLSCREEN_BUTTON = (SimpleSymbol) new SimpleSymbol("CustomFullscreenButton").readResolve();
            SYM_CONTROL_VIEW = (SimpleSymbol) new SimpleSymbol("Control_view").readResolve();
            SYM_ASPECT_RATIO = (SimpleSymbol) new SimpleSymbol("Aspect_Ratio").readResolve();
            EXO_PLAYER_CLASS_REPL = new FString("yt.DeepHost.EXO_Player.EXO_Player");
            VERTICAL_ARRANGEMENT_CLASS = new FString("com.google.appinventor.components.runtime.VerticalArrangement");
            SYM_WIDTH = (SimpleSymbol) new SimpleSymbol("Width").readResolve();
            FILL_PARENT = IntNum.make(-2);
            SYM_HEIGHT = (SimpleSymbol) new SimpleSymbol("Height").readResolve();
            VERTICAL_ARRANGEMENT_CLASS_REPL = new FString("com.google.appinventor.components.runtime.VerticalArrangement");
            SYM_BACK_PRESSED = (SimpleSymbol) new SimpleSymbol("BackPressed").readResolve();
            SYM_SCREEN2_BACK_PRESSED = (SimpleSymbol) new SimpleSymbol("Screen2$BackPressed").readResolve();
            SYM_VIDEO_STOP = (SimpleSymbol) new SimpleSymbol("VideoStop").readResolve();
            SYM_EXIT_WINDOW_FULLSCREEN = (SimpleSymbol) new SimpleSymbol("exitWindowFullscreen").readResolve();
            SYM_INITIALIZE = (SimpleSymbol) new SimpleSymbol("Initialize").readResolve();
            SYM_SCREEN2_INITIALIZE = (SimpleSymbol) new SimpleSymbol("Screen2$Initialize").readResolve();
            SYM_START_WINDOW_FULLSCREEN = (SimpleSymbol) new SimpleSymbol("startWindowFullscreen").readResolve();
            SYM_VIDEO_RESUME = (SimpleSymbol) new SimpleSymbol("VideoResume").readResolve();
            SYM_TEXT = (SimpleSymbol) new SimpleSymbol("text").readResolve();
            // Types for the Stream_Player call in Screen2$Initialize: the layout component, then
            // the address text.
            START_STREAM_TYPES = PairWithPosition.make(SYM_COMPONENT,
                    PairWithPosition.make(SYM_TEXT, LList.Empty,
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    95218),
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    95207);
            SYM_NUMBER = (SimpleSymbol) new SimpleSymbol("number").readResolve();
            // Types for picking item 2, the stream address, out of the start value: a list and an
            // index number.
            SELECT_URL_TYPES = PairWithPosition.make(SYM_LIST,
                    PairWithPosition.make(SYM_NUMBER, LList.Empty,
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    95177),
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    95171);
            TWO = IntNum.make(2);
            // Types for the = test between item 1 of the start value and the text Video; both
            // sides accept any value.
            EQUAL_TYPES = PairWithPosition.make(SYM_ANY,
                    PairWithPosition.make(SYM_ANY, LList.Empty,
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    94904),
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    94899);
            // Types for picking item 1, the kind, out of the start value list.
            SELECT_KIND_TYPES = PairWithPosition.make(SYM_LIST,
                    PairWithPosition.make(SYM_NUMBER, LList.Empty,
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    94861),
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    94855);
            ONE = IntNum.make(1);
            SYM_BOOLEAN = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
            // Types for the not and is text empty? primitives that test whether a start value was
            // given.
            NOT_TYPES = PairWithPosition.make(SYM_BOOLEAN, LList.Empty,
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    94626);
            IS_TEXT_EMPTY_TYPES = PairWithPosition.make(SYM_TEXT, LList.Empty,
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    94599);
            BLACK = IntNum.make(-16777216);
            SYM_BACKGROUND_COLOR = (SimpleSymbol) new SimpleSymbol("BackgroundColor").readResolve();
            SYM_TITLE_VISIBLE = (SimpleSymbol) new SimpleSymbol("TitleVisible").readResolve();
            SYM_TITLE = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
            SYM_SPLASH_ENABLED = (SimpleSymbol) new SimpleSymbol("SplashEnabled").readResolve();
            SYM_SHOW_STATUS_BAR = (SimpleSymbol) new SimpleSymbol("ShowStatusBar").readResolve();
            SYM_SCREEN_ORIENTATION = (SimpleSymbol) new SimpleSymbol("ScreenOrientation").readResolve();
            SYM_RECEIVE_SHARED_TEXT = (SimpleSymbol) new SimpleSymbol("ReceiveSharedText").readResolve();
            MIN_SDK_29 = IntNum.make(29);
            SYM_MIN_SDK = (SimpleSymbol) new SimpleSymbol("MinSdk").readResolve();
            SYM_APP_NAME = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
            SYM_APP_ID = (SimpleSymbol) new SimpleSymbol("AppId").readResolve();
            // Types for addStreamQuality in videoQualityAlt: a quality label and an address, both
            // text.
            QUALITY_1080P_TYPES = PairWithPosition.make(SYM_TEXT,
                    PairWithPosition.make(SYM_TEXT, LList.Empty,
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    33644),
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    33638);
            QUALITY_720P_TYPES = PairWithPosition.make(SYM_TEXT,
                    PairWithPosition.make(SYM_TEXT, LList.Empty,
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    33495),
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    33489);
            QUALITY_360P_TYPES = PairWithPosition.make(SYM_TEXT,
                    PairWithPosition.make(SYM_TEXT, LList.Empty,
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    33347),
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    33341);
            // Types for Stream_Player in videoQualityAlt: the layout component and the stream
            // address.
            STREAM_PLAYER_TYPES = PairWithPosition.make(SYM_COMPONENT,
                    PairWithPosition.make(SYM_TEXT, LList.Empty,
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    33199),
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    33188);
            QUALITY_1080P_TYPES_REPL = PairWithPosition.make(SYM_TEXT,
                    PairWithPosition.make(SYM_TEXT, LList.Empty,
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    33644),
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    33638);
            QUALITY_720P_TYPES_REPL = PairWithPosition.make(SYM_TEXT,
                    PairWithPosition.make(SYM_TEXT, LList.Empty,
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    33495),
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    33489);
            QUALITY_360P_TYPES_REPL = PairWithPosition.make(SYM_TEXT,
                    PairWithPosition.make(SYM_TEXT, LList.Empty,
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    33347),
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    33341);
            SYM_ADD_STREAM_QUALITY = (SimpleSymbol) new SimpleSymbol("addStreamQuality").readResolve();
            STREAM_PLAYER_TYPES_REPL = PairWithPosition.make(SYM_COMPONENT,
                    PairWithPosition.make(SYM_TEXT, LList.Empty,
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    33199),
                    "/tmp/1720630485028_0.501300515306998-0/youngandroidproject/../src/io/zaldatec/examplecompany/exampleapp/Screen2.yail",
                    33188);
            SYM_PLAYER_LAYOUT = (SimpleSymbol) new SimpleSymbol("player_layout").readResolve();
            SYM_STREAM_PLAYER = (SimpleSymbol) new SimpleSymbol("Stream_Player").readResolve();
            SYM_CLEAR_STREAM_QUALITY = (SimpleSymbol) new SimpleSymbol("clearStreamQuality").readResolve();
            SYM_SETTINGS_ICON_VISIBLE = (SimpleSymbol) new SimpleSymbol("SettingsIconVisible").readResolve();
            SYM_TITLE_TEXT = (SimpleSymbol) new SimpleSymbol("TitleText").readResolve();
            SYM_EXO_PLAYER1 = (SimpleSymbol) new SimpleSymbol("EXO_Player1").readResolve();
            // The p$ prefix belongs to the global's name as stored and looked up;
            // Screen2$Initialize reads the variable under this exact symbol.
            SYM_STREAM_VIDEO_QUALITY = (SimpleSymbol) new SimpleSymbol("p$Stream_Video_Quality").readResolve();
            SYM_THE_NULL_VALUE = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
            SYM_GET_MESSAGE = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
            SYM_SCREEN2 = (SimpleSymbol) new SimpleSymbol("Screen2").readResolve();
        } catch (Throwable thrown) {
            // rethrow lets a checked Throwable leave the static initializer without being wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Registers the module, then links a new Screen2Frame back to this screen so its apply methods
     * can reach the instance methods. The number given to each ModuleMethod is the selector that
     * Screen2Frame switches on, so renumbering one here needs the same change in every match and
     * apply switch there.
     */
    public Screen2() {
        ModuleInfo.register(this);
        Screen2Frame screen2Frame = new Screen2Frame();
        screen2Frame.mainScreen = this;
        get$Mnsimple$Mnname = new ModuleMethod(screen2Frame, 1, SYM_GET_SIMPLE_NAME, 4097);
        android$Mnlog$Mnform = new ModuleMethod(screen2Frame, 2, SYM_ANDROID_LOG_FORM, 4097);
        add$Mnto$Mnform$Mnenvironment = new ModuleMethod(screen2Frame, 3, SYM_ADD_TO_FORM_ENVIRONMENT, 8194);
        lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(screen2Frame, 4, SYM_LOOKUP_IN_FORM_ENVIRONMENT, 8193);
        is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(screen2Frame, 6, SYM_IS_BOUND_IN_FORM_ENVIRONMENT, 4097);
        add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(screen2Frame, 7, SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT, 8194);
        add$Mnto$Mnevents = new ModuleMethod(screen2Frame, 8, SYM_ADD_TO_EVENTS, 8194);
        add$Mnto$Mncomponents = new ModuleMethod(screen2Frame, 9, SYM_ADD_TO_COMPONENTS, 16388);
        add$Mnto$Mnglobal$Mnvars = new ModuleMethod(screen2Frame, 10, SYM_ADD_TO_GLOBAL_VARS, 8194);
        add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(screen2Frame, 11, SYM_ADD_TO_FORM_DO_AFTER_CREATION, 4097);
        send$Mnerror = new ModuleMethod(screen2Frame, 12, SYM_SEND_ERROR, 4097);
        process$Mnexception = new ModuleMethod(screen2Frame, 13, "process-exception", 4097);
        dispatchEvent = new ModuleMethod(screen2Frame, 14, SYM_DISPATCH_EVENT, 16388);
        dispatchGenericEvent = new ModuleMethod(screen2Frame, 15, SYM_DISPATCH_GENERIC_EVENT, 16388);
        lookup$Mnhandler = new ModuleMethod(screen2Frame, 16, SYM_LOOKUP_HANDLER, 8194);
        // Thunk for the *the-null-value* global; selector 17 calls nullValue().
        ModuleMethod nullValueMethod = new ModuleMethod(screen2Frame, 17, null, 0);
        nullValueMethod.setProperty("source-location", "/tmp/runtime9022520461220387121.scm:620");
        nullValueFn = nullValueMethod;
        $define = new ModuleMethod(screen2Frame, 18, "$define", 0);
        // Selectors 19 to 22 and 25 to 28 are the REPL and non-REPL bodies for the global
        // variable, the form properties and the two components' initial properties.
        videoQualityReplFn = new ModuleMethod(screen2Frame, 19, null, 0);
        videoQualityAltFn = new ModuleMethod(screen2Frame, 20, null, 0);
        videoQualityFn = new ModuleMethod(screen2Frame, 21, null, 0);
        formSettingsFn = new ModuleMethod(screen2Frame, 22, null, 0);
        // Selectors 23, 24 and 29 to 33 are event handlers; Screen2Frame calls the matching
        // instance method on mainScreen.
        Screen2$Initialize = new ModuleMethod(screen2Frame, 23, SYM_SCREEN2_INITIALIZE, 0);
        Screen2$BackPressed = new ModuleMethod(screen2Frame, 24, SYM_SCREEN2_BACK_PRESSED, 0);
        playerLayoutReplFn = new ModuleMethod(screen2Frame, 25, null, 0);
        playerLayoutFn = new ModuleMethod(screen2Frame, 26, null, 0);
        exoPlayerReplFn = new ModuleMethod(screen2Frame, 27, null, 0);
        exoPlayerFn = new ModuleMethod(screen2Frame, 28, null, 0);
        EXO_Player1$VideoClose = new ModuleMethod(screen2Frame, 29, SYM_EXO_PLAYER1_VIDEO_CLOSE, 0);
        EXO_Player1$VideoFullscreenIconClick = new ModuleMethod(screen2Frame, 30, SYM_EXO_PLAYER1_VIDEO_FULLSCREEN_ICON_CLICK, 0);
        EXO_Player1$onVideoRequestWriteSettings = new ModuleMethod(screen2Frame, 31, SYM_EXO_PLAYER1_ON_VIDEO_REQUEST_WRITE_SETTINGS, 0);
        EXO_Player1$VideoLoading = new ModuleMethod(screen2Frame, 32, SYM_EXO_PLAYER1_VIDEO_LOADING, 0);
        EXO_Player1$onAppPause = new ModuleMethod(screen2Frame, 33, SYM_EXO_PLAYER1_ON_APP_PAUSE, 0);
    }

    /**
     * Runs the screen body once per load. It sets up the environments and empty queues, then for
     * the global variable, the form properties, each handler and each component either acts on the
     * live runtime or queues the work for $define. The REPL flag is read again before each step,
     * and any value other than Boolean.FALSE counts as REPL mode. Results of the REPL branches are
     * written to the call context's consumer.
     */
    public final void run(CallContext callContext) throws Throwable {
        Consumer consumer = callContext.consumer;
        // The youngandroid runtime module must be loaded and run before its procedures and flags
        // below are used; a result that is not Runnable raises WrongType.
        Object runtimeModule = require.find("com.google.youngandroid.runtime");
        Runnable runtimeRunnable;
        try {
            runtimeRunnable = (Runnable) runtimeModule;
        } catch (ClassCastException e) {
            throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModule);
        }
        runtimeRunnable.run();
        $Stdebug$Mnform$St = Boolean.FALSE;
        SimpleSymbol formName = SYM_SCREEN2;
        // Environments are named after the form: Screen2 for components and handlers, and
        // Screen2-global-vars for global variables.
        form$Mnenvironment = Environment.make(misc.symbol$To$String(formName));
        FString globalVarsName = strings.stringAppend(misc.symbol$To$String(formName), "-global-vars");
        global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
        // Kept null until $define completes this body and sets it to this form.
        Screen2 = null;
        form$Mnname$Mnsymbol = formName;
        // Queues start empty on every run, so a second run does not repeat the entries of the
        // first.
        events$Mnto$Mnregister = LList.Empty;
        components$Mnto$Mncreate = LList.Empty;
        global$Mnvars$Mnto$Mncreate = LList.Empty;
        form$Mndo$Mnafter$Mncreation = LList.Empty;
        Object runtimeModuleAgain = require.find("com.google.youngandroid.runtime");
        Runnable runtimeRunnableAgain;
        try {
            runtimeRunnableAgain = (Runnable) runtimeModuleAgain;
        } catch (ClassCastException e) {
            throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModuleAgain);
        }
        runtimeRunnableAgain.run();
        // In the REPL the procedure is bound at once. Otherwise the pair (name, thunk) waits in
        // global$Mnvars$Mnto$Mncreate, and $define later applies videoQualityFn, which returns
        // videoQualityAltFn as the variable's value.
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addGlobalVarToCurrentFormEnvironment(SYM_STREAM_VIDEO_QUALITY, videoQualityReplFn), consumer);
        } else {
            addToGlobalVars(SYM_STREAM_VIDEO_QUALITY, videoQualityFn);
        }
        // Form properties are set directly in the REPL, or wrapped in a Promise of formSettingsFn
        // that $define forces after the global variables exist.
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.setAndCoerceProperty$Ex(formName, SYM_APP_ID, "APP_ID_PLACEHOLDER", SYM_TEXT);
            runtime.setAndCoerceProperty$Ex(formName, SYM_APP_NAME, "Exo_Player_v16", SYM_TEXT);
            runtime.setAndCoerceProperty$Ex(formName, SYM_MIN_SDK, MIN_SDK_29, SYM_NUMBER);
            runtime.setAndCoerceProperty$Ex(formName, SYM_RECEIVE_SHARED_TEXT, "none", SYM_TEXT);
            runtime.setAndCoerceProperty$Ex(formName, SYM_SCREEN_ORIENTATION, "sensorLandscape", SYM_TEXT);
            runtime.setAndCoerceProperty$Ex(formName, SYM_SHOW_STATUS_BAR, Boolean.FALSE, SYM_BOOLEAN);
            runtime.setAndCoerceProperty$Ex(formName, SYM_SPLASH_ENABLED, Boolean.FALSE, SYM_BOOLEAN);
            runtime.setAndCoerceProperty$Ex(formName, SYM_TITLE, "Screen2", SYM_TEXT);
            Values.writeValues(runtime.setAndCoerceProperty$Ex(formName, SYM_TITLE_VISIBLE, Boolean.FALSE, SYM_BOOLEAN), consumer);
        } else {
            addToFormDoAfterCreation(new Promise(formSettingsFn));
        }
        // Each handler is stored under the component$event name that lookupHandler rebuilds;
        // outside the REPL its (component . event) pair is queued for $define to register with the
        // dispatcher.
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_SCREEN2_INITIALIZE, Screen2$Initialize);
        } else {
            addToFormEnvironment(SYM_SCREEN2_INITIALIZE, Screen2$Initialize);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Screen2", "Initialize");
        } else {
            addToEvents(formName, SYM_INITIALIZE);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_SCREEN2_BACK_PRESSED, Screen2$BackPressed);
        } else {
            addToFormEnvironment(SYM_SCREEN2_BACK_PRESSED, Screen2$BackPressed);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Screen2", "BackPressed");
        } else {
            addToEvents(formName, SYM_BACK_PRESSED);
        }
        // Fields start null; $define assigns the created component, while in the REPL the runtime
        // adds the component directly along with its property procedure.
        this.player_layout = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(formName, VERTICAL_ARRANGEMENT_CLASS_REPL, SYM_PLAYER_LAYOUT, playerLayoutReplFn), consumer);
        } else {
            // Queued as (container type name initializer); the container is the form's own symbol,
            // which $define can resolve only after binding Screen2 to this form.
            addToComponents(formName, VERTICAL_ARRANGEMENT_CLASS, SYM_PLAYER_LAYOUT, playerLayoutFn);
        }
        this.EXO_Player1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(formName, EXO_PLAYER_CLASS_REPL, SYM_EXO_PLAYER1, exoPlayerReplFn), consumer);
        } else {
            // Queued after player_layout, so once $define reverses the list EXO_Player1 is created
            // second.
            addToComponents(formName, EXO_PLAYER_CLASS, SYM_EXO_PLAYER1, exoPlayerFn);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_EXO_PLAYER1_VIDEO_CLOSE, EXO_Player1$VideoClose);
        } else {
            addToFormEnvironment(SYM_EXO_PLAYER1_VIDEO_CLOSE, EXO_Player1$VideoClose);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "EXO_Player1", "VideoClose");
        } else {
            addToEvents(SYM_EXO_PLAYER1, SYM_VIDEO_CLOSE);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_EXO_PLAYER1_VIDEO_FULLSCREEN_ICON_CLICK, EXO_Player1$VideoFullscreenIconClick);
        } else {
            addToFormEnvironment(SYM_EXO_PLAYER1_VIDEO_FULLSCREEN_ICON_CLICK, EXO_Player1$VideoFullscreenIconClick);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "EXO_Player1", "VideoFullscreenIconClick");
        } else {
            addToEvents(SYM_EXO_PLAYER1, SYM_VIDEO_FULLSCREEN_ICON_CLICK);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_EXO_PLAYER1_ON_VIDEO_REQUEST_WRITE_SETTINGS, EXO_Player1$onVideoRequestWriteSettings);
        } else {
            addToFormEnvironment(SYM_EXO_PLAYER1_ON_VIDEO_REQUEST_WRITE_SETTINGS, EXO_Player1$onVideoRequestWriteSettings);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "EXO_Player1", "onVideoRequestWriteSettings");
        } else {
            addToEvents(SYM_EXO_PLAYER1, SYM_ON_VIDEO_REQUEST_WRITE_SETTINGS);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_EXO_PLAYER1_VIDEO_LOADING, EXO_Player1$VideoLoading);
        } else {
            addToFormEnvironment(SYM_EXO_PLAYER1_VIDEO_LOADING, EXO_Player1$VideoLoading);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "EXO_Player1", "VideoLoading");
        } else {
            addToEvents(SYM_EXO_PLAYER1, SYM_VIDEO_LOADING);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_EXO_PLAYER1_ON_APP_PAUSE, EXO_Player1$onAppPause);
        } else {
            addToFormEnvironment(SYM_EXO_PLAYER1_ON_APP_PAUSE, EXO_Player1$onAppPause);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "EXO_Player1", "onAppPause");
        } else {
            addToEvents(SYM_EXO_PLAYER1, SYM_ON_APP_PAUSE);
        }
        // Called last, after all queues and REPL bindings are in place.
        runtime.initRuntime();
    }

    // Body of the Stream_Video_Quality procedure as defined in the REPL
    static Object videoQualityRepl() throws Throwable {
        // Sets the title and the settings icon, clears the quality list, starts the stream in
        // player_layout, then adds 360p, 720p and 1080p entries; the result of the last
        // addStreamQuality call is the procedure's value.
        SimpleSymbol player = SYM_EXO_PLAYER1;
        runtime.setAndCoerceProperty$Ex(player, SYM_TITLE_TEXT, "Sample Stream Video", SYM_TEXT);
        runtime.setAndCoerceProperty$Ex(player, SYM_SETTINGS_ICON_VISIBLE, Boolean.TRUE, SYM_BOOLEAN);
        runtime.callComponentMethod(player, SYM_CLEAR_STREAM_QUALITY, LList.Empty, LList.Empty);
        runtime.callComponentMethod(player, SYM_STREAM_PLAYER,
                LList.list2(runtime.lookupInCurrentFormEnvironment(SYM_PLAYER_LAYOUT),
                "https://live.broadcast.example/live/channel/index.m3u8"), STREAM_PLAYER_TYPES_REPL);
        SimpleSymbol addQuality = SYM_ADD_STREAM_QUALITY;
        runtime.callComponentMethod(player, addQuality,
                LList.list2("360p", "https://live.broadcast.example/live/channel/index.m3u8"), QUALITY_360P_TYPES_REPL);
        runtime.callComponentMethod(player, addQuality,
                LList.list2("720p", "https://live.broadcast.example/live/channel/index.m3u8"), QUALITY_720P_TYPES_REPL);
        return runtime.callComponentMethod(player, addQuality,
                LList.list2("1080p", "https://live.broadcast.example/live/channel/index.m3u8"), QUALITY_1080P_TYPES_REPL);
    }

    // Yields the Stream_Video_Quality procedure when the global variables are created
    static Procedure videoQuality() {
        // Serves as the thunk queued by run(): $define applies it once and stores the returned
        // procedure, videoQualityAltFn, so applying the global later runs videoQualityAlt.
        return videoQualityAltFn;
    }

    /**
     * Non-REPL body of Stream_Video_Quality, reached when Screen2$Initialize applies the global
     * variable; it takes the same steps as videoQualityRepl with the non-REPL type lists.
     */
    static Object videoQualityAlt() throws Throwable {
        SimpleSymbol player = SYM_EXO_PLAYER1;
        runtime.setAndCoerceProperty$Ex(player, SYM_TITLE_TEXT, "Sample Stream Video", SYM_TEXT);
        runtime.setAndCoerceProperty$Ex(player, SYM_SETTINGS_ICON_VISIBLE, Boolean.TRUE, SYM_BOOLEAN);
        runtime.callComponentMethod(player, SYM_CLEAR_STREAM_QUALITY, LList.Empty, LList.Empty);
        runtime.callComponentMethod(player, SYM_STREAM_PLAYER,
                LList.list2(runtime.lookupInCurrentFormEnvironment(SYM_PLAYER_LAYOUT),
                "https://live.broadcast.example/live/channel/index.m3u8"), STREAM_PLAYER_TYPES);
        SimpleSymbol addQuality = SYM_ADD_STREAM_QUALITY;
        runtime.callComponentMethod(player, addQuality,
                LList.list2("360p", "https://live.broadcast.example/live/channel/index.m3u8"), QUALITY_360P_TYPES);
        runtime.callComponentMethod(player, addQuality,
                LList.list2("720p", "https://live.broadcast.example/live/channel/index.m3u8"), QUALITY_720P_TYPES);
        return runtime.callComponentMethod(player, addQuality,
                LList.list2("1080p", "https://live.broadcast.example/live/channel/index.m3u8"), QUALITY_1080P_TYPES);
    }

    /**
     * Runs when $define forces the Promise queued by run(); it sets the same form properties as
     * the REPL branch of run() and returns the result of the last set.
     */
    static Object formSettings() throws Throwable {
        SimpleSymbol formName = SYM_SCREEN2;
        runtime.setAndCoerceProperty$Ex(formName, SYM_APP_ID, "APP_ID_PLACEHOLDER", SYM_TEXT);
        runtime.setAndCoerceProperty$Ex(formName, SYM_APP_NAME, "Exo_Player_v16", SYM_TEXT);
        runtime.setAndCoerceProperty$Ex(formName, SYM_MIN_SDK, MIN_SDK_29, SYM_NUMBER);
        runtime.setAndCoerceProperty$Ex(formName, SYM_RECEIVE_SHARED_TEXT, "none", SYM_TEXT);
        runtime.setAndCoerceProperty$Ex(formName, SYM_SCREEN_ORIENTATION, "sensorLandscape", SYM_TEXT);
        runtime.setAndCoerceProperty$Ex(formName, SYM_SHOW_STATUS_BAR, Boolean.FALSE, SYM_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(formName, SYM_SPLASH_ENABLED, Boolean.FALSE, SYM_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(formName, SYM_TITLE, "Screen2", SYM_TEXT);
        return runtime.setAndCoerceProperty$Ex(formName, SYM_TITLE_VISIBLE, Boolean.FALSE, SYM_BOOLEAN);
    }

    /**
     * Handler for the form's Initialize event, reached through dispatchEvent. After making this
     * the current form and setting a black background, a hidden status bar and a hidden title, it
     * takes one of three paths depending on the start value.
     */
    public Object Screen2$Initialize() throws Throwable {
        runtime.setThisForm();
        SimpleSymbol formName = SYM_SCREEN2;
        runtime.setAndCoerceProperty$Ex(formName, SYM_BACKGROUND_COLOR, BLACK, SYM_NUMBER);
        runtime.setAndCoerceProperty$Ex(formName, SYM_SHOW_STATUS_BAR, Boolean.FALSE, SYM_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(formName, SYM_TITLE_VISIBLE, Boolean.FALSE, SYM_BOOLEAN);
        Object result;
        // A start value is a list: item 1 is the kind, item 2 the stream address
        if (runtime.callYailPrimitive(runtime.yail$Mnnot,
                LList.list1(runtime.callYailPrimitive(runtime.string$Mnempty$Qu,
                LList.list1(runtime.callYailPrimitive(runtime.get$Mnstart$Mnvalue, LList.Empty, LList.Empty,
                "get start value")), IS_TEXT_EMPTY_TYPES, "is text empty?")), NOT_TYPES, "not") != Boolean.FALSE) {
            // Non-empty start value: the stream starts only when item 1 equals Video, using item 2
            // as the address. For example a list (Video, some address) plays that address, resumes
            // and goes full screen, while a list whose first item is any other text yields
            // Values.empty and does nothing.
            if (runtime.callYailPrimitive(runtime.yail$Mnequal$Qu,
                    LList.list2(runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem,
                    LList.list2(runtime.callYailPrimitive(runtime.get$Mnstart$Mnvalue, LList.Empty, LList.Empty,
                    "get start value"), ONE), SELECT_KIND_TYPES, "select list item"), "Video"), EQUAL_TYPES, "=") != Boolean.FALSE) {
                SimpleSymbol player = SYM_EXO_PLAYER1;
                runtime.callComponentMethod(player, SYM_STREAM_PLAYER,
                        LList.list2(runtime.lookupInCurrentFormEnvironment(SYM_PLAYER_LAYOUT),
                        runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem,
                        LList.list2(runtime.callYailPrimitive(runtime.get$Mnstart$Mnvalue, LList.Empty, LList.Empty,
                        "get start value"), TWO), SELECT_URL_TYPES, "select list item")), START_STREAM_TYPES);
                // VideoResume follows Stream_Player, then full screen starts; the value of
                // startWindowFullscreen is the handler's result.
                runtime.callComponentMethod(player, SYM_VIDEO_RESUME, LList.Empty, LList.Empty);
                result = runtime.callComponentMethod(player, SYM_START_WINDOW_FULLSCREEN, LList.Empty, LList.Empty);
            } else {
                result = Values.empty;
            }
        } else {
            // Empty start value: full screen starts first, then the Stream_Video_Quality global is
            // fetched, with the runtime's null value as default, and applied with no arguments.
            runtime.callComponentMethod(SYM_EXO_PLAYER1, SYM_START_WINDOW_FULLSCREEN, LList.Empty, LList.Empty);
            result = Scheme.applyToArgs.apply1(runtime.lookupGlobalVarInCurrentFormEnvironment(SYM_STREAM_VIDEO_QUALITY,
                    runtime.$Stthe$Mnnull$Mnvalue$St));
        }
        return result;
    }

    /**
     * The back button leaves full screen, stops playback and closes the application, in that
     * order; EXO_Player1$VideoClose takes the same three steps.
     */
    public Object Screen2$BackPressed() throws Throwable {
        runtime.setThisForm();
        SimpleSymbol player = SYM_EXO_PLAYER1;
        runtime.callComponentMethod(player, SYM_EXIT_WINDOW_FULLSCREEN, LList.Empty, LList.Empty);
        runtime.callComponentMethod(player, SYM_VIDEO_STOP, LList.Empty, LList.Empty);
        return runtime.callYailPrimitive(runtime.close$Mnapplication, LList.Empty, LList.Empty, "close application");
    }

    /**
     * REPL initial properties of player_layout: height and width both FILL_PARENT, so the layout
     * fills its container.
     */
    static Object playerLayoutRepl() throws Throwable {
        SimpleSymbol layout = SYM_PLAYER_LAYOUT;
        IntNum fillParent = FILL_PARENT;
        runtime.setAndCoerceProperty$Ex(layout, SYM_HEIGHT, fillParent, SYM_NUMBER);
        return runtime.setAndCoerceProperty$Ex(layout, SYM_WIDTH, fillParent, SYM_NUMBER);
    }

    /**
     * Initializer queued with player_layout; $define applies it after forcing the form property
     * promises.
     */
    static Object playerLayout() throws Throwable {
        SimpleSymbol layout = SYM_PLAYER_LAYOUT;
        IntNum fillParent = FILL_PARENT;
        runtime.setAndCoerceProperty$Ex(layout, SYM_HEIGHT, fillParent, SYM_NUMBER);
        return runtime.setAndCoerceProperty$Ex(layout, SYM_WIDTH, fillParent, SYM_NUMBER);
    }

    /**
     * Initializer queued with EXO_Player1 and applied by $define once the component exists: fill
     * aspect mode, custom fullscreen button and title shown, control view, volume control and zoom
     * icon hidden.
     */
    static Object exoPlayer() throws Throwable {
        SimpleSymbol player = SYM_EXO_PLAYER1;
        runtime.setAndCoerceProperty$Ex(player, SYM_ASPECT_RATIO, "MODE_FILL", SYM_TEXT);
        runtime.setAndCoerceProperty$Ex(player, SYM_CONTROL_VIEW, Boolean.FALSE, SYM_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(player, SYM_CUSTOM_FULLSCREEN_BUTTON, Boolean.TRUE, SYM_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(player, SYM_TITLE_VISIBLE, Boolean.TRUE, SYM_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(player, SYM_VOLUME_CONTROL_VISIBLE, Boolean.FALSE, SYM_BOOLEAN);
        return runtime.setAndCoerceProperty$Ex(player, SYM_ZOOM_ICON_VISIBLE, Boolean.FALSE, SYM_BOOLEAN);
    }

    /**
     * REPL counterpart of exoPlayer, setting the same six properties in the same order.
     */
    static Object exoPlayerRepl() throws Throwable {
        SimpleSymbol player = SYM_EXO_PLAYER1;
        runtime.setAndCoerceProperty$Ex(player, SYM_ASPECT_RATIO, "MODE_FILL", SYM_TEXT);
        runtime.setAndCoerceProperty$Ex(player, SYM_CONTROL_VIEW, Boolean.FALSE, SYM_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(player, SYM_CUSTOM_FULLSCREEN_BUTTON, Boolean.TRUE, SYM_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(player, SYM_TITLE_VISIBLE, Boolean.TRUE, SYM_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(player, SYM_VOLUME_CONTROL_VISIBLE, Boolean.FALSE, SYM_BOOLEAN);
        return runtime.setAndCoerceProperty$Ex(player, SYM_ZOOM_ICON_VISIBLE, Boolean.FALSE, SYM_BOOLEAN);
    }

    /**
     * Handler for EXO_Player1's VideoClose event; it takes the same steps as Screen2$BackPressed.
     */
    public Object EXO_Player1$VideoClose() throws Throwable {
        runtime.setThisForm();
        SimpleSymbol player = SYM_EXO_PLAYER1;
        runtime.callComponentMethod(player, SYM_EXIT_WINDOW_FULLSCREEN, LList.Empty, LList.Empty);
        runtime.callComponentMethod(player, SYM_VIDEO_STOP, LList.Empty, LList.Empty);
        return runtime.callYailPrimitive(runtime.close$Mnapplication, LList.Empty, LList.Empty, "close application");
    }

    /**
     * Flips the form's ShowNavBar and sets EXO_Player1's fullscreen icon to match; any value other
     * than Boolean.FALSE counts as shown.
     */
    public Object EXO_Player1$VideoFullscreenIconClick() throws Throwable {
        runtime.setThisForm();
        SimpleSymbol formName = SYM_SCREEN2;
        SimpleSymbol showNavBar = SYM_SHOW_NAV_BAR;
        SimpleSymbol component;
        SimpleSymbol property;
        SimpleSymbol type;
        String icon;
        // Toggle the navigation bar and show the matching fullscreen icon
        if (runtime.getProperty$1(formName, showNavBar) != Boolean.FALSE) {
            // Bar was shown: ShowNavBar true becomes false and the exit icon is chosen.
            runtime.setAndCoerceProperty$Ex(formName, showNavBar, Boolean.FALSE, SYM_BOOLEAN);
            component = SYM_EXO_PLAYER1;
            property = SYM_CHANGE_FULLSCREEN_ICON;
            type = SYM_TEXT;
            icon = "exo_controls_fullscreen_exit.png";
        } else {
            // Bar was hidden: ShowNavBar false becomes true and the enter icon is chosen.
            runtime.setAndCoerceProperty$Ex(formName, showNavBar, Boolean.TRUE, SYM_BOOLEAN);
            component = SYM_EXO_PLAYER1;
            property = SYM_CHANGE_FULLSCREEN_ICON;
            type = SYM_TEXT;
            icon = "exo_controls_fullscreen_enter.png";
        }
        // One property set serves both branches, with component, property, icon and type chosen
        // above.
        return runtime.setAndCoerceProperty$Ex(component, property, icon, type);
    }

    /**
     * Handler for the player's write settings request; it calls WriteSettingsPermission on the
     * player and returns that call's result.
     */
    public Object EXO_Player1$onVideoRequestWriteSettings() throws Throwable {
        runtime.setThisForm();
        return runtime.callComponentMethod(SYM_EXO_PLAYER1, SYM_WRITE_SETTINGS_PERMISSION, LList.Empty, LList.Empty);
    }

    /**
     * When a video starts loading the volume and brightness controls are shown, and the second
     * call's value is returned.
     */
    public Object EXO_Player1$VideoLoading() throws Throwable {
        runtime.setThisForm();
        SimpleSymbol player = SYM_EXO_PLAYER1;
        runtime.callComponentMethod(player, SYM_SHOW_VOLUME_CONTROL, LList.Empty, LList.Empty);
        return runtime.callComponentMethod(player, SYM_SHOW_BRIGHTNESS_CONTROL, LList.Empty, LList.Empty);
    }

    /**
     * When the app pauses, playback stops and the application closes.
     */
    public Object EXO_Player1$onAppPause() throws Throwable {
        runtime.setThisForm();
        runtime.callComponentMethod(SYM_EXO_PLAYER1, SYM_VIDEO_STOP, LList.Empty, LList.Empty);
        return runtime.callYailPrimitive(runtime.close$Mnapplication, LList.Empty, LList.Empty, "close application");
    }

    /**
     * Returns the Java class's simple name, for example EXO_Player for the player;
     * dispatchGenericEvent builds handler names from it, and a null argument throws
     * NullPointerException.
     */
    public String getSimpleName(Object object) {
        return object.getClass().getSimpleName();
    }

    /**
     * Writes or replaces the binding, so a later put under the same symbol overrides the earlier
     * value; androidLogForm receives the formatted text first.
     */
    public void addToFormEnvironment(Symbol symbol, Object value) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, this.form$Mnenvironment, value));
        this.form$Mnenvironment.put(symbol, value);
    }

    /**
     * Returns defaultValue when the environment does not exist yet or the symbol is unbound; the
     * one-argument form passes Boolean.FALSE, so an unknown handler name yields FALSE rather than
     * throwing.
     */
    public Object lookupInFormEnvironment(Symbol symbol, Object defaultValue) {
        Environment environment = this.form$Mnenvironment;
        return environment != null && environment.isBound(symbol) ? environment.get(symbol) : defaultValue;
    }

    /**
     * Unlike lookupInFormEnvironment, it does not check for a missing environment, so run() must
     * have created it first.
     */
    public boolean isBoundInFormEnvironment(Symbol symbol) {
        return this.form$Mnenvironment.isBound(symbol);
    }

    /**
     * Works as addToFormEnvironment does, for global variable values.
     */
    public void addToGlobalVarEnvironment(Symbol symbol, Object value) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, this.global$Mnvar$Mnenvironment, value));
        this.global$Mnvar$Mnenvironment.put(symbol, value);
    }

    /**
     * Queues a (component . event) pair at the front; $define walks this list without reversing
     * it, so events register newest first.
     */
    public void addToEvents(Object componentName, Object eventName) {
        this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), this.events$Mnto$Mnregister);
    }

    /**
     * Queues (container type name initializer) at the front; $define reverses the list to create
     * components in the order run() added them.
     */
    public void addToComponents(Object containerName, Object componentType, Object componentName, Object initializer) {
        this.components$Mnto$Mncreate = lists.cons(LList.list4(containerName, componentType, componentName, initializer), this.components$Mnto$Mncreate);
    }

    /**
     * Queues (name thunk); $define applies the thunk and stores its result as the variable's
     * value.
     */
    public void addToGlobalVars(Object varName, Object valueThunk) {
        this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(varName, valueThunk), this.global$Mnvars$Mnto$Mncreate);
    }

    /**
     * Queues a promise that $define forces, in the order added, after the global variables exist.
     */
    public void addToFormDoAfterCreation(Object promise) {
        this.form$Mndo$Mnafter$Mncreation = lists.cons(promise, this.form$Mndo$Mnafter$Mncreation);
    }

    /**
     * Passes the error's text to RetValManager; a null error becomes a null message.
     */
    public void sendError(Object error) {
        RetValManager.sendError(error == null ? null : error.toString());
    }

    /**
     * Shows a runtime error alert whose message comes from calling getMessage through Kawa's
     * named-part lookup. The title is the YAIL error type for a YailRuntimeError and Runtime Error
     * for anything else; a failure while building the alert is rethrown unchecked.
     */
    public void processException(Object exception) {
        try {
            Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(exception, SYM_GET_MESSAGE));
            RuntimeErrorAlert.alert(this, message == null ? null : message.toString(),
                    exception instanceof YailRuntimeError ? ((YailRuntimeError) exception).getErrorType() : "Runtime Error",
                    "End Application");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Called by the event dispatcher for each registered event. The handler runs only when the
     * component's name is bound in the form environment to this very component; an unbound name
     * unregisters the event for this form. Returns true only when the handler finished without
     * throwing.
     */
    @Override
    public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
        SimpleSymbol componentSymbol = misc.string$To$Symbol(componentName);
        boolean boundInFormEnvironment = isBoundInFormEnvironment(componentSymbol);
        boolean handled = false;
        if (boundInFormEnvironment) {
            // Identity check: another object bound under the same name is ignored, and false is
            // returned.
            if (lookupInFormEnvironment(componentSymbol) == component) {
                Object handler = lookupHandler(componentName, eventName);
                try {
                    // The event's argument array becomes a Scheme list whose items are passed as
                    // the handler's parameters.
                    Scheme.apply.apply2(handler, LList.makeList(args, 0));
                    handled = true;
                } catch (StopBlocksExecution stop) {
                } catch (PermissionException e) {
                    // A StopBlocksExecution, caught just above, ends the handler without an alert
                    // and leaves handled false.
                    e.printStackTrace();
                    // Only the form's own PermissionNeeded event goes to processException; every
                    // other case goes to PermissionDenied.
                    if (this == component && IsEqual.apply(eventName, "PermissionNeeded")) {
                        processException(e);
                    } else {
                        PermissionDenied(component, eventName, e.getPermissionNeeded());
                    }
                } catch (Throwable e) {
                    // Any other failure is logged and shown through processException, and handled
                    // stays false.
                    androidLogForm(e.getMessage());
                    e.printStackTrace();
                    processException(e);
                }
            }
        } else {
            // The component name is not in the form environment, so this form stops receiving the
            // event.
            EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
        }
        return handled;
    }

    /**
     * Runs a generic handler named any$<class>$<event>, for example any$EXO_Player$VideoClose for
     * a VideoClose from the player. The handler receives the component, the not-already-handled
     * flag as a Boolean, then the event's own arguments. When no such name is bound, the lookup
     * yields Boolean.FALSE and nothing runs.
     */
    @Override
    public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
        Object[] handlerNameParts = new Object[4];
        handlerNameParts[0] = "any$";
        handlerNameParts[1] = getSimpleName(component);
        handlerNameParts[2] = "$";
        handlerNameParts[3] = eventName;
        Object handler = lookupInFormEnvironment(misc.string$To$Symbol(strings.stringAppend(handlerNameParts)));
        if (handler != Boolean.FALSE) {
            try {
                Scheme.apply.apply2(handler,
                        lists.cons(component, lists.cons(notAlreadyHandled ? Boolean.TRUE : Boolean.FALSE, LList.makeList(args, 0))));
            } catch (StopBlocksExecution stop) {
            } catch (PermissionException e) {
                // Failures are handled as in dispatchEvent: a stop request ends quietly, a
                // permission failure is routed by the test below, and others are logged and
                // alerted.
                e.printStackTrace();
                // The same routing as in dispatchEvent.
                if (this == component && IsEqual.apply(eventName, "PermissionNeeded")) {
                    processException(e);
                } else {
                    PermissionDenied(component, eventName, e.getPermissionNeeded());
                }
            } catch (Throwable e) {
                androidLogForm(e.getMessage());
                e.printStackTrace();
                processException(e);
            }
        }
    }

    /**
     * Builds the full event name with EventDispatcher.makeFullEventName and looks it up; run()
     * stores handlers under names such as EXO_Player1$VideoClose, so both sides must produce the
     * same text, and an unbound name gives Boolean.FALSE.
     */
    public Object lookupHandler(Object componentName, Object eventName) {
        return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null
                : componentName.toString(), eventName != null ? eventName.toString() : null)));
    }

    /**
     * Builds the screen in a fixed order: run the body, publish this form, register the queued
     * events, create the components, bind the global variables, force the property promises, apply
     * each component's initializer, then call each component's Initialize. Each step needs the
     * earlier ones; for example components are built with the form as container, so the form must
     * be bound under Screen2 first.
     */
    @Override
    public void $define() {
        try {
            // Kawa's default language is set to Scheme before the body runs.
            Language.setDefaults(Scheme.getInstance());
            try {
                // A failure in the body is alerted but not rethrown, so setup continues with
                // whatever the queues hold.
                run();
            } catch (Exception e) {
                androidLogForm(e.getMessage());
                processException(e);
            }
            Screen2 = this;
            // Binds the form under its own name; each queued component's container name is
            // Screen2, so component creation below looks this binding up.
            addToFormEnvironment(SYM_SCREEN2, this);
            Pair eventPair;
            // Registers each queued (component . event) pair with the dispatcher, walking the list
            // as stored, newest first.
            for (Object events = this.events$Mnto$Mnregister; events != LList.Empty; events = eventPair.getCdr()) {
                try {
                    eventPair = (Pair) events;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "arg0", -2, events);
                }
                Object event = eventPair.getCar();
                Object componentNameObject = lists.car.apply1(event);
                String eventName = null;
                String componentName = componentNameObject == null ? null : componentNameObject.toString();
                Object eventNameObject = lists.cdr.apply1(event);
                if (eventNameObject != null) {
                    eventName = eventNameObject.toString();
                }
                EventDispatcher.registerEventForDelegation(this, componentName, eventName);
            }
            try {
                // Reversed to restore the order of the addToComponents calls, player_layout then
                // EXO_Player1; this same reversed list is reused by the initializer and Initialize
                // loops below.
                Object components = lists.reverse(this.components$Mnto$Mncreate);
                // Pushed onto the front of the globals queue, so once that queue is reversed this
                // entry is bound after p$Stream_Video_Quality.
                addToGlobalVars(SYM_THE_NULL_VALUE, nullValueFn);
                Pair componentPair;
                for (Object rest = components; rest != LList.Empty; rest = componentPair.getCdr()) {
                    try {
                        componentPair = (Pair) rest;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, rest);
                    }
                    Object componentInfo = componentPair.getCar();
                    // Each entry is (container type name initializer), read with car, cadr, caddr
                    // and cadddr.
                    Object componentName = lists.caddr.apply1(componentInfo);
                    Object componentType = lists.cadr.apply1(componentInfo);
                    Object containerName = lists.car.apply1(componentInfo);
                    Symbol containerSymbol;
                    try {
                        containerSymbol = (Symbol) containerName;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
                    }
                    Object container = lookupInFormEnvironment(containerSymbol);
                    // Constructs the named class with the container as constructor argument, then
                    // stores the instance in the field of the same name and in the form
                    // environment.
                    Object component = Invoke.make.apply2(componentType, container);
                    SlotSet.set$Mnfield$Ex.apply3(this, componentName, component);
                    Symbol componentSymbol;
                    try {
                        componentSymbol = (Symbol) componentName;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-form-environment", 0, componentName);
                    }
                    addToFormEnvironment(componentSymbol, component);
                }
                Pair varPair;
                for (Object rest = lists.reverse(this.global$Mnvars$Mnto$Mncreate); rest != LList.Empty; rest = varPair.getCdr()) {
                    try {
                        varPair = (Pair) rest;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, rest);
                    }
                    Object varInfo = varPair.getCar();
                    Object varName = lists.car.apply1(varInfo);
                    Object valueThunk = lists.cadr.apply1(varInfo);
                    Symbol varSymbol;
                    try {
                        varSymbol = (Symbol) varName;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-global-var-environment", 0, varName);
                    }
                    // Each thunk is applied with no arguments and its result stored; for example
                    // videoQualityFn returns videoQualityAltFn, which becomes the value of
                    // p$Stream_Video_Quality.
                    addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(valueThunk));
                }
                Pair promisePair;
                for (Object rest = lists.reverse(this.form$Mndo$Mnafter$Mncreation); rest != LList.Empty; rest = promisePair.getCdr()) {
                    try {
                        promisePair = (Pair) rest;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, rest);
                    }
                    // Forcing the queued promise runs formSettings once and applies the form
                    // properties.
                    misc.force(promisePair.getCar());
                }
                Pair initPair;
                for (Object rest = components; rest != LList.Empty; rest = initPair.getCdr()) {
                    try {
                        initPair = (Pair) rest;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, rest);
                    }
                    Object componentInfo = initPair.getCar();
                    // An initializer of Boolean.FALSE is skipped; the ones queued by run() are
                    // playerLayoutFn and exoPlayerFn.
                    Object initializer = lists.cadddr.apply1(componentInfo);
                    if (initializer != Boolean.FALSE) {
                        Scheme.applyToArgs.apply1(initializer);
                    }
                }
                Pair callPair;
                for (Object rest = components; rest != LList.Empty; rest = callPair.getCdr()) {
                    try {
                        callPair = (Pair) rest;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, rest);
                    }
                    Object componentInfo = callPair.getCar();
                    Object componentName = lists.caddr.apply1(componentInfo);
                    // Reads each component back from its field and calls the Form's callInitialize
                    // on it, after all initial properties are set.
                    callInitialize(SlotGet.field.apply2(this, componentName));
                }
                // Normal end; a YailRuntimeError from the steps above is shown by
                // processException, and any other Throwable escapes through rethrow.
                return;
            } catch (YailRuntimeError e) {
                processException(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Joins the names of the given symbols into one new symbol, for example symbols a and b give
     * ab. Each name is prepended, so the list is built reversed and then reversed in place before
     * string-append; an element that is not a symbol raises WrongType.
     */
    public static SimpleSymbol symbolAppend(Object[] symbols) throws Throwable {
        Object rest = LList.makeList(symbols, 0);
        Procedure apply = Scheme.apply;
        ModuleMethod stringAppend = strings.string$Mnappend;
        LList names = LList.Empty;
        while (rest != LList.Empty) {
            Pair pair;
            try {
                pair = (Pair) rest;
            } catch (ClassCastException e) {
                throw new WrongType(e, "arg0", -2, rest);
            }
            rest = pair.getCdr();
            Object car = pair.getCar();
            Symbol symbol;
            try {
                symbol = (Symbol) car;
            } catch (ClassCastException e) {
                throw new WrongType(e, "symbol->string", 1, car);
            }
            names = Pair.make(misc.symbol$To$String(symbol), names);
        }
        Object joined = apply.apply2(stringAppend, LList.reverseInPlace(names));
        CharSequence sequence;
        try {
            sequence = (CharSequence) joined;
        } catch (ClassCastException e) {
            throw new WrongType(e, "string->symbol", 1, joined);
        }
        return misc.string$To$Symbol(sequence);
    }

    /**
     * Thunk for *the-null-value*, whose value is Java null.
     */
    static Object nullValue() {
        return null;
    }

    public void androidLogForm(Object message) {
    }

    /**
     * One-argument lookup used by the dispatch methods and $define; an unbound symbol gives
     * Boolean.FALSE.
     */
    public Object lookupInFormEnvironment(Symbol symbol) {
        return lookupInFormEnvironment(symbol, Boolean.FALSE);
    }

    /**
     * Runnable entry point: runs the body with output sent to VoidConsumer, so values written by
     * the REPL branches are discarded, then hands the saved consumer and any failure to
     * ModuleBody.runCleanup.
     */
    @Override
    public void run() {
        CallContext instance = CallContext.getInstance();
        Consumer consumer = instance.consumer;
        instance.consumer = VoidConsumer.instance;
        Throwable failure;
        try {
            run(instance);
            failure = null;
        } catch (Throwable thrown) {
            failure = thrown;
        }
        ModuleBody.runCleanup(instance, failure, consumer);
    }

    /**
     * Throws the given Throwable unchanged; the unchecked cast to T lets callers throw checked
     * exceptions without declaring them. It never returns, so callers write throw rethrow(x) to
     * end the block under Java's definite-return rules.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
