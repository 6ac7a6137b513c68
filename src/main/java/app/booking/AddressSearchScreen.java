/*
 * Free-text address search for the pickup or destination of an order. onShow attaches the text
 * watcher to the address field and creates the listener that every result row will share. onUpdate
 * rebuilds the match count label and one tappable row per entry of mainScreen.searchMatches, and
 * each row's view id is its index in that array. Menu items open AddressSelectScreen in local
 * (mode 0) or recent (mode 1) mode, passing on this screen's next.
 */
package app.booking;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Free-text address search. The result rows are rebuilt from mainScreen.searchMatches on
 * every update.
 */
public class AddressSearchScreen extends BaseScreen {

    /**
     * Chosen from isPickup in the constructor and returned by getTitle.
     */
    public String title;
   public boolean isPickup;
    public boolean searching;
    public String street;
    public String suburb;
    public String postcode;
    public String state;
     /**
      * Created in onShow and attached to every result row built after that.
      */
     public View.OnClickListener clickListener;
    public AddressSearchScreen(Boolean isPickup)
    {
        this.isPickup=isPickup;
        if (isPickup)
            title="Pick Up Address";
        else
            title="Destination Address";
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.booksearch;
    }

    @Override
    public void onUpdate(int type) {
        TextView tvCount = (TextView) mainScreen.findViewById(ViewIds.tvSearch);
        String strMatches="";
        // A count is shown only when matchesFound is set. More than 20 results read "20+
        // Matches", so 35 shows "20+ Matches" and 7 shows "7 Matches".
        if (mainScreen.matchesFound)
        {
            if(mainScreen.searchMatches.length>20)
                strMatches="20+ Matches";
            else
                strMatches=(""+mainScreen.searchMatches.length)+" Matches";
        }
        else
            strMatches="No Matches";
        tvCount.setText(strMatches);

        TableRow.LayoutParams params =
                new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT);

        LinearLayout LLHouser =
                (LinearLayout) mainScreen.findViewById(ViewIds.LLSelAddr);
        // Old rows are removed so each update shows only the current matches.
        if(LLHouser.getChildCount()>0)
            LLHouser.removeAllViews();

        int i=0;
        // Any exception while building rows, such as a match with fewer than three fields, ends
        // the loop quietly. Rows added before it stay.
        try {
            for (i=0; i<mainScreen.searchMatches.length;i++)
            {
                // Each match holds fields separated by character 31, and the row shows fields 0
                // and 2. For example, fields "a", "b", "c" show as "a, c".
                String [] addrParts= mainScreen.searchMatches[i].split("\u001F");
                TextView addrView=new TextView(mainScreen);
                addrView.setGravity(Gravity.CENTER);
                addrView.setTextSize(22);
                addrView.setText(addrParts[0]+", "+addrParts[2]);
                addrView.setLayoutParams(params);
                addrView.setPadding(0, 0, 0, 5);
                addrView.setClickable(true);
                addrView.setOnClickListener(clickListener);
                // The row's id is its index in searchMatches, so a tap can be mapped back to its
                // match.
                addrView.setId(i);

                LLHouser.addView(addrView);
            }

                     } catch (Exception e) {
        }
    }

    @Override
    public void onShow() {
        mainScreen.controller.bridge.setTitle("Address Search");
        searching=false;

        // The listener must exist before onUpdate builds rows, because each row takes the current
        // clickListener.
        clickListener=new AddressSearchClickListener(this);
        AddressTextWatcher vtextWatcher=new AddressTextWatcher(this);
        EditText edTxt = (EditText) mainScreen.findViewById(ViewIds.TxtEdAddress);
        edTxt.addTextChangedListener(vtextWatcher);
        focusEdit(ViewIds.TxtEdAddress);
    }

    @Override
    public void onMenuItem(int id) {
        // Each switch passes on next, so the screen that follows a selection is the same whichever
        // list the user picks from.
        if (id==ViewIds.CmdSLocal)
        {
            mainScreen.controller.bridge.setTitle("Local Places");

            AddressSelectScreen nextScreen =new AddressSelectScreen(isPickup);
            nextScreen.mode=0;
            nextScreen.next=next;
            navigateTo(nextScreen);
        }
        if (id==ViewIds.CmdSRecent)
        {
            mainScreen.controller.bridge.setTitle("Recent Places");
            AddressSelectScreen nextScreen =new AddressSelectScreen(isPickup);
            nextScreen.mode=1;
            nextScreen.next=next;
            navigateTo(nextScreen);
        }
        // Already on the search screen, so only the title is reset.
        if (id==ViewIds.CmdSSearch)
        {
            mainScreen.controller.bridge.setTitle("Address Search");
        }

    }
}
