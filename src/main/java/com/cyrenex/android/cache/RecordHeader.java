/*
 * Describes one stored record: a 25-byte header followed on disk by the key bytes, the value and
 * the description. writeToBuffer and fromBuffer use the same field order. fromBuffer returns null
 * after reading only the magic when it does not match. The key is not part of the header; callers
 * read it separately and attach it with setKey.
 */
package com.cyrenex.android.cache;

import java.nio.ByteBuffer;

/**
 * a kvPair's Meta Info
 */
final class RecordHeader {
    final static int S_MAGIC = 538052376;
    final static int BUF_SIZE = 25;

    public int magic = S_MAGIC;
    public byte generation;
    public int dataLength;
    public short descLength;

    public short keyLength;
    public byte hits;
    public String key;
    private int tag;

    private byte flags;
    private short reserved;
    private int checksum;

    public RecordHeader(byte generation, int dataLength,
                        short descLength, String key, int tag) {
        this.key = key;
        if (this.key != null) {
            // keyLength counts bytes in the default charset, not chars, and is truncated to a
            // short.
            this.keyLength = (short) this.key.getBytes().length;
        }

        this.generation = generation;
        this.dataLength = dataLength;
        this.descLength = descLength;
        this.tag = tag;
    }

    public static IndexEntry toIndexEntry(RecordHeader header, int record) {
        if (header == null) {
            return null;
        }
        IndexEntry entry = new IndexEntry();
        entry.size = header.dataLength + header.descLength;
        entry.generation = header.generation;
        // Requires key to be set, either in the constructor or by setKey. keyHash is the String
        // hash, which matches FileCache's index lookup.
        entry.keyHash = header.key.hashCode();
        entry.hits = header.hits;
        entry.position = record;
        entry.tag = header.tag;
        return entry;
    }

    public static RecordHeader fromBuffer(ByteBuffer bb) {
        if (bb == null) {
            return null;
        }
        RecordHeader ret = null;
        if ((bb.getInt() == S_MAGIC)) {
            ret = new RecordHeader(bb.get(), bb.getInt(), bb.getShort(), null, bb.getInt());
            ret.keyLength = bb.getShort();
            ret.hits = bb.get();
            ret.flags = bb.get();
            ret.reserved = bb.getShort();
            ret.checksum = bb.getInt();
        }
        return ret;
    }

    public static void setKey(ByteBuffer bb, int length, RecordHeader header) {
        if (header != null) {
            // Decodes the first length bytes of the backing array regardless of the buffer's
            // position, so the key must start at index 0.
            header.key = new String(bb.array(), 0, length);
        }
    }

    public static void writeToBuffer(ByteBuffer bb, RecordHeader obj) {
        if (obj == null || bb == null) {
            return;
        }
        bb.putInt(obj.magic);
        bb.put(obj.generation);
        bb.putInt(obj.dataLength);
        bb.putShort(obj.descLength);
        bb.putInt(obj.tag);
        bb.putShort(obj.keyLength);
        bb.put(obj.hits);
        bb.put(obj.flags);
        bb.putShort(obj.reserved);
        bb.putInt(obj.checksum);
    }
}
