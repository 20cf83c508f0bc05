/*
 * Base class for a byte transport. Subclasses supply open, close, reconnect, a settings string and
 * the two streams, and they keep mIsOpen current; the read and write helpers here work on those
 * streams. Reads and writes use separate locks, so a reader and a writer can run at the same time,
 * while concurrent readers, or concurrent writers, take turns. Errors are logged and turned into
 * return values instead of exceptions.
 */
package com.torbetra.bluetooth;

import com.torbetra.util.L;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

abstract public class ICommunication {
    protected boolean mIsOpen = false;
    protected Object mReadLock = new Object();
    protected Object mWriteLock = new Object();
    
    public abstract boolean open();
    public abstract void close();
    public abstract boolean reconnect();
    public abstract boolean setDeviceSetting(String setting);
    public abstract String getDeviceSetting();
    
    public abstract InputStream getInputStream();
    public abstract OutputStream getOutputStream();
    
    public boolean isOpen() {
		return mIsOpen;
	}
    
    public int read(byte[] buffer) {
        return read(buffer, 0, buffer.length);
    }

    /**
     * Returns the stream's byte count, -1 at end of stream, or -2 when there is no stream or the
     * read threw.
     */
    public int read(byte[] buffer,  int offset, int length) {
        synchronized (mReadLock) {
			InputStream input = getInputStream();
			if (input != null) {
				int len = -2;
				try {
					len = input.read(buffer, offset, length);
				} catch (Exception io_e) {
					L.ii("ICommunication read error:e" + io_e);
					L.i("ICommunication read error:e" + io_e);
				}
				return len;
			}
			return -2;
			
		}
    }
    
    public final boolean write(byte[] buffer, int offset, int length) {
        synchronized (mWriteLock) {
			if (isOpen()) {
				OutputStream output = getOutputStream();
				if (output != null) {
					try {
						output.write(buffer, offset, length);
						output.flush();
						return true;
					} catch (Exception io_e) {
						L.e(io_e);
						L.ii("ICommunication write error");
					}
					return false;
				}
			}
			return false;
		}
    }
    
    /**
     * Unlike the offset overload, this one does not check isOpen and writes whenever a stream
     * exists.
     */
    public final boolean  write(byte[] buffer) {
        synchronized (mWriteLock) {
			OutputStream output = getOutputStream();
			if (output != null) {
				try {
					output.write(buffer);
					output.flush();
					return true;
				} catch (Exception io_e) {
					L.e("ICommunication write error:" + io_e);
					L.ii("ICommunication write error");
				}
				return false;
			}
			return false;
		}
    }
    
	public final boolean write(String string) {
        byte[] buffer;
        boolean result = false;
        try {
            // Every Java platform must support US-ASCII, so the catch is not expected to run; the
            // bytes go through the overload that checks isOpen.
            buffer = string.getBytes("US-ASCII");
            result = write(buffer, 0, buffer.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
    
}
