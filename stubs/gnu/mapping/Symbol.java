package gnu.mapping;

import java.io.Serializable;

/**
 * Stand-in for Kawa 1.x's {@code gnu.mapping.Symbol}: a named key of an {@link Environment}.
 */
public class Symbol implements Serializable {

    final String name;

    protected Symbol(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
