/*
 * Each sender builds a BlockRecord of name/value fields, most carrying deviceId plus details taken
 * from the session activity (gps, orders, settings), and hands it to the inherited send. connect
 * installs the no-op listener, sets the host and port, and opens the connection. registerApp
 * starts a session with DevID instead of ID.
 */
package app.booking;

import android.util.Log;

import app.protocol.RecordFactory;

/**
 * Builds request records and sends them to the server. Every sender except registerApp returns
 * without sending while offline is true. The constructor and connect both leave it true, so the
 * caller must clear it before those requests go out.
 */
public class ServerClient extends Reporter {

    /**
     * No-op listener that connect installs so every callback has a target. All events that reach
     * it are ignored.
     */
    public PacketListener defaultListener=new ConnectionListener() {
        @Override
        public void onArrive(BlockRecord message) {

        }

        @Override
        public void onData(String str) {

        }

        @Override
        public void onPing() {

        }

        @Override
        public void onDialog(DelimitedRows list) {

        }

        @Override
        public void onStatus(DelimitedRows list) {

        }

        @Override
        public void onTimeout(String str) {

        }

        @Override
        public void onCommand(BlockRecord message) {

        }

        @Override
        public void onRegister(BlockRecord message) {

        }

        @Override
        public void onConnection() {

        }

        @Override
        public void onConnectionFailed() {

        }

        @Override
        public void onLoyalty(BlockRecord message) {

        }
    };

    public void connect()
    {
        offline=true;
        // Replaces any listener installed before connect, as well as any earlier host and port.
        listener=defaultListener;
        host="appsvr.example";
        port=11601L;
        openConnection();
    }
    /**
     * Source of settings, gps, phoneInfo and secondaryOrder for every record.
     */
    public EasybookActivity session;

    /** Packet listener that knows the client it serves, which the reader reaches as outer. */
    public abstract class ConnectionListener implements PacketListener {
        /**
         * Gives listener code a path back to this client.
         */
        public final ServerClient outer = ServerClient.this;
    }
    /**
     * Starts empty and is sent as the ID field by every sender except registerApp.
     */
    public String deviceId;
    public boolean offline;

    public ServerClient(EasybookActivity session) {
        super();
        this.session = session;
        deviceId ="";
        offline=true;
    }

    public void checkLoyalty(String cardNumber) {
        if (offline)
            return;
        BlockRecord blk = RecordFactory.newRecord("App", "LCard");
        blk.append("ID", deviceId);
        blk.append("CardNo", cardNumber);
        send(blk);
        // Logged at error level after sending, including the card number.
        Log.e("Easybook", "** CheckLoyalty : "
                + cardNumber + "**");
    }

    public void sendNotification(String msg) {
        if (offline)
            return;
        BlockRecord blk = RecordFactory.newRecord("App", "Noti");
        blk.append("ID", deviceId);
        blk.append("Nofi", msg);
        send(blk);
    }

    public void getStatus() {
        if (offline)
            return;
        // Built field by field rather than through RecordFactory.newRecord. "App" is appended
        // first and "Stat" second.
        BlockRecord blk = new BlockRecord();
        blk.append("App", "Stat");
        blk.append("Stat", "Get2");
        blk.append("ID", deviceId);
        blk.append("Pnum", session.settings.phoneNumber);
        send(blk);
        Log.e("Easybook", "*****  Get Status *******");
    }

    public void sendCommand(String string) {
        if (offline)
            return;
        BlockRecord blk = RecordFactory.newRecord("App", "Command");
        blk.append("ID", deviceId);
        blk.append("Cmd", string);
        // Car and Jid are turned into strings by concatenation with "".
        blk.append("Car", "" + session.secondaryOrder.carNumber);
        blk.append("Jid", "" + session.secondaryOrder.bookingId);
        send(blk);
    }

    public void registerApp() {
        // No offline check: this record is sent even while offline is true.
        Log.w("Server","Registering "+ session.phoneInfo.compId + " "+ session.phoneInfo.appId);
        BlockRecord blk = new BlockRecord();
        blk.append("AppSes", "New");
        blk.append("DevID", session.applicationId);
        blk.append("AppID", session.phoneInfo.appId);
        blk.append("Ver", session.appVersion);
        blk.append("CpID", "" + session.phoneInfo.compId);
        blk.append("Pnum", session.settings.phoneNumber);
        blk.append("CName", session.settings.customerName);
        send(blk);
    }

    public void sendAvailability() {
        if (offline)
            return;
        // The same fields as sendLocation, but under the record type Avil2 instead of Loc.
        BlockRecord blk = RecordFactory.newRecord("App", "Avil2");
        blk.append("ID", deviceId);
        blk.append("Loc", session.gps.source);
        blk.append("LocAc", "" + session.gps.accuracy);
        blk.append("Lat", "" + session.gps.latText);
        blk.append("Lon", "" + session.gps.lngText);
        send(blk);
    }

    public void sendCarLocation() {
        if (offline)
            return;
        BlockRecord blk = RecordFactory.newRecord("App", "CarLoc");
        blk.append("ID", deviceId);
        blk.append("Car", "" + session.secondaryOrder.carNumber);
        blk.append("Jid", "" + session.secondaryOrder.bookingId);
        send(blk);
    }
    public void sendLocation() {
        if (offline)
            return;
        BlockRecord blk = RecordFactory.newRecord("App", "Loc");
        blk.append("ID", deviceId);
        blk.append("Loc", session.gps.source);
        blk.append("LocAc", "" + session.gps.accuracy);
        blk.append("Lat", "" + session.gps.latText);
        blk.append("Lon", "" + session.gps.lngText);
        send(blk);
    }
}
