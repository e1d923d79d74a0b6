/*
 * Builds the text of a JavaScript call, such as fn("a", 2), from a function name and Java values,
 * quoting strings and passing numbers through.
 */
package yt.DeepHost.EXO_Player.libs.exoplayer2.play;

public class JsFunctionCallFormatter {
        public static String paramToString(Object param) {
            if (param instanceof String) {
                String str = (String) param;
                // Backslashes are escaped first so that the backslashes added later for quotes and
                // newlines are not doubled; for example, a"b becomes "a\"b".
                str = str.replace("\\", "\\\\");
                str = str.replace("\"", "\\\"");
                str = str.replace("\n", "\\n");
                return String.format("\"%s\"", str);
            } else {
                try {
                    // A value whose toString parses as a double is emitted raw. Any other value
                    // gives an empty string that still takes a comma slot, so toString("f", 1,
                    // true) gives f(1, ).
                    Double.parseDouble(param.toString());
                    return param.toString();
                } catch (NumberFormatException e) {
                    // the param isn't a number, not adding it to the call
                    return "";
                }
            }
        }

        public static String toString(String funcName, Object... params) {
            StringBuilder builder = new StringBuilder();
            for (Object param : params) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(paramToString(param));
            }

            return String.format("%s(%s)", funcName, builder);
        }
    }
