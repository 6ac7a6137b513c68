/*
 * Builds the payment options page. It hides the add-card row unless scdRequired is set, and the
 * add-account row unless accountAllowed is set. It then appends one row for each stored payment
 * method that is neither Deleted nor NotSet; each row is a "DEL" label beside a remove button.
 * Each button's id is 1000 plus the method's index. onMenuItem turns ids from 1000 to 1099 back
 * into that index, marks the method Deleted, writes it to payStore, reloads the list and returns
 * to the previous screen.
 */
package app.booking;

import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AddPaymentPage extends BaseScreen {

    /**
     * A new listener is created on each show and shared by every remove button built during that
     * show.
     */
    public View.OnClickListener deleteListener;

    @Override
    public void onShow()
    {
        if (!mainScreen.phoneInfo.scdRequired)
            hideView(ViewIds.LLPayAddCard);

        if (!mainScreen.phoneInfo.accountAllowed)
            hideView(ViewIds.LLPayAddAcc);

        deleteListener = new PaymentClickListener(this);

        // Only the first payMethodCount entries are scanned. Deleted entries keep their slot, so
        // an index and its button id always refer to the same entry.
        for (int i = 0; i < mainScreen.payMethodCount; i++)
        {
            // onMenuItem subtracts the same 1000 to recover the index.
            int id = i + 1000;
            FormData item = mainScreen.payMethods[i];
            int icon = DrawableIds.ic_accountremove;
            PaymentMethod method = item.type;
            if ((method != PaymentMethod.Deleted) && (method != PaymentMethod.NotSet))
            {
                String label = "DEL " + item.label;

                // Account methods get the account-remove icon; every other listed method gets the
                // card-remove icon.
                icon  = DrawableIds.ic_cardremove;
                if (item.type == PaymentMethod.Account)
                    icon  = DrawableIds.ic_accountremove;

                // construct a row for button and card image
                LinearLayout main = (LinearLayout) mainScreen.findViewById(ViewIds.LLPayOpts);
                LinearLayout.LayoutParams viewlp =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout frame = new LinearLayout(mainScreen);
                frame.setLayoutParams(viewlp);
                int bottomPadding = 10;
                frame.setPadding(0, 0, 0, dpToPx(bottomPadding ));

                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Weight 1 makes the label take the spare width, which pushes the button to the
                // end of the row.
                tvParams.weight = 1;

                TextView cardNumber = new TextView(mainScreen);
                cardNumber.setText(label);

                int txtBtnSize = 10;
                // dpToPx already returns pixels, so the size is applied in pixel units rather than
                // sp.
                cardNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(txtBtnSize));
                cardNumber.setLayoutParams(tvParams);
                cardNumber.setTextColor(
                        mainScreen.getResources().getColor(ColorIds.General_Text));
                int buttonSize = 50;
                cardNumber.setHeight(dpToPx(buttonSize));
                cardNumber.setGravity(Gravity.CENTER_VERTICAL);

                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ImageButton button = new ImageButton(mainScreen);
                button.setLayoutParams(buttonParams);
                button.setBackgroundResource(DrawableIds.button);
                button.setImageResource(icon);
                button.setMinimumHeight(dpToPx(buttonSize));
                int minWidth = 50;
                button.setMinimumWidth(dpToPx(minWidth));
                button.setId(id);
                button.setClickable(true);
                button.setOnClickListener( deleteListener );

                frame.addView(cardNumber);
                frame.addView(button);
                main.addView(frame);
            }
        }
    }

    @Override
    public void onMenuItem(int itemId) {

        if (itemId == ViewIds.CmdAddCard)
            navigateTo(new AddCardPage());

        if (itemId == ViewIds.CmdAddAccount)
            navigateTo(new AddAccountPage());

        // delete buttons carry ids from 1000 upwards
        if ( (itemId > 999) && (itemId < 1100)) {
            // For example, id 1003 selects payMethods[3]. The range check allows indexes 0 to 99.
            int cindex = itemId - 1000;
            Log.e("Easybook","DEL PAYMENT **** "+mainScreen.payMethods[cindex].label);
            // The entry is flagged and its label prefixed with "D*" rather than removed, so other
            // indexes stay valid. It is then saved under the key "PAY" plus the index, for example
            // PAY3.
            mainScreen.payMethods[cindex].type = PaymentMethod.Deleted;
            mainScreen.payMethods[cindex].label = "D*" + mainScreen.payMethods[cindex].label;
            mainScreen.payStore.putString("PAY" + cindex, mainScreen.payMethods[cindex].serialize());
            mainScreen.reloadPayMethods();
            mainScreen.controller.goToPreviousScreen();
        }

    }


    @Override
    public String getTitle() {
        return "Add Payment";
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.payadd;
    }
}
