package app.booking;

import android.text.Editable;
import android.text.TextWatcher;

public class LoyaltyCodeWatcher implements TextWatcher {
    public final LoyaltyCodeScreen screen;

    public LoyaltyCodeWatcher(LoyaltyCodeScreen screen){
        this.screen = screen;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String code=screen.getEditText(ViewIds.tbLoyaltyCode);
        // Minimum code length depends on the configured code mode
        int mx = 1;
        // String codes accept any non-empty code. Otherwise the 4 or 6 digit flag sets
        // the minimum, and with neither set, one character is enough.
        if (!screen.mainScreen.tracker.allowStringCodes) {
            if (screen.mainScreen.tracker.allowFourDigitCodes)
                mx = 4;
            else if (screen.mainScreen.tracker.allowSixDigitCodes)
                mx = 6;
        }
        if (code.length() < mx)
            screen.setTextOf(ViewIds.tvComment, "Type More");
        else {
            screen.setTextOf(ViewIds.tvComment, "Enter Code");
            // A check is sent on every edit once the minimum is met. Typing a six-character code
            // one character at a time with a minimum of 4 sends three checks.
            screen.mainScreen.connection.checkLoyalty(code);
        }
    }
}
