/*
 * Builds the fixed-length byte bodies for cloud requests. Ints and doubles are laid out by
 * ByteConverter. Strings are GB2312 bytes fitted to their field by copyOfLength. If the charset is
 * missing, the buffer is returned only partly filled. packLogin also stores the credentials in
 * CloudUser, where CloudManager.reconnect reads them back.
 */
package com.torbetra.cloud;

import com.torbetra.cloud.data.CloudUser;
import com.torbetra.util.CommonUtils2;
import com.torbetra.util.ByteConverter;
import com.torbetra.util.Md5Utils;

import java.io.UnsupportedEncodingException;

public class CloudPacketBuilder {

	private static CloudPacketBuilder instance;
	 
	
	
	public static CloudPacketBuilder getInstance() {
		if(instance == null){
			instance = new CloudPacketBuilder();
		}
		return instance;
	}

	/**
	 * Copies the 4 bytes from ByteConverter into a new array of the same size.
	 */
	public byte[] packInt(int arg0) {
		byte[] bytes = new byte[4];
		byte[] ooo = ByteConverter.intToBytes(arg0, false);
		System.arraycopy(ooo, 0, bytes, 0, 4);
		return bytes;
	}

	/**
	 * 28 bytes: project id at 0, longitude at 4, latitude at 12, altitude at 20.
	 */
	public byte[] packPosition(int prjID, double longitude, double latitude,
			double altitude) {
		byte[] bytes = new byte[28];
		byte[] ooo = ByteConverter.intToBytes(prjID, false);
		System.arraycopy(ooo, 0, bytes, 0, 4);
		byte[] ddd = ByteConverter.doubleToBytes(longitude, false);
		System.arraycopy(ddd, 0, bytes, 4, 8);
		ddd = ByteConverter.doubleToBytes(latitude, false);
		System.arraycopy(ddd, 0, bytes, 12, 8);
		ddd = ByteConverter.doubleToBytes(altitude, false);
		System.arraycopy(ddd, 0, bytes, 20, 8);

		return bytes;
	}

	/**
	 * 274 = 4 + 4 + 4 + 1 + 1 + 4 + 256: ids and longitude as ints, then one byte each for
	 * latitude and hemisphere, then protocol id and the 256-byte name at 18.
	 */
	public byte[] packProjectCommand(int prjID, int algorithmID, int longitude,
			int latitude, int hemisphere, int protocolID, String projectName) {
		byte[] bytes = new byte[274];

		try {
			byte[] ooo = ByteConverter.intToBytes(prjID, false);
			System.arraycopy(ooo, 0, bytes, 0, 4);

			ooo = ByteConverter.intToBytes(algorithmID, false);
			System.arraycopy(ooo, 0, bytes, 4, 4);

			ooo = ByteConverter.intToBytes(longitude, false);
			System.arraycopy(ooo, 0, bytes, 8, 4);

			// The cast keeps only the low 8 bits, so 300 becomes 44.
			bytes[12] = (byte) latitude;
			
			bytes[13] = (byte) hemisphere;
			ooo = ByteConverter.intToBytes(protocolID, false);
			System.arraycopy(ooo, 0, bytes, 14, 4);
			byte[] content = projectName.getBytes("GB2312");
			byte[] str = CommonUtils2.copyOfLength(content, 256);
			System.arraycopy(str, 0, bytes, 18, 256);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * 66 = 1 + 1 + 32 + 32. Returns null if the name or password is empty.
	 */
	public byte[] packLogin(int loginMedia, int loginType, String username,
			String password) {
		byte[] bytes = null;
		if (CommonUtils2.isEmpty(username) || CommonUtils2.isEmpty(password)) {
			return bytes;
		}
		bytes = new byte[66];
		try {
			byte[] uName = username.getBytes("GB2312");
			// The wire field carries the Md5Utils digest string, not the password itself.
			String md5 = Md5Utils.md5String(password);
			byte[] pwd = md5.getBytes("GB2312");

			bytes[0] = (byte) loginMedia;
			bytes[1] = (byte) loginType;

			byte[] user = CommonUtils2.copyOfLength(uName, 32);
			System.arraycopy(user, 0, bytes, 2, 32);

			byte[] pwds = CommonUtils2.copyOfLength(pwd, 32);
			System.arraycopy(pwds, 0, bytes, 34, 32);
			
			// The plain password is kept so that reconnect can log in again without asking the
			// user.
			CloudUser.getCloudUser().setLoginMedia(loginMedia);
			CloudUser.getCloudUser().setLoginType(loginType);
			CloudUser.getCloudUser().setUserName(username);
			CloudUser.getCloudUser().setPassWord(password);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	// 4 + 50 + 8 + 8 = 70
	public byte[] packFarmLocation(int id, String name, double longitude,
			double latitude) {
		byte[] bytes = null;
		if (CommonUtils2.isEmpty(name)) {
			return bytes;
		}
		// Returns null for an empty name. Longitude starts at 54 and latitude at 62.
		bytes = new byte[70];
		try {
			// id
			byte[] ids = ByteConverter.intToBytes(id, false);
			System.arraycopy(ids, 0, bytes, 0, 4);

			// name
			byte[] cont = name.getBytes("GB2312");
			byte[] names = CommonUtils2.copyOfLength(cont, 50);
			System.arraycopy(names, 0, bytes, 4, 50);

			byte[] longi = ByteConverter.doubleToBytes(longitude, false);
			System.arraycopy(longi, 0, bytes, 54, 8);

			longi = ByteConverter.doubleToBytes(latitude, false);
			System.arraycopy(longi, 0, bytes, 62, 8);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	// 4 + 23 + 23 = 50
	public byte[] packNamePair(int id, String nameOne, String nameTwo) {
		// There is no empty check here: a null name throws NullPointerException from getBytes. The
		// second name starts at offset 27.
		byte[] bytes = new byte[50];
		try {

			// id
			byte[] ids = ByteConverter.intToBytes(id, false);
			System.arraycopy(ids, 0, bytes, 0, 4);

			// names
			byte[] cont = nameOne.getBytes("GB2312");
			byte[] names = CommonUtils2.copyOfLength(cont, 23);
			System.arraycopy(names, 0, bytes, 4, 23);

			cont = nameTwo.getBytes("GB2312");
			names = CommonUtils2.copyOfLength(cont, 23);
			System.arraycopy(names, 0, bytes, 27, 23);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * Zero-length body for requests without fields; packNoPayload returns the same thing.
	 */
	public byte[] packEmpty() {
		byte[] bytes = new byte[0];
		return bytes;
	}
	
	public byte[] packNoPayload(){
		byte[] bytes = new byte[0];
		return bytes;
	}
}
