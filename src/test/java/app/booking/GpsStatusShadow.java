package app.booking;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's location manager as a device runs it for this app (target SDK 28): GPS status
 * listeners are kept, where Robolectric refuses them above API 30 whatever the target.
 */
@Implements(LocationManager.class)
public class GpsStatusShadow extends ShadowLocationManager {
    public final List<GpsStatus.Listener> statusListeners = new ArrayList<>();

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        statusListeners.add(listener);
        return true;
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        statusListeners.remove(listener);
    }
}
