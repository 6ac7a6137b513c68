/*
 * Builds one clickable card per booking line inside LLJobList and sets the banner to the booking
 * count. onShow asks the connection for status, creates a JobClickListener and then fills the
 * list, while onUpdate refills it on any packet. Each card's id is its line index, which
 * JobClickListener uses to reread the same line from mainScreen.jobList. populateJobs removes
 * earlier cards before adding new ones, so repeated calls replace the list rather than append to
 * it.
 */
package app.booking;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Lists the bookings held in mainScreen.jobList as newline-separated lines. The first line is a
 * header and is never shown.
 */
public class JobListScreen extends BaseScreen {
    /**
     * Read when each card is built. onShow sets it before populating, and cards built while it is
     * null get no click handler.
     */
    public View.OnClickListener clickListener;

    @Override
    public int getLayoutId() {
        return LayoutIds.listjobs;
    }

    @Override
    public void onUpdate(int packetId) {
        // packetId is ignored, so every update rebuilds the whole list.
        populateJobs();
    }

    @Override
    public void onShow(){
        mainScreen.connection.getStatus();
        this.clickListener = new JobClickListener(this);
        populateJobs();
    }

    public final void populateJobs() {
        // Returning here leaves any cards from an earlier call on screen, because removeAllViews
        // is not reached.
        if (mainScreen.jobList == null) {
            setTextOf(ViewIds.tvbannertext, "No Bookings");
            return;     //No bookings so quit now
        }
        int icnt;
        String s, pickStr, chq = Character.toString((char)0x1f);
        String[]lines= mainScreen.jobList.split(Character.toString((char)0x0a));
        LinearLayout ll=(LinearLayout)mainScreen.findViewById(ViewIds.LLJobList);
        if(ll.getChildCount()>0){ll.removeAllViews();}

        // Index 0 is skipped, so card ids start at 1 and match indexes into this same split.
        for(int ii=1;ii<lines.length;ii++) {
            String pickup = "", status = "", destination, disp, bookingTime;
            // String.split drops trailing empty fields, so a line whose last two fields are empty
            // yields only four fields. Destination then stays "Unknown" and bookingTime stays
            // empty.
            String[] ar = lines[ii].split(Character.toString((char) 0x2c));
            destination="Unknown";
            try{
                destination=ar[4];               //destination
            } catch(Exception e){
            }
            bookingTime="";
            try{
                bookingTime=ar[5];
            } catch(Exception e){
            }
            // Fields 0, 2 and 3 have no fallback and sit outside the try below. A line with fewer
            // than four fields therefore throws out of populateJobs, leaving later lines unbuilt
            // and the banner unchanged.
            pickStr=ar[3];
            pickup=ar[2];
            status=ar[0];
            TableRow.LayoutParams wrapWrapTly = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
            TableRow.LayoutParams wrapWrapTl = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout ListScroller = (LinearLayout) mainScreen.findViewById(ViewIds.LLJobList);
            chq = Character.toString((char) 0x1f);
            // Only the text before the first character 0x1f is shown: a field of "12 High St",
            // 0x1f, "rear" displays "12 High St". A field made only of that character splits to an
            // empty array, and arr[0] then throws out of the method.
            if (pickStr.contains(chq)) {
                String[] arr = pickStr.split(chq);
                disp = arr[0];
            } else {
                disp = pickStr;
            }
            pickStr=disp;
            if (destination.contains(chq)) {
                String[] arr = destination.split(chq);
                disp = arr[0];
            } else {
                disp = destination;
            }
            destination=disp;
            // A failure while building views drops only this card, and the loop goes on with the
            // next line.
            try {
                LinearLayout listItem;
                LinearLayout top;
                TextView tv;
                //  Special Top Row
                listItem = new LinearLayout(mainScreen);
                LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                blp.setMargins(0, 0, 0, 20);											//	left, top, right, bottom
                //Margin Layout
                listItem.setLayoutParams(blp);
                listItem.setBackgroundColor(mainScreen.getResources().getColor(ColorIds.Banner));
                listItem.setOrientation(LinearLayout.VERTICAL);
                //Top row
                LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                top=new LinearLayout(mainScreen);
                top.setLayoutParams(tp);
                top.setBackgroundColor(mainScreen.getResources().getColor(ColorIds.colorAccent));
                top.setOrientation(LinearLayout.HORIZONTAL);
                //---  Left HS -----------------------------------
                tv=new TextView(mainScreen);
                tv.setGravity(Gravity.LEFT);
                tv.setTextSize(16);
                tv.setTextColor(Color.WHITE);
                s=pickup;
                // Future bookings get field 5 as a prefix: with field 5 "Fri" and field 2 "09:15",
                // the left text reads "Fri at 09:15".
                if(status.equals("FU"))
                   s=bookingTime+" at "+s;
                tv.setText(s);
                tv.setLayoutParams(wrapWrapTl);
                tv.setPadding(20, 15, 20, 15);  //Left, top, right, bottom
                //---  Right HS ----------------------------------
                TextView btv=new TextView(mainScreen);
                btv.setGravity(Gravity.RIGHT);
                btv.setTextSize(16);
                btv.setTextColor(Color.WHITE);
                // The code goes through statusText, so an unrecognised code still shows text.
                s=statusText(status);
                btv.setText(s);
                btv.setLayoutParams(wrapWrapTly);
                btv.setPadding(20, 15, 20, 15);  //Left, top, right, bottom

                //Add HS Children to HS
                top.addView(tv);
                top.addView(btv);
                listItem.addView(top);
                //  Specific split top row for each display field.
                //  Update fields 1
                TextView up = new TextView(mainScreen);
                up.setGravity(Gravity.LEFT);
                up.setTextSize(18);
                up.setTextColor(Color.BLACK);
                s="Pickup: "+pickStr;
                up.setText(s);
                up.setLayoutParams(wrapWrapTly);
                up.setPadding(20, 20, 20, 0);  //Left, top, right, bottom
                //  Update field 2
                TextView xp = new TextView(mainScreen);
                xp.setGravity(Gravity.LEFT);
                // No text color is set here, so this row keeps the TextView default while the
                // pickup row is black.
                xp.setTextSize(18);
                s="Destination: "+destination;
                xp.setText(s);
                xp.setLayoutParams(wrapWrapTly);
                xp.setPadding(20,5,20, 20);  //Left, top, right, bottom
                //0=Status, 1= BookingID, 2=Road, 3=Pickup, 4=Destination
                //Add Update Field Children;
                listItem.addView(up);
                listItem.addView(xp);
                // The id is the line index. JobClickListener splits jobList again to find the
                // line, so changing jobList before a click makes the id point at a different
                // line.
                listItem.setId(ii);
                listItem.setClickable(true);
                // The listener is taken as the field holds it now; replacing the field later does
                // not change existing cards.
                listItem.setOnClickListener(clickListener);
                ListScroller.addView(listItem);
            } catch (Exception ex) {
            }
        }
        // The header is excluded from the count: lines "h", "a", "b" give "2 Bookings". An empty
        // jobList splits to one element and shows "No Bookings".
        icnt=lines.length-1;        // -1 header
        switch(icnt){
            case 0:
                setTextOf(ViewIds.tvbannertext, "No Bookings");
                break;
            case 1:
                setTextOf(ViewIds.tvbannertext,"1 Booking");
                break;
            default:
                setTextOf(ViewIds.tvbannertext, ""+(lines.length - 1) + " Bookings");
                break;
        }
    }

    /**
     * Codes are compared exactly and case-sensitively. "FU" returns fixed English text and the
     * other known codes come from string resources; any other code, the empty one included, gets
     * the unknown string.
     */
    public final String statusText(String statusCode) {
        String s;
        if (statusCode.contentEquals("FU"))
            return "Future Booking";
        if (statusCode.contentEquals("AD"))
            s = activity.getString(StringIds.awaiting_dispatch);
        else if (statusCode.contentEquals("ALC"))
            s = activity.getString(StringIds.in_progress);
        else if (statusCode.contentEquals("CN"))
            s = activity.getString(StringIds.cancelled);
        else if (statusCode.contentEquals("NS"))
            s = activity.getString(StringIds.no_customer);
        else if (statusCode.contentEquals("CL"))
            s = activity.getString(StringIds.complete);
        else
            s = activity.getString(StringIds.unknown);
        return s;
    }

    @Override
    public void onMenuItem(int id) {
        // Only the new-booking command is handled; other menu ids do nothing.
        if (id == ViewIds.CmdBookNew) {
            MapScreen mapScreen = new MapScreen();
            navigateTo(mapScreen);
        }
    }

    @Override
    public String getTitle() {
        return "Booked Jobs";
    }

}
