/*
 * Lets the user pick a pickup or destination address from a list. It holds the picked street,
 * suburb, postcode and state until saveSelection writes them into the order. showList clears the
 * container and adds one tappable row per list entry through addItem, and all rows share the
 * AddressClickListener created in onShow. Menu items switch mode and redraw, or move to
 * AddressSearchScreen with the same next.
 */
package app.booking;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Lists local places (mode 0, streetList) or recent places (mode 1, destinationList). Each row's
 * view id is its row index in that list.
 */
public class AddressSelectScreen extends BaseScreen {
    /**
     * showList sets this to "" on each call. AddressClickListener copies it into the road field
     * when the id -1 row is tapped.
     */
    public String header;
    public String street;
    public String suburb;
    public String postcode;
    public String state;

    public boolean isPickup;
    /**
     * 0 lists streetList and 1 lists destinationList. It is set by the creating screen before
     * showing, or by the menu.
     */
    public int mode;
    public String title;
    /**
     * Set by AddressClickListener after it returns to the previous screen; it starts at 0.
     */
    public int pendingId=0;

    public View.OnClickListener clickListener;

    public AddressSelectScreen(Boolean isPickup)
    {
        this.isPickup=isPickup;
        if (isPickup)
            title="Pick Up Address";
        else
            title="Destination Address";
    }

    /**
     * Packs the four selection fields into a new AccountInfo: street goes to label, suburb to fee,
     * postcode to note and state to amount. The result replaces the order's address when isPickup
     * is set, and its destination otherwise.
     */
    public static void saveSelection(AddressSelectScreen screen)
    {
        AccountInfo info=new AccountInfo();
        info.label=screen.street;
        info.fee=screen.suburb;
        info.note=screen.postcode;
        info.amount=screen.state;

        if (screen.isPickup)
            screen.mainScreen.primaryOrder.address=info;
        else
            screen.mainScreen.primaryOrder.destination=info;

    }

    @Override
    public int getLayoutId() {
        return LayoutIds.bookselect;
    }

    @Override
    public void onShow() {
        mainScreen.controller.bridge.setTitle("Local Places");
        // The selection fields start from the order's pickup address, read back with the same
        // field mapping that saveSelection uses.
        AccountInfo info=mainScreen.primaryOrder.address;

        street=info.label;
        suburb=info.fee;
        postcode=info.note;
        state=info.amount;

        // Must be created before showList, since addItem attaches this field to each row.
        clickListener=new AddressClickListener(this);
        showList(clickListener, mode);
    }

    @Override
    public void onMenuItem(int id) {
        if (id==ViewIds.CmdSLocal)
        {
            mode=0;
            mainScreen.controller.bridge.setTitle("Local Places");
            showList(clickListener,mode);
        }
        if (id==ViewIds.CmdSRecent)
        {
            mode=1;
            mainScreen.controller.bridge.setTitle("Recent Places");
            showList(clickListener,mode);
        }
        if (id==ViewIds.CmdSSearch)
        {
            AddressSearchScreen nextScreen =new AddressSearchScreen(isPickup);
            mainScreen.controller.bridge.setTitle("Address Search");
            nextScreen.next=next;
            navigateTo(nextScreen);
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onUpdate(int type) {
        showList(clickListener, mode);
    }
    /**
     * Appends one centered row with the given text and view id to the LLSelAddr container. Any
     * exception is swallowed, so a missing container drops the row without notice.
     */
    public final void addItem(String text, int number)
    {
        try
        {
            TableRow.LayoutParams params =
                    new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT);

            LinearLayout LLHouser =
                    (LinearLayout) mainScreen.findViewById(ViewIds.LLSelAddr);
            TextView addrView=new TextView(mainScreen);
            addrView.setGravity(Gravity.CENTER);
            addrView.setTextSize(24);
            addrView.setText(text);
            addrView.setLayoutParams(params);
            addrView.setPadding(0, 0, 0, 5);
            addrView.setClickable(true);
            addrView.setOnClickListener(clickListener);
            addrView.setId(number);

            LLHouser.addView(addrView);

        }
        catch(Exception e) {    }
    }
    /**
     * Rows get the clickListener field through addItem. The parameter is used only for the header
     * row.
     */
    public final void showList(View.OnClickListener clickListener, int mode) {
        TableRow.LayoutParams params =
                new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT);

        LinearLayout LLHouser =
                (LinearLayout) mainScreen.findViewById(ViewIds.LLSelAddr);
        if (LLHouser.getChildCount() > 0)
            LLHouser.removeAllViews();
        TextView addrView;
        header="";
        if (!header.contentEquals("")) {
             addrView = new TextView(mainScreen);
            addrView.setGravity(Gravity.CENTER);
            addrView.setTextSize(24);
            addrView.setText(header);
            addrView.setLayoutParams(params);
            addrView.setClickable(true);
            addrView.setOnClickListener(clickListener);
            addrView.setId(-1);
            LLHouser.addView(addrView);
        }
        int i=0;
        String text="";
        int number=0;
        // Neither list is shown while streetList is null, whatever the mode.
        if (mainScreen.streetList!=null) {
            if (mode == 0) {
                // Row 0 is skipped. Mode 1 also drops the last row of destinationList, so a count
                // of 6 lists rows 1 to 4.
                for (i = 1; i < mainScreen.streetList.count; i++) {
                    number=i;
                    text=mainScreen.streetList.getField(i,0);
                    addItem(text,number);
                }
            }
            if (mode == 1) {
                for (i = 1; i < mainScreen.destinationList.count - 1; i++) {
                    number=i;
                    text=mainScreen.destinationList.getField(i,0);
                    addItem(text,number);
                }
            }
        }
    }

}
