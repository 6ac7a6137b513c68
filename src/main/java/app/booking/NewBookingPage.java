/*
 * Shows the summary of the current order and, on confirm, sends it to the server as a booking
 * record. onShow builds a BookingDate from the order's time and date. onHide reads that scheduler,
 * along with the order, loyalty and payment state, to fill the summary labels, so onShow must have
 * run first. onMenuItem either opens the screen that edits one part of the order or, for the
 * confirm command, packs the session's order, customer, payment, loyalty and location fields into
 * one record, sends it over the shared connection and moves to the sending screen.
 */
package app.booking;

import app.protocol.RecordFactory;

import android.util.Log;
import android.widget.ImageView;

public class NewBookingPage 
	extends BaseScreen {

	/**
	 * Rebuilt on every onShow; onHide reads its isToday, isSoon and isPast flags.
	 */
	public BookingDate scheduler;
	
	@Override
	public String getTitle() {
	    return "New Booking";
	}
	
    @Override
    public int getLayoutId() {
        return LayoutIds.bookmain;
    }
	
	@Override
	public void onShow() {
		scheduler = new BookingDate();
		scheduler.setTime(mainScreen.primaryOrder.time);
		scheduler.setDate(mainScreen.primaryOrder.date);
		// These two calls run only for their effect on the scheduler; their return values are
		// discarded.
		scheduler.minutesUntil();
		scheduler.daysUntil();
	}
	
	@Override
	public void onHide() {
		// Any exception in this block ends the method silently, leaving every later label
		// unchanged.
		try {
			setTextOf(ViewIds.tvAddr1,mainScreen.primaryOrder.address.label);
			setTextOf(ViewIds.tvAddr2,mainScreen.primaryOrder.address.note);
			
			if (mainScreen.primaryOrder.destination.label.contentEquals("")) {
				setTextOf(ViewIds.tvCfDest,"Destination Not Set");
			} else {
				setTextOf(ViewIds.tvCfDest,mainScreen.primaryOrder.destination.label);
			}

			if (mainScreen.tracker.loyaltyEnabled) {
				showView(ViewIds.LLLoyaltyHide);
				mainScreen.primaryOrder.notes = mainScreen.payStore.getString("LoyaltyCode");
				setTextOf(ViewIds.tvCfloyalty,mainScreen.primaryOrder.notes);
				mainScreen.connection.checkLoyalty(mainScreen.primaryOrder.notes);			
				
			} else {
				hideView(ViewIds.LLLoyaltyHide);
			}
			
			
			// A time earlier today, or close to now, is shown as " ASAP" with an empty date; later
			// today shows the time with the hour label; other days show the time with the day
			// label.
			if (scheduler.isToday) {
				if (scheduler.isSoon | scheduler.isPast) {
					setTextOf(ViewIds.tvCfTime," ASAP");
					setTextOf(ViewIds.tvCfDate,"");
				} else {
					setTextOf(ViewIds.tvCfTime," at " + mainScreen.primaryOrder.time);
					setTextOf(ViewIds.tvCfDate,scheduler.hourLabel());
				}
			} else {
				setTextOf(ViewIds.tvCfTime," at " + mainScreen.primaryOrder.time);
				setTextOf(ViewIds.tvCfDate,"" + scheduler.dayLabel());
			}
	
			
			// Only 1 and 4 have special wording; any other count such as 6 gives "For 6 People".
			switch (mainScreen.primaryOrder.passengers) {
				case 1:
					setTextOf(ViewIds.tvCfPass,"For 1 Person");
					break;
				case 4:
					setTextOf(ViewIds.tvCfPass,"For 1 to 4 People");
					break;
				default:
					setTextOf(ViewIds.tvCfPass,"For " + mainScreen.primaryOrder.passengers + " People");	
			}
			
			if (mainScreen.phoneInfo.paymentEnabled) {
				showView(ViewIds.LLPayHide);
				PaymentMethod paymethod = mainScreen.primaryOrder.paymentType;
				// A positive fareCode selects a stored payment method, which overrides the order's
				// own paymentType; the Card and Account labels below also index payMethods with
				// it.
				if (mainScreen.primaryOrder.fareCode>0) {
					paymethod = mainScreen.payMethods[mainScreen.primaryOrder.fareCode].type;
				}
				switch (paymethod) {
	
				case Cash:
					setTextOf(ViewIds.tvCfpay,"Cash");
					break;
				case ChipPin:
					setTextOf(ViewIds.tvCfpay,"Chip & Pin");
					break;
				case Card:
					setTextOf(ViewIds.tvCfpay,"Card " + mainScreen.payMethods[mainScreen.primaryOrder.fareCode].label);
					int imageView = ViewIds.ivCardIcon;
					String code = mainScreen.payMethods[mainScreen.primaryOrder.fareCode].status;
	
					int imgsource = DrawableIds.ic_card;
					// The first digit of the stored status picks the icon: '5' gives the
					// Mastercard image and '4' the Visa image. Any other digit keeps the generic
					// card image, and so does an empty or null status, because the exception is
					// caught.
					try {
						char letter = code.charAt(0);
						switch (letter) {
						case '5':
							imgsource = DrawableIds.ic_cardmastercard;
							break;
						case '4':
							imgsource = DrawableIds.ic_cardvisa;
							break;
						}
					} catch (Exception e) {
	
					}
					try {
						((ImageView)mainScreen.findViewById(imageView)).setImageResource(imgsource);
					} catch (Exception e) {
						Log.e("Easybook","ERROR setImage "+ e.toString());
					}
					showView(ViewIds.ivCardIcon);
					// Returning here skips the hideView below, so the card icon stays visible only
					// for card payments.
					return;
				case Account:
					setTextOf(ViewIds.tvCfpay,"Account " + mainScreen.payMethods[mainScreen.primaryOrder.fareCode].label);
					break;
				default:
					setTextOf(ViewIds.tvCfpay,"Cash");
					break;
				}
				// the card icon is only shown for card payments
				hideView(ViewIds.ivCardIcon);
			} else {
				hideView(ViewIds.LLPayHide);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onMenuItem(int item) {

		if (item == ViewIds.CmdBAddr) {
			navigateTo(new AddressSelectScreen(true));
		}
		if (item == ViewIds.CmdBDest) {
			navigateTo(new AddressSearchScreen(false));
		}
		if (item == ViewIds.CmdBTime) {
			navigateTo(new ChangeTimeScreen());
		}
		if (item == ViewIds.CmdBOpts) {
			navigateTo(new OptionsPage());
		}
		if (item == ViewIds.CmdBPay) {
			navigateTo(new PaymentPage());
		}
		if (item == ViewIds.CmdLoyalty) {
			navigateTo(new LoyaltyCodeScreen());
		}

		if (item == ViewIds.CmdBConfirm) {
			// Cleared before sending so that the order is not treated as accepted until a new
			// reply arrives.
			mainScreen.primaryOrder.isAccepted = false;
			ServerClient connection = mainScreen.connection;
			BlockRecord booking = RecordFactory.newRecord("App", "Book");
			booking.append("CName", connection.session.settings.customerName);
			booking.append("Addr", connection.session.primaryOrder.address.label);
			booking.append("PZone", connection.session.primaryOrder.address.amount);
			booking.append("PAid", connection.session.primaryOrder.address.fee);
			booking.append("Dest", connection.session.primaryOrder.destination.label);
			booking.append("DZone", connection.session.primaryOrder.destination.amount);
			booking.append("DAid", connection.session.primaryOrder.destination.fee);
			booking.append("Pnum", connection.session.settings.phoneNumber);
			booking.append("PPL", "" + connection.session.primaryOrder.passengers);
			booking.append("Com", connection.session.primaryOrder.comment);
			booking.append("Time", connection.session.primaryOrder.time);
			booking.append("Date", connection.session.primaryOrder.date);
			booking.append("Opts", connection.session.primaryOrder.options);

			// The same fareCode rule as in onHide decides the method. Cash has no case, so a cash
			// booking carries no Pay field at all.
			PaymentMethod paymethod = connection.session.primaryOrder.paymentType;
			if (connection.session.primaryOrder.fareCode>0) {
				paymethod = connection.session.payMethods[connection.session.primaryOrder.fareCode].type;
			}
			switch (paymethod) {
			case ChipPin:
				booking.append("Pay", "CP");
				break;
			case Card:
				booking.append("Pay", "Crd");
				// Card bookings send the stored token. Account bookings send the account number,
				// with the token under Pwd.
				booking.append("Tok", connection.session.payMethods[connection.session.primaryOrder.fareCode].token);
				break;
			case Account:
				booking.append("Pay", "Acc");
				booking.append("Acc", connection.session.payMethods[connection.session.primaryOrder.fareCode].number);
				booking.append("Pwd", connection.session.payMethods[connection.session.primaryOrder.fareCode].token);
				break;
			}

			// The loyalty code goes out only when loyalty is enabled and the tracker marks it
			// valid, not merely when it is enabled as in onHide.
			if (connection.session.tracker.loyaltyEnabled && connection.session.tracker.valid) {
				Log.e("Easybook", "LCard : " + connection.session.primaryOrder.notes);
				booking.append("LCard", "" + connection.session.primaryOrder.notes);
			}
			booking.append("Pref", "" + connection.session.phoneInfo.reference);
			booking.append("AppID", connection.session.phoneInfo.appId);
			booking.append("Loc", connection.session.gps.source);
			booking.append("LocAc", "" + connection.session.gps.accuracy);
			booking.append("Lat", "" + connection.session.gps.lastLat);
			booking.append("Lon", "" + connection.session.gps.lastLng);
			booking.append("ID", connection.deviceId);
			connection.send(booking);

			// The order status is set after the send, and then the sending screen takes over.
			mainScreen.primaryOrder.setStatus("SJB");
			SendingBookingScreen send = new SendingBookingScreen();
			controller.showScreen(send);
		}

	}
	

}
