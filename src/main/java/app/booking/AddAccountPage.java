/*
 * Screen where an account number and password are entered and checked. On confirm, the shared
 * current payment method gets the entered values, and a check request goes out only while online.
 * Update code 181 marks success: the method is added to the payment list, set on the primary
 * order, and a one-second timer starts. Code 182 reports a wrong account or password. onRefresh
 * leaves this screen by popping two screens and then going back one more.
 */
package app.booking;

import android.util.Log;

import app.protocol.RecordFactory;

public class AddAccountPage extends BaseScreen
{

	@Override
	public void onMenuItem(int menu) 
	{
		if (menu == ViewIds.CmdAccOK)
		{
			mainScreen.currentPayMethod.number =  getTextView(ViewIds.tbAccountNum);
			// Number and label both take the account field's text, so the label shows the account
			// number.
			mainScreen.currentPayMethod.label =  getTextView(ViewIds.tbAccountNum);
			mainScreen.currentPayMethod.token =  getTextView(ViewIds.tbAccPassword);
			mainScreen.currentPayMethod.type =  PaymentMethod.Account;

			String accnum =  mainScreen.currentPayMethod.label;
			String password =  mainScreen.currentPayMethod.token;

			// A check request goes out only while online. Otherwise the fields are stored,
			// but nothing is sent and the label is left unchanged.
			if ( !mainScreen.connection.offline)
			{
				BlockRecord bp = RecordFactory.newRecord("App", "Acc");
				bp.append("ID", mainScreen.connection.deviceId);
				bp.append("AccN", accnum);
				bp.append("Pass", password);
				mainScreen.connection.send(bp);
				setTextOf(ViewIds.lblCheckingAcc,"Checking Account " + accnum);       
			}
		}
	}

	@Override
	public void onUpdate(int value)
	{
		if (value == 181)
		{
			setTextOf(ViewIds.lblCheckingAcc,"Account OK");
			setTextOf(ViewIds.lblCheckingAccName, mainScreen.currentPayMethod.number);
			// addPayment returns an index into payMethods, and the same index becomes the order's
			// fareCode.
			int faremeth= mainScreen.addPayment( mainScreen.currentPayMethod);
			mainScreen.primaryOrder.paymentType =  mainScreen.payMethods[faremeth].type;
			mainScreen.primaryOrder.fareCode =  faremeth;
			controller.startTimer(1000);
			hideKeyboard (ViewIds.tbAccPassword);   

		}
		if (value == 182)
			setTextOf(ViewIds.lblCheckingAcc,"Account Or Password Incorrect");
	}

	@Override
	public int getLayoutId()
	{
		return LayoutIds.payaccount;
	}

	@Override
	public  String getTitle()
	{
		return "Add Account";
	}

	@Override
	public void onShow() {
		bindEnterKey(ViewIds.tbAccountNum);
		focusEdit(ViewIds.tbAccountNum);
	}

	@Override
	public void onRefresh() {
		Log.e("Easybook","TimerBack ####");
		// Two screens are popped before going back, so the return skips past the screens opened on
		// the way here.
		mainScreen.controller.popScreens(2);
		mainScreen.controller.goToPreviousScreen();

	}   
}
