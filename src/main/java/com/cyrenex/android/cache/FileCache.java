/*
 * Implements a fixed-size, append-only key-value store in one file measured in 128-byte blocks.
 * Block 0 holds the file header, index blocks span 11 blocks each, and records are written at a
 * head (header.nextFree). When the head reaches blockLimit it wraps to block 12 and the generation
 * increases. An in-memory SparseArray mirrors the index, keyed by String.hashCode and then by tag;
 * new entries gather in headerBuffer and flushBlock writes them out as a block. openFile rebuilds
 * the map at startup by walking the index-block chain and scanning the records beyond it, and get
 * copies often-read records that are about to be overwritten forward to the head.
 */
package com.cyrenex.android.cache;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cyrenex.android.common.util.Ulog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 磁盘缓存 简单KV存储
 * <br/><br/>
 * 文件格式<br/>
 * 1个FileHeader(128byte) +<br/>
 * 索引块(BlockHeader + n个IndexEntry, 11 * 128byte) +<br/>
 * 数据记录(RecordHeader + key + value + description) + ...<br />
 * <br/>
 * BlockHeader说明<br/>
 * 1个单链表结构头<br/>
 * 包括3个信息<br />
 * a. 下一block位置<br />
 * b. 索引项的数量<br/>
 * c. 前一block位置<br/>
 */
public class FileCache {
    /**
     * The path as passed to getInstance; ensureFileOpen reopens the file from it after a deletion.
     */
    private String path;
    /**
     * Package-private together with the three handles below so FileWatcher can close them when the
     * file is deleted.
     */
    File cacheFile;
    RandomAccessFile randomFile;
    FileChannel fileChannel;
    FileLock fileLock;
    private FileWatcher fileWatcher;

    /**
     * How many blocks ahead of the write head a record may be and still count as hot. Set to
     * blockLimit / 4, e.g. 2048 for 8192 blocks.
     */
    private int evictionThreshold;
    /**
     * Live header. firstBlock is where headerBuffer will be written as the next index block,
     * nextFree is the next data block, previousBlock is the last index block written, and
     * blockLimit is the file size in blocks.
     */
    private FileHeader header;
    /**
     * The outer key is the key's String hash and the inner key is the tag; every put and lookup
     * here uses tag 0.
     */
    private SparseArray<SparseArray<IndexEntry>> index;//缓存集合

    /**
     * Running sums over indexed entries with a nonzero size; isHot divides them to get the average
     * record size.
     */
    private long totalBytes;
    private long entryCount;

    private StatsListener listener;
    /**
     * Set by freeze. It stops hit counts from being written back and stops hot records from being
     * rewritten.
     */
    private boolean frozen = false;
    /**
     * Set once the file cannot be recreated after a deletion. After that, public calls return
     * false or null and openFile refuses to run.
     */
    private boolean broken = false;


    /**
     * Writers (put, remove, setListener, recovery after deletion) take the write lock, and get and
     * contains also take the write lock because they update the index and hit counts. FileWatcher
     * also takes the write lock before it closes the handles.
     */
    ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * In-memory index block of 11 × 128 bytes. Bytes 0-21 are kept free for the block header
     * written at flush, and 22-byte entries follow, so it holds 63 entries; recoverIndex also uses
     * it as scratch space.
     */
    private ByteBuffer headerBuffer = ByteBuffer.allocate(1408);
    /**
     * Scratch space for one 25-byte record header, used during openFile and under the write lock.
     */
    private ByteBuffer recordBuffer = ByteBuffer.allocate(25);

    private BufferPool bufferPool = new BufferPool();

    /**
     * 已打开的缓存实例（按文件路径）
     */
    public static Map<String, FileCache> instances = new HashMap<String, FileCache>();

    protected FileCache() {
    }

    /**
     * 获取缓存实例
     *
     * @param fileName 缓存文件路径
     * @param size     缓存文件大小(min:1048576)
     * @return 缓存实例, 失败时为null
     */
    public static synchronized FileCache getInstance(String fileName, int size) {
        if (TextUtils.isEmpty(fileName)) {
            Ulog.e("ChocolateCache", "fileName is null");
            return null;
        }
        // The smallest accepted file is 1 MiB, which is 8192 blocks of 128 bytes.
        if (size < 1048576) {
            Ulog.e("ChocolateCache", "size must larger than1048576");
            return null;
        }
        // A failed open is not stored, so a later call with the same path tries again. An existing
        // instance is returned whatever size is passed.
        FileCache cache = instances.get(fileName);
        if (cache == null) {
            cache = new FileCache();
            if (cache.openFile(fileName, size)) {
                instances.put(fileName, cache);
            } else {
                cache = null;
            }
        }
        return cache;
    }

