package gnu.expr;

import gnu.lists.Consumer;
import gnu.mapping.CallContext;

/**
 * Stand-in for Kawa 1.x's {@code gnu.expr.ModuleBody}: the code of a module, to which its
 * {@link ModuleMethod}s belong. A subclass checks arguments in {@code matchK} (storing them in the
 * {@link CallContext}, answering 0) and runs the method in {@code applyK}, both switching on the
 * method's selector. The defaults here handle selectors the subclass doesn't know.
 */
public class ModuleBody {

    /** Match answers: the low 16 bits give the argument position or the arity concerned. */
    static final int NO_MATCH = -1;
    static final int NO_MATCH_TOO_FEW_ARGS = 0xfff10000;
    static final int NO_MATCH_TOO_MANY_ARGS = 0xfff20000;
    static final int NO_MATCH_BAD_TYPE = 0xfff40000;

    public int match0(ModuleMethod proc, CallContext ctx) {
        return noMatch(proc, 0);
    }

    public int match1(ModuleMethod proc, Object arg1, CallContext ctx) {
        return noMatch(proc, 1);
    }

    public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx) {
        return noMatch(proc, 2);
    }

    public int match4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx) {
        return noMatch(proc, 4);
    }

    /** Too few or too many arguments for the method's arity, else a selector this module lacks. */
    private static int noMatch(ModuleMethod proc, int count) {
        int min = proc.numArgs & 0xfff;
        int max = proc.numArgs >> 12;
        if (count < min) {
            return NO_MATCH_TOO_FEW_ARGS | min;
        }
        if (max >= 0 && count > max) {
            return NO_MATCH_TOO_MANY_ARGS | max;
        }
        return NO_MATCH;
    }

    public Object apply0(ModuleMethod proc) throws Throwable {
        throw unknownSelector(proc);
    }

    public Object apply1(ModuleMethod proc, Object arg1) throws Throwable {
        throw unknownSelector(proc);
    }

    public Object apply2(ModuleMethod proc, Object arg1, Object arg2) throws Throwable {
        throw unknownSelector(proc);
    }

    public Object apply4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        throw unknownSelector(proc);
    }

    /** Called with all the arguments of a method taking any number of them. */
    public Object applyN(ModuleMethod proc, Object[] args) throws Throwable {
        throw unknownSelector(proc);
    }

    static RuntimeException unknownSelector(ModuleMethod proc) {
        return new IllegalStateException("internal error: " + proc.getName() + " has selector " + proc.selector
                + " unknown to " + proc.module.getClass().getName());
    }

    /**
     * Ends a module body's run: gives the context its caller's consumer back and rethrows the
     * failure the body ended with, if any.
     */
    public static void runCleanup(CallContext ctx, Throwable failure, Consumer saved) {
        ctx.consumer = saved;
        if (failure != null) {
            // A checked failure is rethrown as it is here, unlike Kawa, which wraps it in a
            // WrappedException.
            ModuleBody.<RuntimeException>sneakyThrow(failure);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
