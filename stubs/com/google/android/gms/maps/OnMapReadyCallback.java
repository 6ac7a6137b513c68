/* Stand-in for Google Maps' map-ready callback (not served). */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
