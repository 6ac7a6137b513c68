/*
 * Booking summary screen that fills the address lines from phoneInfo and shows the default
 * destination, time and passenger texts; any menu item moves on to TestTrackInfoScreen.
 */
package app.booking;

public class NewBookingScreen extends BaseScreen {
	public NewBookingScreen() {

	}

	@Override
	public void onShow() {
          // The addresses come from phoneInfo, not from primaryOrder.
          setTextOf(ViewIds.tvAddr1, this.mainScreen.phoneInfo.address);
          setTextOf(ViewIds.tvAddr2, this.mainScreen.phoneInfo.town);
          setTextOf(ViewIds.tvCfDest, "Destination Not Set");
          setTextOf(ViewIds.tvCfTime, " ASAP");
          setTextOf(ViewIds.tvCfDate, "");
          setTextOf(ViewIds.tvCfPass, "For 1 to 4 People");

	}

	@Override
	public String getTitle() {
		return "New Booking";
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.bookmain;
	}

    /**
     * Any button opens TestTrackInfoScreen.
     */
    @Override
    public void onMenuItem(int buttonId) {
        controller.showScreen(new TestTrackInfoScreen());
    }

}
