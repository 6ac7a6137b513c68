/*
 * Fills the tracking screen with fixed text: onShow writes phoneInfo.name, a reference, banner
 * text, car details and two button labels into views found through mainScreen, and onMenuItem
 * shows a new PickupMapScreen whatever id it gets. getTitle and getLayoutId supply the title and
 * the trakinfo layout.
 */
package app.booking;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Tracking screen filled with fixed display text.
 */
public class TestTrackInfoScreen extends BaseScreen {

    public TestTrackInfoScreen() {
    }

    @Override
    public void onMenuItem(int id) {
        // Any button opens PickupMapScreen.
        BaseScreen next = new PickupMapScreen();
        this.controller.showScreen(next);
    }

    /**
     * The header uses "" + phoneInfo.name, so a null name shows as the text null rather than
     * throwing.
     */
    @Override
    public void onShow() {
        // Every id here must exist in the trakinfo layout, or the call throws.
        ImageView bannerIcon = (ImageView)this.mainScreen.findViewById(ViewIds.bannericon);
        ((TextView)this.mainScreen.findViewById(ViewIds.tvHeadBar)).setText("" + this.mainScreen.phoneInfo.name);
        ((TextView)this.mainScreen.findViewById(ViewIds.tvHeadSubBar)).setText("REF:12345");
        ((TextView)this.mainScreen.findViewById(ViewIds.tvbannertext)).setText("Car Is On The Way");
        ((TextView)this.mainScreen.findViewById(ViewIds.tvCarDet)).setText("Black BMW Series 6");
        // OfferTwo is the CmdTrakOnWay button and CounterOffer is the CmdTrakShowMap button; go by
        // the ids, not the variable names.
        Button OfferTwo = (Button)this.mainScreen.findViewById(ViewIds.CmdTrakOnWay);
        Button CounterOffer = (Button)this.mainScreen.findViewById(ViewIds.CmdTrakShowMap);
        // The on-the-way button is shown explicitly.
        this.showView(ViewIds.CmdTrakOnWay);
        OfferTwo.setText("I'm On The Way");
        CounterOffer.setText("Cant See You Show Map");
        bannerIcon.setImageResource(DrawableIds.iconarrive);
    }

    @Override
    public String getTitle() {
        return "Trak Info";
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.trakinfo;
    }
}
