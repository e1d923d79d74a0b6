package gnu.kawa.reflect;

import gnu.mapping.Procedure;

/**
 * Stand-in for Kawa 1.x's {@code gnu.kawa.reflect.SlotGet}, here only {@code field}: the value of
 * an object's public field, named by the second argument.
 */
public class SlotGet extends Procedure {

    public static final SlotGet field = new SlotGet();

    private SlotGet() {
        super("field");
    }

    @Override
    public Object apply2(Object object, Object name) throws Throwable {
        // Only public fields here; Kawa also tries getter methods.
        return object.getClass().getField(name.toString()).get(object);
    }
}
