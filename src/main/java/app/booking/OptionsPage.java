/*
 * Edits the order's extra options, passenger count and comment. onShow checks the fixed Wr and Lf
 * boxes and adds boxes from phoneInfo.optionList, using ids from 100 and ticking them from
 * primaryOrder.options. canGoBack, called when goToPreviousScreen leaves, reads the boxes and the
 * comment back and rebuilds options. The passenger buttons change primaryOrder.passengers, and
 * onHide redraws the count label.
 */
package app.booking;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableRow;

/**
 * Options screen. Chosen options are kept in primaryOrder.options as "*"-prefixed two-letter
 * codes, e.g. "*Wr*Lf".
 */
public class OptionsPage extends BaseScreen {
	public OptionsPage() {

	}

	@Override
	public void onShow() {

        // maxPassengers is also the cap in onMenuItem, so a zero limit hides the passenger controls
        // entirely.
        if(mainScreen.phoneInfo.maxPassengers == 0) {
            hideView(ViewIds.LblNumPassenger);
            // The label and the row of passenger buttons are hidden together.
            LinearLayout LLNumPassenger = (LinearLayout) mainScreen.findViewById(ViewIds.LLNumPassenger);
            LLNumPassenger.setVisibility(View.GONE);
        }

        CheckBox wr  = (CheckBox) mainScreen.findViewById(ViewIds.cbJOWandR);
        wr.setChecked(isOptionSelected("Wr"));

        CheckBox lowFloor  = (CheckBox) mainScreen.findViewById(ViewIds.cbJOLowfloor);
        lowFloor.setChecked(isOptionSelected("Lf"));

        // Extra options come as '#'-separated entries: two-letter code followed by the label
        try {
            char hash = '#';
            // Example: optionList "AbFirst#CdSecond" adds boxes "First" (id 100) and "Second" (id
            // 101), checked if "*Ab" or "*Cd" is stored.
            String[] items = mainScreen.phoneInfo.optionList.split(Character.toString(hash));
            // Ids 100 + i must match the ids canGoBack reads, which works only because both loops
            // split the same optionList in the same order.
            for (int i = 0; i < items.length; i++) {
                String item = items[i];
                // An item shorter than two characters throws, and the catch ends the loop, so
                // later items get no box; a null optionList adds none.
                String label = item.substring(2);
                addOptionBox(label, 100 + i, isOptionSelected(item.substring(0, 2)));
            }
        } catch (Exception e) {
        }
        setTextOf(ViewIds.tbComment, mainScreen.primaryOrder.comment);
        bindEnterKey(ViewIds.tbComment);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public String getTitle() {
		return "Options";
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.bookoptions;
	}

	@Override
    public void onMenuItem(int ID) {
        // -2 is the Enter code sent by EnterKeyListener; the comment is saved and the keyboard
        // closed.
        if(ID==-2) {
            try {
                mainScreen.primaryOrder.comment = "" + getTextView(ViewIds.tbComment);
            } catch (Exception e) {
            }
            hideKeyboard(ViewIds.tbComment);
        }

        if(ID==ViewIds.butJOadd) {
                    // Add stops at maxPassengers; for example, with a maximum of 4, a count of 4
                    // stays 4.
                    if(mainScreen.primaryOrder.passengers < mainScreen.phoneInfo.maxPassengers) {
                        mainScreen.primaryOrder.passengers = mainScreen.primaryOrder.passengers + 1;
                    }
            // onHide is called directly to redraw the count label.
            onHide();
        }

        if(ID==ViewIds.butJOsub) {
                    // Subtract never goes below 1.
                    if ( mainScreen.primaryOrder.passengers >1) {
                        mainScreen.primaryOrder.passengers = mainScreen. primaryOrder.passengers - 1;
                    }
                    onHide ();

        }

	}
    @Override
	public boolean canGoBack() {
        try {
                // The comment is saved here too, so text typed without pressing Enter is still
                // kept.
                mainScreen.primaryOrder.comment = "" + getTextView(ViewIds.tbComment);
        } catch (Exception e) {
        }
        String text = "";
        // Codes follow the box order Wr, Lf, then optionList; for example, Wr plus the second
        // extra "Cd" ticked gives "*Wr*Cd".
        text = text + buildOptionCode(ViewIds.cbJOWandR, "Wr");
        text = text + buildOptionCode(ViewIds.cbJOLowfloor, "Lf");

        try {
            char hash = '#';
            int idStart = 100;
            String[] items = mainScreen.phoneInfo.optionList.split(Character.toString(hash));
            for (int i = 0; i < items.length; i++) {
                String item = items[i];
                // An exception stops the loop, keeping only the codes gathered so far.
                text = text + buildOptionCode(idStart + i, item.substring(0,2) );
            }
        } catch (Exception e) {
        }
        // The rebuilt string replaces the old one, so unticked boxes drop their codes.
        mainScreen.primaryOrder.options = text;

        // Returning false lets goToPreviousScreen continue.
        return false;
    }

	@Override
	public void onHide() {
		 int passengers =  mainScreen.primaryOrder.passengers;
        String text="";
        int id=ViewIds.tvJOnumppl;
        // For example, 1 gives "1 Person", 4 gives "1 to 4 People" and 3 gives "3 People".
        switch (passengers) {
            case 1:
                text = "1 Person";
                break;
            case 4:
                text = "1 to 4 People";
                break;
            default:
                text = passengers + " People";
        }
        setTextOf(id, text);

	}

    /**
     * Matches "*" + code anywhere in the stored string; null options give false through the
     * catch.
     */
    public final boolean isOptionSelected(String option) {
        // This is a substring match, so "*Wr" is found anywhere in "*Lf*Wr".
        option = "*" + option;
        try {
            return  mainScreen.primaryOrder.options.contains(option);
        }catch(Exception e){
        }
        return false;
    }

    public final String buildOptionCode(int id, String code) {
        CheckBox cb  = (CheckBox) mainScreen.findViewById(id);
        // A ticked box gives "*" plus the code; an unticked box gives the empty string.
        if(cb.isChecked()) {return "*" + code; }
        return  "";
    }

    public final void addOptionBox(String text, int id, boolean select) {
        // Each added box spans the list width.
        LinearLayout.LayoutParams layoutparams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);
        LinearLayout ll= (LinearLayout) mainScreen.findViewById(ViewIds.llJOList);
        CheckBox cb= new CheckBox(mainScreen);
        // setTextSize(float) takes scaled pixels (sp).
        cb.setTextSize(24);
        cb.setText(text);
        cb.setLayoutParams(layoutparams);
        cb.setClickable(true);
        cb.setChecked(select);
        cb.setId(id);
        cb.setTextColor(mainScreen.getResources().getColor(ColorIds.General_Text));
        ll.addView(cb);
    }

}
