package app.booking;

import android.util.Log;
import android.widget.ImageView;

/**
 * Booking summary screen. onHide fills the summary views from the primary order, and onMenuItem
 * either opens an edit screen or sends the booking.
 */
public class NewBookingPage 
	extends BaseScreen {

	public PaymentDate scheduler;
	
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
		// A new scheduler is built on every show, so onHide reads flags for the current time and
		// date. If onShow has not run, scheduler is null and the catch below skips everything from
		// the time row on.
		scheduler = new PaymentDate();
		scheduler.setTime(mainScreen.primaryOrder.road);
		scheduler.setDate(mainScreen.primaryOrder.area);
		scheduler.minutesUntil();
		scheduler.daysUntil();
	}
	
	@Override
	public void onHide() {
		// Any exception, such as a null field, silently abandons the rest of the summary. Views
		// that were not reached keep their earlier text.
		try {
			setTextOf(ViewIds.tvAddr1,mainScreen.primaryOrder.address.data);
			setTextOf(ViewIds.tvAddr2,mainScreen.primaryOrder.address.name);
			
			// An empty destination shows a placeholder. A null destination throws and ends the
			// fill.
			if (mainScreen.primaryOrder.destination.data.contentEquals("")) {
				setTextOf(ViewIds.tvCfDest,"Destination Not Set");
			} else {
				setTextOf(ViewIds.tvCfDest,mainScreen.primaryOrder.destination.data);
			}

			if (mainScreen.tracker.enabled) {
				showView(ViewIds.LLLoyaltyHide);
				// The stored loyalty code is copied into notes each time. That is the value sent
				// later as LCard.
				mainScreen.primaryOrder.notes = mainScreen.payStore.get("LoyaltyCode");
				setTextOf(ViewIds.tvCfloyalty,mainScreen.primaryOrder.notes);
				mainScreen.connection.checkLoyalty(mainScreen.primaryOrder.notes);			
				
			} else {
				hideView(ViewIds.LLLoyaltyHide);
			}
			
			
			if (scheduler.isToday) {
				if (scheduler.isSoon | scheduler.isPast) {
					setTextOf(ViewIds.tvCfTime," ASAP");
					setTextOf(ViewIds.tvCfDate,"");
				} else {
					setTextOf(ViewIds.tvCfTime," at " + mainScreen.primaryOrder.road);
					setTextOf(ViewIds.tvCfDate,scheduler.hourLabel());
				}
			} else {
				setTextOf(ViewIds.tvCfTime," at " + mainScreen.primaryOrder.road);
				setTextOf(ViewIds.tvCfDate,"" + scheduler.dayLabel());
			}
	
			
			// Only 4 is shown as a range. Any other count is printed literally, so 0 gives "For 0
			// People".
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
				// A fareCode above 0 picks a saved method and overrides paymentType. The Card and
				// Account labels still index payMethods with fareCode, even when it is 0.
				if (mainScreen.primaryOrder.fareCode>0) {
					paymethod = mainScreen.payMethods[mainScreen.primaryOrder.fareCode].type;
				}
				switch (paymethod) {
	
				case CashPayment:
					setTextOf(ViewIds.tvCfpay,"Cash");
					break;
				case ChipPayment:
					setTextOf(ViewIds.tvCfpay,"Chip & Pin");
					break;
				case CardPayment:
					setTextOf(ViewIds.tvCfpay,"Card " + mainScreen.payMethods[mainScreen.primaryOrder.fareCode].label);
					int imageView = ViewIds.ivCardIcon;
					String code = mainScreen.payMethods[mainScreen.primaryOrder.fareCode].cardNumber;
	
					int imgsource = ResIds.ic_card;
					try {
						// The first digit picks the icon. Other digits keep the generic card icon,
						// and an empty number throws and also keeps it.
						char letter = code.charAt(0);
						switch (letter) {
						case '5':
							imgsource = ResIds.ic_cardmastercard;
							break;
						case '4':
							imgsource = ResIds.ic_cardvisa;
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
				case AccountPayment:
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
			mainScreen.primaryOrder.isAccepted = false;
			Connection connection = mainScreen.connection;
			ServerMessage booking = new ServerMessage("App", "Book");
			booking.put("CName", connection.owner.settings.customerName);
			booking.put("Addr", connection.owner.primaryOrder.address.data);
			booking.put("PZone", connection.owner.primaryOrder.address.zone);
			booking.put("PAid", connection.owner.primaryOrder.address.areaId);
			booking.put("Dest", connection.owner.primaryOrder.destination.data);
			booking.put("DZone", connection.owner.primaryOrder.destination.zone);
			booking.put("DAid", connection.owner.primaryOrder.destination.areaId);
			booking.put("Pnum", connection.owner.settings.phoneNumber);
			booking.put("PPL", "" + connection.owner.primaryOrder.passengers);
			booking.put("Com", connection.owner.primaryOrder.comment);
			booking.put("Time", connection.owner.primaryOrder.road);
			booking.put("Date", connection.owner.primaryOrder.area);
			booking.put("Opts", connection.owner.primaryOrder.options);

			// This resolves the payment the same way onHide does. Cash, and any type not listed,
			// add no Pay key.
			PaymentMethod paymethod = connection.owner.primaryOrder.paymentType;
			if (connection.owner.primaryOrder.fareCode>0) {
				paymethod = connection.owner.payMethods[connection.owner.primaryOrder.fareCode].type;
			}
			switch (paymethod) {
			case ChipPayment:
				booking.put("Pay", "CP");
				break;
			case CardPayment:
				booking.put("Pay", "Crd");
				booking.put("Tok", connection.owner.payMethods[connection.owner.primaryOrder.fareCode].token);
				break;
			case AccountPayment:
				booking.put("Pay", "Acc");
				booking.put("Acc", connection.owner.payMethods[connection.owner.primaryOrder.fareCode].account);
				booking.put("Pwd", connection.owner.payMethods[connection.owner.primaryOrder.fareCode].password);
				break;
			}

			// LCard needs the tracker to be both enabled and active. The summary shows the loyalty
			// row when it is enabled alone.
			if (connection.owner.tracker.enabled && connection.owner.tracker.active) {
				Log.e("Easybook", "LCard : " + connection.owner.primaryOrder.notes);
				booking.put("LCard", "" + connection.owner.primaryOrder.notes);
			}
			booking.put("Pref", "" + connection.owner.phoneInfo.preference);
			booking.put("AppID", connection.owner.phoneInfo.appId);
			booking.put("Loc", connection.owner.location.description);
			booking.put("LocAc", "" + connection.owner.location.accuracy);
			booking.put("Lat", "" + connection.owner.location.latitude);
			booking.put("Lon", "" + connection.owner.location.longitude);
			booking.put("ID", connection.clientId);
			connection.send(booking);

			mainScreen.primaryOrder.setStatus("SJB");
			SendingBookingScreen send = new SendingBookingScreen();
			Navigator.open(send);
		}

	}
	

}
