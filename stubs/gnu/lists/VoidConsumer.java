package gnu.lists;

/**
 * Stand-in for Kawa 1.x's {@code gnu.lists.VoidConsumer}: a consumer that discards every value.
 */
public class VoidConsumer implements Consumer {

    public static final VoidConsumer instance = new VoidConsumer();

    @Override
    public void writeObject(Object value) {
    }
}
