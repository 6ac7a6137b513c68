package app.booking;

public class HouseNumberScreen extends BaseScreen
{	public HouseNumberScreen(String title,String subtitle)
	{
	}

	@Override
	public void onMenuItem(int selId) 
	{	String hn = getTextView(ViewIds.EdHouseNum);
		// parseNumber gets the text with a leading space. A result of 0 keeps the user on this
		// screen.
		hn = " "+hn;
		if( mainScreen.parseNumber(hn)==0 ) return;
		
		hideKeyboard(ViewIds.EdHouseNum);
		// The parsed number, not the raw text, is put in front of the road label.
		mainScreen.bookingData.address.label = mainScreen.parseNumber(hn) +" "+mainScreen.bookingData.address.label;
		NewBookingPage nextpage = new NewBookingPage();
		controller.navigate(nextpage);
	}

    @Override
    public void onHide() 
    {	setTextOf(ViewIds.TxtEdRoad,mainScreen.bookingData.address.label);
    	setTextOf(ViewIds.TxtEdArea,mainScreen.bookingData.address.note);    	
    }

    @Override
    public String getScreenName()  {return "House Number Required";}  
	@Override
	public int getLayout() { return R.layout.bookhousenum; }
}
