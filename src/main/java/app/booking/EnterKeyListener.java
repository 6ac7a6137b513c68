/*
 * Forwards key presses on a view to the FlowController's current screen, tagged with the index
 * given at construction. On key down, Enter and D-pad centre become the -2 code and are consumed;
 * any other key goes to onPairEvent with its own key code.
 */
package app.booking;

import android.view.KeyEvent;
import android.view.View;

public class EnterKeyListener implements View.OnKeyListener {
	public final FlowController screen;
	public final int index;

	public EnterKeyListener(FlowController fs,int i){
		screen=fs;
		index=i;
	}

    @Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
       
                if(event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch(keyCode)
                    {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                           // OptionsPage.onMenuItem treats -2 as Enter: it saves the comment and
                           // hides the keyboard.
                           screen.currentScreen.onMenuItem(-2);
                           screen.currentScreen.onPairEvent(-2, index);
                        return true;
                    }
                    screen.currentScreen.onPairEvent(keyCode, index);
                }
                // Key-up events and non-Enter keys return false, so the view still handles them
                // normally.
                return false;
            }
}
