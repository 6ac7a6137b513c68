/*
 * Lets the user choose a pickup time for the primary order. onShow copies the order's time and
 * date into a BookingDate form, moves the form to the current moment if it lies earlier today, and
 * sets the picker from the form's due time. Each picker change snaps the minute to a multiple of 5
 * and writes the time into the form. If updateTimeView accepts it, the time also goes into the
 * order; otherwise a toast says what is past. updateTimeView recomputes the form's flags before
 * reading them, tints the picker and sets the pickup label.
 */
package app.booking;

import android.widget.TimePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.util.Date;

public class ChangeTimeScreen extends BaseScreen {

	public BookingDate form;
	/**
	 * Set while the listener moves the picker itself, so the nested onTimeChanged call that
	 * setCurrentMinute triggers returns at once instead of snapping again.
	 */
	public boolean updatingTime = false;

	@Override
	public boolean canGoBack() {
		return false;
	}

	@Override
	public void onShow() {

		form = new BookingDate();
		form.setTime(mainScreen.primaryOrder.time);
		form.setDate(mainScreen.primaryOrder.date);

		form.daysUntil();
		form.minutesUntil();

		if (form.isToday && form.isPast) {
			form.captureNow();
			form.setDate(form.currentDate);
			form.setTime(form.currentTime);
		}

		final TimePicker tp = (TimePicker) mainScreen
				.findViewById(ViewIds.timePicker1);

		tp.setOnTimeChangedListener(timeChangedListener);

		Date due = null;
		try {
			due = form.timeFormat.parse(form.dueTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int m = due.getMinutes();
		int h = due.getHours();

		tp.setCurrentHour(h);
		tp.setCurrentMinute(m);

		updateTimeView();

	}

	@Override
	public String getTitle() {
		return "Change Time";
	}

	@Override
	public void onMenuItem(int cmdId) {
		if (cmdId == ViewIds.CmdChangeDate) {
			navigateTo(new DateChangeScreen());
		}
	}

	public TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener() {

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

			if (updatingTime)
				return;

			int modulo5 = minute % 5;

			// snap the minute to a multiple of 5; stepping up by one moves to the next slot
			if (modulo5 != 0) {

				// Example: minute 11 leaves remainder 1, so 10 + 5 = 15; minute 14 leaves
				// remainder 4, so 10. One step up from a slot lands on the next slot, and one step
				// down lands on the previous one.
				minute -= modulo5;
				if (modulo5 == 1)
					minute += 5;
				updatingTime = true;
				view.setCurrentMinute(minute);
				updatingTime = false;

			}

			int currentHour = view.getCurrentHour();
			int currentMinute = view.getCurrentMinute();
			form.setTime((currentHour < 10 ? "0" : "") + currentHour + ":"
					+ (currentMinute >= 10 ? "" : "0") + currentMinute);

			if (updateTimeView()) {
				if (form.isToday) {

					// For today, a soon or past time stores an empty time, and date is always
					// cleared.
					if ((form.isSoon == true) || (form.isPast == true)) {
						mainScreen.primaryOrder.time = "";
					} else {
						mainScreen.primaryOrder.time = form.dueTime;
					}

					mainScreen.primaryOrder.date = "";

				} else {
					mainScreen.primaryOrder.time = form.dueTime;
					mainScreen.primaryOrder.date = form.dueDate;
				}
			} else {
				if (form.isPast) {
					Toast.makeText(mainScreen, "Past Time", Toast.LENGTH_SHORT)
							.show();
				}
				if (form.isPastDay) {
					Toast.makeText(mainScreen, "Past Date", Toast.LENGTH_SHORT)
							.show();
				}

			}
		}
	};

	public final boolean updateTimeView() {

		boolean ok = false;

		form.minutesUntil();
		form.daysUntil();

		TimePicker tp = (TimePicker) mainScreen.findViewById(ViewIds.timePicker1);

		// Only a past time on today counts as invalid, so a past day still returns true here. The
		// 0xCF alpha gives a mostly opaque red tint, while 0x000000 has zero alpha and clears it.
		if (form.isPast && form.isToday) {
			// time is invalid
			tp.setBackgroundColor(0xCFFF0000);

		} else {
			tp.setBackgroundColor(0x000000);
			ok = true;

		}
		
		if (form.isToday) {

			if (form.isSoon) {
				setTextOf(ViewIds.tvTimeCurDate, "Pick Up ASAP");
			} else {
				setTextOf(ViewIds.tvTimeCurDate, "Pick Up " + form.hourLabel());
			}

		} else {

			setTextOf(ViewIds.tvTimeCurDate, "Pick Up " + form.dayLabel());

		}

			
		return ok;
	}

	@Override
	public void onHide() {

		updateTimeView();
	}

	@Override
	public int getLayoutId() {

		return LayoutIds.booktime;
	}

}
