/*
 * Builds one JSON report string describing the device. buildJson fills four top-level entries in
 * order: a fixed version string ("DV"), a device map from Build, the default locale and time zone
 * and the device source ("DD"), a map of parameter keys that are withheld along with a reason for
 * each ("DPNA"), and an array of values from enabled items ("SW"). The constructor only stores its
 * arguments and creates an encoder. buildJson reads device, osInfo and sources and casts each of
 * them to a concrete type.
 */
package app.device.report;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.device.params.DeviceSource;
import app.device.params.DeviceSourceImpl;
import app.device.params.ItemSource;
import app.device.params.ItemSourceImpl;
import app.device.params.OsInfo;
import app.device.params.OsInfoSource;
import app.device.params.ParamKey;
import app.device.params.Provider;
import app.device.encoding.Encoder;
import app.device.encoding.EncoderConfig;
import app.device.registry.Registry;
import app.tls.core.info.SoftwareInfo;
import app.tls.core.callback.Callback;

public class DeviceReportBuilder
{
    public final Registry<Provider> registry;
    public final Encoder encoder;
    public final Callback callback;
    public final String tag;

    /**
     * buildJson casts this to DeviceSourceImpl, osInfo to OsInfo and sources to ItemSourceImpl;
     * any other runtime type makes the cast throw ClassCastException, which buildJson does not
     * catch.
     */
    public final DeviceSource device;
    public final OsInfoSource osInfo;
    public final ItemSource sources;

    /**
     * Stores each argument as given and builds a new Encoder from encoderConfig; nothing is
     * checked for null here, so a null source only fails later, when buildJson dereferences the
     * result of its cast.
     */
    public DeviceReportBuilder(DeviceSource device, OsInfoSource osInfo, ItemSource sources, EncoderConfig encoderConfig, Registry<Provider> registry, Callback callback, String tag)
    {
        this.encoder = new Encoder(encoderConfig);
        this.device = device;
        this.osInfo = osInfo;
        this.sources = sources;
        this.registry = registry;
        this.callback = callback;
        this.tag = tag;
    }

    /**
     * Each call reads Build, the default locale and time zone and the sources again, so two calls
     * can return different strings if any of those change in between.
     */
    public String buildJson()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("DV", "1.1");

            // dd
            DeviceSourceImpl dd = DeviceSourceImpl.class.cast(device);
            // Keys placed here are the same keys listed in ok below, so the "DPNA" step gives none
            // of them a restriction marker.
            Map<String, String> params = new HashMap<>();
            params.put(ParamKey.PARAM_PLATFORM.key, "Android");
            params.put(ParamKey.PARAM_DEVICE_MODEL.key, Build.MODEL);
            params.put(ParamKey.PARAM_OS_NAME.key, Build.VERSION.CODENAME);
            params.put(ParamKey.PARAM_OS_VERSION.key, Build.VERSION.RELEASE);
            Locale[] locales = { Locale.getDefault() };
            // Wraps only the default locale, so toLanguageTags yields a single tag such as en-US.
            android.os.LocaleList localeList = new android.os.LocaleList(locales);
            params.put(ParamKey.PARAM_LOCALE.key, localeList.toLanguageTags());
            // Uses the long display name in the default locale, such as Pacific Standard Time, not
            // the zone ID.
            params.put(ParamKey.PARAM_TIME_ZONE.key, TimeZone.getDefault().getDisplayName());
            String hardwareId = dd.hardware.get().value;
            // An empty hardware value leaves the key out of "DD"; a null value would throw
            // NullPointerException at isEmpty.
            if( !hardwareId.isEmpty() )
                params.put(ParamKey.PARAM_HARDWARE_ID.key, hardwareId);
            // Height comes first: heightPixels 2400 and widthPixels 1080 give "2400x1080".
            params.put(ParamKey.PARAM_SCREEN_RESOLUTION.key, String.format(Locale.ROOT, "%sx%s",
                    Integer.valueOf(dd.displayMetrics.heightPixels), Integer.valueOf(dd.displayMetrics.widthPixels)));
            JSONObject dDevice = new JSONObject(params);
            json.put("DD", dDevice);

