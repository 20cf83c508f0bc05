/*
 * Watches the cache's parent directory for deletions. When a deleted name maps to an open
 * FileCache, it closes that cache's lock, file and channel under the cache's write lock. The cache
 * is found in FileCache.instances by the deleted file's absolute path. The cache itself rebuilds
 * the missing file on its next put or remove, through ensureFileOpen.
 */
package com.cyrenex.android.cache;

import android.os.FileObserver;

import com.cyrenex.android.common.util.Ulog;

import java.io.File;
import java.io.IOException;

/**
 * 缓存文件被删除时关闭句柄
 */
final class FileWatcher extends FileObserver {
    private String directory;

    public FileWatcher(String directory) {
        super(directory, FileObserver.DELETE);
        this.directory = directory;
    }

    @Override
    public final void onEvent(int event, String filename) {
        // Masks off flag bits outside ALL_EVENTS, such as the directory flag, so that a plain
        // DELETE compares equal.
        event &= FileObserver.ALL_EVENTS;
        if (event == FileObserver.DELETE) {
            File f = new File(this.directory, filename);
            FileCache FileCache = com.cyrenex.android.cache.FileCache.instances.get(f
                    .getAbsolutePath());
            if (FileCache != null) {
                try {
                    FileCache.lock.writeLock().lock();
                    Ulog.w("ChocolateCache", "CossCache: " + FileCache.cacheFile.toString()
                            + " has been delete & now close the handle");
                    try {
                        if (FileCache.fileLock != null) {
                            FileCache.fileLock.release();
                        }
                        if (FileCache.randomFile != null) {
                            FileCache.randomFile.close();
                        }
                        if (FileCache.fileChannel != null) {
                            FileCache.fileChannel.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } finally {
                    FileCache.lock.writeLock().unlock();
                }
            }
        }
    }
}
