package gnu.kawa.functions;

import gnu.lists.Pair;

/**
 * Stand-in for Kawa 1.x's {@code gnu.kawa.functions.IsEqual}: Scheme's {@code equal?}. Strings
 * are equal by content whatever their class, lists element by element, anything else by equals.
 */
public class IsEqual {

    public static boolean apply(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a instanceof CharSequence && b instanceof CharSequence) {
            return a.toString().equals(b.toString());
        }
        if (a instanceof Pair && b instanceof Pair) {
            Pair pa = (Pair) a;
            Pair pb = (Pair) b;
            return apply(pa.getCar(), pb.getCar()) && apply(pa.getCdr(), pb.getCdr());
        }
        return a.equals(b);
    }
}
