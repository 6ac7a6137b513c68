package app.booking;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * onMapReady is the callback registered through getMapAsync in onShow. Markers are drawn only after it arrives.
 */
public class MapScreen extends BaseScreen implements OnMapReadyCallback {
    public GoogleMap map;
    public boolean mapReady;

    @Override
    public int getLayoutId() { return LayoutIds.quickscreen; }

    @Override
    public void onShow() {
        // Cleared on every show, so updateMarkers draws nothing until onMapReady delivers a map again.
        mapReady = false;
        SupportMapFragment mapFragment =
              (SupportMapFragment) mainScreen.getSupportFragmentManager().findFragmentById(ViewIds.map);
        mapFragment.getMapAsync(this);

        BookingJob booking = mainScreen.primaryOrder;
        // The pickup address is taken from streetEntry each time the screen is shown.
        booking.address = mainScreen.streetEntry;
        setTextOf(ViewIds.tvAddr1, booking.address.label);
        setTextOf(ViewIds.tvAddr2, booking.address.note);

        // With carSlots at 0, no car markers are drawn until an update raises it.
        mainScreen.carSlots = 0;
        mainScreen.etaText = "Checking ETA";
        mainScreen.connection.sendAvailability();

        setTextOf(ViewIds.tvETATime, mainScreen.etaText);
        startTimer(15);
    }

    @Override
    public void onUpdate(int eventCode) {
        setTextOf(ViewIds.tvETATime, mainScreen.etaText);
        updateMarkers();
    }

    private void updateMarkers() {
        // onUpdate can arrive before the map does.
        if( !mapReady ) return;
        map.clear();
        LatLng us = new LatLng(mainScreen.gps.lastLat, mainScreen.gps.lastLng);
        MarkerOptions ourMarker = new MarkerOptions();
        ourMarker.position(us);
        ourMarker.title("I'm Here");
        ourMarker.icon(BitmapDescriptorFactory.fromResource(DrawableIds.pinman));
        map.addMarker(ourMarker);

        if( mainScreen.carSlots > 0 ) {
            // Draws entries 1 through carSlots-1. For example, a carSlots of 3 draws entries 1 and
            // 2, so carPositions must have at least carSlots slots.
            for (int i = 1; i < mainScreen.carSlots; i++) {
                CarPosition car = mainScreen.carPositions[i];
                LatLng carPos = new LatLng(car.latitude, car.longitude);
                MarkerOptions carMarker = new MarkerOptions();
                carMarker.position(carPos);
                carMarker.title("Car");
                if (car.busy) carMarker.icon(BitmapDescriptorFactory.fromResource(DrawableIds.pinbusysm));
                else               carMarker.icon(BitmapDescriptorFactory.fromResource(DrawableIds.pincarsm));
                map.addMarker(carMarker);
            }
        }

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(us, 13.0F));
    }

    @Override
    public void onMapReady(GoogleMap gMap) {
        map = gMap;
        // Set before updateMarkers, which would otherwise return early.
        mapReady = true;
        updateMarkers();
    }

    @Override
    public void setupMap() {
        SupportMapFragment mapFragment =
              (SupportMapFragment) mainScreen.getSupportFragmentManager().findFragmentById(ViewIds.map);

        // When no map fragment is attached, there is nothing to remove.
        if (mapFragment != null) {
            mainScreen.getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
        }
    }

    @Override
    public String getTitle() { return "Where are you?"; }

    @Override
    public void onRefresh() { mainScreen.connection.sendAvailability(); }

    @Override
    public void onMenuItem(int id) {
        if (id == ViewIds.CmdGotoBook) {

            BaseScreen page1 = new AddressSelectScreen(Boolean.TRUE);
            // next is set before showScreen so that NewBookingPage follows the address step.
            page1.next = new NewBookingPage();
            controller.showScreen(page1);
        }
        if (id == ViewIds.CmdQuickBook) {
            // When pendingRequest is set, the house number is asked for first; otherwise the booking
            // page opens directly.
            if( mainScreen.pendingRequest ) {
                BookingJob booking = mainScreen.primaryOrder;
                BaseScreen page1 = new HouseNumberScreen(
                      booking.address.label, booking.address.note);
                page1.next = new NewBookingPage();
                controller.showScreen(page1);
            } else {
                BaseScreen page3 = new NewBookingPage();
                controller.showScreen(page3);
            }
        }
    }
}
