/*
 * Confirms cancelling the secondary order: the confirm command shows a progress text and sends
 * "Can" over the connection, while any other menu command returns to the previous screen. onHide
 * redraws the order's status, references and address, and onUpdate reuses it so every update
 * refreshes the view.
 */
package app.booking;

public class JobCancelScreen extends BaseScreen {

	@Override
	public String getTitle() {

		return "Job Cancel";
	}

	@Override
	public void onMenuItem(int cmdId) {
		if (cmdId == ViewIds.CmdCancelConfirm) {
			setTextOf(ViewIds.tvJCantext, "Cancelling Job");
			mainScreen.connection.sendCommand("Can");
		} else {
			mainScreen.controller.goToPreviousScreen();

		}
	}

	@Override
	public void onHide() {

		setTextOf(ViewIds.tvbannertext, mainScreen.secondaryOrder.statusText);

		if (mainScreen.secondaryOrder.bookingId != 0) {
			showView(ViewIds.tvJcJobRef);
			setTextOf(ViewIds.tvJcJobRef,
					"Reference: " + mainScreen.secondaryOrder.bookingId);
		}

		if (!mainScreen.secondaryOrder.bookingRef.contentEquals("")) {
			showView(ViewIds.tvInfoBar);
			setTextOf(ViewIds.tvInfoBar, mainScreen.secondaryOrder.bookingRef);
		}

		setTextOf(ViewIds.tvJcAddr, mainScreen.secondaryOrder.address.label);

		// Once the order is no longer active, the confirm button is not offered and the screen
		// gives way to the home screen.
		if (mainScreen.secondaryOrder.isActive) {
			showView(ViewIds.CmdCancelConfirm);
		} else {
			mainScreen.controller.showScreen(new HomeScreen());
		}
	}

	@Override
	public void onUpdate(int code) {
		onHide();
	}

	@Override
	public int getLayoutId() {

		return LayoutIds.jobcancel;
	}
}
