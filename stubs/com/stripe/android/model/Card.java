/*
 * Stand-in for the Stripe SDK's card (billing, not rebuilt), with plain checks: the number (spaces
 * ignored) has 13 to 19 digits and passes the Luhn check; the expiry month is 1 to 12 and the month
 * is not before the given date's (a two-digit year means 20yy); the cvc has 3 or 4 digits.
 */
package com.stripe.android.model;

import java.util.Calendar;

public class Card {

    /** The number as given. */
    public final String number;
    /** The cvc as given. */
    public final String cvc;
    /** The expiry month, 1 to 12. */
    public final Integer expMonth;
    /** The expiry year, four digits or two (20yy). */
    public final Integer expYear;
    /** The last four digits of the number. */
    public final String last4;

    private Card(String number, Integer month, Integer year, String cvc) {
        this.number = number;
        this.cvc = cvc;
        this.expMonth = month;
        this.expYear = year;
        this.last4 = lastFour(number);
    }

    public static Card create(String number, Integer month, Integer year, String cvc) {
        return new Card(number, month, year, cvc);
    }

    /** True when the number is valid. */
    public boolean validateNumber() {
        if (number == null) {
            return false;
        }
        String digits = number.replace(" ", "");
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
    public boolean validateExpiryDate(Calendar now) {
        if (expMonth == null || expYear == null) {
            return false;
        }
        int month = expMonth;
        int year = expYear;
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
    public boolean validateCVC() {
        if (cvc == null) {
            return false;
        }
        String digits = cvc.trim();
        if (digits.length() < 3 || digits.length() > 4) {
            return false;
        }
        for (int i = 0; i < digits.length(); i++) {
            char ch = digits.charAt(i);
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
