package kawa.lib;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.FString;

/**
 * Stand-in for Kawa 1.x's {@code kawa.lib.strings}: {@code string-append}, as a static method
 * and as the module's procedure.
 */
public class strings extends ModuleBody {

    public static final strings $instance = new strings();
    /** Takes any number of strings (arity -4096: at least 0, no maximum). */
    public static final ModuleMethod string$Mnappend = new ModuleMethod($instance, 1, "string-append", -4096);

    /** One new string of all the given character sequences. */
    public static FString stringAppend(Object... strings) {
        StringBuilder joined = new StringBuilder();
        for (Object string : strings) {
            joined.append((CharSequence) string);
        }
        return new FString(joined.toString());
    }

    @Override
    public Object applyN(ModuleMethod proc, Object[] args) throws Throwable {
        return proc.selector == 1 ? stringAppend(args) : super.applyN(proc, args);
    }
}
