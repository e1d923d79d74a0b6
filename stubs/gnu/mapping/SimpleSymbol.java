package gnu.mapping;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Kawa 1.x's {@code gnu.mapping.SimpleSymbol}: a symbol without a namespace.
 * {@link #readResolve()} interns it, so there is one symbol object per name and symbols can be
 * compared by identity.
 */
public class SimpleSymbol extends Symbol {

    private static final ConcurrentHashMap<String, SimpleSymbol> TABLE = new ConcurrentHashMap<>();

    public SimpleSymbol(String name) {
        super(name);
    }

    /** The symbol already interned under this name, or this one, now interned. */
    public Object readResolve() {
        SimpleSymbol old = TABLE.putIfAbsent(name, this);
        return old != null ? old : this;
    }
}
