/*
 * Shows the progress of the booking being sent, using primaryOrder's status text, id, reference
 * and address labels. onUpdate redraws the whole screen through onShow, and onRefresh switches to
 * JobListScreen. While the order waits for a check, menu actions are replaced by a wait message.
 */
package app.booking;

import android.view.View;
import android.widget.TextView;

public class SendingBookingScreen extends BaseScreen {

    @Override
    public void onMenuItem(int pos) {
        // When the status is BkSvrAck or BkChk, every menu item, exit and cancel included, only
        // shows tvWaitMsg and then returns.
        if (mainScreen.primaryOrder.status == BookingStatus.BkSvrAck) {
            TextView wait= mainScreen.findViewById(ViewIds.tvWaitMsg);
            wait.setVisibility(View.VISIBLE);
            wait.setText("Waiting for someone to check your Booking.");
            return;
        }
        else if (mainScreen.primaryOrder.status == BookingStatus.BkChk) {
            TextView wait= mainScreen.findViewById(ViewIds.tvWaitMsg);
            wait.setVisibility(View.VISIBLE);
            wait.setText("Someone is checking your Booking");
            return;
        }

        if (pos == ViewIds.butExit ) {
            JobListScreen jobScreen  = new JobListScreen();
            controller.showScreen(jobScreen);
        }

        if (pos == ViewIds.CmdJvCancel ) {
            // Cancel works only on an active order. Both booking refs are cleared and
            // primaryOrder's bookingId is copied into secondaryOrder before JobCancelScreen opens,
            // with JobListScreen set as its next screen.
            if(mainScreen.primaryOrder.isActive) {
                mainScreen.secondaryOrder.bookingRef = "" ;
                mainScreen.primaryOrder.bookingRef = "" ;
                mainScreen.secondaryOrder.bookingId = mainScreen.primaryOrder.bookingId ;
                BaseScreen child = new JobCancelScreen();
                BaseScreen par = new JobListScreen();
                child.next = par;
                controller.showScreen(child);
            }
        }
    }

    @Override
    public String getTitle() { return "Sending Booking"; }

    @Override
    public int getLayoutId() { return LayoutIds.makebooking; }

    @Override
    public void onShow() {
        setTextOf(ViewIds.tvBCStatus, mainScreen.primaryOrder.statusText);

        // showView is called only for a non-zero bookingId.
        if( mainScreen.primaryOrder.bookingId !=0){
            showView(ViewIds.tvBCJID);
            String buJobIdText= "Reference: " + mainScreen.primaryOrder.bookingId;
            setTextOf(ViewIds.tvBCJID, buJobIdText);
        }

        // An empty bookingRef hides tvBCInfo. Otherwise it shows, for example, "ABC, is this OK?"
        // for the ref "ABC".
        if (!mainScreen.primaryOrder.bookingRef.contentEquals("")) {
            showView(ViewIds.tvBCInfo);
            setTextOf(ViewIds.tvBCInfo, mainScreen.primaryOrder.bookingRef + ", is this OK?");
        } else  hideView(ViewIds.tvBCInfo);

        setTextOf(ViewIds.tvAddr1, mainScreen.primaryOrder.address.label);
        setTextOf(ViewIds.tvCfDest, mainScreen.primaryOrder.destination.label);
        // This text is set even when bookingId is 0, giving "Reference: 0".
        setTextOf(ViewIds.tvBCJID, "Reference: " + mainScreen.primaryOrder.bookingId);
    }

    @Override
    public void onUpdate(int updateType) {
        onShow();
    }

    @Override
    public void onRefresh() {
        JobListScreen jobScreen  = new JobListScreen();
        controller.showScreen(jobScreen);
    }
}
