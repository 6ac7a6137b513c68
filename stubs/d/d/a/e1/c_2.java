/*
 * Stand-in for the billing SDK's card (not served), with plain checks: the number (spaces ignored)
 * has 13 to 19 digits and passes the Luhn check; the expiry month is 1 to 12 and the month is not
 * before the given date's (a two-digit year means 20yy); the cvc has 3 or 4 digits.
 */
package d.d.a.e1;

import java.util.Calendar;

public class c_2 {

    /** The number as given. */
    public final String a;
    /** The cvc as given. */
    public final String b_4;
    /** The expiry month, 1 to 12. */
    public final Integer c;
    /** The expiry year, four digits or two (20yy). */
    public final Integer d_4;
    /** The last four digits of the number. */
    public final String n;

    private c_2(String number, Integer month, Integer year, String cvc) {
        this.a = number;
        this.b_4 = cvc;
        this.c = month;
        this.d_4 = year;
        this.n = lastFour(number);
    }

    public static c_2 l(String number, int month, int year, String cvc) {
        return new c_2(number, month, year, cvc);
    }

    /** True when the number is valid. */
    public boolean p() {
        if (a == null) {
            return false;
        }
        String digits = a.replace(" ", "");
        if (digits.length() < 13 || digits.length() > 19) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            char ch = digits.charAt(i);
            if (ch < '0' || ch > '9') {
                return false;
            }
            int digit = ch - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /** True when the expiry is valid and its month is not before now's month. */
    public boolean o(Calendar now) {
        if (c == null || d_4 == null) {
            return false;
        }
        int month = c;
        int year = d_4;
        if (month < 1 || month > 12 || year < 0) {
            return false;
        }
        if (year < 100) {
            year += 2000;
        }
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        return year > nowYear || (year == nowYear && month >= nowMonth);
    }

    /** True when the cvc has 3 or 4 digits. */
    public boolean n() {
        if (b_4 == null) {
            return false;
        }
        String cvc = b_4.trim();
        if (cvc.length() < 3 || cvc.length() > 4) {
            return false;
        }
        for (int i = 0; i < cvc.length(); i++) {
            char ch = cvc.charAt(i);
            if (ch < '0' || ch > '9') {
                return false;
            }
        }
        return true;
    }

    private static String lastFour(String number) {
        if (number == null) {
            return null;
        }
        String digits = number.replace(" ", "");
        return digits.length() > 4 ? digits.substring(digits.length() - 4) : digits;
    }
}
