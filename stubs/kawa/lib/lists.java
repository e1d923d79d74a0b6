package kawa.lib;

import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Procedure;

/**
 * Stand-in for Kawa 1.x's {@code kawa.lib.lists}: the list procedures compiled screens call.
 */
public class lists {

    public static final Procedure car = new Walk("car", 0, true);
    public static final Procedure cdr = new Walk("cdr", 1, false);
    public static final Procedure cadr = new Walk("cadr", 1, true);
    public static final Procedure caddr = new Walk("caddr", 2, true);
    public static final Procedure cadddr = new Walk("cadddr", 3, true);

    public static Pair cons(Object car, Object cdr) {
        return Pair.make(car, cdr);
    }

    /** A new list of the same elements in the opposite order. */
    public static LList reverse(LList list) {
        LList reversed = LList.Empty;
        for (Object rest = list; rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
            reversed = Pair.make(((Pair) rest).getCar(), reversed);
        }
        return reversed;
    }

    /** Takes the cdr {@code cdrs} times, then the car if {@code thenCar}. */
    private static class Walk extends Procedure {

        private final int cdrs;
        private final boolean thenCar;

        Walk(String name, int cdrs, boolean thenCar) {
            super(name);
            this.cdrs = cdrs;
            this.thenCar = thenCar;
        }

        @Override
        public Object apply1(Object list) {
            for (int i = 0; i < cdrs; i++) {
                list = ((Pair) list).getCdr();
            }
            return thenCar ? ((Pair) list).getCar() : list;
        }
    }
}
