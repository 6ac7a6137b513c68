/*
 * Handles a tap on a row of the address select list. It copies that row's street, state, postcode
 * and suburb into the screen and saves them as the order's pickup or destination. It then either
 * opens a house number screen or goes back to the previous screen. The row is found by its view
 * id, which is its index in destinationList in mode 1 and in streetList otherwise. Id -1 is the
 * header row, which only copies the header text into the road field.
 */
package app.booking;

import android.view.View;
import android.widget.TextView;

public class AddressClickListener implements View.OnClickListener
{
    /**
     * Receives the selected fields, and its mode decides which list is read.
     */
    public final AddressSelectScreen screen;
    public AddressClickListener(AddressSelectScreen  screen)
    {
        this.screen=screen;
    }
    @Override
    public void onClick(View view) {
        TextView txtEdAddress = (TextView)
                screen.mainScreen.findViewById(ViewIds.TxtEdRoad);

        int numId = view.getId();
        // The header row returns here, before anything is saved or any navigation happens.
        if (numId == -1) {
            txtEdAddress.setText(screen.header);
            return;
        } else
        {
            DelimitedRows list;
            // Mode 1 reads destinationList, any other mode reads streetList. The suburb comes from
            // column 3 of whichever list was used.
            if (screen.mode == 1)
            {
                screen.street=screen.mainScreen.destinationList.getField(numId,0);
                screen.state=screen.mainScreen.destinationList.getField(numId,1);
                screen.postcode=screen.mainScreen.destinationList.getField(numId,2);
                list=screen.mainScreen.destinationList;
            }
            else
            {
                screen.street=screen.mainScreen.streetList.getField(numId,0);
                screen.state=screen.mainScreen.streetList.getField(numId,1);
                screen.postcode=screen.mainScreen.streetList.getField(numId,2);
                list=screen.mainScreen.streetList;
            }
            screen.suburb=list.getField(numId,3);
        }
        // The street field as a number. Zero, together with a key starting with R, sends the user
        // on to enter a house number.
        int iStreet=screen.mainScreen.parseInt(screen.street);
        String prefix="";
        // The prefix is looked up in the keys of the list the row came from.
        DelimitedRows dr=screen.mode == 1 ? screen.mainScreen.destinationList : screen.mainScreen.streetList;
        if (dr==null)
        {
            throw new NullPointerException();
        }
        // Ids outside 0 to count get an empty prefix instead of reading keys.
        if (numId < 0 || numId > dr.count) {
            prefix = "";
        } else {
            prefix = dr.keys[numId];
        }
        // Both paths save the selection first. Only an R key with street 0 opens
        // HouseNumberScreen; anything else returns to the previous screen.
        if (prefix.substring(0,1).contentEquals("R") && iStreet==0)
        {
            AddressSelectScreen.saveSelection(screen);
            HouseNumberScreen  houseScreen=new HouseNumberScreen("","");
            screen.navigateTo(houseScreen);
        }
        else
        {
            AddressSelectScreen.saveSelection(screen);

            screen.mainScreen.controller.goToPreviousScreen();
            screen.pendingId=11;
        }
    }
}
