package gnu.math;

/**
 * Stand-in for Kawa 1.x's {@code gnu.math.IntNum}: an exact integer (here within int range, all
 * that compiled screens use).
 */
public class IntNum extends Number {

    private final int value;

    private IntNum(int value) {
        this.value = value;
    }

    public static IntNum make(int value) {
        return new IntNum(value);
    }

    @Override
    public int intValue() {
        return value;
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntNum && ((IntNum) other).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
