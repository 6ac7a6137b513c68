package app.booking;

import android.view.View;

/**
 * Forwards the clicked view id to its screen's onMenuItem, where ids from 1000 select (PaymentPage)
 * or delete (AddPaymentPage) a stored method.
 */
public class PaymentClickListener implements View.OnClickListener {
	public final BaseScreen owner;

	public PaymentClickListener(BaseScreen page){
		owner=page;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		owner.onMenuItem(id);
	}

}
