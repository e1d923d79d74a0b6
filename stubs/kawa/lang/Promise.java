package kawa.lang;

import gnu.mapping.Procedure;

/**
 * Stand-in for Kawa 1.x's {@code kawa.lang.Promise}: Scheme's {@code delay}. The thunk runs the
 * first time the promise is forced; later forcings give the same value.
 */
public class Promise {

    private Procedure thunk;
    private Object value;

    public Promise(Procedure thunk) {
        this.thunk = thunk;
    }

    public Object force() throws Throwable {
        if (thunk != null) {
            value = thunk.apply0();
            thunk = null;
        }
        return value;
    }
}
