package kawa.lib;

import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;

import kawa.lang.Promise;

/**
 * Stand-in for Kawa 1.x's {@code kawa.lib.misc}: symbol conversions and {@code force}.
 */
public class misc {

    public static String symbol$To$String(Symbol symbol) {
        return symbol.getName();
    }

    /** The interned symbol of that name. */
    public static SimpleSymbol string$To$Symbol(CharSequence name) {
        return (SimpleSymbol) new SimpleSymbol(name.toString()).readResolve();
    }

    /** A promise's value; any other value is its own. */
    public static Object force(Object value) throws Throwable {
        return value instanceof Promise ? ((Promise) value).force() : value;
    }
}
