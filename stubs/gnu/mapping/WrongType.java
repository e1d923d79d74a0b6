package gnu.mapping;

/**
 * Stand-in for Kawa 1.x's {@code gnu.mapping.WrongType}: an argument of the wrong type given to a
 * procedure. {@code argNo} is the 1-based argument position, or 0 or less for a value that is not
 * an argument.
 */
public class WrongType extends RuntimeException {

    public WrongType(ClassCastException cause, String procName, int argNo, Object value) {
        super((argNo > 0 ? "Argument #" + argNo : "Value") + " (" + value + ") to '" + procName
                + "' has wrong type", cause);
    }
}
