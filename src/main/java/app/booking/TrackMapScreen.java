package app.booking;

import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import d.b.a.a.f.d_2;

/**
 * Map of the user and, when known, the car. Opening the screen requests the car position at once,
 * and onRefresh repeats the same request.
 */
public class TrackMapScreen extends BaseScreen  implements d_2 {
    public d.b.a.a.f.b_2 googleMap;
    @Override
    public void onShow() {
        SupportMapFragment mapFragment = (SupportMapFragment) mainScreen.j()
                .b(ViewIds.map);
        mapFragment.p0(this);
        mainScreen.connection.sendCarLocation();
        startTimer(15);
    }

    /**
     * Restores the banner text and car details. The icon is set only for ARIV, OR and POB; other
     * statuses keep the current icon.
     */
    @Override
    public void onHide() {
        setTextOf(ViewIds.tvCarDet,mainScreen.secondaryOrder.driverName);

        ImageView iv = (ImageView) mainScreen.findViewById(ViewIds.bannericon);

        setTextOf(ViewIds.tvbannertext, mainScreen.secondaryOrder.statusText);
        if (BookingStatus.ARIV==mainScreen.secondaryOrder.status) {
            iv.setImageResource(ResIds.iconarrive);
        }
        if (BookingStatus.OR==mainScreen.secondaryOrder.status) {
            iv.setImageResource(ResIds.iconor);
        }
        if (BookingStatus.POB==mainScreen.secondaryOrder.status) {
            iv.setImageResource(ResIds.iconpob);
        }
    }

    @Override
    public void onMenuItem(int id) {
        if (id==ViewIds.CmdTrakShowInfo)
        {
            TrackInfoScreen nextScreen =new TrackInfoScreen();
            controller.navigate(nextScreen);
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
        }
    }

    @Override
    public void a(d.b.a.a.f.b_2 googleMap) {

        this.googleMap=googleMap;
        drawMarkers();
    }
    /**
     * Runs when the map arrives and on every update. googleMap must already be set, so an update
     * that arrives before the map throws NullPointerException.
     */
    public final void drawMarkers()
    {
        GpsTracker gps=mainScreen.gps;
        googleMap.b();

        LatLng markerMe = new LatLng(gps.lastLat, gps.lastLng);
        d.b.a.a.f.g.c_2 meMarker = new d.b.a.a.f.g.c_2();
        meMarker.a(markerMe);
        meMarker.d_4 = "I'm Here";
        meMarker.x = b.b.g.a.s.s0(ResIds.pinman);
        googleMap.a(meMarker);

        LatLng markerCar;
        // t1 gets the car's position when hasLocation is true, otherwise the user's last GPS fix,
        // in both cases with 15.0F.
        if (mainScreen.secondaryOrder.hasLocation)
        {
            markerCar=mainScreen.secondaryOrder.carLocation;
            d.b.a.a.f.g.c_2 carMarker = new d.b.a.a.f.g.c_2();
            carMarker.a(markerCar);
            carMarker.d_4 = "Car";
            carMarker.x = b.b.g.a.s.s0(ResIds.pincar);
            googleMap.a(carMarker);
            googleMap.c(b.b.g.a.s.t1(markerCar, 15.0F));
        }
        else
            googleMap.c(b.b.g.a.s.t1(markerMe, 15.0F));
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

        drawMarkers();
        // Runs after drawing so the banner matches the latest status.
        onHide();
    }
}
