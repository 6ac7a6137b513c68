package app.protocol;

import app.booking.BlockRecord;

/**
 * Starts the records sent to the server.
 */
public class RecordFactory {
    /**
     * A new record whose first field is key=value, e.g. newRecord("App", "Loc") for a location
     * report.
     */
    public static BlockRecord newRecord(String key, String value) {
        BlockRecord record = new BlockRecord();
        record.append(key, value);
        return record;
    }
}
