package com.google.youngandroid;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kawa.standard.Scheme;

/**
 * Stand-in for App Inventor's block runtime ({@code com.google.youngandroid.runtime}, a Kawa
 * module), with the members compiled screens call. The current form's environments are reached
 * through the form's own procedures and fields, found by name. Block values are coerced to the
 * block's type ({@code text}, {@code number}, {@code boolean}, {@code component}, {@code list},
 * {@code any}) and then to the Java parameter of the property or method, found by name; what
 * can't be coerced or called raises {@link YailRuntimeError}.
 */
public class runtime implements Runnable {

    /** True only in the companion, whose form is a ReplForm; set by {@link #run()}. */
    public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    public static final Object $Stthe$Mnnull$Mnvalue$St = null;
    /** The form whose blocks are running. */
    public static Object $Stthis$Mnform$St;

    /** Marks a value that can't be coerced. */
    private static final Object FAIL = new Object();

    public static final Procedure yail$Mnnot = new Procedure("yail-not") {
        @Override
        public Object apply1(Object value) {
            return value == Boolean.FALSE ? Boolean.TRUE : Boolean.FALSE;
        }
    };

    public static final Procedure string$Mnempty$Qu = new Procedure("string-empty?") {
        @Override
        public Object apply1(Object text) {
            return ((CharSequence) text).length() == 0 ? Boolean.TRUE : Boolean.FALSE;
        }
    };

    /** The current form's start value: a list, a text or "". */
    public static final Procedure get$Mnstart$Mnvalue = new Procedure("get-start-value") {
        @Override
        public Object apply0() {
            return ((Form) $Stthis$Mnform$St).getStartValue();
        }
    };

    /** Equal as numbers when both are numbers or numeric texts, else Scheme's equal?. */
    public static final Procedure yail$Mnequal$Qu = new Procedure("yail-equal?") {
        @Override
        public Object apply2(Object a, Object b) {
            Object na = a == null ? FAIL : toNumber(a);
            Object nb = b == null ? FAIL : toNumber(b);
            boolean equal = na != FAIL && nb != FAIL ? ((Number) na).doubleValue() == ((Number) nb).doubleValue()
                    : IsEqual.apply(a, b);
            return equal ? Boolean.TRUE : Boolean.FALSE;
        }
    };

    /** The item at a 1-based index; an index outside the list is a runtime error. */
    public static final Procedure yail$Mnlist$Mnget$Mnitem = new Procedure("yail-list-get-item") {
        @Override
        public Object apply2(Object list, Object index) {
            List<?> items = (List<?>) list;
            int i = ((Number) index).intValue();
            if (i < 1 || i > items.size()) {
                throw new YailRuntimeError("Select list item: Attempt to get item number " + i
                        + " of a list of length " + items.size() + ": " + toText(list), "Invalid list operation");
            }
            return items.get(i - 1);
        }
    };

    /** Finishes the active form. */
    public static final Procedure close$Mnapplication = new Procedure("close-application") {
        @Override
        public Object apply0() {
            Form.getActiveForm().finish();
            return Values.empty;
        }
    };

    /** Defines the module's values that depend on where it runs; safe to run again. */
    @Override
    public void run() {
        $Stthis$Mnis$Mnthe$Mnrepl$St = Form.getActiveForm() instanceof ReplForm ? Boolean.TRUE : Boolean.FALSE;
    }

    public static void initRuntime() {
        setThisForm();
    }

    public static void setThisForm() {
        $Stthis$Mnform$St = Form.getActiveForm();
    }

    /** The value bound to the name in the current form, or false. */
    public static Object lookupInCurrentFormEnvironment(Object name) throws Throwable {
        return formProcedure("lookup$Mnin$Mnform$Mnenvironment").apply1(name);
    }

    public static Object addToCurrentFormEnvironment(Object name, Object value) throws Throwable {
        return formProcedure("add$Mnto$Mnform$Mnenvironment").apply2(name, value);
    }

    public static Object addGlobalVarToCurrentFormEnvironment(Object name, Object value) throws Throwable {
        return formProcedure("add$Mnto$Mnglobal$Mnvar$Mnenvironment").apply2(name, value);
    }

    public static Object lookupGlobalVarInCurrentFormEnvironment(Symbol name, Object defaultValue) throws Throwable {
        Environment globals = (Environment) SlotGet.field.apply2($Stthis$Mnform$St, "global$Mnvar$Mnenvironment");
        return globals.isBound(name) ? globals.get(name) : defaultValue;
    }

    /**
     * The companion's way to add a component: made at once in its container, stored in the form's
     * field and environment, its properties set by the thunk, then initialized.
     */
    public static Object addComponentWithinRepl(Object containerName, Object type, Object name, Object propertiesThunk)
            throws Throwable {
        Object component = Invoke.make.apply2(type, lookupInCurrentFormEnvironment(containerName));
        SlotSet.set$Mnfield$Ex.apply3($Stthis$Mnform$St, name, component);
        addToCurrentFormEnvironment(name, component);
        Scheme.applyToArgs.apply1(propertiesThunk);
        ((Form) $Stthis$Mnform$St).callInitialize(component);
        return Values.empty;
    }

