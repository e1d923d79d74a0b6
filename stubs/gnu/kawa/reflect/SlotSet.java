package gnu.kawa.reflect;

import gnu.mapping.Procedure;
import gnu.mapping.Values;

/**
 * Stand-in for Kawa 1.x's {@code gnu.kawa.reflect.SlotSet}, here only {@code set-field!}: stores
 * the third argument in the object's public field named by the second.
 */
public class SlotSet extends Procedure {

    public static final SlotSet set$Mnfield$Ex = new SlotSet();

    private SlotSet() {
        super("set-field!");
    }

    @Override
    public Object apply3(Object object, Object name, Object value) throws Throwable {
        // Only public fields here; Kawa also tries setter methods.
        object.getClass().getField(name.toString()).set(object, value);
        return Values.empty;
    }
}
