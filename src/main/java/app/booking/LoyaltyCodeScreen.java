package app.booking;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

/**
 * Screen for editing the loyalty code, which is kept in primaryOrder.notes and copied back from
 * the field on leaving.
 */
public class LoyaltyCodeScreen extends BaseScreen {

    @Override
    public String getTitle() { return "Set Loyalty Code"; }

    @Override
    public int getLayoutId() { return LayoutIds.bookloyaltycode; }

    @Override
    public boolean canGoBack() {
        // Copies the field into notes. Any exception leaves notes as it was. The + "" turns the
        // result into a String, so a null result would become the text "null".
        try {
            mainScreen.primaryOrder.notes = getTextView(ViewIds.tbLoyaltyCode) + "";
        } catch (Exception e) {
            //nothing
        }
        return false;
    }

    @Override
    public void onMenuItem(int idx) {
        // Home and the -2 item do the same thing: copy the field, store notes under "LoyaltyCode",
        // hide the keyboard. If the copy fails, the earlier notes value is what gets stored.
        if (idx == android.R.id.home) {
            try {
                mainScreen.primaryOrder.notes = getTextView(ViewIds.tbLoyaltyCode) + "";
            } catch (Exception e) {
                //nothing
            }
            mainScreen.payStore.putString("LoyaltyCode", mainScreen.primaryOrder.notes);
            hideKeyboard(ViewIds.tbLoyaltyCode);
        }
        if (idx == -2)
        {
            try {
                mainScreen.primaryOrder.notes = getTextView(ViewIds.tbLoyaltyCode) + "";
            } catch (Exception e) {
                //nothing
            }
            mainScreen.payStore.putString("LoyaltyCode", mainScreen.primaryOrder.notes);
            hideKeyboard(ViewIds.tbLoyaltyCode);
        }
    }

    @Override
    public void onShow() {
        // allowStringCodes gives a plain text field that is forced to upper case. Otherwise the field takes
        // digits only, and the length limits apply only in that case.
        if (mainScreen.tracker.allowStringCodes) {
            // plain text input, forced to upper case
            try {
                ((EditText) mainScreen.findViewById(ViewIds.tbLoyaltyCode)).setInputType(InputType.TYPE_CLASS_TEXT);
            } catch (Exception e) {
                Log.e("Easybook", "ERROR makeEditText " + e.toString());
            }
            // setFilters replaces any filters already on the field.
            try {
                ((EditText) mainScreen.findViewById(ViewIds.tbLoyaltyCode))
                        .setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            } catch (Exception e) {
                Log.e("Easybook", "ERROR makeEditTextAllCaps " + e.toString());
            }
        }
        else {
            // numeric input only
            try {
                ((EditText) mainScreen.findViewById(ViewIds.tbLoyaltyCode)).setInputType(InputType.TYPE_CLASS_NUMBER);
            } catch (Exception e) {
                Log.e("Easybook", "ERROR makeEditNumbersOnly " + e.toString());
            }
            if (mainScreen.tracker.allowFourDigitCodes) limitEditLength(ViewIds.tbLoyaltyCode, 4);
            // If both the 4 and the 6 digit codes are allowed, the 6 limit is applied second.
            if (mainScreen.tracker.allowSixDigitCodes) limitEditLength(ViewIds.tbLoyaltyCode, 6);
        }
        // The text is filled in before the watcher is attached, so this initial value never
        // reaches LoyaltyCodeWatcher.
        setTextOf(ViewIds.tbLoyaltyCode , mainScreen.primaryOrder.notes);
        bindEnterKey(ViewIds.tbLoyaltyCode);
        setTextOf(ViewIds.tvComment,"Enter Code");
        // Sends the stored code as it stands on entry, before any edits.
        mainScreen.connection.checkLoyalty(mainScreen.primaryOrder.notes);
        LoyaltyCodeWatcher tw = new LoyaltyCodeWatcher(this);
        ((EditText) mainScreen.findViewById(ViewIds.tbLoyaltyCode)).addTextChangedListener(tw);
    }

    @Override
    public void onUpdate(int updateType) {
        // Type 190 shows the card type, expiry and usage. List rows 1 and 2 appear only when expiry
        // or usage, in that order, is non-empty. Any other type shows invalidType alone and
        // clears the other lines.
        if (updateType==190) {
            setTextOf(ViewIds.tvComment2, mainScreen.tracker.cardType);
            setTextOf(ViewIds.tvComment3, mainScreen.tracker.expiry);
            setTextOf(ViewIds.tvComment4, mainScreen.tracker.usage);
            showView(ViewIds.llJOList0);
            if (TextUtils.isEmpty(mainScreen.tracker.expiry))hideView(ViewIds.llJOList1);else showView(ViewIds.llJOList1);
            if (!TextUtils.isEmpty(mainScreen.tracker.usage))showView(ViewIds.llJOList2);else hideView(ViewIds.llJOList2);
        }
        else {
            setTextOf(ViewIds.tvComment2, mainScreen.tracker.invalidType);
            setTextOf(ViewIds.tvComment3, "");
            setTextOf(ViewIds.tvComment4, "");
            showView(ViewIds.llJOList0);
            hideView(ViewIds.llJOList1);
            hideView(ViewIds.llJOList2);
        }
    }
    @Override public void onRefresh() { }}
