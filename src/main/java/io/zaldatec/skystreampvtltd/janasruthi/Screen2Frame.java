/*
 * Routes calls on Screen2's numbered procedures to the matching Screen2 method. For a call with N
 * arguments Kawa first calls matchN, which checks the arguments, stores them in the CallContext
 * and records the procedure; applyN then casts the arguments and calls the method picked by the
 * procedure's selector. mainScreen must be set, as Screen2's constructor does, before any instance
 * selector runs. Selectors not handled here fall through to ModuleBody.
 */
package io.zaldatec.skystreampvtltd.janasruthi;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class Screen2Frame extends ModuleBody {
    /**
     * The screen whose instance methods the selectors call; the static bodies such as nullValue,
     * videoQuality, formSettings and the property initializers do not use it.
     */
    Screen2 mainScreen;

    /**
     * Zero-argument procedures: selector 17 gives null, 18 builds the screen through $define, 19
     * to 22 and 25 to 28 run the static bodies, and 23, 24 and 29 to 33 run the event handlers on
     * mainScreen.
     */
    @Override
    public Object apply0(ModuleMethod moduleMethod) throws Throwable {
        switch (moduleMethod.selector) {
            case 17:
                return Screen2.nullValue();
            case 18:
                // $define returns nothing, so the call yields Values.empty.
                this.mainScreen.$define();
                return Values.empty;
            case 19:
                return Screen2.videoQualityRepl();
            case 20:
                return Screen2.videoQualityAlt();
            case 21:
                // Selector 21 returns a procedure instead of running one; $define stores it as the
                // global's value.
                return Screen2.videoQuality();
            case 22:
                return Screen2.formSettings();
            case 23:
                return this.mainScreen.Screen2$Initialize();
            case 24:
                return this.mainScreen.Screen2$BackPressed();
            case 25:
                return Screen2.playerLayoutRepl();
            case 26:
                return Screen2.playerLayout();
            case 27:
                return Screen2.exoPlayerRepl();
            case 28:
                return Screen2.exoPlayer();
            case 29:
                return this.mainScreen.EXO_Player1$VideoClose();
            case 30:
                return this.mainScreen.EXO_Player1$VideoFullscreenIconClick();
            case 31:
                return this.mainScreen.EXO_Player1$onVideoRequestWriteSettings();
            case 32:
                return this.mainScreen.EXO_Player1$VideoLoading();
            case 33:
                return this.mainScreen.EXO_Player1$onAppPause();
            default:
                return super.apply0(moduleMethod);
        }
    }

    /**
     * Accepts every zero-argument selector without checks, returning 0 for a match after recording
     * the procedure with pc 0, since no arguments are stored.
     */
    @Override
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            default:
                return super.match0(moduleMethod, callContext);
        }
    }

    /**
     * One-argument selectors: 4 and 6 require a Symbol and return a nonzero code otherwise, while
     * 1, 2, 11 and 12 accept any value. The nested default switch carries the same dispatch on to
     * the higher selectors before falling back to ModuleBody.
     */
    @Override
    public int match1(ModuleMethod moduleMethod, Object value, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 1:
                callContext.value1 = value;
                callContext.proc = moduleMethod;
                // pc 1 records that one argument was stored, in value1.
                callContext.pc = 1;
                return 0;
            case 2:
                callContext.value1 = value;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 4:
                if (!(value instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 6:
                if (!(value instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            default:
                switch (moduleMethod.selector) {
                    case 11:
                        callContext.value1 = value;
                        callContext.proc = moduleMethod;
                        callContext.pc = 1;
                        return 0;
                    case 12:
                        callContext.value1 = value;
                        callContext.proc = moduleMethod;
                        callContext.pc = 1;
                        return 0;
                    case 13:
                        if (!(value instanceof Screen2)) {
                            return -786431;
                        }
                        callContext.value1 = value;
                        callContext.proc = moduleMethod;
                        callContext.pc = 1;
                        return 0;
                    default:
                        return super.match1(moduleMethod, value, callContext);
                }
        }
    }

    /**
     * Performs the one-argument call; for selectors 4 and 6 the cast is repeated so a direct call
     * without match1 still gets a WrongType naming the procedure. Boolean results are boxed as
     * Boolean.TRUE or Boolean.FALSE for Scheme.
     */
    @Override
    public Object apply1(ModuleMethod moduleMethod, Object value) throws Throwable {
        switch (moduleMethod.selector) {
            case 1:
                return this.mainScreen.getSimpleName(value);
            case 2:
                this.mainScreen.androidLogForm(value);
                return Values.empty;
            case 4: {
                Symbol symbol;
                try {
                    symbol = (Symbol) value;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "lookup-in-form-environment", 1, value);
                }
                // With one argument the lookup uses Boolean.FALSE as its default.
                return this.mainScreen.lookupInFormEnvironment(symbol);
            }
            case 6: {
                Symbol symbol;
                try {
                    symbol = (Symbol) value;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "is-bound-in-form-environment", 1, value);
                }
                return this.mainScreen.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
            }
            default:
                switch (moduleMethod.selector) {
                    case 11:
                        this.mainScreen.addToFormDoAfterCreation(value);
                        return Values.empty;
                    case 12:
                        this.mainScreen.sendError(value);
                        return Values.empty;
                    case 13:
                        this.mainScreen.processException(value);
                        return Values.empty;
                    default:
                        return super.apply1(moduleMethod, value);
                }
        }
    }

    /**
     * Two-argument selectors: 3, 4 and 7 need a Symbol as first argument, while 8, 10 and 16 take
     * any two values; pc 2 records both stored values.
     */
    @Override
    public int match2(ModuleMethod moduleMethod, Object first, Object second, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 3:
                if (!(first instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = first;
                callContext.value2 = second;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 4:
                if (!(first instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = first;
                callContext.value2 = second;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 7:
                if (!(first instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = first;
                callContext.value2 = second;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            default:
                switch (moduleMethod.selector) {
                    case 8:
                        callContext.value1 = first;
                        callContext.value2 = second;
                        callContext.proc = moduleMethod;
                        callContext.pc = 2;
                        return 0;
                    case 10:
                        callContext.value1 = first;
                        callContext.value2 = second;
                        callContext.proc = moduleMethod;
                        callContext.pc = 2;
                        return 0;
                    case 16:
                        callContext.value1 = first;
                        callContext.value2 = second;
                        callContext.proc = moduleMethod;
                        callContext.pc = 2;
                        return 0;
                    default:
                        return super.match2(moduleMethod, first, second, callContext);
                }
        }
    }

    /**
     * Performs the two-argument call; selector 4 here is the lookup with an explicit default,
     * returning second when the symbol is unbound.
     */
    @Override
    public Object apply2(ModuleMethod moduleMethod, Object first, Object second) throws Throwable {
        switch (moduleMethod.selector) {
            case 3: {
                Symbol symbol;
                try {
                    symbol = (Symbol) first;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-form-environment", 1, first);
                }
                this.mainScreen.addToFormEnvironment(symbol, second);
                return Values.empty;
            }
            case 4: {
                Symbol symbol;
                try {
                    symbol = (Symbol) first;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "lookup-in-form-environment", 1, first);
                }
                return this.mainScreen.lookupInFormEnvironment(symbol, second);
            }
            case 7: {
                Symbol symbol;
                try {
                    symbol = (Symbol) first;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-global-var-environment", 1, first);
                }
                this.mainScreen.addToGlobalVarEnvironment(symbol, second);
                return Values.empty;
            }
            default:
                switch (moduleMethod.selector) {
                    case 8:
                        this.mainScreen.addToEvents(first, second);
                        return Values.empty;
                    case 10:
                        this.mainScreen.addToGlobalVars(first, second);
                        return Values.empty;
                    case 16:
                        // Returns the handler found for the component and event names, or
                        // Boolean.FALSE when none is bound.
                        return this.mainScreen.lookupHandler(first, second);
                    default:
                        return super.apply2(moduleMethod, first, second);
                }
        }
    }

    /**
     * Four-argument selectors: 9 queues a component without checks, while 14 and 15 check their
     * arguments one at a time and return a different code for each failing position.
     */
    @Override
    public int match4(ModuleMethod moduleMethod, Object first, Object second, Object third, Object fourth, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 9:
                callContext.value1 = first;
                callContext.value2 = second;
                callContext.value3 = third;
                callContext.value4 = fourth;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            case 14:
                if (!(first instanceof Screen2)) {
                    return -786431;
                }
                callContext.value1 = first;
                if (!(second instanceof Component)) {
                    return -786430;
                }
                callContext.value2 = second;
                if (!(third instanceof String)) {
                    return -786429;
                }
                callContext.value3 = third;
                if (!(fourth instanceof String)) {
                    return -786428;
                }
                callContext.value4 = fourth;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            case 15:
                if (!(first instanceof Screen2)) {
                    return -786431;
                }
                callContext.value1 = first;
                if (!(second instanceof Component)) {
                    return -786430;
                }
                callContext.value2 = second;
                if (!(third instanceof String)) {
                    return -786429;
                }
                callContext.value3 = third;
                // For selector 15 the fourth argument is stored without a type check here; apply4
                // casts it to an array.
                callContext.value4 = fourth;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            default:
                return super.match4(moduleMethod, first, second, third, fourth, callContext);
        }
    }

    /**
     * Casts each argument, reporting the failing position by number in WrongType, then calls the
     * matching Screen2 method.
     */
    @Override
    public Object apply4(ModuleMethod moduleMethod, Object first, Object second, Object third, Object fourth) throws Throwable {
        switch (moduleMethod.selector) {
            case 9:
                this.mainScreen.addToComponents(first, second, third, fourth);
                return Values.empty;
            case 14: {
                Component component;
                try {
                    component = (Component) first;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 1, first);
                }
                String componentName;
                try {
                    componentName = (String) second;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 2, second);
                }
                String eventName;
                try {
                    eventName = (String) third;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 3, third);
                }
                Object[] args;
                try {
                    args = (Object[]) fourth;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 4, fourth);
                }
                // The boolean result becomes Boolean.TRUE or Boolean.FALSE for Scheme callers.
                return this.mainScreen.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
            }
            case 15: {
                Component component;
                try {
                    component = (Component) first;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchGenericEvent", 1, first);
                }
                String eventName;
                try {
                    eventName = (String) second;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchGenericEvent", 2, second);
                }
                // Any value other than Boolean.FALSE counts as true, following Scheme truth rules.
                boolean notAlreadyHandled = third != Boolean.FALSE;
                Object[] args;
                try {
                    args = (Object[]) fourth;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchGenericEvent", 4, fourth);
                }
                this.mainScreen.dispatchGenericEvent(component, eventName, notAlreadyHandled, args);
                return Values.empty;
            }
            default:
                return super.apply4(moduleMethod, first, second, third, fourth);
        }
    }
}
