/*
 * Tests the device report that DeviceReportBuilder builds and its delivery through ReportTask.
 * report() writes ANDROID_ID into Robolectric's secure settings and builds JSON from the device,
 * OS and item sources. The tests read its DV version, DD device values, SW names of enabled items,
 * and DPNA reasons for absent values. missing() changes Build.VERSION.SDK_INT by reflection, which
 * restoreSdk undoes after each test. The ReportTask tests post to a local ReportServer and check
 * the posted body, the reply, and how failures are wrapped.
 */
package app.device.report;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.device.params.DeviceSourceImpl;
import app.device.params.ItemSourceImpl;
import app.device.params.OsInfo;
import app.device.params.ParamKey;
import app.device.report.server.ReportServer;
import app.tls.core.errors.ReportException;
import app.tls.core.info.SoftwareInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DeviceReportTest {
    /**
     * JUnit creates a new instance for each test, so this holds the SDK level as it was before
     * that test changed it.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /**
     * Each flag makes one item named by its index: (true, false, true) gives item0, item1 and
     * item2, with item1 disabled. The three null sources and "test" are passed through as given.
     */
    private static JSONObject report(String androidId, boolean... enabled) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        List<ItemSourceImpl.Item> items = new ArrayList<>();
        for (int i = 0; i < enabled.length; i++) {
            items.add(new ItemSourceImpl.Item(enabled[i], new SoftwareInfo("item" + i)));
        }
        DeviceReportBuilder builder = new DeviceReportBuilder(new DeviceSourceImpl(app), new OsInfo(app),
                new ItemSourceImpl(items), null, null, null, "test");
        return new JSONObject(builder.buildJson());
    }

    /** The DPNA word for a key on a platform of this API level. */
    private static String missing(int apiLevel, ParamKey key) throws Exception {
        // The changed level stays in effect until restoreSdk; optString yields "" when DPNA has no
        // entry for the key.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", apiLevel);
        return report("a1b2").getJSONObject("DPNA").optString(key.key, "");
    }

    @Test
    public void theReportHoldsTheDeviceValuesAndTheEnabledItems() throws Exception {
        JSONObject json = report("a1b2c3", true, false, true);
        assertEquals("1.1", json.getString("DV"));
        JSONObject device = json.getJSONObject("DD");
        assertEquals("Android", device.getString(ParamKey.PARAM_PLATFORM.key));
        assertEquals(Build.MODEL, device.getString(ParamKey.PARAM_DEVICE_MODEL.key));
        assertEquals(Build.VERSION.RELEASE, device.getString(ParamKey.PARAM_OS_VERSION.key));
        assertEquals("en-US", device.getString(ParamKey.PARAM_LOCALE.key));
        assertEquals("a1b2c3", device.getString(ParamKey.PARAM_HARDWARE_ID.key));
        android.util.DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // The resolution is height first: a display 480 wide and 800 tall gives "800x480".
        assertEquals(metrics.heightPixels + "x" + metrics.widthPixels, device.getString(ParamKey.PARAM_SCREEN_RESOLUTION.key));
        // DD must hold exactly eight entries, the six checked above and two more.
        assertEquals(8, device.length());
        // Only the enabled items appear, in list order.
        assertEquals("[\"item0\",\"item2\"]", json.getJSONArray("SW").toString());
        JSONObject missing = json.getJSONObject("DPNA");
        assertEquals(OsInfo.FieldValue.PERMISSION.value, missing.getString(ParamKey.PARAM_WIFI_MAC.key));
        assertEquals(OsInfo.FieldValue.MARKET_OR_REGION_RESTRICTION.value, missing.getString(ParamKey.PARAM_BUILD_VERSION_SDK_INT.key));
        // A hardware id that is present must not also be listed as absent.
        assertFalse(missing.has(ParamKey.PARAM_HARDWARE_ID.key));
    }

    @Test
    public void anEmptyHardwareIdIsLeftOutAndReportedAsAPlatformLimit() throws Exception {
        // An empty ANDROID_ID is left out of DD, and DPNA gives the platform-version reason for
        // it; with no items, SW is an empty array.
        JSONObject json = report("");
        assertFalse(json.getJSONObject("DD").has(ParamKey.PARAM_HARDWARE_ID.key));
        assertEquals(OsInfo.FieldValue.PLATFORM_VERSION.value, json.getJSONObject("DPNA").getString(ParamKey.PARAM_HARDWARE_ID.key));
        assertEquals("[]", json.getJSONArray("SW").toString());
    }

    @Test
    public void olderPlatformsMarkTheValuesTheyLack() throws Exception {
        String version = OsInfo.FieldValue.PLATFORM_VERSION.value, market = OsInfo.FieldValue.MARKET_OR_REGION_RESTRICTION.value,
                permission = OsInfo.FieldValue.PERMISSION.value;
        // The reason recorded for a key depends on the API level: voice capability is
        // version-limited at 20 but market-restricted at 22, SDK_INT is version-limited at 22 and
        // market-restricted at 23, and the setting version is the reverse at 23 and 24.
        assertEquals(version, missing(20, ParamKey.PARAM_TELE_IS_SMS_CAPABLE));
        assertEquals(version, missing(20, ParamKey.PARAM_TELE_IS_VOICE_CAPABLE));
        assertEquals(permission, missing(20, ParamKey.PARAM_WIFI_IS_P2P_SUPPORTED));
        assertEquals(market, missing(22, ParamKey.PARAM_TELE_IS_VOICE_CAPABLE));
        assertEquals(version, missing(22, ParamKey.PARAM_BUILD_VERSION_SDK_INT));
        assertEquals(market, missing(23, ParamKey.PARAM_BUILD_VERSION_SDK_INT));
        assertEquals(market, missing(23, ParamKey.PARAM_SECURE_SYS_PROP_SETTING_VERSION));
        assertEquals(version, missing(24, ParamKey.PARAM_SECURE_SYS_PROP_SETTING_VERSION));
        assertEquals(permission, missing(24, ParamKey.PARAM_BUILD_SERIAL));
    }

    @Test
    public void aReportTaskPostsTheOptionsAndHandsOnTheReply() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (ReportServer server = ReportServer.start()) {
            String options = report("a1").toString();
            String[] reply = {null};
            // run() executes the task on this thread; the callback stores the reply in a
            // one-element array because a lambda can assign only to effectively final variables.
            new ReportTask(new Request(new RequestSenderImpl(server.getUrl()), options), r -> reply[0] = r).run();
            assertEquals(options, server.getLastBody());
            assertEquals(4, new JSONObject(reply[0]).getInt("received"));

            // The echo URL returns the non-JSON body, so parsing fails with JSONException; posting
            // the same body to the plain URL instead fails with a cause of type d.c.a.e_2.
            failsWith(new Request(new RequestSenderImpl(server.getEchoUrl()), "not json"), org.json.JSONException.class);
            failsWith(new Request(new RequestSenderImpl(server.getUrl()), "not json"), d.c.a.e_2.class);
        }
    }

    @Test
    public void anUnreachableServerComesOutAsAReportException() throws Exception {
        // The server is closed before use, so the connection fails and must come out with the same
        // nested cause type as a bad reply.
        ReportServer server = ReportServer.start();
        server.close();
        failsWith(new Request(new RequestSenderImpl(server.getUrl()), "{}"), d.c.a.e_2.class);
    }

    /**
     * The reply callback fails the test if it is ever called. The expected shape is a
     * ReportException wrapping a RuntimeException that wraps the given type, so the check looks
     * two causes deep.
     */
    private static void failsWith(Request request, Class<?> cause) {
        try {
            new ReportTask(request, r -> fail("no reply expected")).run();
            fail("a ReportException was expected");
        } catch (ReportException e) {
            assertTrue(e.getCause() instanceof RuntimeException);
            assertTrue(cause.isInstance(e.getCause().getCause()));
        }
    }
}