    /**
     * 解析BlockHeader
     *
     * @return BlockHeader
     */
    private BlockHeader parseBlockHeader(ByteBuffer buf) {
        // Reads the header fields in writeToBuffer's order, then reads count entries and registers
        // each one in the index. Returns null when the magic is wrong or the count cannot fit the
        // buffer.
        BlockHeader header = new BlockHeader();
        header.magic = buf.getInt();
        if (header.magic != BlockHeader.S_MAGIC) {
            return null;
        }
        header.generation = buf.get();
        header.count = buf.get();
        header.previousBlock = buf.getInt();
        header.nextFree = buf.getInt();
        header.sequence = buf.getLong();

        // (count + 1) × 22 must fit in 1408 bytes, so count is at most 63. A negative byte count
        // passes this check and loads no entries.
        if ((header.count + 1) * 22 > 1408) {
            return null;
        }

        for (int i = 0; i < header.count; i++) {
            IndexEntry entry = toIndexEntry(buf);
            // recover=true lets an entry from a later block replace an earlier one with the same
            // tag. Entries whose generation differs from the block's are filtered out.
            putIndexEntry(entry, true, header);
        }

        return header;
    }

    private IndexEntry toIndexEntry(ByteBuffer buf) {
        if (buf == null) {
            return null;
        }
        // The field order matches the 22-byte layout that appendIndexEntry writes.
        IndexEntry entry = new IndexEntry();
        entry.position = buf.getInt();
        entry.generation = buf.get();
        entry.hits = buf.get();
        entry.keyHash = buf.getInt();
        entry.size = buf.getInt();
        entry.tag = buf.getInt();
        entry.flags = buf.getInt();
        return entry;
    }

    /**
     * 加入一个block entry<br/>
     *
     * @param entry   Index Entry
     * @param recover true 覆盖已有的同tag项
     * @param header  BlockHeader
     */
    private void putIndexEntry(IndexEntry entry, boolean recover, BlockHeader header) {
        // Entries with keyHash 0 are dropped. So are positions at or past blockLimit (the file
        // shrank), and entries whose generation differs from the given block's.
        if (entry == null || entry.keyHash == 0) {
            Ulog.e("ChocolateCache", "err hashcode 0: on load file");
            return;
        }
        if (entry.position >=
                this.header.blockLimit || (header != null && entry.generation != header.generation)) {
            Ulog.e("ChocolateCache", "err object: on load file");
            return;
        }

        // A size of 0 marks a removal, and removals are not counted in the averages.
        if (entry.size != 0) {
            totalBytes += entry.size;
            entryCount++;
        }

        SparseArray<IndexEntry> map = index.get(entry.keyHash);
        if (map == null) {
            map = new SparseArray<IndexEntry>(1);
            index.put(entry.keyHash, map);
        }
        // With recover=false an existing entry for the tag is kept. Recovery uses this for
        // older-generation records so that entries already loaded from index blocks win.
        if (map.get(entry.tag) == null || recover) {
            map.put(entry.tag, entry);
        }
    }

    /**
     * 判断内容为热
     */
    private boolean isHot(IndexEntry entry) {
        if (frozen) {
            return false;
        }

        // Counts the blocks the head must still advance before it overwrites the entry. A
        // current-generation entry sits behind the head, so the head must wrap first: with
        // blockLimit 8192, nextFree 1000 and position 500 the result is 7692. An older-generation
        // entry at 1500 gives 500.
        int cyclesUntilEviction;
        if (entry.generation == header.generation) {
            cyclesUntilEviction = header.blockLimit - header.nextFree + entry.position;
        } else {
            cyclesUntilEviction = entry.position - header.nextFree;
        }

        if (cyclesUntilEviction > evictionThreshold) {
            return false;
        }

        // Every three hits count once, capped at 10; this matches get writing hits back only up to
        // 30.
        int hits = entry.hits / 3;
        if (hits > 10) {
            hits = 10;
        }
        // The entry is hot when the bytes left before eviction are fewer than 50 × hits × the
        // average record size. For example, 9 hits gives 3, and with a 1000-byte average that is
        // 150000; 500 blocks × 128 = 64000 is smaller, so the entry is hot.
        int bytes = (int) (50 * hits * ((float) totalBytes / entryCount));
        return (cyclesUntilEviction << 7) < bytes;
    }

    private boolean isStale(IndexEntry entry) {
        if (entry == null || entry.size == 0) {
            return true;
        }
        // A current-generation entry before the head is live. A previous-generation entry is live
        // only if the head has not reached it, or if it lies in the 11 blocks reserved at
        // firstBlock for the pending index block. Everything else is stale.
        if (entry.generation == header.generation && entry.position < header.nextFree) {
            return false;
        }
        return !(entry.generation + 1 == header.generation && (entry.position >= header.nextFree
                ||
                (entry.position >= header.firstBlock && entry.position < (header.firstBlock +
                        BlockHeader.BLOCK_QUOTA))));
    }

