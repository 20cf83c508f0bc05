/*
 * Implements the transport over a TCP client socket to a host and port. open resolves the host,
 * connects with a 10 s timeout, turns off Nagle's algorithm so small writes go out at once, and
 * caches the socket's streams. close drops the streams and the socket, so the stream getters
 * return null until the next open. The host and port can be replaced through a "host::port"
 * settings string, which takes effect on the next open.
 */
package com.torbetra.bluetooth;

import com.torbetra.util.L;
import com.torbetra.util.CommonUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

public class NetWorkComm extends ICommunication {
	public static final int	IRTK2_TCP_PORT		= 4545;	
    public static final int CONNECT_TIMEOUT = 10 * 1000;
    protected String mHost;
    protected int mPort;
    protected Socket mTcpSocket;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    
    public NetWorkComm(String host,int port) {
		super();
		this.mPort = port;
		this.mHost = host;
	}
    
	@Override
	public void close() {
		// The socket is closed only while mIsOpen is true, but the references and the flag are
		// cleared in every case.
		if (mTcpSocket != null) {
			if (mIsOpen) {
				try {
					mTcpSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		mInputStream=null;
		mOutputStream=null;
		mTcpSocket=null;
		mIsOpen = false;
	}

	@Override
	public String getDeviceSetting() {
		StringBuffer deviceSetting = new StringBuffer();
		// Builds the same "host::port" form that setDeviceSetting parses, for example
		// "rover::4545".
		deviceSetting.append(mHost).append("::").append(mPort);
		return deviceSetting.toString();
	}

	@Override
	public InputStream getInputStream() {
		return mInputStream;
	}

	@Override
	public OutputStream getOutputStream() {
		return mOutputStream;
	}

	@Override
	public boolean open() {
        // When the link is already open, this returns true without making a new connection, so
        // reconnect on an open link changes nothing.
        if (!mIsOpen) {
            try {
                InetAddress addr = InetAddress.getByName(mHost);
                SocketAddress sockaddr = new InetSocketAddress(addr, mPort);
                mTcpSocket = new Socket();
                mTcpSocket.connect(sockaddr, CONNECT_TIMEOUT); 
                mTcpSocket.setTcpNoDelay(true);
                mInputStream = mTcpSocket.getInputStream();
                mOutputStream = mTcpSocket.getOutputStream();
                mIsOpen = mTcpSocket.isConnected();
            } catch (UnknownHostException e) {
                e.printStackTrace();
                L.e("TCP Connect error...UnknownHostException:"+e.toString());
                return false;
            } catch (IOException e) {
                L.e("TCP Connect error...IOException:"+e.toString());
                return false;
            }
        }
        return mIsOpen;
	}

	@Override
	public boolean reconnect() {
		return open();
	}

	@Override
	public boolean setDeviceSetting(String arg0) {
		 try {
	            if (arg0 != null) {
	                // For example, "rover::4545" sets the host to rover and the port to 4545. A
	                // value without "::" or with it twice splits into 1 or 3 parts and returns
	                // false, as does null. The new values are not applied to a socket that is
	                // already open.
	                String[] strings = arg0.split("::");
	                if (strings != null && strings.length == 2) {
	                    this.mHost = strings[0];
	                    this.mPort = CommonUtils2.parseIntSafe(strings[1]);
	                    return true;
	                } else {
	                    return false;
	                }
	            }
	        } catch (Exception e) {
	            return false;
	        }
	    return false;
	}


	/**
	 * 网络协议类型
	 */
	public enum ProtocolType {
		TCP, UDP
	}
}
