package gnu.kawa.functions;

/**
 * Stand-in for Kawa 1.x's {@code gnu.kawa.functions.Format}: Scheme's {@code format} with the
 * {@code ~A} directive (the next argument as {@code display} shows it; null as {@code #!null}).
 */
public class Format {

    /** The format text (the first of {@code args}) with each {@code ~A} replaced. */
    public static String formatToString(int column, Object... args) {
        String format = args[0].toString();
        StringBuilder out = new StringBuilder();
        int next = 1;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            // Other directives stay as plain text here; Kawa interprets them.
            if (c == '~' && i + 1 < format.length() && Character.toUpperCase(format.charAt(i + 1)) == 'A') {
                Object arg = args[next++];
                out.append(arg == null ? "#!null" : arg.toString());
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
