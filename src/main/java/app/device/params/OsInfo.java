package app.device.params;

import java.util.function.Supplier;

import android.content.Context;
import android.os.Build;

/**
 * Platform values: the API level the app runs on and the platform's hardware id (the Android id).
 */
public class OsInfo implements OsInfoSource
{
    /**
     * Why a value is missing from the report.
     */
    public enum FieldValue
    {
        MARKET_OR_REGION_RESTRICTION("MARKET_REGION"),
        PLATFORM_VERSION("OS_VERSION"),
        PERMISSION("NO_PERMISSION");

        public final String value;

        FieldValue(String value)
        {
            this.value = value;
        }
    }

    public final int apiLevel;
    // Reads the Android id on each get(); an id the platform does not give comes back empty.
    public final Supplier<HardwareId> hardware;

    public OsInfo(Context context)
    {
        this.apiLevel = Build.VERSION.SDK_INT;
        this.hardware = () -> DeviceSourceImpl.androidId(context);
    }
}
