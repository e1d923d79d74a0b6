package gnu.lists;

/**
 * Stand-in for Kawa 1.x's {@code gnu.lists.LList}: a Scheme list, either {@link #Empty} or a
 * {@link Pair} whose cdr is the rest of the list.
 */
public class LList {

    /** The empty list. */
    public static final LList Empty = new LList();

    protected LList() {
    }

    public static Pair list1(Object a) {
        return new Pair(a, Empty);
    }

    public static Pair list2(Object a, Object b) {
        return new Pair(a, new Pair(b, Empty));
    }

    public static Pair list4(Object a, Object b, Object c, Object d) {
        return new Pair(a, new Pair(b, new Pair(c, new Pair(d, Empty))));
    }

    /** The list of the array's elements from {@code start} on. */
    public static LList makeList(Object[] array, int start) {
        LList list = Empty;
        for (int i = array.length; --i >= start;) {
            list = new Pair(array[i], list);
        }
        return list;
    }

    /** Reverses a list by relinking its pairs, and returns the new first pair. */
    public static LList reverseInPlace(Object list) {
        LList reversed = Empty;
        while (list != Empty) {
            Pair pair = (Pair) list;
            list = pair.cdr;
            pair.cdr = reversed;
            reversed = pair;
        }
        return reversed;
    }

    @Override
    public String toString() {
        return "()";
    }
}
