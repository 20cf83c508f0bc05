/*
 * Serializes the file's first block. Only magic, blockLimit, generation and headerSize are written
 * and read, 13 bytes in that order, while firstBlock, previousBlock and nextFree exist only in
 * memory. copyTo moves a parsed header into FileCache's live header, so it carries firstBlock and
 * nextFree as zero after fromBuffer.
 */
package com.cyrenex.android.cache;

import java.nio.ByteBuffer;

/**
 * 文件头
 */
final class FileHeader {

    final static int S_MAGIC = 427951654;
    final static int BUF_SIZE = 128;// HEADER_SIZE AND BLOCK_SIZE

    int magic = S_MAGIC;
    int firstBlock;
    int previousBlock;
    int nextFree;
    int blockLimit;
    byte generation;
    int headerSize;

    public static FileHeader fromBuffer(ByteBuffer bb) {
        if (bb == null) {
            return null;
        }
        FileHeader ret = new FileHeader();
        ret.magic = bb.getInt();
        ret.blockLimit = bb.getInt();
        ret.generation = bb.get();
        ret.headerSize = bb.getInt();
        return ret;
    }

    public static void copyTo(FileHeader from, FileHeader to) {
        to.firstBlock = from.firstBlock;
        to.blockLimit = from.blockLimit;
        to.nextFree = from.nextFree;
        to.generation = from.generation;
        to.headerSize = from.headerSize;
    }

    public static void writeToBuffer(ByteBuffer bb, FileHeader obj) {
        if (obj == null || bb == null) {
            return;
        }
        bb.putInt(obj.magic);
        bb.putInt(obj.blockLimit);
        bb.put(obj.generation);
        bb.putInt(obj.headerSize);
    }
}
