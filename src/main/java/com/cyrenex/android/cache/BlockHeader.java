/*
 * Serializes the 22-byte header at the start of every index block in a fixed order: magic,
 * generation, count, previousBlock, nextFree, sequence. FileCache reads it back in that same
 * order.
 */
package com.cyrenex.android.cache;

import java.nio.ByteBuffer;

/**
 * 文件块头
 */
final class BlockHeader {
    final static int S_MAGIC = 428216579;
    /**
     * Each index block reserves 11 blocks, 11 × 128 = 1408 bytes, which is the size of FileCache's
     * headerBuffer.
     */
    final static int BLOCK_QUOTA = 11;
    final static int BLOCK_SIZE = 128;
    final static int BLOCKHEADER_SIZE = 22;

    public int magic = S_MAGIC;
    public int nextFree;
    public int previousBlock;
    public long sequence = 0L;
    public byte count;
    public byte generation;

    public static void writeToBuffer(ByteBuffer bb, BlockHeader obj) {
        if (bb == null) {
            return;
        }
        bb.putInt(obj.magic);
        bb.put(obj.generation);
        bb.put(obj.count);
        bb.putInt(obj.previousBlock);
        bb.putInt(obj.nextFree);
        bb.putLong(obj.sequence);
    }
}
