package app.booking;

import android.os.AsyncTask;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import dispatch.DispatchServer;

/** Runs each test against the dispatch stand-in on loopback; its log is kept for the checks. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    public static final String NUMBER = "07700900123";
    public DispatchServer server;
    public final ByteArrayOutputStream log = new ByteArrayOutputStream();
    public ActivityController<EasybookActivity> app;

    public EasybookActivity launch() {
        app = AppHost.launch();
        return app.get();
    }

    @Before
    public void startServer() throws Exception {
        AppConfig.uniqueId = null;
        server = new DispatchServer(new PrintStream(log, true));
        server.bookingStepMillis = 100;
    }

    /**
     * Stops the app's timers and socket readers, which would otherwise outlive the test: the server
     * goes first, so no reader connects again, and every reader is told to stop until all have.
     */
    @After
    public void stopServer() throws Exception {
        com.stripe.android.Stripe.approve(false);
        if (app == null) {
            server.close();
            return;
        }
        EasybookActivity activity = app.get();
        Reporter.ReaderTask before = activity.connection.task;
        activity.controller.stopTimer();
        app.pause();
        server.close();
        AppHost.waitUntil(() -> {
            activity.controller.stopTimer();
            activity.connection.running = false;
            Reporter.ReaderTask last = activity.connection.task;
            return finished(before) & finished(last) && !activity.connection.connected;
        }, 20);
    }

    /** True once the reader has ended; until then its socket is closed, should it still read. */
    private static boolean finished(Reporter.ReaderTask reader) {
        if (reader == null || reader.getStatus() == AsyncTask.Status.FINISHED) {
            return true;
        }
        try {
            if (reader.sk != null) {
                reader.sk.close();
            }
        } catch (java.io.IOException e) {
            // closed anyway
        }
        return false;
    }

    public synchronized String log() {
        return log.toString();
    }

    public boolean logged(String text, double seconds) {
        return AppHost.waitUntil(() -> log().contains(text), seconds);
    }
}
