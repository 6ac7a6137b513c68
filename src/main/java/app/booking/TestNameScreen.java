/*
 * Map screen with a marker at phoneInfo's latitude and longitude. onShow asks the layout's map
 * fragment for the map asynchronously, and onMapReady places the marker and zooms in. setupMap,
 * which FlowController calls before showing the next screen, removes the fragment. Any menu item
 * opens NewBookingScreen.
 */
package app.booking;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class TestNameScreen extends BaseScreen implements OnMapReadyCallback {
    public GoogleMap map=null;

    public TestNameScreen() {

    }

    @Override
    public void onMenuItem(int id) {
        this.controller.showScreen(new NewBookingScreen());
    }

    @Override
    public void onMapReady(GoogleMap mapObj) {
        this.map=mapObj;

        GpsTracker gps= mainScreen.gps;
        // The coordinates are parsed from strings; a non-numeric value throws
        // NumberFormatException and no marker is added.
        double lat=Double.parseDouble(this.mainScreen.phoneInfo.latitude);
        double lng=Double.parseDouble(this.mainScreen.phoneInfo.longitude);
        LatLng latLng=new LatLng(lat,lng);
        map.addMarker(new MarkerOptions().position(latLng)
                .title("I'm Here").icon(BitmapDescriptorFactory.fromResource(DrawableIds.pinman)));

         // Zoom level 15 centres the camera on the marker at about street scale.
         map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }

    // Removes the map fragment when leaving this screen
    @Override
    public void setupMap(){
        SupportMapFragment sfm = (SupportMapFragment) this.mainScreen.getSupportFragmentManager().findFragmentById(ViewIds.map);
        // The fragment is null when it is not in the current layout, so nothing is removed.
        if (sfm != null) {
            this.mainScreen.getSupportFragmentManager().beginTransaction().remove(sfm).commit();
        }
    }

    @Override
    public void onShow() {
        SupportMapFragment sfm = (SupportMapFragment) this.mainScreen.getSupportFragmentManager().findFragmentById(ViewIds.map);
        // The quickscreen layout must hold the map fragment, or sfm is null and this throws.
        sfm.getMapAsync(this);
        // Pickup address is taken from streetEntry.
        this.mainScreen.primaryOrder.address =this.mainScreen.streetEntry;
        setTextOf(ViewIds.tvAddr1, this.mainScreen.phoneInfo.address);
        setTextOf(ViewIds.tvAddr2, this.mainScreen.phoneInfo.town);
        // The ETA text is a fixed string.
        setTextOf(ViewIds.tvETATime, "ETA 2 Mins");

    }

    @Override
    public String getTitle() {
        return "Where are you";
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.quickscreen;
    }

}
