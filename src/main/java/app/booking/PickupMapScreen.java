package app.booking;

import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import d.b.a.a.f.d_2;

/**
 * Map shown once the customer is picked up. When a() receives the map it keeps it and places a
 * single "Car" marker at the phone's reported position.
 */
public class PickupMapScreen extends BaseScreen implements d_2 {
    public d.b.a.a.f.b_2 googleMap;
    @Override
    public void onShow() {
        SupportMapFragment mapFragment = (SupportMapFragment) mainScreen.j()
                .b(ViewIds.map);
        mapFragment.p0(this);
        // The car description is fixed text here, not taken from the order.
        setTextOf(ViewIds.tvCarDet,"Black BMW Series 6");

        ImageView iv = (ImageView) mainScreen.findViewById(ViewIds.bannericon);
        setTextOf(ViewIds.tvbannertext, "Picked Up Customer");
        iv.setImageResource(ResIds.iconpob);
    }

    @Override
    public void onMenuItem(int id) {
        HomeScreen nextScreen =new HomeScreen();
        controller.navigate(nextScreen);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.trakmap;
    }

    @Override
    public void setupMap()
    {
        try {
            SupportMapFragment mapFragment = (SupportMapFragment) mainScreen.j()
                    .b(ViewIds.map);
            if (mapFragment != null) {
                b.b.f.a.l fragmentManager = (b.b.f.a.l) mainScreen.j();
                b.b.f.a.b_2 fragmentTransaction = new b.b.f.a.b_2(fragmentManager);
                // op 3 removes the map fragment
                fragmentTransaction.c(new b.b.f.a.b_2.a_2(3, mapFragment));
                fragmentTransaction.b();
            }
        } catch (Exception e) {
            Log.e("Easybook", "Error Removing Map");
        }    }

    @Override
    public void a(d.b.a.a.f.b_2 googleMap) {
        this.googleMap = googleMap;
        GpsTracker gps = mainScreen.gps;
        googleMap.b();
        // Both coordinates are stored as text. An empty or non-numeric value throws
        // NumberFormatException out of this callback, and nothing here catches it.
        double start = Double.parseDouble(mainScreen.phoneInfo.latitude);
        double stop = Double.parseDouble(mainScreen.phoneInfo.longitude);
        LatLng latLng = new LatLng(start, stop);
        d.b.a.a.f.g.c_2 marker = new d.b.a.a.f.g.c_2();
        marker.a(latLng);
        marker.d_4 = "Car";
        marker.x = b.b.g.a.s.s0(ResIds.pincar);
        googleMap.a(marker);
        this.googleMap.c(b.b.g.a.s.t1(latLng, 15.0F));
    }

    @Override
    public String getTitle() {
        return "Tracking Map";
    }
}
