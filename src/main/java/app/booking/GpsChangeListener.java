package app.booking;

/**
 * Told of each new location fix; the argument is true when the fix came from GPS.
 */
public interface GpsChangeListener {
    void onGpsChange(boolean ON);
}
