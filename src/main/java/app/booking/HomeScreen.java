/*
 * Splash screen that steps through a numbered sequence, one step per onRefresh tick from the
 * controller's timer. Without a valid pin it starts at step 0, showing welcome messages and then
 * moving to NameSetupScreen. With a valid pin it connects, and onUpdate(100) starts a 1 s timer
 * from step 20: settings and status are requested, and then the user is routed to tracking, the
 * job list or the map.
 */
package app.booking;

import android.util.Log;

public class HomeScreen extends BaseScreen {
    public int step;

    public HomeScreen() {
    }

    @Override
    public void onShow() {
        hideView(ViewIds.tvSplashID);
        this.setTextOf(ViewIds.tvSplash, this.mainScreen.phoneInfo.name);
        this.step = 0;
        if (this.mainScreen.settings.pinValid) {
            this.step = 20;
            ServerClient connection = this.mainScreen.connection;
            if (connection.connected) {
                // Already connected, so the step 20 path starts at once without waiting for a
                // connect.
                this.onUpdate(100);
            } else {
                connection.connect();
                this.setTextOf(ViewIds.tvSplash, "Connecting");
            }
        } else {
            this.step = 0;
            // Step 0 runs at once, then every 1.5 s.
            this.onRefresh();
            this.controller.startTimer(1500);
        }
    }

    @Override
    public void onRefresh() {
        int current = this.step;
        // The step is advanced before the switch, so any case that sets step overrides the
        // increment; for example, step 0 without GPS stays 0 and "Welcome" repeats each tick.
        this.step = current + 1;
        switch(current) {
            case 0:
                this.setTextOf(ViewIds.tvSplash, "Welcome");
                if (!this.mainScreen.gpsStarted) {
                    this.step = 0;
                }

                return;
            case 1:
                this.setTextOf(ViewIds.tvSplash, "Lets Get You Setup");
                // If GPS is not yet started at step 1, the sequence falls back to step 0.
                if (!this.mainScreen.gpsStarted) {
                    this.step = 0;
                }

                return;
            case 2:
                NameSetupScreen setupScreen = new NameSetupScreen();
                // Leaves the splash; showScreen also stops the timer.
                this.controller.showScreen(setupScreen);
                return;
            case 10:
                this.setTextOf(ViewIds.tvSplash, "Ready For Your Pin");
                return;
            case 11:
                PinEntryPage pinEntryPage = new PinEntryPage();
                this.controller.showScreen(pinEntryPage);
                return;
            // Steps 20 and 21 break to the code after the switch, so the status request runs on
            // two ticks before "Ready".
            case 20: {
                this.setTextOf(ViewIds.tvSplash, "Updating");
                ServerClient connection = this.mainScreen.connection;
                if (!connection.offline) {
                    BlockRecord block = new BlockRecord();
                    block.append("App", "GSetting");
                    block.append("ID", connection.deviceId);
                    connection.send(block);
                    Log.e("Easybook", "*****  STAT Settings *******");
                }
                break;
            }
            case 21:
                break;
            case 22:
                this.setTextOf(ViewIds.tvSplash, "Ready");
                return;
            case 23:
                EasybookActivity activity = this.mainScreen;

                if (activity.loggedIn) {
                    BookingJob job = activity.secondaryOrder;
                    BaseScreen next;
                    // A live booking goes to tracking, a positive jobCount to the job list,
                    // anything else to a fresh map booking.
                    if (job.bookingId > 0) {
                        next = new TrackInfoScreen();
                    } else if (activity.jobCount > 0) {
                        next = new JobListScreen();
                    } else {
                        job.reset();
                        next = new MapScreen();
                    }

                    this.controller.showScreen(next);
                } else {
                    // When not logged in, the sequence returns to step 20, so settings and status
                    // are requested again on the next ticks until loggedIn is set.
                    this.step = 20;
                }

                return;
            // Any step without its own case opens NameSetupScreen.
            default:
                BaseScreen defaultScreen = new NameSetupScreen();
                this.controller.showScreen(defaultScreen);
                return;
        }

        // Reached only from steps 20 and 21 through their break.
        this.setTextOf(ViewIds.tvSplash, "Checking Jobs");
        this.mainScreen.connection.getStatus();
    }

    @Override
    public void onUpdate(int code) {
        // Only code 100 is handled; it restarts at step 20 and, when online, requests availability
        // for the connection's last GPS position.
        if (code == 100) {
            this.setTextOf(ViewIds.tvSplash, "Getting Data");
            if (this.mainScreen.settings.pinValid) {
                this.step = 20;
                this.controller.startTimer(1000);
                ServerClient connection = this.mainScreen.connection;
                if (!connection.offline) {
                    BlockRecord block = new BlockRecord();
                    block.append("App", "Avail");
                    block.append("ID", connection.deviceId);
                    block.append("Avail", "Get");
                    block.append("Lat", "" + connection.session.gps.lastLat);
                    block.append("Lon", "" + connection.session.gps.lastLng);
                    connection.send(block);
                    Log.e("Easybook", "*****  Get Avail *******");
                }
            }
        }

    }

    @Override
    public String getTitle() {
        return this.mainScreen.phoneInfo.name;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.splash;
    }
}
