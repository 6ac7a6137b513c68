/*
 * Reformats a card number field while the user types: every fifth position holds a space and
 * spaces anywhere else are removed, so the digits fall into groups of four.
 */
package app.booking;

import android.text.Editable;
import android.text.TextWatcher;

public class CardNumberWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // group the digits in blocks of four separated by a space
        for (int i=0;i<s.length();i++) {
            char c=s.charAt(i);


            int i1=i+1;
            // Positions 4, 9 and 14 need a space. Editing s here fires the watcher again, and
            // s.length() is reread on each pass, so later characters shift as they change. Trace
            // for "12345": at i=4, '5' is not a space, so a space is inserted, giving "1234 5".
            if (i1%5==0&&i>0) {
                if (' ' != c) {
                    s.insert(i, " ");
                }
            }
            else{
                if (' ' == c) {
                    s.delete(i, i1);
                }
            }
        }
    }
}
