/*
 * Shows the final state of a booking: the constructor turns a BookingStatus into a title, an
 * optional message and a closed flag, and onHide, rerun on each update, fills the layout from
 * them. Only Can and Rej set closed; COMP and NoSh leave it false, and any other status keeps the
 * title "Not Set Yet".
 */
package app.booking;

public class StatusScreen extends BaseScreen {

	public String statusText = "Not Set Yet";
	public String message;
	public boolean closed;

	public StatusScreen(BookingStatus newStatus) {

		if (newStatus == BookingStatus.COMP) {
			statusText = "Complete";
		}
		if (newStatus == BookingStatus.NoSh) {
			statusText = "Driver has left";
			message = "Driver could not find you, please rebook if you still require a car";
		}

		if (newStatus == BookingStatus.Can) {
			statusText = "Cancelled";
			closed = true;
			message = "Your booking has been cancelled";
		}

		if (newStatus == BookingStatus.Rej) {
			statusText = "Sorry...";
			closed = true;
			message = "Your booking has been rejected";
		}

	}

	@Override
	public void onShow() {

	}

	@Override
	public String getTitle() {
		return statusText;
	}

	@Override
	public void onHide() {

		setTextOf(ViewIds.tvCPCompName, mainScreen.phoneInfo.name);

		// A closed booking shows its message and the primary order's booking reference and hides
		// the reference, header and company views; otherwise the secondary order's booking id is
		// shown.
		if (closed) {
			setTextOf(ViewIds.tvCPRapup, message);
			setTextOf(ViewIds.tvCPRapup2, mainScreen.primaryOrder.bookingRef);
			hideView(ViewIds.tvCPJobRef);			
			hideView(ViewIds.tvHeadBar);
			hideView(ViewIds.tvCPCompName);
		} else {
			setTextOf(ViewIds.tvCPJobRef, "Reference: " + mainScreen.secondaryOrder.bookingId);
			showView(ViewIds.tvCPJobRef);
		}
	}

	@Override
	public void onUpdate(int code) {
		onHide();
	}

	@Override
	public int getLayoutId() {

		return LayoutIds.jobcomplete;
	}
}
