/*
 * Collects static Android helpers that read device state: the app key from manifest meta-data,
 * telephony details such as cell ids, IMEI, line number, SIM operator and phone type, external
 * storage sizes, Bluetooth adapter state and paired devices, network availability, and stack
 * traces as text. The helpers are independent except that isMagicBoxPaired builds on
 * getPairedMagicBoxAddress, which filters paired devices by name. Most report failure by returning
 * an empty string, null or false instead of throwing, so callers must check the result.
 */
package com.qx.wz.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WzUtils {
	private static String TAG = "WzUtils";

	/**
	 * 获取app key
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppKey(Context context) {
		// Returns an empty string for a null context, a missing package entry, absent meta-data or
		// an absent key; only NameNotFoundException is caught, so other exceptions reach the
		// caller.
		try {
			if (context == null) {
				return "";
			}
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					16512);
			if (info == null) {
				return "";
			}
			if (info.applicationInfo == null) {
				return "";
			}
			if (info.applicationInfo.metaData == null) {
				return "";
			}
			Object ob = info.applicationInfo.metaData.get("com.cyrenex.api.appKey");
			if (ob == null) {
				return "";
			}
			// toString lets a meta-data value stored as a number still come back as text.
			String key = ob.toString();
			return key;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取基站信息
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("MissingPermission")
	public static ArrayList<Integer> getCellIdList(Context context) {
		// Requires a non-null context; returns null when the telephony service is absent or, via
		// toCellIdList, when no cell info is reported.
		TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (phoneMgr == null) {
			return null;
		}
		ArrayList<Integer> ids = toCellIdList(phoneMgr.getAllCellInfo());
		return ids;
	}

	/**
	 * 获取出错信息
	 * 
	 * @param e 错误
	 * @return
	 */
	public static String getExceptionMsg(Exception e) {
		if (e == null) {
			return null;
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		String msg = sw.toString();
		pw.close();
		return msg;
	}

	/**
	 * 获取SDCard的可用存储空间
	 * @return
	 */
	public static long getExternalStorageAvailaleSize(){
		// Multiplies block size by free block count in long arithmetic, e.g. 4096-byte blocks
		// times 1000 free blocks gives 4096000 bytes; from API 18 the long getters are used,
		// otherwise the int getters widen to long before the multiply.
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());

		long blockSize = Build.VERSION.SDK_INT >= 18 ? stat.getBlockSizeLong() : stat.getBlockSize();
		long availableBlocks = Build.VERSION.SDK_INT >= 18 ? stat.getAvailableBlocksLong() : stat.getAvailableBlocks();
		return blockSize * availableBlocks;
	}

	/**
	 * 获取SDCard的文件路径
	 * @return
	 */
	public static String getExternalStoragePath(){
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 获取SDCard的总存储空间
	 * @return
	 */
	public static long getExternalStorageTotalSize(){
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());

		// Same computation as the available-size method but with the total block count, so the
		// result covers used and free space.
		long blockSize = Build.VERSION.SDK_INT >= 18 ? stat.getBlockSizeLong() : stat.getBlockSize();
		long totalBlocks = Build.VERSION.SDK_INT >= 18 ? stat.getBlockCountLong() : stat.getBlockCount();
        return blockSize * totalBlocks;
    }

	/**
	 * 获取手机IMEI码
	 * @param context
	 * @return
	 */
	@SuppressLint("MissingPermission")
	public static String getIMEI(Context context) {
		try {
			if (context == null) {
				return "";
			}
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Whatever getDeviceId returns, including null, is passed through; only a null context
			// or a thrown exception yields an empty string.
			String imei = tm.getDeviceId();
			return imei;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取运营商名称
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("MissingPermission")
	public static String getOperator(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (manager == null) {
			return null;
		}

		String msg = null;
		// Returns "unknow" for an empty operator string, one of three names for the four codes
		// matched below, and null for any other operator or when the service is missing.
		String operator = manager.getSimOperator();
		if (TextUtils.isEmpty(operator)) {
			return "unknow";
		}

		if (operator.equals("46000") || operator.equals("46002")) {
			msg = "China Mobile";
		} else if (operator.equals("46001")) {
			msg = "China Unicom";
		} else if (operator.equals("46003")) {
			msg = "China Telecom";
		}
		return msg;
	}

	/**
	 * 获取已配对蓝牙设备
	 * 
	 * @return
	 */
	public static Set<BluetoothDevice> getPairedBluetoothDevice() {
		Set<BluetoothDevice> pairedDevices = null;
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter != null) {
				pairedDevices = adapter.getBondedDevices();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pairedDevices;
	}

	/**
	 * 获取已配对的设备
	 * 
	 * @return 已配对的魔盒地址列表
	 */
	public static List<String> getPairedMagicBoxAddress() {
		List<String> list = new ArrayList<String>();
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			// Starts from an empty list so this method never returns null, even with no adapter,
			// no paired devices or an exception; isMagicBoxPaired depends on this when it calls
			// size().
			Set<BluetoothDevice> pairedDevices = adapter == null ? null : adapter
					.getBondedDevices();
			if (pairedDevices != null && pairedDevices.size() > 0) {
				list = getPairedMagicBoxAddress(pairedDevices);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取已配对的设备
	 * 
	 * @param pairedDevices 配对设备列表
	 * @return 已配对的魔盒地址列表
	 */
	public static List<String> getPairedMagicBoxAddress(Set<BluetoothDevice> pairedDevices) {
		List<String> list = null;
		// Unlike the no-argument overload, returns null for a null or empty set; an exception
		// partway through the loop returns the addresses collected so far.
		if (pairedDevices == null || pairedDevices.size() <= 0) {
			return list;
		}

		try {
			list = new ArrayList<String>();
			for (BluetoothDevice device : pairedDevices) {
				// Keeps only devices with a non-empty name containing the fixed substring and
				// collects their hardware addresses.
				if (device != null && !TextUtils.isEmpty(device.getName())
						&& device.getName().contains("QX BeiDou Box")) {
					list.add(device.getAddress());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取手机电话号码
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("MissingPermission")
	public static String getPhoneNumber(Context context) {
		// Stays null if an exception is thrown after the context check, so callers can get null,
		// an empty string or the number.
		String phoneNumber = null;
		try {
			if (context == null) {
				return "";
			}
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String number = tm.getLine1Number();
			phoneNumber = number == null ? "" : number;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return phoneNumber;
	}

	/**
	 * 获取手机制式
	 * 
	 * @param context
	 * @return
	 */
	public static String getPhoneType(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (manager == null) {
			return null;
		}
		switch (manager.getPhoneType()) {
		case TelephonyManager.PHONE_TYPE_CDMA:
			return "CDMA";
		case TelephonyManager.PHONE_TYPE_GSM:
			return "GSM";
		case TelephonyManager.PHONE_TYPE_SIP:
			return "SIP";
		case TelephonyManager.PHONE_TYPE_NONE:
			return "NONE";
		// Any phone type not handled above is reported the same as PHONE_TYPE_NONE.
		default:
			return "NONE";
		}
	}

	/**
	 * 获取出错信息
	 * 
	 * @param t 错误
	 * @return
	 */
	public static String getThrowableMsg(Throwable t) {
		if (t == null) {
			return null;
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		String msg = sw.toString();
		pw.close();
		return msg;
	}

	/**
	 * 蓝牙是否开启
	 * 
	 * @return
	 */
	public static boolean isBluetoothAdapterAvailable() {
		boolean b = false;
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			b = adapter != null ? adapter.isEnabled() : false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * 蓝牙设备是否配对
	 * 
	 * @param address
	 * @return
	 */
	public static boolean isMagicBoxPaired(String address) {
		boolean b = false;
		try {
			// Matches the address exactly and case-sensitively against the filtered paired list;
			// an empty or null address gives false without touching Bluetooth.
			if (!TextUtils.isEmpty(address)) {
				List<String> addresses = getPairedMagicBoxAddress();
				for (int i = 0; i < addresses.size(); i++) {
					if (address.equals(addresses.get(i))) {
						b = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * 网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns false for a null context, no active network, a missing service or any exception.
		try {
			if (context == null) {
				return false;
			}
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = conn.getActiveNetworkInfo();
			return info != null ? info.isAvailable() : false;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 设置蓝牙适配器是否可用
	 * 
	 * @param enable
	 * @return
	 */
	public static boolean setBluetoothAdapterEnable(boolean enable) {
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			// Returns the outcome of enable or disable only when a change is needed. If the
			// adapter is already in the requested state, is absent or throws, the result is false,
			// so false does not by itself mean the request failed.
			boolean availabel = adapter.isEnabled();
			if (enable && !availabel) {
				return adapter.enable();
			} else if (!enable && availabel) {
				return adapter.disable();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 毫秒级的sleep
	 * 
	 * @param millis 毫秒数
	 */
	public static void sleepInMillis(long millis) {
		try {
			// Interruption ends the sleep early and the exception is swallowed, which also clears
			// the thread's interrupted status; a negative value throws and is swallowed too.
			Thread.sleep(millis);
		} catch (Throwable e) {
		}
	}

	/**
	 * 将CellInfo转为CellId列表
	 * 
	 * @param cellInfos 基站信息列表
	 * @return
	 */
	private static ArrayList<Integer> toCellIdList(List<CellInfo> cellInfos) {
		// Each cell type is checked separately and cells of any other type are skipped; a null or
		// empty input gives null rather than an empty list.
		ArrayList<Integer> list = null;
		if (cellInfos != null && cellInfos.size() > 0) {
			list = new ArrayList<Integer>();
			for (CellInfo cellInfo : cellInfos) {
				if (cellInfo instanceof CellInfoGsm) {
					list.add(((CellInfoGsm) cellInfo).getCellIdentity().getCid());
				}
				if (cellInfo instanceof CellInfoLte) {
					list.add(((CellInfoLte) cellInfo).getCellIdentity().getCi());
				}
				if (cellInfo instanceof CellInfoWcdma) {
					list.add(((CellInfoWcdma) cellInfo).getCellIdentity().getCid());
				}
				if (cellInfo instanceof CellInfoCdma) {
					// For CDMA cells the base station id stands in as the cell id.
					list.add(((CellInfoCdma) cellInfo).getCellIdentity().getBasestationId());
				}
			}
		}
		return list;
	}
}
