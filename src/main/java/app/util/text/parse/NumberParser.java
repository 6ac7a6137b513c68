package app.util.text.parse;

/**
 * Reads the number at the start of a text: an optional sign, then digits (and, for toFloat, one
 * decimal point). Reading stops at the first other character, so "08/27" gives 8 and "-1" gives
 * -1. A text with no leading number, or null, gives 0.
 */
public class NumberParser {
    public static int toInt(String text) {
        try {
            return Integer.parseInt(leadingNumber(text, false));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float toFloat(String text) {
        try {
            return Float.parseFloat(leadingNumber(text, true));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String leadingNumber(String text, boolean decimal) {
        String s = text == null ? "" : text.trim();
        int end = 0;
        if (end < s.length() && (s.charAt(end) == '-' || s.charAt(end) == '+')) {
            end++;
        }
        while (end < s.length() && (Character.isDigit(s.charAt(end)) || (decimal && s.charAt(end) == '.'))) {
            decimal &= s.charAt(end) != '.';
            end++;
        }
        return s.substring(0, end);
    }
}
