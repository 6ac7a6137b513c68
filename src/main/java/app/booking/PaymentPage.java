/*
 * Payment method picker. onShow adds one row for each stored FormData in mainScreen.payMethods,
 * skipping Deleted and NotSet entries. Each row has a label and an image button with id 1000 plus
 * its index, and all buttons share a PaymentClickListener that calls back into onMenuItem.
 * onMenuItem writes the choice to primaryOrder.paymentType and fareCode and returns to the
 * previous screen; the layout buttons pick cash or chip and pin, or open AddPaymentPage.
 */
package app.booking;

import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PaymentPage extends BaseScreen {
	public PaymentPage() {

	}

	@Override
	public void onShow() {
        clickListener = new PaymentClickListener(this);
        for (int i=0; i < this.mainScreen.payMethodCount; i++) {
            // The id keeps the array index even when skipped entries leave gaps; for example,
            // index 2 always gets 1002.
            int buttonId=1000+i;

            FormData info = this.mainScreen.payMethods[i];
            if(info.type==PaymentMethod.Deleted || info.type== PaymentMethod.NotSet)continue;
            // Account entries get the account icon; every other shown type gets the card image.
            int image = DrawableIds.ic_cardvisa;
            if(info.type==PaymentMethod.Account){
               image = DrawableIds.ic_accounticon;
            }

            String label = info.label;
            LinearLayout ll= (LinearLayout) mainScreen.findViewById(ViewIds.LLPayOpts);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout row = new LinearLayout(this.mainScreen);
            row.setLayoutParams(rowParams);
            row.setPadding(0, 0, 0, dpToPx(10));
            row.setMinimumHeight(dpToPx(50));

            LinearLayout.LayoutParams Bar_layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 1 lets the label take the spare width and pushes the button to the row's
            // right end.
            Bar_layoutparams.weight = 1.0F;

            TextView textView = new TextView(this.mainScreen);
            textView.setText(label);
            // The size is passed in px converted from 10 dp, so the text scales with density like
            // the row heights.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(10));
            textView.setTextColor(this.mainScreen.getResources().getColor(ColorIds.General_Text));
            textView.setPadding(0, 0, 0, 0);
            textView.setLayoutParams(Bar_layoutparams);
            textView.setHeight(dpToPx(50));
            textView.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageButton imagebutton = new ImageButton(this.mainScreen);
            imagebutton.setLayoutParams(buttonParams);
            imagebutton.setBackgroundResource(DrawableIds.button);
            imagebutton.setImageResource(image);
            imagebutton.setMinimumHeight(dpToPx(50));
            imagebutton.setMinimumWidth(dpToPx(50));
            imagebutton.setId(buttonId);
            imagebutton.setClickable(true);
            imagebutton.setOnClickListener(clickListener);

            row.addView(textView);
            row.addView(imagebutton);
            ll.addView(row);

        }
    }

	@Override
	public void onHide() {
	    // The chip and pin section shows only when phoneInfo.cardPresent is true.
	    if(!mainScreen.phoneInfo.cardPresent){
            hideView(ViewIds.LLPayChipPin);
           }
        // The add-payment section is hidden only when both scdRequired and accountAllowed are
        // false.
        if(!mainScreen.phoneInfo.scdRequired  && !mainScreen.phoneInfo.accountAllowed){
            hideView(ViewIds.LLPayAddPay);
        }


	}

	@Override
	public String getTitle() {
		return "Payment";
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.bookpayment;
	}

    @Override
    public void onMenuItem(int id) {
        // Ids 1000 to 1099 map back to payMethods indexes; for example, 1003 selects payMethods[3]
        // and sets fareCode 3.
        if(id>999 && id <1100){
            int idx=id-1000;
            mainScreen.primaryOrder.fareCode = idx;
            FormData f=this.mainScreen.payMethods[idx];
            Log.e("Easybook", "Pay"+f.type+" >"+f.number);
           mainScreen.primaryOrder.paymentType= f.type ;
            mainScreen.controller.goToPreviousScreen();
        }
        if(id== ViewIds.CmdPCash){
            mainScreen.primaryOrder.paymentType= PaymentMethod.Cash;
            // Fixed choices set fareCode to 0 instead of a stored method's index.
            this.mainScreen.primaryOrder.fareCode =0;
            mainScreen.controller.goToPreviousScreen();
        }

        if(id== ViewIds.CmdPChipPin){
            mainScreen.primaryOrder.paymentType= PaymentMethod.ChipPin;
            this.mainScreen.primaryOrder.fareCode =0;
            mainScreen.controller.goToPreviousScreen();
        }

        if(id== ViewIds.CmdPAdd) {
            this.navigateTo(new AddPaymentPage());
        }
    }

    /**
     * Created in onShow and shared by every method button.
     */
    public View.OnClickListener clickListener;
}