    private void ensureFileOpen() {
        // If the file still exists, only the channel is checked; a closed channel is reopened
        // without taking a new file lock.
        if (cacheFile.exists()) {
            if (!fileChannel.isOpen()) {
                try {
                    randomFile = new RandomAccessFile(cacheFile.getAbsolutePath(), "rw");
                    fileChannel = randomFile.getChannel();
                } catch (Exception e) {
                    Ulog.e("ChocolateCache", "reopen file failed: " + e.getMessage());
                }
            }

            return;
        }

        //存在文件被删除 需要重新创建并初始化
        Ulog.w("ChocolateCache", "CossCache: " + this.path + " has been delete & recovering");
        // The file was deleted. The old handles are released and closed, then the file is rebuilt
        // at the same capacity (blockLimit × 128 bytes), which also rebuilds the index from
        // scratch.
        try {
            if (fileLock != null) {
                fileLock.release();
            }
            if (randomFile != null) {
                randomFile.close();
            }
            if (fileChannel != null) {
                fileChannel.close();
            }
        } catch (IOException e1) {
            Ulog.e("ChocolateCache", "close file failed : on delete event: " + e1.getMessage());
        }

        if (!openFile(this.path, header.blockLimit << 7)) {
            Ulog.w("ChocolateCache", "reinit failed : on delete event");

            // If recreation fails, the instance is removed from the registry and marked broken so
            // later calls fail at once. flushBlock is tried on the pending entries, then the
            // handles are closed and memory is cleared.
            synchronized (FileCache.class) {
                FileCache.instances.remove(path);

                try {
                    lock.writeLock().lock();
                    broken = true;

                    flushBlock(false);

                    try {
                        if (fileLock != null) {
                            fileLock.release();
                        }
                        if (randomFile != null) {
                            randomFile.close();
                        }
                        if (fileChannel != null) {
                            fileChannel.close();
                        }
                    } catch (IOException e) {
                        Ulog.e("ChocolateCache", "close file failed : on close cosscache :" + e
                                .getMessage());
                    }

                    index.clear();
                    bufferPool.clear();
                } finally {
                    lock.writeLock().unlock();
                }
            }
        }
    }

    /**
     * 打开文件
     *
     * @param path      路径
     * @param sizeBytes 缓存文件大小(max:1G)
     * @return true success
     */
    private boolean openFile(String path, int sizeBytes) {
        if (broken) {
            return false;
        }
        long start = System.nanoTime();

        this.path = path;
        cacheFile = new File(path);

        String parent = cacheFile.getParent();
        if (parent != null) {
            new File(parent).mkdirs();
        }

        // Defaults for a fresh file: block 0 is the file header, blocks 1-11 are the first index
        // block, and data starts at block 12. recoverIndex replaces these when the file is valid.
        header = new FileHeader();
        header.firstBlock = 1;
        header.previousBlock = 0;
        header.nextFree = 12;// 1536
        header.generation = 0;
        header.headerSize = FileHeader.BUF_SIZE;
        // Rounds the size up to a multiple of 128 and caps it at 1 GiB; e.g. 1000000 becomes
        // 1000064 bytes, so blockLimit is 7813.
        int sizeBytesROUNDED = (sizeBytes + (FileHeader.BUF_SIZE - 1)) &
                ~(FileHeader.BUF_SIZE - 1);
        if (sizeBytesROUNDED > 1073741824) {
            sizeBytesROUNDED = 1073741824;
        }
        header.blockLimit = sizeBytesROUNDED / FileHeader.BUF_SIZE;

        if (!cacheFile.exists()) {
            try {
                cacheFile.createNewFile();
            } catch (IOException e) {
                Ulog.e("ChocolateCache", "create file failed: " + e.getMessage());
                return false;
            }
        }
        try {
            String name = cacheFile.getAbsolutePath();
            randomFile = new RandomAccessFile(name, "rw");
            fileChannel = randomFile.getChannel();
        } catch (Exception e) {
            Ulog.e("ChocolateCache", "open file failed: " + e.getMessage());
        }

        //一台设备上 只能存在一个实例
        try {
            if (fileChannel != null) {
                // tryLock returns null when another program holds the lock, so in that case no
                // instance is created.
                fileLock = fileChannel.tryLock();
            }
        } catch (IOException e) {
            Ulog.e("ChocolateCache", "lock file failed: " + e.getMessage());
        }
        if (fileLock == null) {
            try {
                if (randomFile != null) {
                    randomFile.close();
                }
            } catch (IOException e) {
                Ulog.e("ChocolateCache", "close file failed: on lock failed " + e.getMessage());
            }
            try {
                if (fileChannel != null) {
                    fileChannel.close();
                }
            } catch (IOException e) {
                Ulog.e("ChocolateCache", "close file failed: on lock failed " + e.getMessage());
            }
            return false;
        }

        String fileParent = cacheFile.getAbsoluteFile().getParent();
        cacheFile.getName();
        fileWatcher = new FileWatcher(fileParent);
        fileWatcher.startWatching();

        Ulog.d("ChocolateCache", "lock success process is " + android.os.Process.myPid());

        //初始化缓存集合
        index = new SparseArray<SparseArray<IndexEntry>>(1024);

        Vector<IndexEntry> queue = recoverIndex();

        // Pending entries start after the 22 bytes kept for the block header. Records found past
        // the last index block are appended again, so they are indexed now and written into the
        // next index block.
        headerBuffer.position(BlockHeader.BLOCKHEADER_SIZE);
        //写入追加的数据到缓存文件
        if (queue != null) {
            for (IndexEntry entry : queue) {
                appendIndexEntry(entry);
            }
        }

        //防止文件大小修改小了
        try {
            // Recovery clamps blockLimit to the requested size, so a file left by a larger
            // configuration is cut to blockLimit × 128 bytes.
            if (fileChannel.size() > (((long) header.blockLimit) << 7)) {
                Ulog.d("ChocolateCache", "file to be set smaller:to truncate file");
                fileChannel.truncate(((long) header.blockLimit) << 7);
            }
        } catch (IOException e) {
            Ulog.e("ChocolateCache", "file to be set smaller:to truncate file failed: " +
                    e.getMessage());
        }
        //防止文件大小修改大了(连续扩展max:1G)
        if (sizeBytesROUNDED / BlockHeader.BLOCK_SIZE > header.blockLimit) {
            Ulog.d("ChocolateCache", "file to be set larger");
            header.blockLimit = sizeBytesROUNDED / BlockHeader.BLOCK_SIZE;
        }

        // The quarter is measured in blocks and is taken after the final blockLimit is known.
        evictionThreshold = header.blockLimit / 4;

        long end = System.nanoTime();
        Ulog.i("ChocolateCache", "chocloate cache item num : " +
                index.size() + "init time cost: " + ((end - start) / 1000000));

        return true;
    }

