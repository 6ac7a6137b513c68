/*
 * Second setup step. It stores the phone number, saves it with the name to the "userinfo"
 * preferences as Cnum and Cname, and then requests a PIN. requestPin moves through connecting,
 * registering and sending a ReqIDPin record. onUpdate codes 111 and 100 call it again, code 112
 * starts timer 1, and onRefresh opens PinEntryPage.
 */
package app.booking;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.protocol.RecordFactory;

public class PhoneSetupScreen extends BaseScreen
{
    @Override
    public void onMenuItem(int selId) 
    {   if(selId!=-2) return;
    	String phoneNumber = getTextView(ViewIds.edSuPhoneNumber);
    	boolean isAlright = true;
    	// Only the length is checked: fewer than 9 characters is rejected, with no check on the
    	// content.
    	if(phoneNumber.length()<9)
    	{ 	setTextOf(ViewIds.lblEnterMobile, "Number is too short"); 
    	    isAlright = false;
    	}
    	else
    	{	UserSettings settings = mainScreen.settings;
    		settings.phoneNumber = phoneNumber;
    		Log.e("Easybook","SAVEING LOCAL SETTINGS");
    		SharedPreferences.Editor editor = settings.activity.getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
    		editor.putString("Cnum", settings.phoneNumber);
    		editor.putString("Cname", settings.customerName);
    		// commit writes the preferences synchronously before validateUserInfo runs.
    		editor.commit();
    		settings.validateUserInfo();
    	}
    	if(isAlright) 
    	{ 	setTextOf(ViewIds.lblEnterMobile, "Thank You");
    		requestPin();
    	} 
    }

	public final void requestPin() 
	{	showView(ViewIds.LLRequestingPin); 
		// Each call does one step and returns after starting a connection or a registration. A
		// later onUpdate with 111 or 100 calls requestPin again to go on.
		if(!mainScreen.connection.connected) 
		{	setTextOf(ViewIds.lblRequestingPin, "Connecting"); 
			mainScreen.connection.connect();
			return;
		}
		if(mainScreen.connection.offline) 
		{	setTextOf(ViewIds.lblRequestingPin, "Registering Device"); 
			mainScreen.connection.registerApp();
			return;
		}
		setTextOf(ViewIds.lblRequestingPin, "Requesting PIN"); 
		ServerClient server = mainScreen.connection;
		BlockRecord request = RecordFactory.newRecord("AppSes", "ReqIDPin");
		request.append("ID", server.deviceId);
		request.append("Pnum", server.session.settings.phoneNumber);
		request.append("CpID", "" + server.session.phoneInfo.compId);
		server.send(request);
		// When this screen is the current one, this reaches onUpdate below and starts timer 1.
		server.session.controller.currentScreen.onUpdate(112);
	}

    @Override
    public void onShow() 
    { 	setTextOf(ViewIds.edSuPhoneNumber, mainScreen.settings.phoneNumber);
    	bindEnterKey(ViewIds.edSuPhoneNumber);
    	focusEdit(ViewIds.edSuPhoneNumber);
	}

	@Override
	public void onRefresh() 		{	PinEntryPage pinpage = new PinEntryPage(); navigateTo(pinpage);	}
	
    @Override
    public String getTitle() {return "Enter Mobile Number";}
    
	@Override
	public int getLayoutId() { return R.layout.setup2phonenumber; }
	@Override
	public void onUpdate(int code) 
	{    if(code == 111) 					    requestPin(); 
         if(code == 100)					 	requestPin(); 
         if(code == 112) 						startTimer(1); 
	}
}
