/*
 * Drives screen navigation for one activity. showScreen wires a BaseScreen to the activity and to
 * this controller, swaps the content view and action bar title, then calls enableFlags, onShow and
 * onHide in that order. Screens form a back chain through their next field, which
 * goToPreviousScreen and popScreens follow. One java.util.Timer, started by startTimer and stopped
 * when a new screen is shown, posts tickTask to the UI thread so the current screen's onRefresh
 * runs at a fixed interval.
 */
package app.booking;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class FlowController {
    public ActionBar bridge;  // Action bar of the activity
    public BaseScreen currentScreen;
   public  String title;
    public Activity activity;
    public boolean timerRunning;
    public Timer timer;

    public void showScreen(BaseScreen baseScreen){
        // The outgoing screen's setupMap runs before anything changes; TestNameScreen uses it to
        // remove its map fragment.
        if(this.currentScreen!=null )this.currentScreen.setupMap();
        baseScreen.activity = activity;
        // The activity must be an EasybookActivity, or this cast throws ClassCastException.
        baseScreen.mainScreen = (EasybookActivity) activity;
        baseScreen.controller = this;

       baseScreen.mainScreen.connection.sendNotification("SCR:" + baseScreen.getTitle());
        // Stopped before currentScreen switches, so ticks meant for the old screen do not reach
        // the new screen's onRefresh.
        if(this.timerRunning)this.stopTimer();
        this.currentScreen = baseScreen;
        this.title = baseScreen.getTitle();
        activity.setContentView(baseScreen.getLayoutId());
        bridge.setTitle(this.title);
        bridge.setSubtitle("");

        this.currentScreen.enableFlags();

        Log.w("ME", "#### New Screen " +this.title + " ####");
        // onHide runs right after onShow; OptionsPage and PaymentPage use it to fill in their
        // displays.
        this.currentScreen.onShow();
        this.currentScreen.onHide();

    }
    public void startTimer(int interval){
        // Any existing timer is cancelled first; with a null timer the call throws inside the try
        // and is ignored.
        try {
            Log.e("Easybook", "#### QStop TICK ####");
            this.timer.cancel();
        }catch (Exception e){}
        this.timerRunning=false;
        this.timer = null;
        Log.e("Easybook", "#### Start Timer #### INT="+interval);
        timerRunning=true;
        this.timer = new Timer();
        // The first tick comes after interval ms and later ticks every interval ms; for example,
        // 1500 gives ticks at 1.5 s, 3 s, 4.5 s.
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so runOnUiThread moves onRefresh onto
                // the UI thread, where views may be changed.
                activity.runOnUiThread(tickTask);
            }
        }, interval, interval);
    }

    public FlowController(Activity activity){
        this.activity = activity;
    }

    public void Cmd(View button) {
       int id = button.getId();
       Log.i("Easybook", "Button Pressed " + id);
       this.currentScreen.onMenuItem(id);
    }

    // Unlinks the given number of screens behind the current one
    public void popScreens(int count) {
        // Each pass links current past the screen directly behind it; for example, A->B->C->D with
        // count 2 leaves A->D.
        BaseScreen current = this.currentScreen;
        BaseScreen previous = current.next;
        if(previous != null) {
            current.next = previous.next;
        }
        if(count > 1) {
            this.popScreens(count - 1);
        }

    }

    public void onBackPressed() {
        this.goToPreviousScreen();
    }

    public void goToPreviousScreen() {
        // A true result from canGoBack keeps the current screen; OptionsPage saves its state and
        // returns false, so the move goes ahead.
        if(this.currentScreen.canGoBack()) {
            return;
        }
        BaseScreen previous = this.currentScreen.next;
        boolean hasMore = false;
        if(previous != null) {
            this.showScreen(previous);
            if(previous.next != null) {
                hasMore = true;
            }
            this.bridge.setDisplayHomeAsUpEnabled(true);
        }
        // This call overrides the one above, so the up arrow stays only when another screen lies
        // behind the one just shown.
        this.bridge.setDisplayHomeAsUpEnabled(hasMore);
    }

    public void stopTimer(){
            try {
                Log.e("Easybook", "#### Stop TICK ####");
                this.timer.cancel();
            } catch (Exception e) {
                Log.e("Easybook", "####  Failed Stop TICK ####");
            }
            this.timerRunning=false;
            this.timer=null;
    }

    public Runnable tickTask=new Runnable() {
            @Override
            public void run() {
                // currentScreen is read when the task runs, so a tick queued before a screen
                // change goes to the new screen.
                currentScreen.onRefresh();
            }
        };
}
