/*
 * Holds a booking's due date ("dd/MM/yy") and due time ("HH:mm") and compares them with a snapshot
 * of the current moment. From that comparison it gives day and minute offsets, status flags and
 * text labels. captureNow takes the snapshot; daysUntil, minutesUntil, setDate and setTime take
 * one only if none exists yet. daysUntil sets isToday and isPastDay, and minutesUntil sets isPast
 * and isSoon, so the flags are only current after the matching call.
 */
package app.booking;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BookingDate
{
    public String dueDate;
    public String dueTime;
    public boolean isToday;
    public boolean isPastDay;
    public boolean isPast;
    public boolean isSoon;

    public String currentDate;
    public String currentTime;
    public SimpleDateFormat dateFormat, timeFormat;
    /**
     * Nothing in this class sets it back to false, so every later comparison reuses the same
     * snapshot.
     */
    public boolean initialized;

    public BookingDate()
    {
        // Date parsing uses English, while the time format and the weekday names from weekdayName
        // use the default locale.
        dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH);
        timeFormat = new SimpleDateFormat("HH:mm");
    }

    public int daysUntil()
    {
        if (!initialized)
            captureNow();

        try {
            Date date1 = dateFormat.parse(dueDate);
            Date date2 = dateFormat.parse(currentDate);

            long difference = date1.getTime() - date2.getTime();

            // Both dates parse to local midnight, so the difference is rounded to whole days: a
            // daylight-saving change makes a day 23 or 25 hours long. A parse failure returns 0
            // and leaves the flags unchanged.
            int days = (int) Math.round(difference / (double) TimeUnit.DAYS.toMillis(1));
            isPastDay = false;
            if (days < 0)
                isPastDay = true;
            isToday = false;
            if (days == 0)
                isToday = true;

            return days;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String dayLabel()
    {
        int days = daysUntil();
        String suffix = "";
        if (days == 0)
            return "Today";
        if (days == 1)
            return "Tomorrow";
        // From 2 to 6 days ahead the label is the full weekday name; from 7 to 12 days it is
        // "Next" plus the short name. For example, 9 days after a Sunday gives "Next Tue" in an
        // English locale. Past days and days 13 or more ahead get the short name followed by
        // dueDate.
        if ((days > 0) && (days < 7))
        {
            suffix= weekdayName(true);
            return suffix;
        }
        if ((days > 6) && (days < 13)) {
            suffix = "Next "+weekdayName(false);
            return suffix;
        }
        suffix = weekdayName(false)+" "+dueDate;

        return suffix;
    }

    public String weekdayName(boolean full)
    {

        String pattern="EE";

        if (full)
            pattern= "EEEE";

        Date date1=null;
        try {
            date1 = dateFormat.parse(dueDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat simpleDateformat = new SimpleDateFormat(pattern);

        String dayOfTheWeek = simpleDateformat.format(date1);

        return dayOfTheWeek;
    }

    public final void captureNow()
    {
        Calendar instance = Calendar.getInstance();
        currentDate = dateFormat.format(instance.getTime());
        currentTime = timeFormat.format(instance.getTime());
        this.initialized = true;
    }

    public int minutesUntil()
    {
        if (!initialized)
            captureNow();

        try {
            // Only times of day are compared, both parsed on the same base day, so the date is
            // ignored. For example, due 09:00 with now at 23:50 gives -1010 and sets isPast.
            Date date1 = timeFormat.parse(this.dueTime);
            Date date2 = timeFormat.parse(currentTime);


            long difference =  date1.getTime() - date2.getTime();
            int minutes = (int)TimeUnit.MINUTES.convert(difference, TimeUnit.MILLISECONDS);

            isPast = false;
            if (minutes < 0 )
                isPast = true;
            isSoon = false;
            // isSoon covers -4 to 14 minutes inclusive.
            if ((minutes > -5) && (minutes < 15))
                isSoon = true;

            return minutes;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setDate(String date)
    {
        // An empty string stands for the current date from the snapshot; null is stored unchanged.
        if ("".equals(date))
        {
            if (!initialized)
                captureNow();
            date = currentDate;
        }
        this.dueDate = date;
    }
    public void setTime(String time)
    {
        if ("".equals(time))
        {
            if (!initialized)
                captureNow();
            time = currentTime;
        }
        this.dueTime = time;
    }

    public String hourLabel() {

        Date date1;
        try {
            date1 = timeFormat.parse(this.dueTime);
        }
        catch (ParseException e)
        {
            return "Today";
        }

        String label;
        Calendar c = Calendar.getInstance();
        c.setTime(date1);
        int hourOfDay = c.get(Calendar.HOUR_OF_DAY);

        Log.e("Easybook", "hour="+hourOfDay);
        // Hours 21 to 23 give "Tonight", hours 0 to 5 give "Early Hours", and hours 6 to 20 give
        // "Today", as does a time that cannot be parsed.
        if (hourOfDay > 20) {
            label = "Tonight";
        } else {
            label = "Today";
            if (hourOfDay < 6) {
                label = "Early Hours";
            }
        }

        return label;
    }
}
