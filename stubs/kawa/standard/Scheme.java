package kawa.standard;

import gnu.expr.Language;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Procedure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Kawa 1.x's {@code kawa.standard.Scheme}: the Scheme language, with its
 * {@code apply} and its application of a procedure value to arguments.
 */
public class Scheme extends Language {

    private static final Scheme instance = new Scheme();

    /** {@code (apply proc arg ... list)}: calls proc with the args followed by the list's elements. */
    public static final Procedure apply = new Procedure("apply") {
        @Override
        public Object applyN(Object[] args) throws Throwable {
            List<Object> spread = new ArrayList<>(Arrays.asList(args).subList(1, args.length - 1));
            for (Object rest = args[args.length - 1]; rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
                spread.add(((Pair) rest).getCar());
            }
            return ((Procedure) args[0]).applyN(spread.toArray());
        }
    };

    /** {@code (proc arg ...)}: calls the first argument, a procedure, with the others. */
    public static final Procedure applyToArgs = new Procedure("apply-to-args") {
        @Override
        public Object applyN(Object[] args) throws Throwable {
            return ((Procedure) args[0]).applyN(Arrays.copyOfRange(args, 1, args.length));
        }
    };

    public static Scheme getInstance() {
        return instance;
    }
}
