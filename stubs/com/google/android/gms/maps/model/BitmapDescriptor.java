/* Stand-in for Google Maps' marker image (not served): it only holds the drawable's resource id. */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
