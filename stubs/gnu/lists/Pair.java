package gnu.lists;

/**
 * Stand-in for Kawa 1.x's {@code gnu.lists.Pair}: a cons cell.
 */
public class Pair extends LList {

    Object car;
    Object cdr;

    public Pair(Object car, Object cdr) {
        this.car = car;
        this.cdr = cdr;
    }

    public static Pair make(Object car, Object cdr) {
        return new Pair(car, cdr);
    }

    public Object getCar() {
        return car;
    }

    public Object getCdr() {
        return cdr;
    }

    /** Scheme's display form, for example {@code (a b . c)}. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("(");
        Object rest = this;
        while (rest instanceof Pair) {
            Pair pair = (Pair) rest;
            text.append(pair == this ? "" : " ").append(pair.car);
            rest = pair.cdr;
        }
        if (rest != Empty) {
            text.append(" . ").append(rest);
        }
        return text.append(')').toString();
    }
}
