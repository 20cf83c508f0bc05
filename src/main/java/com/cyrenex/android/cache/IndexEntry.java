package com.cyrenex.android.cache;

/**
 * Index Entry of File
 */
final class IndexEntry {
    /**
     * 22 bytes on disk: position, generation, hits, keyHash, size, tag, flags (4+1+1+4+4+4+4).
     */
    final static int INDEXENTRY_SIZE = 22;

    public byte hits;
    public byte generation;
    public int flags = 0;// reserved, nominally zero
    public int keyHash;// kvPairs key hashcode

    public int position;//position on file
    public int size;//kvPairs size(value.length + desc.length)
    public int tag;// indicate it is first,second,third...one with some keyHash
}
