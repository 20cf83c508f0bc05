/*
 * Checks MAVLink v1 framing end to end: messages are packed and encoded, then fed byte by byte to
 * a Parser and unpacked, and each field must come back equal. A frame with a damaged checksum must
 * yield nothing, and the same parser must still read the next good frame.
 */
package com.IxbeNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.ardupilotmega.msg_attitude;
import com.IxbeNex.Messages.ardupilotmega.msg_gps_raw_int;

import org.junit.Test;

/** MAVLink v1 framing: what one side packs, the parser rebuilds byte by byte; a bad checksum is dropped. */
public class ParserTest {
    /**
     * Feeds each byte as an unsigned int and keeps the last completed packet; null means no frame
     * completed, whether the frame was dropped or simply cut short.
     */
    private static MAVLinkMessage feed(Parser parser, byte[] bytes) {
        MAVLinkPacket packet = null;
        for (byte b : bytes) {
            MAVLinkPacket p = parser.mavlink_parse_char(b & 0xFF);
            if (p != null) packet = p;
        }
        return packet == null ? null : packet.unpack();
    }

    @Test
    public void packedMessagesComeBackFieldByField() {
        msg_gps_raw_int gps = new msg_gps_raw_int();
        // This value needs more than 32 bits, so a wrong width or byte order for the 64-bit field
        // would fail.
        gps.time_usec = 0x123456789ABCL;
        gps.lat = 225_430_000;
        // A negative longitude checks that signed 32-bit fields keep their sign.
        gps.lon = -1_139_870_000;
        gps.alt = 45_000;
        gps.eph = 120;
        // 40000 does not fit a short and becomes -25536; the round trip only has to return the
        // same bits.
        gps.vel = (short) 40000;
        gps.fix_type = 3;
        gps.satellites_visible = 17;
        msg_attitude att = new msg_attitude();
        att.time_boot_ms = 987654;
        att.roll = 0.25f;
        att.pitch = -0.125f;
        att.yaw = 3.1f;

        Parser parser = new Parser();
        // One parser reads both frames in a row, so state left over from the first must not spoil
        // the second.
        msg_gps_raw_int gpsBack = (msg_gps_raw_int) feed(parser, gps.pack().encodePacket());
        msg_attitude attBack = (msg_attitude) feed(parser, att.pack().encodePacket());

        assertNotNull(gpsBack);
        assertEquals(gps.time_usec, gpsBack.time_usec);
        assertEquals(gps.lat, gpsBack.lat);
        assertEquals(gps.lon, gpsBack.lon);
        assertEquals(gps.alt, gpsBack.alt);
        assertEquals(gps.eph, gpsBack.eph);
        assertEquals(gps.vel, gpsBack.vel);
        assertEquals(gps.fix_type, gpsBack.fix_type);
        assertEquals(gps.satellites_visible, gpsBack.satellites_visible);
        assertNotNull(attBack);
        assertEquals(att.time_boot_ms, attBack.time_boot_ms);
        // A delta of 0 requires bit-exact floats after the round trip.
        assertEquals(att.roll, attBack.roll, 0f);
        assertEquals(att.pitch, attBack.pitch, 0f);
        assertEquals(att.yaw, attBack.yaw, 0f);
    }

    @Test
    public void corruptedChecksumIsDropped() {
        msg_attitude att = new msg_attitude();
        att.roll = 1.5f;
        byte[] bytes = att.pack().encodePacket();
        // The final byte is part of the checksum; XOR with 0x5A changes it, so the frame no longer
        // validates.
        bytes[bytes.length - 1] ^= 0x5A;
        Parser parser = new Parser();
        assertNull(feed(parser, bytes));
        // the parser recovers: the next good frame is read
        byte[] good = att.pack().encodePacket();
        // Reusing the same parser shows it went back to looking for a new frame after dropping the
        // bad one.
        MAVLinkMessage back = feed(parser, good);
        assertTrue(back instanceof msg_attitude);
        assertEquals(1.5f, ((msg_attitude) back).roll, 0f);
    }
}