    /**
     * 初始的时候加载文件结构
     */
    private Vector<IndexEntry> recoverIndex() {
        // do { } while (false) acts as a block that can be left with break. Every break falls
        // through to the reset below, which empties the file and writes a fresh header, while a
        // return from inside keeps the file.
        do {
            try {
                long len = fileChannel.size();
                // 1536 bytes is the file header plus the first index block, so a file this small
                // holds no records.
                if (len <= 1536) {
                    fileChannel.truncate(0);
                    break;
                }
            } catch (IOException e) {
                Ulog.e("ChocolateCache", "clean file failed: on load file " + e.getMessage());
            }

            try {
                // The file header is read into the last 128 bytes of headerBuffer.
                headerBuffer.position(headerBuffer.capacity() - (FileHeader.BUF_SIZE));
                int len = fileChannel.read(headerBuffer, 0);
                if (len < FileHeader.BUF_SIZE) {
                    Ulog.w("ChocolateCache", "load file failed: on read info");
                    break;
                }
                headerBuffer.position(headerBuffer.capacity() - (FileHeader.BUF_SIZE));
                FileHeader fileHeader = FileHeader.fromBuffer(headerBuffer);
                if (fileHeader.magic != FileHeader.S_MAGIC) {
                    Ulog.w("ChocolateCache", "load file failed: not a cosscache file");
                    break;
                } else if (fileHeader.headerSize != FileHeader.BUF_SIZE) {
                    Ulog.w("ChocolateCache", "load file failed: err file info");
                    break;
                } else {
                    // A stored blockLimit larger than the requested one is clamped, which shrinks
                    // the cache.
                    if (fileHeader.blockLimit > header.blockLimit) {
                        Ulog.d("ChocolateCache", "file to be set smaller");
                        fileHeader.blockLimit = header.blockLimit;
                    }

                    // fromBuffer does not read firstBlock or nextFree, so this copy sets them to
                    // zero until the chain walk below fills them in.
                    FileHeader.copyTo(fileHeader, header);
                }
                headerBuffer.position(0);
                // The first index block is read whole, starting at offset headerSize (128), which
                // is block 1.
                len = fileChannel.read(headerBuffer, header.headerSize);
                if (len < headerBuffer.capacity()) {
                    Ulog.w("ChocolateCache", "load file failed: on read first index");
                    break;
                }

                headerBuffer.position(0);
                BlockHeader blockHeader = parseBlockHeader(headerBuffer);
                if (blockHeader == null) {
                    Ulog.w("ChocolateCache", "load file failed: on parse first index");
                    break;
                }
                int previousBlock = (blockHeader.count != 0 && blockHeader.nextFree != 11) ? 1 : 0;
                int firstPrevious = blockHeader.previousBlock;
                // A previousBlock of 12 or more points into the data area, at the last index block
                // of the previous generation. In that case recovery also walks that chain
                // backwards.
                boolean forward = firstPrevious >= 12;
                // 沿着nextFree向后查找最后一个索引块
                while (true) {
                    // Each pass takes the current block's nextFree as the place of the next index
                    // block and reserves the 11 blocks after it. For example, nextFree 500 gives
                    // firstBlock 500 and nextFree 511, and a value of 1 or less ends the chain.
                    header.previousBlock = previousBlock;
                    if (blockHeader.nextFree > 0) {
                        header.firstBlock = blockHeader.nextFree;
                    } else {
                        header.firstBlock = 1;
                    }
                    header.nextFree = blockHeader.nextFree + BlockHeader.BLOCK_QUOTA;
                    header.nextFree = header.nextFree > fileHeader.blockLimit ? fileHeader
                            .blockLimit : header.nextFree;
                    if (header.firstBlock <= 1) {
                        break;
                    } else if (header.firstBlock >= fileHeader.blockLimit) {
                        forward = false;
                        break;
                    }

                    previousBlock = blockHeader.nextFree;

                    headerBuffer.position(0);
                    len = fileChannel.read(headerBuffer, blockHeader.nextFree << 7);
                    if (len < headerBuffer.capacity()) {
                        break;
                    }

                    headerBuffer.position(0);
                    BlockHeader temp = parseBlockHeader(headerBuffer);
                    // A candidate block is accepted only if its nextFree moves forward and its
                    // previousBlock points back at the block just left.
                    if (temp == null) {
                        break;
                    } else if (previousBlock >= temp.nextFree) {
                        break;
                    } else if (temp.previousBlock != header.previousBlock) {
                        break;
                    } else if (header.firstBlock <= 1) {
                        break;
                    } else {
                        blockHeader = temp;
                    }
                }

                // 沿着previousBlock向前查找, 确定需要恢复的数据的结束位置
                int backward = firstPrevious;
                // Walks the previousBlock links back from the old generation's last index block,
                // stopping below firstBlock. Each block parsed here also loads its entries, so
                // only records before the earliest such block need a direct scan.
                if (forward) {
                    backward = header.blockLimit;
                    int block = firstPrevious;
                    while (block > 1 && block < fileHeader.blockLimit && block >= header
                            .firstBlock) {
                        headerBuffer.position(0);
                        len = fileChannel.read(headerBuffer, block << 7);
                        if (len < headerBuffer.capacity()) {
                            break;
                        }

                        headerBuffer.position(0);
                        BlockHeader prev = parseBlockHeader(headerBuffer);
                        if (prev == null) {
                            break;
                        }
                        backward = block;
                        block = prev.previousBlock;
                    }
                }

                // When backward is 0, the scan runs to the end of the file. (128 + size - 1) >> 7
                // rounds the size up to whole blocks, e.g. 5000 bytes gives 40.
                if (backward == 0) {
                    backward = (int) ((FileHeader.BUF_SIZE + fileChannel.size() - 1) >> 7);
                }

                // Nothing lies past the index chain. Returning null here skips the reset and keeps
                // the file.
                if (backward <= header.firstBlock) {
                    return null;
                }

                Ulog.d("ChocolateCache", "recover data index: start: " + header.firstBlock + " end: " +
                        backward);
                ByteBuffer buf = bufferPool.acquire();
                Vector<IndexEntry> queue = new Vector<IndexEntry>(63);
                for (int offset = header.firstBlock; offset < backward; ) {
                    recordBuffer.position(0);
                    fileChannel.read(recordBuffer, offset << 7);
                    recordBuffer.position(0);

                    RecordHeader recordHeader = RecordHeader.fromBuffer(recordBuffer);
                    // A block without a valid record header is skipped one block at a time.
                    if (recordHeader == null || recordHeader.keyLength == 0 || recordHeader.magic
                            != RecordHeader.S_MAGIC) {
                        offset++;
                        continue;
                    }

                    ByteBuffer keyBuffer = ByteBuffer.wrap(buf.array(), 0,
                            recordHeader.keyLength);
                    len = fileChannel.read(keyBuffer, (offset << 7) + RecordHeader.BUF_SIZE);
                    if (len == recordHeader.keyLength) {
                        keyBuffer.position(0);
                        RecordHeader.setKey(keyBuffer, recordHeader.keyLength, recordHeader);
                        IndexEntry entry = RecordHeader.toIndexEntry(recordHeader, offset);
                        // Current-generation records are newer than every index block, so they are
                        // queued to be appended again. Older records are indexed directly but do
                        // not replace entries already loaded.
                        if (recordHeader.generation == header.generation) {
                            queue.add(entry);
                        } else {
                            putIndexEntry(entry, false, null);
                        }
                    }

                    // Advances by the record's size in blocks, rounded up: a 25-byte header plus a
                    // 10-byte key plus a 1000-byte value is 1035 bytes, which is 9 blocks.
                    offset += (RecordHeader.BUF_SIZE + recordHeader.keyLength +
                            recordHeader.dataLength + recordHeader.descLength + 127) / 128;

                    // The head moves past each current-generation record so that new writes do not
                    // overwrite it.
                    if (recordHeader.generation == header.generation) {
                        header.nextFree = offset;
                    }
                }
                bufferPool.release(buf);

                return queue;
            } catch (IOException e) {
                Ulog.e("ChocolateCache", "load file failed: " + e.getMessage());
            }
        }
        while (false);

        try {
            fileChannel.truncate(0);
        } catch (IOException e) {
            Ulog.e("ChocolateCache", "clean file failed: on load file " + e.getMessage());
        }

        try {
            // A fresh file gets the file header at offset 0 and an empty block header (nextFree 1,
            // count 0) at offset 128. The write covers those 150 bytes.
            if (fileChannel.size() == 0) {
                headerBuffer.position(0);
                FileHeader.writeToBuffer(headerBuffer, header);
                headerBuffer.position(header.headerSize);

                BlockHeader blockHeader = new BlockHeader();
                blockHeader.nextFree = 1;
                blockHeader.count = 0;
                blockHeader.generation = 0;
                blockHeader.previousBlock = 0;
                BlockHeader.writeToBuffer(headerBuffer, blockHeader);

                fileChannel.write(ByteBuffer.wrap(headerBuffer.array(), 0, headerBuffer.position()));
            }
        } catch (IOException e) {
            Ulog.e("ChocolateCache", "write coss header failed: " + e.getMessage());
        }
        return null;
    }

