/*
 * Reads the device's network state through Android system services and converts IPv4 addresses
 * between dotted strings, 4-byte arrays and ints. Every member is static except getNetworkName,
 * which needs an instance built with a Context. isNetworkConnected and getNetworkName share one
 * static ConnectivityManager: whichever runs first fetches it, and later calls reuse it. The DHCP
 * getters pass the int fields of DhcpInfo to intToDottedIp, and intToIpString chains intToBytes
 * into ipFromBytes.
 */
package com.torbetra.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class NetworkUtils {
	/**
	 * Kept only for getNetworkName; the static methods take their own Context.
	 */
	private Context localContext = null;

	/**
	 * @param context used by getNetworkName to reach the connectivity service
	 */
	public NetworkUtils(Context context) {
		this.localContext = context;
	}

	/**
	 * Returned by getNetworkType when there is no active or available network; the other values it
	 * returns are ConnectivityManager types, where 0 and 1 match NETWORK_MOBILE and NETWORK_WIFI.
	 */
	public static final int NO_NETWORK = -1;

	/**
	 * Mobile network
	 */
	public static final int NETWORK_MOBILE = 0;
	
	/**
	 * Labels returned by getNetworkTypeName.
	 */
	public static final String NET_2G = "2G";
	public static final String NET_3G = "3G";
	public static final String NET_4G = "4G";
	public static final String NET_WIFI = "WIFI";

	/**
	 * WIFI network
	 */
	public static final int NETWORK_WIFI = 1;

	/**
	 * Lazily fetched cache shared by isNetworkConnected and getNetworkName; the other methods
	 * fetch their own manager each call.
	 */
	private static ConnectivityManager connectivityManager;
	
	/**
	 * Codes returned by getOperatorType; OPERATOR_WIFI means a connected WiFi network, whatever
	 * the SIM.
	 */
	public static final int OPERATOR_UNICOM = 0;
	public static final int OPERATOR_MOBILE = 1;
	public static final int OPERATOR_TELECOM = 2;
	public static final int OPERATOR_WIFI = 3;
	public static final int OPERATOR_UNKNOWN = 255;
	
	

	/**
	 * Translates a 8-bit number (byte) into a unsigned int.
	 */
	public static int toUnsigned(byte b) {
		// Widening a byte sign-extends it, so a negative value gets 256 added: byte -1 gives 255
		// and byte -56 gives 200.
		int result = b;

		if (result < 0) {
			result += 0x100;
		}

		return result;
	}

	/**
	 * Returns the first non-loopback address of any network interface.
	 */
	public static String getLocalIpAddress() {
		try {
			// Takes the first non-loopback address found in interface order, which may be IPv6;
			// null means none was found or listing the interfaces failed.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			L.e(ex);
		}
		return null;
	}

	public static String ipFromBytes(byte[] value) {
		String returnIp = "";
		for (int i = 0; i < value.length; i++) {
			returnIp += Integer.toString(toUnsigned(value[i]));
			if (i < value.length - 1) {
				returnIp += ".";
			}
		}
		return returnIp;
	}

	/**
	 * Check net is OK
	 * 
	 * @param paramContext
	 * @return
	 */
	public static boolean isNetworkConnected(Context paramContext) {
		// The first caller's Context fills the shared cache; the string "connectivity" is the
		// value of Context.CONNECTIVITY_SERVICE.
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) paramContext.getSystemService("connectivity");
		}
		if (connectivityManager == null)
			return false;
		NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
		if (networkInfo != null) {
			// True as soon as any network, not only the active one, is CONNECTED.
			for (NetworkInfo info : networkInfo) {
				NetworkInfo.State state = info.getState();
				if (state == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Test server
	 */
	public static boolean canConnect(String host, int port) {
		boolean canConnect;
		InetSocketAddress socketAddress = new InetSocketAddress(host, port);
		Socket socket = new Socket();

		try {
			// Waits at most 10 seconds; any exception, such as an unresolved host, a refused
			// connection or a timeout, gives false.
			socket.connect(socketAddress, 10000);
			socket.close();
			canConnect = true;
		} catch (Exception e) {
			canConnect = false;
		}
		return canConnect;
	}

	public static byte[] intToBytes(int paramInt) {
		byte[] arrayOfByte = new byte[4];
		// Little-endian: byte 0 holds the lowest 8 bits, so 0x0100A8C0 gives {0xC0, 0xA8, 0x00,
		// 0x01}.
		arrayOfByte[0] = (byte) (paramInt & 0xFF);
		arrayOfByte[1] = (byte) ((0xFF00 & paramInt) >> 8);
		arrayOfByte[2] = (byte) ((0xFF0000 & paramInt) >> 16);
		arrayOfByte[3] = (byte) ((0xFF000000 & paramInt) >> 24);
		return arrayOfByte;
	}

	public static byte[] ipToBytes(String paramString) {
		byte[] arrayOfByte1 = new byte[4];
		int i = 0;
		// The dot is escaped in a character class because split takes a regex. Each part is parsed
		// and cast to a byte, which keeps its low 8 bits, so "200" is stored as -56. More than
		// four parts throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
		// NumberFormatException.
		String[] arrayOfString = paramString.split("[.]");
		int j = arrayOfString.length;
		int k = 0;
		while (k < j) {
			String str = arrayOfString[k];
			arrayOfByte1[i] = (byte) Integer.parseInt(str);
			++k;
			++i;
		}
		return arrayOfByte1;
	}

	public static int getNetworkType(Context context) {
		int networkType;
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
				.getActiveNetworkInfo();
		// An active network that is not available counts as no network.
		if (networkInfo == null || !networkInfo.isAvailable()) {
			networkType = NO_NETWORK;
		} else {
			networkType = networkInfo.getType();
		}
		return networkType;
	}

	public static int bytesToInt(byte[] paramArrayOfByte) {
		// Inverse of intToBytes. Each byte is masked after shifting because bytes sign-extend when
		// widened; without the mask, byte -64 would fill the upper bits with ones instead of
		// giving 192.
		int i = paramArrayOfByte[0] & 0xFF | paramArrayOfByte[1] << 8 & 0xFF00
				| paramArrayOfByte[2] << 16 & 0xFF0000 | paramArrayOfByte[3] << 24 & 0xFF000000;
		return i;
	}

	public static String intToIpString(int paramInt) {
		byte[] arrayOfByte = NetworkUtils.intToBytes(paramInt);
		return NetworkUtils.ipFromBytes(arrayOfByte);
	}

	public static boolean isReachable2(String host) throws IOException {
		boolean isConn = false;
		// getByName throws an IOException subclass for an unknown host; isReachable waits up to 10
		// seconds.
		InetAddress localInetAddress = InetAddress.getByName(host);
		if (localInetAddress.isReachable(10000)) {// 测试超时为10000毫秒
			isConn = true;
		}
		return isConn;
	}

	public static WifiConfiguration getCurrentWifiConfiguration(Context paramContext) {
		WifiManager localWifiManager = (WifiManager) paramContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
		List<WifiConfiguration> localConfiguredNetworks = localWifiManager.getConfiguredNetworks();
		if (localConfiguredNetworks == null)
			return null;
		Iterator<WifiConfiguration> localIterator = localConfiguredNetworks.iterator();

		while (localIterator.hasNext()) {
			WifiConfiguration localWifiConfiguration = localIterator.next();
			// Matches the configured network whose id equals the current connection's id; null
			// when the list is null or none matches.
			if (localWifiConfiguration.networkId != localWifiInfo.getNetworkId())
				continue;
			return localWifiConfiguration;
		}
		return null;
	}

	public static String getProxyHost() {
		String host = null;
		String proxyHost = Proxy.getDefaultHost();
		// An empty default host is turned into null, so callers only need a null check.
		proxyHost = TextUtils.isEmpty(proxyHost) ? host : proxyHost;
		return proxyHost;
	}

	public static String intToDottedIp(int ip) {
		byte[] bytes = ByteConverter.intToBytes(ip);
		int len = 4;

		if ((bytes != null) && (bytes.length == len)) {
			StringBuffer buffer = new StringBuffer();
			// Prints the array from its last element down to its first; anything other than a
			// 4-element array gives null.
			buffer.append((bytes[3] & 0xff) + ".");
			buffer.append((bytes[2] & 0xff) + ".");
			buffer.append((bytes[1] & 0xff) + ".");
			buffer.append(bytes[0] & 0xff);

			return buffer.toString();
		} else {
			return null;
		}
	}

	/**
	 * get Wifi info
	 */
	public static WifiInfo getWifiInfo(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo;
	}

	public static String getWifiIpAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
		String ipAddr = null;
		// The three DHCP getters return null when the WiFi manager has no DhcpInfo.
		if (dhcpInfo != null) {
			ipAddr = intToDottedIp(dhcpInfo.ipAddress);
		}
		return ipAddr;
	}

	public static String getWifiGateway(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
		String gateway = null;
		if (dhcpInfo != null) {
			gateway = intToDottedIp(dhcpInfo.gateway);
		}
		return gateway;
	}

	public static String getWifiNetmask(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
		String netmask = null;
		if (dhcpInfo != null) {
			netmask = intToDottedIp(dhcpInfo.netmask);
		}
		return netmask;
	}

	public static String getNetworkTypeName(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// The result stays "" when nothing is connected or the active network is neither WiFi nor
		// mobile.
		String networkTypeName = "";
		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				networkTypeName = NET_WIFI;
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {// 当前使用2G/3G/4G网络
				String subTypeName = networkInfo.getSubtypeName();
				int netType = networkInfo.getSubtype();
				switch (netType) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						networkTypeName = NET_2G;
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
						networkTypeName = NET_3G;
						break;
				// Subtypes not listed above, LTE among them, land here: four known 3G names still
				// map to NET_3G, and any other subtype name is returned unchanged.
				default:
					if (subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("WCDMA")
							|| subTypeName.equalsIgnoreCase("CDMA2000") || subTypeName.equalsIgnoreCase("HSPA+")) {
						networkTypeName = NET_3G;
					} else {
						networkTypeName = subTypeName;
					}
					break;
				}
			}
		}
		return networkTypeName;
	}
	
	/**
	 * check mobile info
	 * @param context
	 * @return
	 */
	public static int getOperatorType(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			// A connected WiFi network wins before the SIM is checked.
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				// wifi
				return OPERATOR_WIFI;
			}
		}
		TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		// getSimOperator gives the MCC followed by the MNC; codes not listed here, including an
		// empty string, give OPERATOR_UNKNOWN.
		String IMSI = telephonyManager.getSimOperator();

		if (IMSI != null) {
			if (IMSI.equals("46000") || IMSI.equals("46002") || IMSI.equals("46007")) {
				// 中国移动
				return OPERATOR_MOBILE;
			} else if (IMSI.equals("46001")) {
				// 中国联通
				return OPERATOR_UNICOM;
			} else if (IMSI.equals("46003")) {
				// 中国电信
				return OPERATOR_TELECOM;
			}
		}
		return OPERATOR_UNKNOWN;
	}

	/**
	 * Returns the lower-case name of the active network: the extra info
	 * (e.g. cmnet/cmwap) for mobile networks, the type name for WiFi.
	 * 
	 * @return the name, or null for other network types
	 */
	public String getNetworkName() {
		String string = null;
		// Shares the static cache with isNetworkConnected, so a manager already fetched there is
		// reused instead of this instance's Context.
		if (connectivityManager == null)
			connectivityManager = (ConnectivityManager) this.localContext.getSystemService("connectivity");
		if (connectivityManager != null) {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null) {
				switch (info.getType()) {
				case ConnectivityManager.TYPE_WIFI:
					string = info.getTypeName().toLowerCase(); // WIFI
					break;
				case ConnectivityManager.TYPE_MOBILE:
					String extraInfo = info.getExtraInfo();
					string = extraInfo != null ? extraInfo.toLowerCase() // cmnet/cmwap
							: info.getTypeName().toLowerCase();
					break;
				default:
					break;
				}
			}
		}
		return string;
	}

}
