package app.booking;

import android.view.View;

/**
 * Forwards the clicked view id to PaymentPage.onMenuItem, where ids from 1000 select a stored
 * method.
 */
public class PaymentClickListener implements View.OnClickListener {
	public final PaymentPage owner;

	public PaymentClickListener(PaymentPage page){
		owner=page;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		owner.onMenuItem(id);
	}

}
