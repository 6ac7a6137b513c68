/*
 * Checks that at launch the splash shows the company name string as both the controller title and
 * the action bar title, and that "Setup Name" replaces both within 10 seconds.
 */
package app.booking;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartupTest extends ServerTest {
    @Test
    public void splashShowsTheCompanyThenNameSetupFollows() {
        EasybookActivity activity = launch();
        String company = activity.getString(StringIds.CompName);
        assertEquals(company, activity.controller.title);
        assertEquals(company, activity.getActionBar().getTitle());
        assertTrue(AppHost.waitFor(activity, "Setup Name", 10));
        assertEquals("Setup Name", activity.getActionBar().getTitle());
    }
}
