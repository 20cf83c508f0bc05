package com.calmevel.android.swellpro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The drone link's per-byte cipher: what one side scrambles, the other side gets back. */
public class ScrambleUtilTest {
    @Test
    public void everyByteSurvivesTheLinkCipher() {
        int changed = 0;
        for (int b = -128; b < 128; b++) {
            short sent = ScrambleUtil.decode(ScrambleUtil.normalize((short) b));
            if (sent != (b & 0xFF)) changed++;
            short received = ScrambleUtil.encode(ScrambleUtil.normalize((short) (byte) sent));
            assertEquals(b & 0xFF, received);
        }
        assertNotEquals(0, changed);
    }
}
