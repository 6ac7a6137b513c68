package app.booking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app in its host (Robolectric) for start.seconds, printing each screen title
 * it reaches and the screen's texts as they change, and at the end the texts of the last screen. Run through the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() {
        double seconds = Double.parseDouble(System.getProperty("start.seconds", "15"));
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
            return false;
        }, seconds);
        System.out.println("-- last screen: " + activity.controller.title);
        for (String text : AppHost.texts(activity)) {
            System.out.println("   " + text);
        }
    }
}