            // dninap
            OsInfo osi = OsInfo.class.cast(osInfo);
            Map<String, String> av = new HashMap<>();
            // These are exactly the keys already filled in "DD" above.
            List<ParamKey> ok = kotlin.collections.CollectionsKt.listOf(new ParamKey[]{ ParamKey.PARAM_PLATFORM, ParamKey.PARAM_DEVICE_MODEL, ParamKey.PARAM_OS_NAME,
                    ParamKey.PARAM_OS_VERSION, ParamKey.PARAM_LOCALE, ParamKey.PARAM_TIME_ZONE,
                    ParamKey.PARAM_HARDWARE_ID, ParamKey.PARAM_SCREEN_RESOLUTION });
            // Every other key starts with the market-or-region marker; entries from pv and ur
            // replace it later where the keys overlap.
            for ( ParamKey k : ParamKey.values() )
            {
                if( !ok.contains(k) )
                    av.put(k.key, OsInfo.FieldValue.MARKET_OR_REGION_RESTRICTION.value);
            }

            Map<String, String> pv = new HashMap<>();
            // The thresholds compare osi.apiLevel, not Build directly. Example: with apiLevel 23
            // (M), only the three keys in this block are added, because the < M, > M, <
            // LOLLIPOP_MR1 and < LOLLIPOP tests all fail.
            if( osi.apiLevel < Build.VERSION_CODES.O )
            {
                pv.put(ParamKey.PARAM_TELE_IMEI_SV.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_BUILD_SERIAL.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_SECURE_INSTALL_NON_MARKET_APPS.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
            }

            if( osi.apiLevel < Build.VERSION_CODES.M )
            {
                pv.put(ParamKey.PARAM_TELE_PHONE_COUNT.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_TELE_IS_HEARING_AID_COMPATIBILITY_SUPPORTED.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_TELE_IS_TTY_MODE_SUPPORTED.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_TELE_IS_WORLD_PHONE.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_BUILD_VERSION_PREVIEW_SDK_INT.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_BUILD_VERSION_SDK_INT.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_BUILD_VERSION_SECURITY_PATCH.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_SYSTEM_DTMF_TONE_TYPE_WHEN_DIALING.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_SYSTEM_VIBRATE_WHEN_RINGING.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
            }

            // Strictly greater, so level M itself is excluded and the key is added from level 24
            // upward.
            if( osi.apiLevel > Build.VERSION_CODES.M )
                pv.put(ParamKey.PARAM_SECURE_SYS_PROP_SETTING_VERSION.key, OsInfo.FieldValue.PLATFORM_VERSION.value);

            if( osi.apiLevel < Build.VERSION_CODES.LOLLIPOP_MR1 )
                pv.put(ParamKey.PARAM_TELE_IS_VOICE_CAPABLE.key, OsInfo.FieldValue.PLATFORM_VERSION.value);

            if( osi.apiLevel < Build.VERSION_CODES.LOLLIPOP )
            {
                pv.put(ParamKey.PARAM_TELE_IS_SMS_CAPABLE.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_WIFI_IS_5GHZ_BAND_SUPPORTED.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_WIFI_IS_DEVICE_TO_AP_RTT_SUPPORTED.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_WIFI_IS_ENHANCED_POWER_REPORTING_SUPPORTED.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_WIFI_IS_P2P_SUPPORTED.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_WIFI_IS_PREFERRED_NETWORK_OFFLOAD_SUPPORTED.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_WIFI_IS_TDLS_SUPPORTED.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_BUILD_SUPPORTED_32_BIT_ABIS.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_BUILD_SUPPORTED_64_BIT_ABIS.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_SECURE_ACCESSIBILITY_DISPLAY_INVERSION_ENABLED.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
                pv.put(ParamKey.PARAM_SECURE_SKIP_FIRST_USE_HINTS.key, OsInfo.FieldValue.PLATFORM_VERSION.value);
            }

            // In MapsKt.plus the right-hand map wins on equal keys, so pv entries replace the av
            // marker for the same key.
            Map<String, String> restricted = kotlin.collections.MapsKt.plus(av, pv);

            Map<String, String> ur = new HashMap<>();
            ur.put(ParamKey.PARAM_WIFI_MAC.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_WIFI_BSSID.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_WIFI_SSID.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_WIFI_NETWORK_ID.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_WIFI_IS_5GHZ_BAND_SUPPORTED.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_WIFI_IS_DEVICE_TO_AP_RTT_SUPPORTED.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_WIFI_IS_ENHANCED_POWER_REPORTING_SUPPORTED.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_WIFI_IS_P2P_SUPPORTED.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_WIFI_IS_PREFERRED_NETWORK_OFFLOAD_SUPPORTED.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_WIFI_IS_SCAN_ALWAYS_AVAILABLE.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_WIFI_IS_TDLS_SUPPORTED.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_LATITUDE.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_LONGITUDE.key, OsInfo.FieldValue.PERMISSION.value);
            // Reads osi.hardware, not dd.hardware. When it is empty, the key gets the
            // platform-version value; otherwise the key is absent from "DPNA", because ok already
            // kept it out of av.
            if( !(osi.hardware.get().value.length() > 0) )
                ur.put(ParamKey.PARAM_HARDWARE_ID.key, OsInfo.FieldValue.PLATFORM_VERSION.value);

            ur.put(ParamKey.PARAM_DEVICE_NAME.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_BLUETOOTH_ADDRESS.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_BLUETOOTH_BONDED_DEVICE.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_BLUETOOTH_IS_ENABLED.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_TELE_DEVICE_ID.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_TELE_SUBSCRIBER_ID.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_TELE_IMEI_SV.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_TELE_GROUP_IDENTIFIER_L1.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_TELE_SIM_SERIAL_NUMBER.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_TELE_VOICE_MAIL_ALPHA_TAG.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_TELE_VOICE_MAIL_NUMBER.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_TELE_IS_TTY_MODE_SUPPORTED.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_TELE_IS_WORLD_PHONE.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_BUILD_SERIAL.key, OsInfo.FieldValue.PERMISSION.value);
            ur.put(ParamKey.PARAM_SECURE_INSTALL_NON_MARKET_APPS.key, OsInfo.FieldValue.PERMISSION.value);

            // ur wins on overlap. Example: below LOLLIPOP, PARAM_WIFI_IS_P2P_SUPPORTED is set by
            // pv but ends up with the permission value from ur; the same applies below O to
            // PARAM_TELE_IMEI_SV.
            Map<String, String> all = kotlin.collections.MapsKt.plus(restricted, ur);
            JSONObject dninap = new JSONObject(all);
            json.put("DPNA", dninap);

            // sw
            ItemSourceImpl items = ItemSourceImpl.class.cast(sources);
            // Keeps only enabled items, in the order they appear in items.items.
            List<ItemSourceImpl.Item> enabled = new ArrayList<>();
            for (ItemSourceImpl.Item item : items.items)
            {
                if( item.isEnabled() )
                    enabled.add(item);
            }
            // Since enabled is a collection, the capacity hint is its size.
            List<SoftwareInfo> infos = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(enabled, 10));
            for (ItemSourceImpl.Item item : enabled)
                infos.add(item.getInfo());
            List<String> swInfo = new ArrayList<>();
            for (SoftwareInfo si : infos)
                swInfo.add(si.getValue());

            // With no enabled items, "SW" is an empty array rather than being absent.
            json.put("SW", new JSONArray(swInfo));
        }
        catch (JSONException ex)
        {
            // Rethrows ex itself, unwrapped, so buildJson can throw JSONException without
            // declaring it; the throw in front lets this path end without a return.
            throw sneakyThrow(ex);
        }

        return json.toString();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased at run time, so it never fails, and the original
        // exception propagates with its own type.
        throw (T) thrown;
    }

}
