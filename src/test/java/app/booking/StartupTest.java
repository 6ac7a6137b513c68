package app.booking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Test
    public void splashShowsTheCompanyThenNameSetupFollows() {
        EasybookActivity activity = AppHost.launch().get();
        String company = activity.getString(ResourceIds2.CompName);
        assertEquals(company, activity.controller.title);
        assertEquals(company, activity.getActionBar().getTitle());
        assertTrue(AppHost.waitFor(activity, "Setup Name", 10));
        assertEquals("Setup Name", activity.getActionBar().getTitle());
    }
}
