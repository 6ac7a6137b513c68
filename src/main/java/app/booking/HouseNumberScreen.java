/*
 * Asks for a house number, puts it in front of the primary address label, and moves on to
 * NewBookingPage. onHide shows the label and note in the road and area fields.
 */
package app.booking;

public class HouseNumberScreen extends BaseScreen
{	public HouseNumberScreen(String title,String subtitle)
	{
	}

	@Override
	public void onMenuItem(int selId) 
	{	String hn = getTextView(ViewIds.EdHouseNum);
		// parseInt gets the text with a leading space. A result of 0 keeps the user on this
		// screen.
		hn = " "+hn;
		if( mainScreen.parseInt(hn)==0 ) return;
		
		hideKeyboard(ViewIds.EdHouseNum);
		// The parsed number is prepended with a space, so the label changes once per accepted
		// entry.
		mainScreen.primaryOrder.address.label = mainScreen.parseInt(hn) +" "+mainScreen.primaryOrder.address.label;
		NewBookingPage nextpage = new NewBookingPage();
		navigateTo(nextpage);
	}

    @Override
    public void onHide() 
    {	setTextOf(ViewIds.TxtEdRoad,mainScreen.primaryOrder.address.label);
    	setTextOf(ViewIds.TxtEdArea,mainScreen.primaryOrder.address.note);    	
    }

    @Override
    public String getTitle()  {return "House Number Required";}  
	@Override
	public int getLayoutId() { return R.layout.bookhousenum; }
}
