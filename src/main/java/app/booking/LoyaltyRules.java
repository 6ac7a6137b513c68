package app.booking;

/**
 * The company's loyalty-code setting ("LOpt": #S string codes, #D4 and #D6 digit codes) and the
 * server's verdict on the last code checked.
 */
public class LoyaltyRules {
    public boolean loyaltyEnabled;
    public boolean allowStringCodes, allowFourDigitCodes, allowSixDigitCodes;
    public boolean valid;
    public String cardType, expiry, usage, invalidType;

    public LoyaltyRules() {
        resetLoyalty();
    }

    /** Back to no loyalty scheme and no checked code. */
    public void resetLoyalty() {
        loyaltyEnabled = false;
        allowStringCodes = false;
        allowFourDigitCodes = false;
        allowSixDigitCodes = false;
        valid = false;
        cardType = "";
        expiry = "";
        usage = "";
        invalidType = "";
    }
}
