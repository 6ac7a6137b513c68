/*
 * Handles a tap on one address search result. The tapped view's id picks a record from
 * owner.mainScreen.searchMatches, and the record is split on the unit separator. Its fields are
 * copied into the owning AddressSearchScreen and into a new AccountInfo, which becomes the order's
 * pickup or destination. A street-only pickup result goes on to a house number screen; every other
 * result returns to the previous screen.
 */
package app.booking;

import android.view.View;

public class AddressSearchClickListener implements View.OnClickListener {
    public final AddressSearchScreen owner;

    @Override
    public void onClick(View v) {
        int id = v.getId();
            // The view id is used as the array index, so result views need ids 0 to n-1 matching
            // their searchMatches slots.
            String data = owner.mainScreen.searchMatches[id];
            // Field order is 0 street, 1 state, 2 postcode, 3 suburb, 4 result type; a record with
            // fewer than five fields throws here or at fields[4].
            String[] fields = data.split("\u001F");
           owner.street = fields[0];
           owner.suburb = fields[3];
           owner.postcode = fields[2];
           owner.state = fields[1];
           owner.searching = true;

           boolean bookingScreen = true;
          if (bookingScreen) {
                // label, fee, note and amount carry street, suburb, postcode and state in that
                // order.
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.label = owner.street;
                accountInfo.fee = owner.suburb;
                accountInfo.note = owner.postcode;
                accountInfo.amount = owner.state;
                if(owner.isPickup) {
                    owner.mainScreen.primaryOrder.address = accountInfo;
                }else{
                    owner.mainScreen.primaryOrder.destination = accountInfo;
                }
         }

        // A street-only result on pickup still needs a house number
        if(fields[4].contentEquals("RS")){
            if (owner.isPickup) {
                BaseScreen baseScreen = new HouseNumberScreen("", "");
                owner.controller.showScreen(baseScreen);
                return;
            }
        }
        owner.mainScreen.controller.goToPreviousScreen();
    }

    public AddressSearchClickListener(AddressSearchScreen addressSearchScreen) {
        this.owner = addressSearchScreen;
    }
}
