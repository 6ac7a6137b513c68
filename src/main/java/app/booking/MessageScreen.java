/*
 * Shows a message taken from a BlockRecord's MsgMode, Head, Title and Msg values. msgMode sets the
 * close button's label, whether butCall is hidden, which flags enableFlags clears, and what
 * pressing butClose does. Mode 0 labels it "Continue" and shows HomeScreen; any mode above 0
 * finishes mainScreen.
 */
package app.booking;

import android.view.View;
import android.widget.Button;

import app.util.text.parse.NumberParser;

public class MessageScreen extends BaseScreen {
    public String title, head, message;
    public int msgMode;

    public MessageScreen(BlockRecord record) {
        msgMode = NumberParser.toInt(record.findValue( "MsgMode"));
        head  = record.findValue( "Head");
        title = record.findValue( "Title");
        message = record.findValue( "Msg");
    }

    @Override
    public String getTitle() { return "Message"; }

    @Override
    public int getLayoutId() { return LayoutIds.message ; }

    @Override
    public void onMenuItem(int pos) {
        if (pos == ViewIds.butClose) {
            // Close ends mainScreen only when msgMode is above 0. In mode 0 the button, labelled
            // "Continue", goes on through the splash, which leads to the screen for the state.
            if (msgMode > 0) {
                mainScreen.finish();
            } else {
                controller.showScreen(new HomeScreen());
            }
        }
    }

    @Override
    public void enableFlags() {
        // Mode 2 blocks both calling and, through the next line, opening the menu. Mode 1 blocks
        // only the menu.
        if (msgMode == 2) mainScreen.canCall = false;
        if (msgMode > 0) mainScreen.canOpenMenu = false;
    }

    @Override
    public void onShow() {
        setTextOf(ViewIds.tvbannertext, title);
        setTextOf(ViewIds.tvMsgHead, head);
        setTextOf(ViewIds.tvMsgBody, message);
        // Modes other than 0, 1 or 2 leave the button text as set by the layout and keep butCall
        // visible.
        switch(msgMode) {
            case 0:
                ((Button) mainScreen.findViewById(ViewIds.butClose)).setText("Continue");
                break;
            case 1:
                ((Button)(mainScreen.findViewById(ViewIds.butClose))).setText("Close");
                break;
            case 2:
                ((Button)(mainScreen.findViewById(ViewIds.butClose))).setText("Close");
                ((Button)(mainScreen.findViewById(ViewIds.butCall))).setVisibility(View.GONE);
                break;
        }
    }
}
