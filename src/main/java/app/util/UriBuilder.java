package app.util;

/**
 * Builds the "rrcc" cell keys of saved answers.
 */
public class UriBuilder {
    /**
     * Joins the two parts, e.g. pad("0", "3") gives "03".
     */
    public static String pad(String prefix, String value) {
        return prefix + value;
    }
}
