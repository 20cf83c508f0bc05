package com.IxbeNex.Messages;

/**
 * Counts packets by detecting the gaps of their sequences.
 */
public class PacketLossCounter {
    private int lastSeq;
    public int lostCount;
    public int errorCount;
    public int packetCount;

    /**
     * After reset, lastSeq of -1 is not advanced, which fails the >= 0 test, so the first packet
     * adds no loss.
     */
    private boolean hasSeqGap(MAVLinkPacket packet) {
        return lastSeq >= 0 && packet.seq != lastSeq;
    }

    /** Count up seq with clip */
    private void advanceSeq() {
        if (lastSeq >= 0) {
            lastSeq = (lastSeq + 1) & 255;
        }
    }

    private void countLost(MAVLinkPacket packet) {
        // A negative difference means the sequence wrapped. For example, expected 10 and seq 13
        // count 3 lost.
        int gap = (packet.seq - lastSeq < 0) ?
                (packet.seq - lastSeq + 256) : (packet.seq - lastSeq);
        lostCount += gap;
    }

    public void countError() {
        errorCount++;
    }

    public void update(MAVLinkPacket packet) {
        // This must run before the gap check so that lastSeq holds the expected sequence number.
        advanceSeq();
        if (hasSeqGap(packet)) {
            countLost(packet);
        }
        lastSeq = packet.seq;
        packetCount++;
    }

    public void reset() {
        lastSeq = -1;
        lostCount = 0;
        errorCount = 0;
        packetCount = 0;
    }
}
