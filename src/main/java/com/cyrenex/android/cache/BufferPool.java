/*
 * Recycles 1024-byte ByteBuffers for FileCache's reads and writes. acquire pops the most recently
 * released buffer and rewinds it, or allocates a new one when the list is empty. release keeps at
 * most five buffers, and every operation synchronizes on the list.
 */
package com.cyrenex.android.cache;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存池（读写缓存文件时临时存放数据)
 */
final class BufferPool {
    private List<ByteBuffer> pool = new ArrayList<ByteBuffer>();

    public final ByteBuffer acquire() {
        synchronized (pool) {
            int size = pool.size();
            ByteBuffer result;
            if (size > 0) {
                result = pool.get(size - 1);
                pool.remove(size - 1);
                // Only the position is reset; the limit stays as the previous user left it.
                result.position(0);
            } else {
                result = ByteBuffer.allocate(1024);
            }
            return result;
        }
    }

    public final void release(ByteBuffer buf) {
        if (buf != null) {
            synchronized (pool) {
                final int poolSize = 5;
                if (pool.size() < poolSize) {
                    pool.add(buf);
                }
            }
        }
    }

    public final void clear() {
        synchronized (pool) {
            pool.clear();
        }
    }
}