    /**
     * 追加Index
     */
    private boolean appendIndexEntry(IndexEntry entry) {
        boolean success = false;
        // The position is saved so that a failed flush can undo the write.
        int currentPos = headerBuffer.position();
        // write data to buffer
        if (entry != null && headerBuffer != null) {
            ByteBuffer buffer = headerBuffer;
            buffer.putInt(entry.position);
            buffer.put(entry.generation);
            // Index blocks store hits as 0; get restores them from the record header.
            buffer.put((byte) 0);
            buffer.putInt(entry.keyHash);
            buffer.putInt(entry.size);
            buffer.putInt(entry.tag);
            buffer.putInt(entry.flags);
        }

        // A flush happens once there is no room for another 22-byte entry, i.e. after the 63rd
        // entry fills 22 + 63 × 22 = 1408 bytes. If the flush fails, the entry is discarded and
        // false is returned.
        if (headerBuffer.position() + IndexEntry.INDEXENTRY_SIZE > headerBuffer.capacity() &&
                !this.flushBlock(false)) {
            headerBuffer.position(currentPos);
        } else {
            // recover=true makes this entry replace any indexed entry with the same hash and tag.
            putIndexEntry(entry, true, null);
            success = true;
        }

        return success;
    }

    private boolean flushBlock(boolean force) {
        int length = headerBuffer.position();
        // Writes only when at least one entry follows the 22-byte block header.
        if (length >= (BlockHeader.BLOCKHEADER_SIZE + IndexEntry.INDEXENTRY_SIZE)) {
            headerBuffer.position(0);

            BlockHeader head = new BlockHeader();
            // nextFree records where the following index block will go; this builds the forward
            // chain that recovery walks.
            head.nextFree = header.nextFree;
            // The entry count comes from the buffer length, e.g. 1408 / 22 - 1 = 63.
            head.count = (byte) ((length / IndexEntry.INDEXENTRY_SIZE) - 1);
            head.previousBlock = header.previousBlock;
            head.generation = header.generation;
            BlockHeader.writeToBuffer(headerBuffer, head);

            try {
                fileChannel.write(ByteBuffer.wrap(headerBuffer.array(), 0, length), ((long)
                        header.firstBlock) << 7);
                // The chain advances: this block becomes previousBlock, the next index block goes
                // at the current head, and 11 blocks are reserved after it before data continues.
                header.previousBlock = header.firstBlock;
                header.firstBlock = header.nextFree;
                header.nextFree += BlockHeader.BLOCK_QUOTA;
                headerBuffer.position(BlockHeader.BLOCKHEADER_SIZE);
            } catch (IOException e) {
                Ulog.e("ChocolateCache", "write file info failed: " + e.getMessage());
                headerBuffer.position(length);
                return false;
            }
        }

        // Wrap-around, when the head reaches blockLimit or when put forces it. Stale entries are
        // dropped while the old generation is still current, so isStale judges them by the pass
        // that is ending. Then writing restarts at block 12 with the next generation, and the file
        // header is rewritten together with a block header that links to the old generation's last
        // index block.
        if (header.nextFree >= header.blockLimit || force) {
            removeStaleEntries();

            ByteBuffer buf = bufferPool.acquire();

            header.firstBlock = 1;
            header.nextFree = 12;
            header.generation++;
            FileHeader.writeToBuffer(buf, header);
            buf.position(header.headerSize);

            BlockHeader blockHeader = new BlockHeader();
            blockHeader.nextFree = 1;
            blockHeader.count = 0;
            blockHeader.previousBlock = header.previousBlock;
            blockHeader.generation = header.generation;
            BlockHeader.writeToBuffer(buf, blockHeader);

            try {
                fileChannel.write(ByteBuffer.wrap(buf.array(), 0, buf.position()), 0);
            } catch (IOException e) {
                Ulog.e("ChocolateCache", "write file info failed: " + e.getMessage());
            }
            bufferPool.release(buf);
        }
        return true;
    }

