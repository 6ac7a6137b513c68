/*
 * Tracks the device position from the network and GPS location providers and keeps one current fix
 * in latText, lngText, lastLat, lastLng, accuracy, source and fixSource, plus a separate copy for
 * each provider. startTracking registers the listeners and seeds the current fix from the newest
 * last-known location. Each listener rounds coordinates to four decimals as text and drops updates
 * whose text has not changed. Once a GPS fix has set fixSource to 2, network fixes update only
 * their own fields and no longer replace the current fix. Every accepted fix calls notifyUpdate,
 * and gpsStatusListener separately counts visible and used satellites.
 */
package app.booking;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.util.Iterator;

public class GpsTracker
{
	public final LocationManager locationManager;

	public GpsChangeListener callback = null;
	
	public GpsState netState, gpsState;
	public boolean netEnabled, gpsEnabled;

	public String latText, lngText, netLatText, netLngText, gpsLatText, gpsLngText;
	
	public String source;
	/**
	 * 0 means no live fix yet, 1 means network and 2 means GPS. Nothing shown here sets it back
	 * down from 2.
	 */
	public int fixSource = 0;
	public float accuracy, netSpeed, netBearing, netAccuracy, gpsAccuracy, gpsSpeed, gpsBearing;
	public double lastLat, lastLng, netLat, netLng, gpsLat, gpsLng;

	public LatLng lastLatLng, gpsLatLng;
	
	/**
	 * These stay at -1 until the first satellite status event arrives.
	 */
	public int satelliteCount = -1, usedSatelliteCount = -1;

	public enum GpsState
	{
		NoDevice, SecurityLocked, Disabled, Unknown, Ready, NoSats, NoLock, Locked;
	}

	public GpsTracker(Context context)
	{	locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
	    latText = ""; lngText = ""; lastLat = 0; lastLng = 0; netLatText = ""; netLngText = ""; gpsLatText = ""; gpsLngText = ""; source = "Non"; fixSource = 0; accuracy = 0;
	}
   
