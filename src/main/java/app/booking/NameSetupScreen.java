/*
 * First setup step. It checks the entered customer name, stores it in settings.customerName and
 * opens PhoneSetupScreen.
 */
package app.booking;

public class NameSetupScreen extends BaseScreen
{	
    @Override
    public void onMenuItem(int selId) 
    {	
    	// Only item -2 is handled; any other id does nothing.
    	if(selId!=-2) return;
    	
    	String customerName = getTextView(ViewIds.edSuName);
		// The exact text "tttt" opens TestNameScreen instead and does not store a name.
		if(customerName.contentEquals("tttt"))
		{	TestNameScreen nextPage = new TestNameScreen();
			navigateTo(nextPage);
			return;
		}
    	
    	// Length 0 shows "You must enter your name", because the second setTextOf overwrites the
    	// first; lengths 1 and 2 show "Name is too short".
    	if(customerName.length()<3)
    	{ 	setTextOf(ViewIds.lblEnterName, "Name is too short"); 
    	    if(customerName.length()==0) setTextOf(ViewIds.lblEnterName, "You must enter your name"); 
    	    focusEdit(ViewIds.edSuName);
    	    return;
    	}
    	
    	mainScreen.settings.customerName = customerName;
    	PhoneSetupScreen nextPage = new PhoneSetupScreen();
    	navigateTo(nextPage);
    }
    
    @Override
    public void onShow() 
    { 	setTextOf(ViewIds.edSuName, mainScreen.settings.customerName );
    	bindEnterKey(ViewIds.edSuName);
    	focusEdit(ViewIds.edSuName);
    }

    @Override
    public String getTitle() { return "Setup Name"; }  
    
	@Override
	public int getLayoutId() { return R.layout.setup1name; }
}
