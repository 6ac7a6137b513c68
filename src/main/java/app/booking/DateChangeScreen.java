/*
 * Screen for changing the booking date. onShow loads primaryOrder's time and date into a
 * BookingDate and moves it to now when it is today but already past. It then positions the
 * DatePicker on the due date. The listener rebuilds a dd/MM/yy string from the picker, rejects
 * past days, and writes accepted dates back to primaryOrder.
 */
package app.booking;

import android.widget.DatePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DateChangeScreen extends BaseScreen
{
	public BookingDate bookingDate;
	public boolean updating = false;
	
	@Override
	public void onShow()
	{	bookingDate = new BookingDate();
	    bookingDate.setTime(mainScreen.primaryOrder.time);
	    bookingDate.setDate(mainScreen.primaryOrder.date);
	    bookingDate.daysUntil(); bookingDate.minutesUntil();
	    if(bookingDate.isToday && bookingDate.isPast)
	    { bookingDate.captureNow();
	      bookingDate.setDate(bookingDate.currentDate);
	      bookingDate.setTime(bookingDate.currentTime);
	    }
	    
	    DatePicker dp = (DatePicker)  mainScreen.findViewById(ViewIds.datePicker1);
	    Calendar cal = Calendar.getInstance();
	    // The picker first opens on today's date; if dueDate fails to parse, onShow returns here
	    // and the picker stays on today.
	    dp.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), dateListener);
	    
		Date dueDate;
		try
		{	dueDate = bookingDate.dateFormat.parse(bookingDate.dueDate);
		}
		catch(ParseException e)
		{	e.printStackTrace();
			return;
		}
		Calendar dueCal = Calendar.getInstance();
		dueCal.setTime(dueDate);
		int mDay = dueCal.get(Calendar.DAY_OF_MONTH);
		int mMonth = dueCal.get(Calendar.MONTH);
		dp.updateDate(dueCal.get(Calendar.YEAR), mMonth, mDay);
	}

    @Override
    public String getTitle() {return "Change Date";}  
    @Override
    public boolean canGoBack() { return false; }
	@Override
	public int getLayoutId() { return R.layout.bookdate; }

	public DatePicker.OnDateChangedListener dateListener = new DatePicker.OnDateChangedListener() 
    {
		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// While updating is true, date changes are ignored completely, so neither BookingDate
			// nor primaryOrder changes.
			if(updating) return;
			DatePicker dp = (DatePicker)  mainScreen.findViewById(ViewIds.datePicker1);
			// picked date as dd/MM/yy
			int pickedDay = dp.getDayOfMonth();
			int pickedMonth = dp.getMonth()+1;
			// Day 5 and month 3 build "05/03/", and the year minus 2000 is then appended as the
			// short year.
			int shortYear = dp.getYear()-2000;
			String dateText = pickedDay+"/";
			if(pickedDay<10) dateText = "0"+pickedDay+"/";
			if(pickedMonth<10) dateText = dateText+"0";
			dateText = dateText+pickedMonth+"/";
			bookingDate.setDate(dateText+shortYear); 
			bookingDate.minutesUntil(); bookingDate.daysUntil();
			dp = (DatePicker)  mainScreen.findViewById(ViewIds.datePicker1);
			// A past day leaves primaryOrder.date unchanged and flags the picker red.
			if(bookingDate.isPastDay)
			{  dp.setBackgroundColor(0xCFFF0000);
			   Toast t = Toast.makeText(mainScreen, "Invalid Date", Toast.LENGTH_SHORT); 
			   t.show();
			}
			else 
			{  dp.setBackgroundColor(0x00000000);
			   // A date of today is stored as an empty string rather than as its dd/MM/yy text.
			   mainScreen.primaryOrder.date = (bookingDate.isToday)?"":bookingDate.dueDate; 
			}
		}
     };
}
