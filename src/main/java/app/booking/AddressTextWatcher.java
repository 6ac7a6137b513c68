/*
 * Sends an address search request to the server after each edit of the address field, once it
 * holds at least three characters. The request is a BlockRecord naming the AddSer action, the
 * typed text and the device id, sent over mainScreen.connection; shorter input only shows a
 * prompt.
 */
package app.booking;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

public class AddressTextWatcher implements TextWatcher {
   public  final AddressSearchScreen owner;

    public AddressTextWatcher(AddressSearchScreen timerAction){
        owner=timerAction;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is read back from the field by id rather than taken from s.
        String find = owner.getEditText(ViewIds.TxtEdAddress);
        // For example, "ab" shows "Type More" and sends nothing.
        if (find.length() < 3) {
            owner.setTextOf(ViewIds.tvSearch, "Type More");
        } else {
            ServerClient connection = owner.mainScreen.connection ;
            // When offline the search is only logged and nothing is sent.
            if (connection.offline) {
                Log.e("Easybook", "Search NO ID " + connection.deviceId + "." + find);
            } else {
                BlockRecord block = new BlockRecord();
                block.append("App", "AddSer");
                block.append("Addr", find);
                block.append("ID", connection.deviceId);
                connection.send(block);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
