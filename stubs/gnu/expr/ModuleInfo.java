package gnu.expr;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Kawa 1.x's {@code gnu.expr.ModuleInfo}: which instance of each module class is the
 * running one ({@code kawa.standard.require.find} gives that instance).
 */
public class ModuleInfo {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    /** Makes this instance the one found for its class. */
    public static synchronized void register(Object module) {
        INSTANCES.put(module.getClass(), module);
    }

    /** The registered instance of the class, or null. */
    public static synchronized Object instanceOf(Class<?> moduleClass) {
        return INSTANCES.get(moduleClass);
    }
}
