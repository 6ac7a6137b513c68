/*
 * Holds one booking's details together with its live dispatch state. The constructor clears the
 * booking with reset(), sets status "AD", fills placeholder driver values and gives carLocation a
 * value. setStatus turns short status codes into display text and a BookingStatus, and raises the
 * isActive and isAccepted flags for the codes that set them. setCarLocation replaces the car
 * position and marks it as known.
 */
package app.booking;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

public class BookingJob 
{
	public PaymentMethod paymentType;
	public int fareCode, statusCode, bookingId, carNumber;
	public AccountInfo address, destination;
	public String bookingRef, driverName, time, date, comment, options,notes, statusText;
	public boolean isAccepted, isActive, hasLocation;
	
	public int passengers;
	
	public BookingStatus status;
	public LatLng carLocation;
	
	public BookingJob()
	{   reset();
		setStatus("AD");
		isAccepted = false; bookingId = 0; bookingRef = "";
		driverName = "Not Found";
		carNumber = 0;
		// setCarLocation always sets hasLocation to true, so the next line clears it; carLocation
		// is then non-null while hasLocation still reports no known position.
		setCarLocation(5340.0,-255.1999969482422);
		hasLocation = false;
	}
	
	/**
	 * Each code is matched exactly and case-sensitively by its own if. For an unrecognised code,
	 * statusText becomes "Unknown" and isActive false, while status and isAccepted keep their
	 * earlier values and the old status is returned.
	 */
	public BookingStatus setStatus(String code)
	{	statusText = "Unknown"; isActive = false;
		if(code.contentEquals("SJB")){statusText = "Sending To Server"; status = BookingStatus.BkSvrAck; }
		if(code.contentEquals("SACK")){statusText = "Sending Booking"; status = BookingStatus.BkSvrAck; }
		if(code.contentEquals("ACK")){statusText = "Waiting For Operator"; status = BookingStatus.BkSvrAck; }
		if(code.contentEquals("JACK")){statusText = "Operator Checking Booking"; status = BookingStatus.BkChk; }
		if(code.contentEquals("FU")) { statusText = "Not Due Yet"; status = BookingStatus.PrBk; isActive = true; isAccepted = true; }
		if(code.contentEquals("OK")) { statusText = "Job Booked"; status = BookingStatus.AwDi; isActive = true; isAccepted = true; }
		if(code.contentEquals("REJ")) { statusText = "Booking Rejected"; status = BookingStatus.Rej; }
		if(code.contentEquals("AD")) { statusText = "Awaiting Dispatch"; status = BookingStatus.AwDi; isActive = true; isAccepted = true; }
		if(code.contentEquals("OR")) { statusText = "On Route To Pick Up"; status = BookingStatus.OR; isActive = true; isAccepted = true; }
		if(code.contentEquals("POB")) { statusText = "Picked Up Customer"; status = BookingStatus.POB; isAccepted = true; }
		if(code.contentEquals("NS")) { status = BookingStatus.NoSh; statusText = "Could Not Find Customer";  }
		if(code.contentEquals("CN")) { status = BookingStatus.Can; statusText = "Job Canceled"; }
		if(code.contentEquals("AR")) { status = BookingStatus.ARIV; statusText = "Arriving At Pick Up"; isActive = true; }
		if(code.contentEquals("CL")) { status = BookingStatus.COMP; statusText = "Completed Job"; }
		// "WC" wipes the driver, car number and location flag so the next assigned car starts
		// blank, but it keeps isActive true.
		if(code.contentEquals("WC")) { status = BookingStatus.WrongC; statusText = "Changing Car"; isActive = true; driverName=""; carNumber =0; hasLocation=false; }
		Log.e("Easybook","STATUS CHANGE = "+code+" = "+statusText);
		return status;
	}
	
	/**
	 * Clears only the booking's content; status, statusText, driverName, carNumber and carLocation
	 * keep their values. Passengers default to 4 and payment to Cash.
	 */
	public void reset()
	{   isAccepted = false; isActive = false; bookingId = 0; bookingRef = "";
		address = new AccountInfo(); destination = new AccountInfo(); time = ""; date="";passengers = 4;
		comment = ""; options= ""; paymentType = PaymentMethod.Cash; fareCode=0;   
	}
	
	public void setCarLocation(double lat,double lng) 
	{ 	hasLocation = true;
		Log.e("Easybook","SET CAR "+carNumber+" LOCATION "+lat+","+lng); 
		carLocation  = new LatLng(lat,lng);
	}
}
