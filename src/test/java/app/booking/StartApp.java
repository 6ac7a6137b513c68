package app.booking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ConcurrentLinkedQueue;

import dispatch.DispatchServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host (Robolectric) with the dispatch stand-in on loopback for
 * start.seconds, printing each screen title it reaches and the screen's texts as they change, and
 * at the end the texts of the last screen. Lines typed meanwhile: text is typed into the screen's
 * focused (else first) field and Enter pressed, once the screen has one; Name=text types into the
 * field with that id (e.g. edCVC=123); @Name presses the view with that id (e.g. @CmdGotoBook, or
 * @2 for the row with id 2 in a list);
 * @back, @up, @menu and @call press those keys; !command goes to the stand-in's console (!help);
 * @quit ends.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws IOException {
        double seconds = Double.parseDouble(System.getProperty("start.seconds", "15"));
        DispatchServer server = new DispatchServer(System.out);
        ConcurrentLinkedQueue<String> typed = new ConcurrentLinkedQueue<>();
        Thread console = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                for (String line; (line = in.readLine()) != null; ) {
                    typed.add(line);
                }
            } catch (IOException e) {
                // no console
            }
        });
        console.setDaemon(true);
        console.start();
        EasybookActivity activity = AppHost.launch().get();
        String[] shown = {null, null};
        AppHost.waitUntil(() -> {
            String title = activity.controller.title;
            if (title != null && !title.equals(shown[0])) {
                shown[0] = title;
                System.out.println("== " + title);
            }
            String texts = String.join(" | ", AppHost.texts(activity));
            if (!texts.equals(shown[1])) {
                shown[1] = texts;
                System.out.println("   " + texts);
            }
            for (String line; (line = typed.peek()) != null; typed.poll()) {
                if (line.trim().equals("@quit")) {
                    return true;
                } else if (!act(activity, server, line.trim())) {
                    break;
                }
            }
            return false;
        }, seconds);
        System.out.println("-- last screen: " + activity.controller.title);
        for (String text : AppHost.texts(activity)) {
            System.out.println("   " + text);
        }
        server.close();
    }

    /** Acts on one typed line; false while it is text and the screen has no field for it yet. */
    private static boolean act(EasybookActivity activity, DispatchServer server, String line) {
        try {
            if (line.startsWith("!")) {
                System.out.println(server.console(line.substring(1)));
            } else if (line.equals("@back")) {
                activity.onBackPressed();
            } else if (line.equals("@up")) {
                shadowOf(activity).clickMenuItem(android.R.id.home);
            } else if (line.equals("@menu") || line.equals("@call")) {
                shadowOf(activity).clickMenuItem(line.equals("@menu") ? R.id.miMenu : R.id.miCall);
            } else if (line.startsWith("@")) {
                String name = line.substring(1);
                View view = activity.findViewById(name.matches("\\d+") ? Integer.parseInt(name) : R.id.class.getField(name).getInt(null));
                if (view != null) {
                    view.performClick();
                }
            } else if (line.matches("\\w+=.*")) {
                String[] field = line.split("=", 2);
                AppHost.enter(activity, R.id.class.getField(field[0]).getInt(null), field[1]);
            } else if (field(activity.findViewById(android.R.id.content)) != null) {
                AppHost.enter(activity, field(activity.findViewById(android.R.id.content)).getId(), line);
            } else {
                return false;
            }
        } catch (ReflectiveOperationException e) {
            System.out.println("no view " + line);
        }
        return true;
    }

    /** The screen's focused text field, else its first one. */
    private static EditText field(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE || view instanceof EditText) {
            return (EditText) (view instanceof EditText && view.getVisibility() == View.VISIBLE ? view : null);
        }
        EditText first = null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null && found.isFocused()) {
                return found;
            }
            first = first == null ? found : first;
        }
        return first;
    }
}
