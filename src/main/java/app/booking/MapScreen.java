package app.booking;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import d.b.a.a.f.b_2;
import d.b.a.a.f.d_2;
import d.b.a.a.f.g.c_2;

/**
 * a(b_2) is the callback registered through p0 in onShow. Markers are drawn only after it arrives.
 */
public class MapScreen extends BaseScreen implements d_2 {
    public b_2 map;
    public boolean mapReady;

    @Override
    public int getLayoutId() { return LayoutIds.quickscreen; }

    @Override
    public void onShow() {
        // Cleared on every show, so updateMarkers draws nothing until a(b_2) delivers a map again.
        mapReady = false;
        SupportMapFragment mapFragment =
              (SupportMapFragment) mainScreen.j().b(ViewIds.map);
        mapFragment.p0(this);

        Details booking = mainScreen.primaryOrder;
        // The pickup address is taken from dataCache each time the screen is shown.
        booking.pickupAddress = mainScreen.dataCache;
        setTextOf(ViewIds.tvAddr1, booking.pickupAddress.label);
        setTextOf(ViewIds.tvAddr2, booking.pickupAddress.note);

        // With selectedIndex at 0, no car markers are drawn until an update raises it.
        mainScreen.selectedIndex = 0;
        mainScreen.messageText = "Checking ETA";
        mainScreen.connection.requestUpdate();

        setTextOf(ViewIds.tvETATime, mainScreen.messageText);
        startTimer(15);
    }

    @Override
    public void onUpdate(int eventCode) {
        setTextOf(ViewIds.tvETATime, mainScreen.messageText);
        updateMarkers();
    }

    private void updateMarkers() {
        // onUpdate can arrive before the map does.
        if( !mapReady ) return;
        map.b();
        LatLng us = new LatLng(mainScreen.gps.lastLat, mainScreen.gps.lastLng);
        c_2 ourMarker = new c_2();
        ourMarker.a(us);
        ourMarker.d_4 = "I'm Here";
        ourMarker.x = b.b.g.a.s.s0(ResIds.pinman);
        map.a(ourMarker);

        if( mainScreen.selectedIndex > 0 ) {
            // Draws entries 1 through selectedIndex-1. For example, a selectedIndex of 3 draws
            // entries 1 and 2, so stateList must have at least selectedIndex slots.
            for (int i = 1; i < mainScreen.selectedIndex; i++) {
                RateLine state = mainScreen.stateList[i];
                // amount and fee serve as latitude and longitude here.
                LatLng statePos = new LatLng(state.amount, state.fee);
                c_2 carMarker = new c_2();
                carMarker.a(statePos);
                carMarker.d_4 = "Car";
                if (state.flagged) carMarker.x = b.b.g.a.s.s0(ResIds.pinbusysm);
                else               carMarker.x = b.b.g.a.s.s0(ResIds.pincarsm);
                map.a(carMarker);
            }
        }

        map.c(b.b.g.a.s.t1(us, 13.0F));
    }

    @Override
    public void a(b_2 gMap) {
        map = gMap;
        // Set before updateMarkers, which would otherwise return early.
        mapReady = true;
        updateMarkers();
    }

    @Override
    public void setupMap() {
        SupportMapFragment mapFragment =
              (SupportMapFragment) mainScreen.j().b(ViewIds.map);

        // When no map fragment is attached, there is nothing to remove.
        if (mapFragment != null) {
            b.b.f.a.l manager = (b.b.f.a.l) mainScreen.j();
            b.b.f.a.b_2 t = new b.b.f.a.b_2(manager);
            // op 3 removes the map fragment
            t.c(new b.b.f.a.b_2.a_2(3, mapFragment));
            t.b();
        }
    }

    @Override
    public String getTitle() { return "Where are you?"; }

    @Override
    public void onRefresh() { mainScreen.connection.requestUpdate(); }

    @Override
    public void onMenuItem(int id) {
        if (id == ViewIds.CmdGotoBook) {

            BaseScreen page1 = new AddressSelectScreen(Boolean.TRUE);
            // next is set before showScreen so that NewBookingPage follows the address step.
            page1.next = new NewBookingPage();
            controller.showScreen(page1);
        }
        if (id == ViewIds.CmdQuickBook) {
            // When pendingCheck is set, the house number is asked for first; otherwise the booking
            // page opens directly.
            if( mainScreen.pendingCheck ) {
                Details booking = mainScreen.primaryOrder;
                BaseScreen page1 = new HouseNumberScreen(
                      booking.pickupAddress.label, booking.pickupAddress.note);
                page1.next = new NewBookingPage();
                controller.showScreen(page1);
            } else {
                BaseScreen page3 = new NewBookingPage();
                controller.showScreen(page3);
            }
        }
    }
}