	public void startTracking()
	{	Log.i("ClsGPS","STARTING GPS2");		
		
		if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) 
		{	try{locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0.0f, netListener);}catch(SecurityException s){}
		}
		else Log.e("ClsGPS","No NET Location");

		if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{	try{locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, gpsListener);
			locationManager.addGpsStatusListener(gpsStatusListener);		
			}catch(SecurityException s){}
		}
		else
		{	Log.e("ClsGPS","No GPS"); 
		}
		
		Location lastLocation = null;
		long lastUpdateTime = 0;
		
		for( String prv : locationManager.getProviders(false) )
		{ 	try{lastLocation = locationManager.getLastKnownLocation(prv);}catch(SecurityException s){}
			if(lastLocation==null) continue;
			
			// Keeps the newest fix by time; lastUpdateTime==0 lets the first non-null location
			// through. For example, fixes stamped 100 then 200 end with the 200 one.
			if(lastLocation.getTime()>lastUpdateTime || lastUpdateTime==0)
			{  lastUpdateTime = lastLocation.getTime();
			
			   double nLat = lastLocation.getLatitude();
			   double nLng = lastLocation.getLongitude();
			   String sLat = String.format("%.4f", nLat); 
		       String sLng = String.format("%.4f", nLng);
		       // lastLatLng and lastUpdateTime change even when the duplicate check below skips
		       // copying this fix.
		       lastLatLng = new LatLng(nLat,nLng);
		       if(sLat.contentEquals(netLatText) && sLng.contentEquals(netLngText)) continue;
		       
			   Log.e("ClsGPS","Better Last Prov="+prv+" Lat="+sLat);
			   latText = sLat; lngText  = sLng;
			   lastLat = nLat; lastLng = nLng; 
			   netAccuracy = lastLocation.getAccuracy();
			   accuracy = lastLocation.getAccuracy(); 
			   // Seeding with a last-known fix leaves fixSource unchanged and does not call
			   // notifyUpdate.
			   source = "Last";
			}
			
		}
	}
	
    public LocationListener netListener = new LocationListener()
    {
	    @Override
	    public void onLocationChanged(Location pos)
	    {	double nLat = pos.getLatitude();
    		double nLng = pos.getLongitude();
            // Rounding to four decimals means 1.23456 becomes "1.2346", so movements below that
            // step count as unchanged.
            String sLat = String.format("%.4f", nLat); 
            String sLng = String.format("%.4f", nLng);
            // lastLatLng follows every network callback, including those dropped as duplicates
            // just below.
            lastLatLng = new LatLng(nLat,nLng);
	    	if(!sLat.contentEquals(netLatText) || !sLng.contentEquals(netLngText))
	    	{  netLatText = sLat; netLngText = sLng;
	    	   netLat = nLat; netLng = nLng;
		       netBearing = pos.getBearing(); netSpeed = pos.getSpeed();
		       netAccuracy = pos.getAccuracy();
		       // a GPS fix takes priority over network fixes
		       if(fixSource != 2)
		       {  latText = netLatText; lngText = netLngText;
			      lastLat = netLat; lastLng = netLng; 
			      accuracy = netAccuracy; source = "NET";
			      fixSource = 1;
		    	  notifyUpdate();
			   }
	    	   // netState becomes Locked only when the rounded position changes.
	    	   netState = GpsState.Locked;	
	    	}
	    }

	    @Override
	    public void onProviderDisabled(String s)
    	{ 	netEnabled = false;
    	    netState = GpsState.Disabled;
    	    Log.i("ClsGPS","NET DISABLED !! "+s);
    	}

	    @Override
	    public void onProviderEnabled(String s) 
	    { 	netEnabled = true;
	    	netState = GpsState.Ready;
	    	Log.i("ClsGPS","NET ENABLED "+s);
	    }
    	
	    @Override
	    public void onStatusChanged(String s, int status, Bundle data)
    	{ 	switch(status)
    		{  case LocationProvider.TEMPORARILY_UNAVAILABLE:
    			Log.i("ClsGPS","NET Unavailable "+s);
    			netState = GpsState.NoLock;
    	   		break;
    		case LocationProvider.OUT_OF_SERVICE:
    		 	Log.i("ClsGPS","NET Out Of Service");
    			netState = GpsState.NoLock;
    	   		break;
    		case LocationProvider.AVAILABLE:
    			netState = GpsState.Locked;
    	   		Log.i("ClsGPS","NET Available "+s);
    			break;
    	   }
    	}		
    };

    public LocationListener gpsListener = new LocationListener() 
    {
    	@Override
    	public void onLocationChanged(Location pos)
    	{	Bundle b = pos.getExtras(); 
    		int satCount = b == null ? 0 : b.getInt("satellites");

    		double nLat = pos.getLatitude();
    		double nLng = pos.getLongitude();
            String sLat = String.format("%.4f", nLat); 
            String sLng = String.format("%.4f", nLng);
            // gpsLatLng is updated before the duplicate check, so it always holds the newest raw
            // GPS position.
            gpsLatLng = new LatLng(nLat,nLng); 
            if(sLat.contentEquals(gpsLatText) && sLng.contentEquals(gpsLngText)) return;
            
            gpsLatText = sLat; gpsLngText = sLng;
    		gpsLat = nLat; gpsLng = nLng;
	       	gpsBearing = pos.getBearing(); gpsSpeed = pos.getSpeed();
	       	gpsAccuracy = pos.getAccuracy();
	       	
	       	latText = gpsLatText; lngText = gpsLngText;
	       	lastLat = gpsLat; lastLng = gpsLng;
	       	accuracy = gpsAccuracy; 
	       	source = "GPS";
	       	fixSource = 2;
	    	// The callback runs before gpsState is set to Locked, so code inside it still reads
	    	// the earlier GPS state.
	    	notifyUpdate();
	    	gpsState = GpsState.Locked;
    	}

    	@Override
    	public void onProviderDisabled(String s) 
    	{   gpsEnabled = false;
    	    gpsState = GpsState.Disabled;
    	    Log.e("ClsGPS","GPS DISABLED !! "+s);
    	}
    	@Override
    	public void onProviderEnabled(String s) 
    	{   gpsEnabled = true;
    	    gpsState = GpsState.Ready;        	    
    	    Log.i("ClsGPS","GPS ENABLED "+s);
    	}
    	@Override
    	public void onStatusChanged(String s, int status, Bundle data)
    	{ 	switch(status)
    		{ case LocationProvider.TEMPORARILY_UNAVAILABLE:
    			  Log.i("ClsGPS","GPS Unavailable "+s);
    			  gpsState = GpsState.NoLock;
    	   		  break;
    		  case LocationProvider.OUT_OF_SERVICE:
  			  	  Log.i("ClsGPS","GPS Out Of Service");
  			  	  gpsState = GpsState.NoLock;
  	   		  	  break;
    		  case LocationProvider.AVAILABLE:
    			  Log.i("ClsGPS","GPS Available "+s);
    			  // Unlike the network listener, AVAILABLE here sets Ready rather than Locked;
    			  // Locked comes only from an actual new GPS fix.
    			  gpsState = GpsState.Ready;        	    
    			  break;
    	   }
    	}
    };

    /**
     * On satellite status and first-fix events, walks every reported satellite and counts the
     * total and those used in the fix.
     */
    public GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener()
	{	@Override
		public void onGpsStatusChanged(int event)
		{  switch(event)
		   {  case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
		      case GpsStatus.GPS_EVENT_FIRST_FIX:
		         try
		         {	GpsStatus status = locationManager.getGpsStatus(null); 
		         	Iterable<GpsSatellite> sats = status.getSatellites(); 
		         	Iterator<GpsSatellite> satIterator = sats.iterator();
				   
		         	int satCount = 0, satUsed =0;
		         	while (satIterator.hasNext()) 
		         	{  GpsSatellite gpsSat = satIterator.next();
			         	if(gpsSat.usedInFix()) satUsed++;
		         		satCount++;	
		         	}
		         	// Unchanged counts return early, so the fields are written only when a count
		         	// differs.
		         	if(satelliteCount == satCount && usedSatelliteCount == satUsed) return;  
			        satelliteCount = satCount;
			        usedSatelliteCount = satUsed;
		    	 }  
			     catch(SecurityException e) {satelliteCount = 0; usedSatelliteCount = 0;}  
		     }
		}
	};

    /**
     * callback must be set before the first fix arrives. The argument is true only when the current
     * fix came from GPS.
     */
    public final void notifyUpdate() {Log.i("ClsGPS","Location Update");callback.onGpsChange(fixSource==2);}
}
