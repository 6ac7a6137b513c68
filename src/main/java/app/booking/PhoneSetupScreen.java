package app.booking;

import android.content.SharedPreferences;
import android.util.Log;

import app.common.Outlined;

public class PhoneSetupScreen extends BaseScreen
{
    @Override
    public void onMenuItem(int selId) 
    {   if(selId!=-2) return;
    	String phoneNumber = getTextView(ViewIds.edSuPhoneNumber);
    	boolean isAlright = true;
    	// Numbers under 9 characters are rejected, and nothing is saved.
    	if(phoneNumber.length()<9)
    	{ 	setTextOf(ViewIds.lblEnterMobile, "Number is too short"); 
    	    isAlright = false;
    	}
    	else
    	{	UserSettings settings = mainScreen.userSettings;
    		settings.cardNumber = phoneNumber;
    		Log.e("Easybook","SAVEING LOCAL SETTINGS");
    		// Saves the number and the name under "userinfo". commit() writes them before
    		// validateUserInfo runs.
    		SharedPreferences.Editor editor = settings.context.getApplicationContext().getSharedPreferences("userinfo", 0).edit();
    		editor.putString("Cnum", settings.cardNumber);
    		editor.putString("Cname", settings.customerName);
    		editor.commit();
    		settings.validateUserInfo();
    	}
    	if(isAlright) 
    	{ 	setTextOf(ViewIds.lblEnterMobile, "Thank You");
    		requestPin();
    	} 
    }

	/**
	 * Each call advances one step and returns: connect first, then register, then request the PIN.
	 * onUpdate codes 100 and 111 call it again to continue.
	 */
	public final void requestPin() 
	{	showView(ViewIds.LLRequestingPin); 
		if(!mainScreen.server.connected) 
		{	setTextOf(ViewIds.lblRequestingPin, "Connecting"); 
			mainScreen.server.connect3();
			return;
		}
		if(mainScreen.server.offline) 
		{	setTextOf(ViewIds.lblRequestingPin, "Registering Device"); 
			mainScreen.server.registerApp();
			return;
		}
		setTextOf(ViewIds.lblRequestingPin, "Requesting PIN"); 
		ServerConnection server = mainScreen.server;
		ServerMessage request = Outlined.newMessage("AppSes", "ReqIDPin");
		request.add("ID", server.deviceId);
		request.add("Pnum", server.mainScreen.userSettings.cardNumber);
		request.add("CpID", "" + server.mainScreen.company.id);
		server.send(request);
		// Code 112 maps to startTimer(1) in this screen's onUpdate.
		server.mainScreen.flow.next.onUpdate(112);
	}

    @Override
    public void onShow() 
    { 	setTextOf(ViewIds.edSuPhoneNumber, mainScreen.userSettings.cardNumber);
    	bindEnterKey(ViewIds.edSuPhoneNumber);
    	focusEdit(ViewIds.edSuPhoneNumber);
	}

	@Override
	public void onRefresh() 		{	PinEntryPage pinpage = new PinEntryPage(); controller.navigate(pinpage);	}
	
    @Override
    public String getScreenName() {return "Enter Mobile Number";}
    
	@Override
	public int getLayout() { return R.layout.setup2phonenumber; }
	@Override
	public void onUpdate(int code) 
	{    if(code == 111) 					    requestPin(); 
         if(code == 100)					 	requestPin(); 
         if(code == 112) 						startTimer(1); 
	}
}
