/*
 * Joins text and suffix by plain concatenation, so a null on either side prints as null.
 */
package data;

public final class TextFormatter {

    public static String format(final String text, final String suffix) {
        return text + suffix;
    }
}