    /**
     * 过期失效检查和回收
     */
    private void removeStaleEntries() {
        int indexSize = index.size();
        List<Integer> removeKeySet = new ArrayList<Integer>(1024);
        List<Integer> removeTagSet = new ArrayList<Integer>(5);
        // Iterates from the end and removes tags only after each inner loop, so SparseArray
        // indexes do not shift during iteration.
        for (int i = 1; i <= indexSize; i++) {
            SparseArray<IndexEntry> map = index.valueAt(indexSize - i);
            int key = index.keyAt(indexSize - i);
            int mapSize = map.size();
            for (int j = 1; j <= mapSize; j++) {
                IndexEntry entry = map.valueAt(mapSize - j);
                if (isStale(entry)) {
                    removeTagSet.add(entry.tag);
                }
            }
            for (Integer tag : removeTagSet) {
                map.remove(tag);
            }
            removeTagSet.clear();
            if (map.size() == 0) {
                removeKeySet.add(key);
            }
        }
        for (Integer key : removeKeySet) {
            index.remove(key);
        }
    }

    /**
     * Returns value, description and hit count. Returns null when the key is missing, stale,
     * hash-colliding or unreadable. A hot record is rewritten at the write head after the lock is
     * released.
     */
    public final CacheValue get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        lock.writeLock().lock();
        boolean locked = true;

