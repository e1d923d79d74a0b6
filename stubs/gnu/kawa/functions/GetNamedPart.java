package gnu.kawa.functions;

import gnu.mapping.Procedure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for Kawa 1.x's {@code gnu.kawa.functions.GetNamedPart}: {@code object:name}. Applied to
 * an object and a method name it gives a procedure that calls that public method of the object
 * with the arguments it is applied to.
 */
public class GetNamedPart extends Procedure {

    public static final GetNamedPart getNamedPart = new GetNamedPart();

    private GetNamedPart() {
        super("get-named-part");
    }

    @Override
    public Object apply2(Object object, Object name) {
        return new BoundMethod(object, name.toString());
    }

    /** A method name bound to the object it is called on. */
    static class BoundMethod extends Procedure {

        private final Object target;

        BoundMethod(Object target, String name) {
            super(name);
            this.target = target;
        }

        @Override
        public Object applyN(Object[] args) throws Throwable {
            for (Method method : target.getClass().getMethods()) {
                // Takes the first method with this name and count, without the argument-type
                // matching Kawa does.
                if (method.getName().equals(getName()) && method.getParameterCount() == args.length) {
                    method.trySetAccessible();
                    try {
                        return method.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
            }
            throw new NoSuchMethodException(target.getClass().getName() + "." + getName() + " with " + args.length + " arguments");
        }
    }
}
