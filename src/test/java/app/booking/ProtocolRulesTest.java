/*
 * Checks the text formats of the protocol. BlockRecord fields are framed \1 name \2 value \3, with
 * \4 ending a packet. Blocks in a value are split by \7, and DelimitedRows splits each block by
 * \037 after a fixed-length key. TagList matches '#'-wrapped tags, read into CompanyInfo's payment
 * flags, and Reporter cuts whole packets from its receive buffer.
 */
package app.booking;

import org.junit.Test;

import app.protocol.RecordFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProtocolRulesTest extends ServerTest {

    @Test
    public void blockRecordReadsItsFirstFieldAndSeeksWholeKeys() {
        // The first field fills name and value. "\0027" is \002 followed by the character 7.
        BlockRecord record = new BlockRecord("\1APPR\2JBupd\3\1CarN\0027\3\1Car\2Blue Kia\3\4");
        assertEquals("APPR", record.name);
        assertEquals("JBupd", record.value);
        assertEquals("Blue Kia", record.findValue("Car"));
        assertEquals("7", record.findValue("CarN"));
        // Keys match whole, so "Car" skips "CarN" and "Ca" matches nothing. A miss returns "" and
        // also empties value.
        assertEquals("", record.findValue("Ca"));
        assertEquals("", record.value);

        BlockRecord built = RecordFactory.newRecord("App", "Loc");
        built.append("Lat", "52.1");
        // append adds one framed field, and built data carries no \4 terminator.
        assertEquals("\1App\2Loc\3\1Lat\00252.1\3", built.data);
        assertEquals("", new BlockRecord("").name);
    }

    @Test
    public void blocksCountOneMoreThanThereAreAndStartAtOne() {
        BlockRecord record = new BlockRecord("\1APPR\2AV2\3\1CarD\0021,52.1,0.1,F\0072,52.2,0.2,B\3\4");
        // Two blocks report 3, one more than there are, and are read from index 1. A past-the-end
        // index gives "", and an absent key reports 0.
        assertEquals(3, record.loadBlocks("CarD"));
        assertEquals("1,52.1,0.1,F", record.getBlock(1));
        assertEquals("2,52.2,0.2,B", record.getBlock(2));
        assertEquals("", record.getBlock(3));
        assertEquals(0, record.loadBlocks("None"));

        CarPosition busy = new CarPosition(record.getBlock(2));
        assertEquals(52.2f, busy.latitude, 1e-6);
        // The fourth field B marks the car busy and F marks it free.
        assertTrue(busy.busy);
        assertFalse(new CarPosition(record.getBlock(1)).busy);
    }

    @Test
    public void delimitedRowsSplitKeysFromFields() {
        BlockRecord record = new BlockRecord("\1Street\2Mill Road\3\1altlst\2RSMill Road\0373\037Millside\03730"
                + "\007PLGrand Arcade\0372\037Centre\03720\3\4");
        // The 2 sets the key length: each row's first two characters become its key and the rest
        // splits into fields. Two rows report a count of 3, as with blocks, and out-of-range rows
        // or fields give "".
        DelimitedRows rows = new DelimitedRows(record, "altlst", 2);
        assertEquals(3, rows.count);
        assertEquals("RS", rows.keys[1]);
        assertEquals("PL", rows.keys[2]);
        assertEquals("Mill Road", rows.getField(1, 0));
        assertEquals("Centre", rows.getField(2, 2));
        assertEquals("", rows.getField(2, 9));
        assertEquals("", rows.getField(4, 0));
    }

    @Test
    public void tagListWrapsTheTagsAndMatchesWholeTags() {
        TagList tags = new TagList("CP#SCD=pk_1#ACC");
        // Missing '#' ends are added, so whole-tag matching finds CP and the name part of SCD=pk_1
        // but not SC or AC.
        assertEquals("#CP#SCD=pk_1#ACC#", tags.tags);
        assertTrue(tags.valid);
        assertTrue(tags.contains("CP"));
        assertTrue(tags.contains("SCD"));
        assertFalse(tags.contains("SC"));
        assertFalse(tags.contains("AC"));
        assertFalse(new TagList("").valid);

        CompanyInfo company = new CompanyInfo(launch());
        company.setPayOptions("#CP#SCD=pk_1#ACC#");
        // The SCD value becomes the payment key. Without SCD the key is empty and scdRequired is
        // false.
        assertEquals("pk_1", company.paymentKey);
        assertTrue(company.cardPresent && company.accountAllowed && company.scdRequired && company.paymentEnabled);
        company.setPayOptions("#CP#");
        assertEquals("", company.paymentKey);
        assertFalse(company.scdRequired);
    }

    @Test
    public void nextPacketTakesOneWholePacketAtATime() {
        Reporter reporter = new Reporter();
        // Text before the first \1 is dropped, and one packet is returned through its \4 with the
        // rest kept. An incomplete packet returns "" and waits for \3\4.
        reporter.buffer = "null\1A\2B\3\4\1C\2D";
        assertEquals("\1A\2B\3\4", reporter.nextPacket());
        assertEquals("\1C\2D", reporter.buffer);
        assertEquals("", reporter.nextPacket());
        reporter.buffer += "\3\4";
        assertEquals("\1C\2D\3\4", reporter.nextPacket());
        assertEquals("", reporter.nextPacket());
    }
}
