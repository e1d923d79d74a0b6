package gnu.mapping;

import gnu.lists.Consumer;

/**
 * Stand-in for Kawa 1.x's {@code gnu.mapping.Values}: multiple values; only the empty one (what
 * a procedure with no result returns) is used.
 */
public class Values {

    public static final Values empty = new Values();

    private Values() {
    }

    /** Writes a value to the consumer; the empty Values writes nothing. */
    public static void writeValues(Object value, Consumer out) {
        if (!(value instanceof Values)) {
            out.writeObject(value);
        }
    }

    @Override
    public String toString() {
        return "#!void";
    }
}