    /** Sets a property of a component (or of the form), given by name or as itself. */
    public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type)
            throws Throwable {
        Object coerced = coerce(value, type);
        if (coerced == FAIL) {
            throw new YailRuntimeError("Property setter " + property + " was expecting a " + type + " but got "
                    + show(value), "Bad value for property " + property);
        }
        return invoke(resolve(component), property.toString(), new Object[] {coerced});
    }

    public static Object getProperty$1(Object component, Object property) throws Throwable {
        return invoke(resolve(component), property.toString(), new Object[0]);
    }

    /** Calls a component's method with the arguments coerced by the types listed. */
    public static Object callComponentMethod(Object component, Object method, Object args, Object types)
            throws Throwable {
        Object[] values = coerceAll(args, types, method.toString());
        return invoke(resolve(component), method.toString(), values);
    }

    /** Applies a primitive to the arguments coerced by the types listed. */
    public static Object callYailPrimitive(Object primitive, Object args, Object types, Object name) throws Throwable {
        return Scheme.apply.apply2(primitive, LList.makeList(coerceAll(args, types, name.toString()), 0));
    }

    private static Procedure formProcedure(String field) throws Throwable {
        return (Procedure) SlotGet.field.apply2($Stthis$Mnform$St, field);
    }

    private static Object resolve(Object component) throws Throwable {
        return component instanceof Symbol ? lookupInCurrentFormEnvironment(component) : component;
    }

    private static Object[] coerceAll(Object args, Object types, String operation) throws Throwable {
        List<Object> given = new ArrayList<>();
        List<Object> coerced = new ArrayList<>();
        boolean failed = false;
        for (Object a = args, t = types; a != LList.Empty; a = ((Pair) a).getCdr(), t = ((Pair) t).getCdr()) {
            Object value = ((Pair) a).getCar();
            Object result = coerce(value, ((Pair) t).getCar());
            failed |= result == FAIL;
            given.add(value);
            coerced.add(result);
        }
        if (failed) {
            throw badArguments(operation, given.toArray());
        }
        return coerced.toArray();
    }

    /** The value as the block type names it, or FAIL. */
    private static Object coerce(Object value, Object type) throws Throwable {
        switch (type.toString()) {
            case "text":
                return value == null ? FAIL : toText(value);
            case "number":
                return toNumber(value);
            case "boolean":
                return value instanceof Boolean ? value : FAIL;
            case "component":
                Object component = resolve(value);
                return component instanceof Component ? component : FAIL;
            case "list":
                return value instanceof List ? value : FAIL;
            default:
                return value;
        }
    }

    private static Object toNumber(Object value) {
        if (value instanceof Number) {
            return value;
        }
        if (value instanceof CharSequence) {
            try {
                return Double.valueOf(value.toString().trim());
            } catch (NumberFormatException e) {
                return FAIL;
            }
        }
        return FAIL;
    }

    /** Text as blocks show it: whole numbers without a fraction, lists as JSON arrays. */
    private static String toText(Object value) {
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == (long) d ? Long.toString((long) d) : Double.toString(d);
        }
        if (value instanceof List) {
            StringBuilder text = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                text.append(text.length() > 1 ? ", " : "");
                text.append(item instanceof CharSequence ? "\"" + item.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\""
                        : toText(item));
            }
            return text.append(']').toString();
        }
        return String.valueOf(value);
    }

    private static String show(Object value) {
        return value == null ? "" : toText(value);
    }

    /**
     * Calls the target's public method of that name whose parameters the values convert to; a
     * void method gives the empty value, a boolean one Boolean.TRUE or Boolean.FALSE. Errors thrown by the method pass on unchanged.
     */
    private static Object invoke(Object target, String name, Object[] values) throws Throwable {
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != values.length) {
                continue;
            }
            Class<?>[] parameters = method.getParameterTypes();
            Object[] converted = new Object[values.length];
            boolean fits = true;
            for (int i = 0; i < values.length && fits; i++) {
                converted[i] = toParameter(parameters[i], values[i]);
                fits = converted[i] != FAIL;
            }
            if (fits) {
                try {
                    Object result = method.invoke(target, converted);
                    if (result instanceof Boolean) {
                        // Blocks test booleans by identity with Boolean.TRUE / FALSE, and a boxed
                        // reflective result need not be one of those two objects.
                        return Boolean.valueOf((Boolean) result);
                    }
                    return method.getReturnType() == void.class ? Values.empty : result;
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        throw badArguments(name, values);
    }

    private static YailRuntimeError badArguments(String operation, Object[] values) {
        StringBuilder shown = new StringBuilder();
        for (Object value : values) {
            shown.append(", [").append(show(value)).append(']');
        }
        return new YailRuntimeError("The operation " + operation + " cannot accept the arguments: " + shown,
                "Bad arguments to " + operation);
    }

    /** The value as the Java parameter type takes it, or FAIL. */
    private static Object toParameter(Class<?> type, Object value) {
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? (Object) ((Number) value).intValue() : FAIL;
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? (Object) ((Number) value).longValue() : FAIL;
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? (Object) ((Number) value).floatValue() : FAIL;
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? (Object) ((Number) value).doubleValue() : FAIL;
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : FAIL;
        }
        if (type == String.class) {
            return value instanceof CharSequence ? value.toString() : FAIL;
        }
        return type.isInstance(value) ? value : FAIL;
    }
}
