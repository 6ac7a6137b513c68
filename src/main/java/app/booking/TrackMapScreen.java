/*
 * Tracks the car on a map. onShow requests the map, asks the server for the car's location and
 * starts a timer of 15. onRefresh sends the request again. onUpdate redraws the markers from the
 * user's last GPS fix and secondaryOrder, then refreshes the banner through onHide.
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

public class TrackMapScreen extends BaseScreen  implements OnMapReadyCallback {
    /**
     * Null until onMapReady, and drawMarkers returns early while it is null.
     */
    public GoogleMap googleMap;
    @Override
    public void onShow() {
        SupportMapFragment mapFragment = (SupportMapFragment) mainScreen.getSupportFragmentManager()
                .findFragmentById(ViewIds.map);
        mapFragment.getMapAsync(this);
        // Does nothing while the connection's offline flag is set.
        mainScreen.connection.sendCarLocation();
        startTimer(15);
    }

    /**
     * Shows driver name and status text, and picks the banner icon for ARIV, OR or POB; any other
     * status keeps the previous icon.
     */
    @Override
    public void onHide() {
        setTextOf(ViewIds.tvCarDet,mainScreen.secondaryOrder.driverName);

        ImageView iv = (ImageView) mainScreen.findViewById(ViewIds.bannericon);

        setTextOf(ViewIds.tvbannertext, mainScreen.secondaryOrder.statusText);
        if (BookingStatus.ARIV==mainScreen.secondaryOrder.status) {
            iv.setImageResource(DrawableIds.iconarrive);
        }
        if (BookingStatus.OR==mainScreen.secondaryOrder.status) {
            iv.setImageResource(DrawableIds.iconor);
        }
        if (BookingStatus.POB==mainScreen.secondaryOrder.status) {
            iv.setImageResource(DrawableIds.iconpob);
        }
    }

    @Override
    public void onMenuItem(int id) {
        if (id==ViewIds.CmdTrakShowInfo)
        {
            TrackInfoScreen nextScreen =new TrackInfoScreen();
            navigateTo(nextScreen);
        }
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
                // The removal is scheduled by commit.
                mainScreen.getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
            }
        } catch (Exception e) {
            Log.e("Easybook", "Error Removing Map");
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap=googleMap;
        drawMarkers();
    }
    /**
     * Runs when the map arrives and on every update. An update that arrives before the map draws
     * nothing; the map draws once it arrives.
     */
    public final void drawMarkers()
    {
        if (googleMap == null) return;
        GpsTracker gps=mainScreen.gps;
        // Clearing first leaves only the current markers after each redraw.
        googleMap.clear();

        // Uses the last GPS fix kept by the tracker.
        LatLng markerMe = new LatLng(gps.lastLat, gps.lastLng);
        MarkerOptions meMarker = new MarkerOptions();
        meMarker.position(markerMe);
        meMarker.title("I'm Here");
        meMarker.icon(BitmapDescriptorFactory.fromResource(DrawableIds.pinman));
        googleMap.addMarker(meMarker);

        LatLng markerCar;
        // The camera gets the car's position when hasLocation is true, otherwise the user's last GPS fix,
        // in both cases with 15.0F.
        if (mainScreen.secondaryOrder.hasLocation)
        {
            // carLocation is read only when hasLocation is true.
            markerCar=mainScreen.secondaryOrder.carLocation;
            MarkerOptions carMarker = new MarkerOptions();
            carMarker.position(markerCar);
            carMarker.title("Car");
            carMarker.icon(BitmapDescriptorFactory.fromResource(DrawableIds.pincar));
            googleMap.addMarker(carMarker);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerCar, 15.0F));
        }
        else
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerMe, 15.0F));
    }
    @Override
    public String getTitle() {
        return "Tracking Map";
    }

    @Override
    public void onRefresh()
    {
        mainScreen.connection.sendCarLocation();
    }

    @Override
    public void onUpdate(int type) {

        // Markers are drawn before the banner text; without the map only the text changes.
        drawMarkers();
        onHide();
    }
}
