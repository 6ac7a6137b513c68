/*
 * Shows secondaryOrder's status, reference, booking note, pickup and destination, plus a cancel
 * button that opens JobCancelScreen. onHide fills the views and onUpdate reruns it.
 */
package app.booking;

public class ViewJobScreen extends BaseScreen  {

    @Override
    public int getLayoutId() {
        return LayoutIds.viewjob;
    }

    @Override
    public void onHide() {
        setTextOf(ViewIds.tvbannertext, mainScreen.secondaryOrder.statusText);

        // Id 0 leaves the reference view as it was.
        if (mainScreen.secondaryOrder.bookingId != 0) {
            showView(ViewIds.tvJvRef);
            setTextOf(ViewIds.tvJvRef,"Reference: "+mainScreen.secondaryOrder.bookingId);
        }
        // bookingRef must be non-null. An empty one leaves the info bar as it was.
        if (!mainScreen.secondaryOrder.bookingRef.contentEquals("")) {
            showView(ViewIds.tvInfoBar);
            setTextOf(ViewIds.tvInfoBar,mainScreen.secondaryOrder.bookingRef);
        }
        // Labels may carry further fields after character 31, and only the first is shown. For
        // example, fields "12 High St" and "Town" show "12 High St".
        String pipeDel = Character.toString((char) 31);
        String add1="";
        String add2="";

        add1=mainScreen.secondaryOrder.address.label;
        if (add1.contains(pipeDel) ) {
            String[] sParts = add1.split(pipeDel);
            add1=sParts[0];
        }
        add2=mainScreen.secondaryOrder.destination.label;
        if (add2.contains(pipeDel) ) {
            String[] sParts = add2.split(pipeDel);
            add2=sParts[0];
        }
        setTextOf(ViewIds.tvJvAddr,add1);
        setTextOf(ViewIds.tvJvDest,add2);

        // Cancel is offered only while the order is active.
        if (mainScreen.secondaryOrder.isActive)
            showView(ViewIds.CmdJvCancel);
        else
            hideView(ViewIds.CmdJvCancel);
    }

    @Override
    public void onMenuItem(int id) {
        if (id==ViewIds.CmdJvCancel)
        {
            JobCancelScreen nextScreen =new JobCancelScreen();
            navigateTo(nextScreen);
        }
    }

    @Override
    public String getTitle() {
        return "View Job";
    }

    @Override
    public void onUpdate(int type) {
        onHide();
    }
}
