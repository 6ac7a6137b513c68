/*
 * Base for screens that a FlowController shows inside the main activity. Subclasses must override
 * getTitle and getLayoutId, and may override the empty hooks for show, hide, updates, menu items
 * and refresh. The helpers find views by id on mainScreen to set or read text, move focus or limit
 * input, and they log failures instead of throwing. navigateTo links screens through next, and
 * startTimer passes a duration on to the controller.
 */
package app.booking;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class BaseScreen
{
  public BaseScreen next;
  public Activity activity;
  public FlowController controller;
  public EasybookActivity mainScreen;

  /**
   * getTitle and getLayoutId throw unless a subclass overrides them, so every screen that is shown
   * must supply both.
   */
  public String getTitle() { throw new NullPointerException(); }
  public int getLayoutId() { throw new NullPointerException(); }
  public boolean canGoBack() { return false;  }
  public void onShow() {}
  public void onHide() {}
  public void onUpdate(int eventCode) {}
  public void onPairEvent(int left, int right) {}
  public void onMenuItem(int menuItemId) {}
  public void onRefresh() {}
  public void setupMap() {}
  public void enableFlags() {
    mainScreen.canOpenMenu = true;
    mainScreen.canCall = true;
  }

  public void navigateTo(BaseScreen screen) {
    // Records the screen that was current when navigateTo was called, before showScreen runs,
    // unless the caller has already set next; that value stands.
    if (screen.next == null) screen.next = controller.currentScreen;
    controller.showScreen(screen);
    // Up navigation in the action bar is switched on after every navigateTo.
    controller.bridge.setDisplayHomeAsUpEnabled(true);
  }

  public int dpToPx(int dp) {
    float density = mainScreen.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds to the nearest pixel, for example 3 dp at density 1.5
    // gives 4.5 + 0.5 = 5.0, which becomes 5.
    return (int) (dp * density + 0.5f);
  }

  public void focusEdit(int id) {
    final EditText edit = (EditText)mainScreen.findViewById(id);
    // The keyboard is forced visible only when the field actually takes focus.
    if (edit.requestFocus()) {
      mainScreen.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      InputMethodManager imm = (InputMethodManager) mainScreen.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  public void showView (int id) { mainScreen.findViewById(id).setVisibility(View.VISIBLE); }
  public void hideView (int id) { mainScreen.findViewById(id).setVisibility(View.GONE ); }

  public void startTimer(int seconds) {
    // The controller takes milliseconds, so 15 seconds becomes 15000.
    int total = seconds * 1000;
    controller.startTimer(total);
  }

  public void setTextOf(int id, String text) {
    try {
      TextView edit = (TextView) mainScreen.findViewById(id);
      edit.setText(text);
    } catch (Exception e) { Log.e("Easybook","ERROR setText " + e.toString()); }
  }

  /**
   * Returns an empty string when the id is missing or the view is not a TextView, and logs the
   * error.
   */
  public String getTextView(int id) {
    String s = "";
    try {
      TextView editText = (TextView) mainScreen.findViewById(id);
      s = editText.getText().toString();
    } catch (Exception e) { Log.e("Easybook","ERROR getText " + e.toString()); }
    return s;
  }

  /**
   * Same as getTextView but requires an EditText, so a plain TextView id yields an empty string.
   */
  public String getEditText(int id) {
    String s = "";
    try {
      EditText editText = (EditText) mainScreen.findViewById(id);
      s = editText.getText().toString();
    } catch (Exception e) { Log.e("Easybook","ERROR getText " + e.toString()); }
    return s;
  }

  public void bindEnterKey(int layoutId) {
    FlowController ctlr = this.controller;
    // The view is looked up through the controller's activity rather than mainScreen.
    TextView txt = (TextView) ctlr.activity.findViewById(layoutId);

    txt.setOnKeyListener(new EnterKeyListener(ctlr, layoutId));
  }

  public void hideKeyboard(int layoutId) {
    try {
      TextView view = mainScreen.findViewById(layoutId);
      InputMethodManager imm = (InputMethodManager) mainScreen.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    } catch (Exception e) { Log.e("Easybook", "*** NO HIDE KB ****"); }
  }

  public void limitEditLength(int resourceId, int length) {
    try {
      EditText edit = mainScreen.findViewById(resourceId);
      // setFilters replaces any filters already on the field, leaving only this length limit.
      edit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
    } catch (Exception e) { Log.e("Easybook", "ERROR makeEditLimitedDigits " + e.toString()); }
  }
}
