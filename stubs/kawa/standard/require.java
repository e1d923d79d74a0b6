package kawa.standard;

import gnu.expr.ModuleInfo;

/**
 * Stand-in for Kawa 1.x's {@code kawa.standard.require}: finds a module by class name. The
 * instance a module registered is given; else one is made by the public no-arg constructor and
 * registered, so each module class has one running instance.
 */
public class require {

    public static synchronized Object find(String className) throws ReflectiveOperationException {
        Class<?> moduleClass = Class.forName(className);
        Object module = ModuleInfo.instanceOf(moduleClass);
        if (module == null) {
            module = moduleClass.getConstructor().newInstance();
            ModuleInfo.register(module);
        }
        return module;
    }
}
