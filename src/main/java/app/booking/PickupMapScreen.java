/*
 * onShow requests the map asynchronously and fills the car details and banner for the picked-up
 * state. The map is received later in onMapReady. setupMap removes the map fragment, and a failure
 * there is logged rather than thrown. Any menu item leads to HomeScreen.
 */
package app.booking;

import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map shown once the customer is picked up. When onMapReady receives the map it keeps it and places a
 * single "Car" marker at the phone's reported position.
 */
public class PickupMapScreen extends BaseScreen implements OnMapReadyCallback {
    public GoogleMap googleMap;
    @Override
    public void onShow() {
        SupportMapFragment mapFragment = (SupportMapFragment) mainScreen.getSupportFragmentManager()
                .findFragmentById(ViewIds.map);
        // Returns at once; onMapReady is called later with the map.
        mapFragment.getMapAsync(this);
        setTextOf(ViewIds.tvCarDet,"Black BMW Series 6");

        ImageView iv = (ImageView) mainScreen.findViewById(ViewIds.bannericon);
        setTextOf(ViewIds.tvbannertext, "Picked Up Customer");
        iv.setImageResource(DrawableIds.iconpob);
    }

    /**
     * Every id returns to HomeScreen.
     */
    @Override
    public void onMenuItem(int id) {
        HomeScreen nextScreen =new HomeScreen();
        navigateTo(nextScreen);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.trakmap;
    }

    @Override
    public void setupMap()
    {
        try {
            SupportMapFragment mapFragment = (SupportMapFragment) mainScreen.getSupportFragmentManager()
                    .findFragmentById(ViewIds.map);
            if (mapFragment != null) {
                // FragmentTransaction.commit schedules the removal rather than performing it
                // immediately.
                mainScreen.getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
            }
        } catch (Exception e) {
            Log.e("Easybook", "Error Removing Map");
        }    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        GpsTracker gps = mainScreen.gps;
        googleMap.clear();
        // latitude and longitude are stored as strings, so a non-numeric value makes
        // Double.parseDouble throw NumberFormatException out of onMapReady. Here start holds the
        // latitude and stop the longitude.
        double start = Double.parseDouble(mainScreen.phoneInfo.latitude);
        double stop = Double.parseDouble(mainScreen.phoneInfo.longitude);
        LatLng latLng = new LatLng(start, stop);
        MarkerOptions marker = new MarkerOptions();
        marker.position(latLng);
        marker.title("Car");
        marker.icon(BitmapDescriptorFactory.fromResource(DrawableIds.pincar));
        googleMap.addMarker(marker);
        // Centers on the marker at zoom 15.
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
    }

    @Override
    public String getTitle() {
        return "Tracking Map";
    }
}
