package app.device.params;

import java.util.function.Supplier;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Device values read from a Context: the Android id as hardware id, and the display metrics of the
 * context's resources.
 */
public class DeviceSourceImpl implements DeviceSource
{
    // Reads the Android id on each get(); an id the device does not give comes back empty.
    public final Supplier<HardwareId> hardware;
    public final DisplayMetrics displayMetrics;

    public DeviceSourceImpl(Context context)
    {
        this.hardware = () -> androidId(context);
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    static HardwareId androidId(Context context)
    {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new HardwareId(id == null ? "" : id);
    }
}
