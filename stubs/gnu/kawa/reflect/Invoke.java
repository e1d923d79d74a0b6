package gnu.kawa.reflect;

import gnu.mapping.Procedure;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Stand-in for Kawa 1.x's {@code gnu.kawa.reflect.Invoke}, here only {@code make}: a new instance
 * of the class named by the first argument, built by its public constructor that takes the other
 * arguments.
 */
public class Invoke extends Procedure {

    public static final Invoke make = new Invoke();

    private Invoke() {
        super("make");
    }

    @Override
    public Object applyN(Object[] args) throws Throwable {
        Class<?> type = Class.forName(args[0].toString());
        Object[] values = new Object[args.length - 1];
        System.arraycopy(args, 1, values, 0, values.length);
        // This stub takes the first constructor in getConstructors order whose parameters accept
        // the values, with no conversion of arguments; Kawa picks the most specific applicable
        // constructor instead.
        for (Constructor<?> constructor : type.getConstructors()) {
            if (accepts(constructor.getParameterTypes(), values)) {
                try {
                    return constructor.newInstance(values);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        throw new NoSuchMethodException("no constructor of " + type.getName() + " takes " + values.length + " such arguments");
    }

    private static boolean accepts(Class<?>[] parameters, Object[] values) {
        if (parameters.length != values.length) {
            return false;
        }
        for (int i = 0; i < parameters.length; i++) {
            Class<?> type = MethodType.methodType(parameters[i]).wrap().returnType();
            if (values[i] != null ? !type.isInstance(values[i]) : parameters[i].isPrimitive()) {
                return false;
            }
        }
        return true;
    }
}
