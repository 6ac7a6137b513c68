/*
 * Checks a four-digit PIN with the server and paces retries with a countdown driven by the
 * controller's timer. onMenuItem sends the PIN. onUpdate handles the server's accept (113) or
 * reject (114) reply by setting countdown. onRefresh then decrements it on each tick, changing the
 * label or leaving for the home screen at fixed values.
 */
package app.booking;

import app.protocol.RecordFactory;

public class PinEntryPage extends BaseScreen  {

	public int countdown;
	public int failedAttempts;
	
	@Override
	public String getTitle() {
	    return "PIN Entry";
	}
	
	@Override
	public int getLayoutId() {
	    return LayoutIds.setup3pinentry;
	}
	
	@Override
	public void onShow() {
		bindEnterKey(ViewIds.edPinNumber);
		focusEdit(ViewIds.edPinNumber);
		countdown = 0;
		failedAttempts = 0;
    	controller.startTimer(500);

	}
	
	@Override
	public void onRefresh() {
		// Once countdown falls below zero, ticks do nothing until a reply or input sets it again.
		if (countdown < 0) {
			return;
		}
		countdown--;
		if (countdown == 0) {
			setTextOf(ViewIds.lblCkPin,"Enter PIN");
		}

		if (countdown == 10) {
			setTextOf(ViewIds.lblCkPin,"Try Again");
		}

		if (countdown == 200) {
			HomeScreen home = new HomeScreen();
			controller.showScreen(home);
		}
	}


	@Override
	public void onUpdate(int type) {
		// PIN accepted
		if (type == 113) {
			// Six ticks later countdown reaches 200 and the home screen opens. Input is ignored
			// meanwhile, because countdown stays above 5.
			countdown = 206;
			setTextOf(ViewIds.lblCkPin,"Mobile Number Verified");
			mainScreen.settings.pinValid = true;
			return;
		}

		// PIN rejected
		if (type == 114) {
			// failedAttempts counts sends, so the fourth rejection starts the 60-tick wait. The
			// label shows "Try Again" at 10 and "Enter PIN" at 0.
			if (failedAttempts>3) {
				countdown = 60;
				setTextOf(ViewIds.lblCkPin,"Too many attempts, Please Wait");
			} else {
				countdown = 6;
				setTextOf(ViewIds.lblCkPin,"Incorrect PIN");						
			}
			return;
		}
	}


	@Override
	public void onMenuItem(int item) {

		if (countdown>5) {
			return;
		}

		if (item == ViewIds.CmdResend) {
			PhoneSetupScreen m = new PhoneSetupScreen();
			controller.showScreen(m);
		}

		// Item -2 is handled exactly like the Unlock command.
		if ( (item == ViewIds.CmdUnlock) | (item == -2) ) {
			String pin = getTextView(ViewIds.edPinNumber);
			if (pin.length() != 4) {
				setTextOf(ViewIds.lblCkPin,"Invalid PIN");
				countdown = 6;
			} else {
				failedAttempts++;
				setTextOf(ViewIds.lblCkPin,"Checking PIN");
				ServerClient connection = mainScreen.connection;
				BlockRecord check = RecordFactory.newRecord("AppSes", "ChkIDPin");
				check.append("ID", connection.deviceId);
				check.append("Pin", pin);
				connection.send(check);
			}
		}

	}
}
