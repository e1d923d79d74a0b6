package gnu.mapping;

import gnu.lists.Consumer;
import gnu.lists.VoidConsumer;

/**
 * Stand-in for Kawa 1.x's {@code gnu.mapping.CallContext}: the state of a call on one thread. A
 * module's {@code matchK} stores the checked arguments in {@code value1..value4}, the procedure in
 * {@code proc} and the argument count in {@code pc}; the call then goes on from there.
 * {@code consumer} receives the values a module body writes.
 */
public class CallContext {

    private static final ThreadLocal<CallContext> CURRENT = ThreadLocal.withInitial(CallContext::new);

    public Consumer consumer = VoidConsumer.instance;
    public Object value1;
    public Object value2;
    public Object value3;
    public Object value4;
    public Procedure proc;
    public int pc;

    /** This thread's context. */
    public static CallContext getInstance() {
        return CURRENT.get();
    }
}
