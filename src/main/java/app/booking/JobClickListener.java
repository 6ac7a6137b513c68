/*
 * Opens the booking behind a tapped card. The card's id indexes the newline-split
 * mainScreen.jobList, the line's fields fill secondaryOrder after reset, and the status picks the
 * next screen.
 */
package app.booking;

import android.util.Log;
import android.view.View;

public class JobClickListener  implements View.OnClickListener{
    public final JobListScreen screen;

    public JobClickListener(JobListScreen screen){
        this.screen = screen;
    }
    public void onClick(View v){
        String s;
        int nextId;
        nextId = v.getId();
        String chq= Character.toString((char)0x0a);
        String[]lines= screen.mainScreen.jobList.split(chq);
        // Index 0 is the header line, and card ids start at 1.
        s=lines[nextId];
        Log.i("Easybook","JOB SELECT - "+s);
        chq="";
        String[]ar= s.split(Character.toString((char)0x2c));
        try{
            // Only the destination has a fallback; fields 0 to 3 must exist or the click throws.
            chq=ar[4];               //destination
        } catch(Exception e){
            chq="Unknown";
        }
        screen.mainScreen.secondaryOrder.reset();
        screen.mainScreen.secondaryOrder.bookingId=screen.mainScreen.parseInt(ar[1]);
        screen.mainScreen.secondaryOrder.address.label=ar[3];                           //pickup
        screen.mainScreen.secondaryOrder.destination.label=chq;
        screen.mainScreen.secondaryOrder.time=ar[2];
        screen.mainScreen.secondaryOrder.setStatus(ar[0]);
        // ALC jobs open a tracking screen. All other statuses open
        // the job view.
        if(ar[0].contentEquals("ALC"))
            screen.navigateTo(new TrackInfoScreen());
        else
            screen.navigateTo(new ViewJobScreen());
    }

}
