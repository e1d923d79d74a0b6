package gnu.expr;

/**
 * Stand-in for Kawa 1.x's {@code gnu.expr.Language}: a programming language, and which one is the
 * default.
 */
public class Language {

    private static Language defaultLanguage;

    /** Makes the language the default one. */
    public static void setDefaults(Language language) {
        defaultLanguage = language;
    }
}