        try {
            if (broken || !cacheFile.exists()) {
                return null;
            }

            System.nanoTime();

            // Lookup is by String.hashCode and tag 0; the key text is compared once the record has
            // been read.
            int pos = key.hashCode();
            SparseArray<IndexEntry> map = index.get(pos);
            if (map == null) {
                return null;
            }
            if (map.size() == 0) {
                index.remove(pos);
                return null;
            }

            IndexEntry entry = map.get(0);

            if (entry == null) {
                return null;
            }
            if (isStale(entry)) {
                map.remove(0);
                return null;
            }

            CacheValue value = null;
            boolean failed = false;

            ByteBuffer buf = bufferPool.acquire();

            try {
                int offset = (entry.position << 7);
                // The 25-byte header is read into bytes 999-1023, the end of the 1024-byte pool
                // buffer, so the key can then be read into the buffer's start.
                buf.position(999);
                int len = fileChannel.read(buf, offset);
                if (len != RecordHeader.BUF_SIZE) {
                    Ulog.w("ChocolateCache", "read cache header failed");
                    return null;
                }
                buf.position(999);

                RecordHeader recordHeader = RecordHeader.fromBuffer(buf);
                // Rejects records whose key length differs from the key's byte length, whose value
                // plus description exceeds 5 MiB, or whose key exceeds 1024 bytes (the pool buffer
                // size).
                if (recordHeader == null || recordHeader.keyLength != key.getBytes().length ||
                        (recordHeader.dataLength + recordHeader.descLength) > 5242880
                        || recordHeader.keyLength > 1024) {
                    Ulog.w("ChocolateCache", "err cache data");
                    return null;
                }

                offset += RecordHeader.BUF_SIZE;

                len = fileChannel.read(ByteBuffer.wrap(buf.array(), 0, recordHeader.keyLength),
                        offset);
                if (recordHeader.keyLength != len) {
                    Ulog.w("ChocolateCache", "read cache key err");
                    return null;
                }

                // setKey decodes from the start of the backing array, where the key was just read.
                RecordHeader.setKey(buf, recordHeader.keyLength, recordHeader);
                // The index holds one entry per hash (tag 0). When two keys share a hash, get
                // returns null for whichever key was not stored last.
                if (!key.equals(recordHeader.key)) {
                    Ulog.w("ChocolateCache", "hash Conflict");
                    return null;
                }
                // get the value,description
                ByteBuffer val = ByteBuffer.allocate(recordHeader.dataLength);
                offset = offset + recordHeader.keyLength;
                // read value
                len = fileChannel.read(val, offset);
                if (len != recordHeader.dataLength) {
                    Ulog.w("ChocolateCache", "read data failed");
                    return null;
                }
                offset = offset + recordHeader.dataLength;
                // read description
                ByteBuffer des = ByteBuffer.allocate(recordHeader.descLength);
                len = fileChannel.read(des, offset);
                if (len != recordHeader.descLength) {
                    Ulog.w("ChocolateCache", "read description failed");
                    return null;
                }
                value = new CacheValue();
                value.value = val.array();
                value.description = des.array();

                // hits + 1
                if (entry.hits == 0) {
                    entry.hits = recordHeader.hits;
                }
                if (entry.hits < 255) {
                    entry.hits++;
                }
                value.hits = entry.hits;

                // Every third hit, up to 30, is written back into the record header in place, so
                // hit counts survive restarts in steps of three.
                if (!frozen && (entry.hits % 3) == 0 && entry.hits <= 30) {
                    recordHeader.hits = entry.hits;
                    buf.position(999);
                    RecordHeader.writeToBuffer(buf, recordHeader);
                    buf.position(999);
                    fileChannel.write(buf, entry.position << 7);
                }
            } catch (IOException e) {
                Ulog.e("ChocolateCache", "read cache failed: " + e.getMessage());
                failed = true;
            } finally {
                bufferPool.release(buf);
            }
            if (value == null) {
                return null;
            }

            boolean write = false;
            // The copy goes through put with isBatch set. It writes a new record at the head, and
            // the new index entry replaces this one.
            if (isHot(entry)) {
                write = true;
            } else if (listener != null) {
                System.nanoTime();
            }

            // The lock is released before put, which takes the write lock itself.
            lock.writeLock().unlock();
            locked = false;

            if (write) {
                this.put(key, value.value, value.description, true);
                try {
                    lock.readLock().lock();
                    if (listener != null) {
                        System.nanoTime();
                    }
                } finally {
                    lock.readLock().unlock();
                }
            }

            // 写回命中次数失败时返回null
            return failed ? null : value;
        } finally {
            if (locked) {
                lock.writeLock().unlock();
            }
        }
    }

    private boolean put(String key, byte[] valueByte, byte[] description, boolean isBatch) {
        if (TextUtils.isEmpty(key) || valueByte == null || valueByte.length == 0) {
            return false;
        }
        // The description length is stored as a short, so descriptions longer than 32767 bytes are
        // refused.
        short descLength = 0;
        if (description != null) {
            if (description.length > Short.MAX_VALUE) {
                return false;
            }
            descLength = (short) description.length;
        }
        // The generation is set later, under the lock, from header.generation.
        RecordHeader rHeader = new RecordHeader((byte) 0, valueByte.length, descLength, key, 0);
        // keyLength is a byte count; keys longer than 1024 bytes would not fit the pool buffer
        // used for them below.
        if (rHeader.keyLength > 1024 || (valueByte.length + descLength) >
                5242880 || (valueByte.length == 0)) {
            Ulog.w("ChocolateCache", "key need less than 1024byte; value need less than 5242880 " +
                    "byte;");
            Ulog.w("ChocolateCache", "key is " + key + "value length is " + valueByte.length);
            return false;
        }
        try {
            lock.writeLock().lock();

            if (broken) {
                return false;
            }

            // Recreates the file if it was deleted since the last call.
            ensureFileOpen();

            System.nanoTime();

            // Record size in blocks, rounded up. A 10-byte key, a 1000-byte value and no
            // description give (10 + 25 + 1000 + 127) / 128 = 9.
            int blocksNeeded = ((rHeader.keyLength + RecordHeader.BUF_SIZE +
                    rHeader.dataLength + descLength + 127) / FileHeader.BUF_SIZE);

            if (!(cacheFile.exists())) {
                return false;
            }
            StatFs getStatFs = new StatFs(cacheFile.getAbsolutePath());
            long availableSize;
            // getAvailableBytes exists from API 18; older releases multiply the number of
            // available blocks by the block size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availableSize = getStatFs.getAvailableBytes();
            } else {
                long availableBlocks = getStatFs.getAvailableBlocks();
                availableSize = availableBlocks * getStatFs.getBlockSize();
            }

            // 判断剩余空间是否足够
            boolean blocksAvailable = (header.nextFree + blocksNeeded) <= header
                    .blockLimit && availableSize >= (blocksNeeded << 7);

            // If the record does not fit before blockLimit, or free disk space is short, the cache
            // wraps to block 12 with a new generation. A record larger than blockLimit - 12 blocks
            // still fails the check that follows.
            if (!blocksAvailable && !flushBlock(true)) {
                return false;
            }
            if (header.nextFree + blocksNeeded > header.blockLimit) {
                return false;
            }
            // Stamped with the current generation so that isStale keeps it until the head passes
            // it on the next pass.
            rHeader.generation = header.generation;
            IndexEntry indexEntry = RecordHeader.toIndexEntry(rHeader, header.nextFree);
            // 获取缓冲
            ByteBuffer buf = bufferPool.acquire();
            ByteBuffer keyBuffer;
            try {
                // 将RecordHeader内容写入缓冲
                recordBuffer.position(0);
                RecordHeader.writeToBuffer(recordBuffer, rHeader);
                recordBuffer.position(0);

                // 将key写入缓冲
                keyBuffer = ByteBuffer.wrap(buf.array(), 0, rHeader.keyLength);
                if (keyBuffer != null) {
                    keyBuffer.put(rHeader.key.getBytes());
                }
                keyBuffer.position(0);

                // 当前描述不为空，则将描述和值写入缓冲，否则只将值写入缓冲。
                ByteBuffer[] buffers;
                if (description != null) {
                    buffers = new ByteBuffer[]{recordBuffer, keyBuffer,
                            ByteBuffer.wrap(valueByte),
                            ByteBuffer.wrap(description)};
                } else {
                    buffers = new ByteBuffer[]{recordBuffer, keyBuffer,
                            ByteBuffer.wrap(valueByte)};
                }
                // A gathering write places the header, key, value and description next to each
                // other at the head.
                fileChannel.position((((long) header.nextFree) << 7));
                fileChannel.write(buffers);

                // The head moves before the entry is appended because a flush inside
                // appendIndexEntry records header.nextFree as the place of the next index block,
                // and that place must lie after this record.
                header.nextFree += blocksNeeded;

                if (!appendIndexEntry(indexEntry)) {
                    // On failure the head is moved back so the written blocks are reused; the
                    // record stays unindexed.
                    header.nextFree -= blocksNeeded;
                    return false;
                }
            } catch (IOException e) {
                Ulog.e("ChocolateCache", "write data failed: " + e.getMessage());
                return false;
            } finally {
                bufferPool.release(buf);
            }

            if (listener != null && !isBatch) {
                System.nanoTime();
            }

            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final void freeze() {
        // One-way: nothing here resets frozen.
        frozen = true;
    }

    public final void setListener(StatsListener listener) {
        try {
            lock.writeLock().lock();
            this.listener = listener;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final boolean put(String key, byte[] value, byte[] description) {
        return put(key, value, description, false);
    }

    public final boolean remove(String key) {
        if (key == null) {
            return false;
        }

        boolean deleted = false;
        try {
            lock.writeLock().lock();

            if (broken) {
                return false;
            }

            ensureFileOpen();

            System.nanoTime();

            int pos = key.hashCode();
            SparseArray<IndexEntry> map = index.get(pos);
            if (map == null) {
                return true;
            }
            IndexEntry entry = map.get(0);

            if (entry == null) {
                return true;
            }

            // A removal is a size-0 entry in the current generation appended to the index block,
            // so recovery also sees the key as removed. A key that is not in the index counts as
            // removed and returns true.
            entry.size = 0;
            entry.generation = header.generation;

            deleted = appendIndexEntry(entry);
            if (deleted && listener != null) {
                System.nanoTime();
            }
        } finally {
            lock.writeLock().unlock();
        }
        return deleted;
    }

    public final boolean contains(String key) {
        // Takes the write lock because an empty tag map is pruned. Presence is not checked against
        // isStale, so this can report a key that get then drops.
        lock.writeLock().lock();
        try {
            if (broken) {
                return false;
            }

            int pos = key.hashCode();
            SparseArray<IndexEntry> map = index.get(pos);
            if (map == null) {
                return false;
            }
            if (map.size() == 0) {
                index.remove(pos);
                return false;
            }
            return map.get(0) != null;
        } finally {
            lock.writeLock().unlock();
        }
    }
}
