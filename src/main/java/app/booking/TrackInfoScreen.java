/*
 * Shows booking tracking details with two buttons whose meaning follows secondaryOrder.status:
 * ARIV, OR or POB. onHide, which onUpdate also runs, writes the header, reference, status text and
 * driver name, then sets the button labels and banner icon for that status. onMenuItem acts on the
 * big button according to the status, or opens TrackMapScreen from the small one.
 */
package app.booking;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class TrackInfoScreen extends BaseScreen {

    /**
     * Latches true after the first press in ARIV, so "Here" is sent at most once per screen
     * instance.
     */
    public boolean arrived;

    @Override
    public int getLayoutId() {
        return LayoutIds.trakinfo;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onMenuItem(int id) {
        if (id==ViewIds.CmdTrakOnWay)
        {
            if (BookingStatus.ARIV==mainScreen.secondaryOrder.status)
            {
                // Only the first press changes the button background and sends the Here command.
                if (!arrived) {
                    Button btn = (Button) mainScreen.findViewById(ViewIds.CmdTrakOnWay);
                    btn.setBackgroundResource(DrawableIds.buttong);
                    mainScreen.connection.sendCommand("Here");
                }
                arrived=true;
            }
            // In OR the big button is labelled Cancel and leads to JobCancelScreen.
            if (BookingStatus.OR==mainScreen.secondaryOrder.status)
            {
                JobCancelScreen nextScreen =new JobCancelScreen();
                navigateTo(nextScreen);
            }
        }
        if (id==ViewIds.CmdTrakShowMap)
        {
            TrackMapScreen nextScreen =new TrackMapScreen();
            navigateTo(nextScreen);
        }
    }

    @Override
    public void onHide() {
        // An exception such as a missing view stops the remaining updates quietly.
        try {
            ImageView iv = (ImageView) mainScreen.findViewById(ViewIds.bannericon);

            TextView txt = (TextView) mainScreen.findViewById(ViewIds.tvHeadBar);
            txt.setText("" + mainScreen.phoneInfo.name);

            txt = (TextView) mainScreen.findViewById(ViewIds.tvHeadSubBar);
            txt.setText("Reference: " + mainScreen.secondaryOrder.bookingId);

            txt = (TextView) mainScreen.findViewById(ViewIds.tvbannertext);
            txt.setText(mainScreen.secondaryOrder.statusText);

            txt = (TextView) mainScreen.findViewById(ViewIds.tvCarDet);
            txt.setText(mainScreen.secondaryOrder.driverName);

            Button btnBig = (Button) mainScreen.findViewById(ViewIds.CmdTrakOnWay);
            Button btnSm = (Button) mainScreen.findViewById(ViewIds.CmdTrakShowMap);

            if (BookingStatus.ARIV==mainScreen.secondaryOrder.status) {
                showView(ViewIds.CmdTrakOnWay);
                btnBig.setText("I'm on the way");
                btnSm.setText("Can't see you show map");
                iv.setImageResource(DrawableIds.iconarrive);
            }
            if (BookingStatus.OR==mainScreen.secondaryOrder.status) {
                showView(ViewIds.CmdTrakOnWay);
                btnBig.setText("Cancel");
                btnSm.setText("Track Car on Map");
                iv.setImageResource(DrawableIds.iconor);
            }
            // POB hides the big button. A status other than these three leaves labels and icon as
            // they were.
            if (BookingStatus.POB==mainScreen.secondaryOrder.status) {
                hideView(ViewIds.CmdTrakOnWay);
                btnSm.setText("Follow Car on Map");
                iv.setImageResource(DrawableIds.iconpob);
            }

        }
        catch(Exception e)
        {}
    }

    @Override
    public String getTitle() {
        return "Tracking";
    }

    @Override
    public void onUpdate(int type) {
        // Each update reruns the same view refresh as onHide.
        onHide();
    }
}
