/*
 * Computes MD5 digests as lowercase hex strings for a whole file, for text encoded as GB2312, or
 * for a byte array. md5File and md5String only turn their input into bytes and pass them to
 * md5Bytes. A read or encoding failure leaves the bytes null, and the result is then null.
 */
package com.torbetra.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类
 */
public class Md5Utils {
	
	/**
	 * 对整个文件内容进行Md5摘要
	 * 
	 * @param file
	 */
	public static String md5File(File file) {
		byte[] bytes = null;
		try {
			InputStream byteStream = new FileInputStream(file);
			bytes =  FileUtils.readStream(byteStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		}
		return md5Bytes(bytes);
	}
	
	public static String md5String(String text) {
		byte[] bytes = null;
		try {
			bytes = text.getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return md5Bytes(bytes);
	}

	public static String md5Bytes(byte[] bytes) {
		MessageDigest digest;
		String md5 = null;
		if (bytes!=null) {
			try {
				digest = MessageDigest.getInstance("MD5");
				digest.update(bytes);
				byte messageDigest[] = digest.digest();
				// Create Hex String
				md5 = toHex(messageDigest);
			} catch (NoSuchAlgorithmException e) {
			}
		}
		return md5;
	}

	private static String toHex(byte[] buffer) {
		StringBuffer sb = new StringBuffer(); 
		 for(int i = 0; i < buffer.length; i++){ 
		 // Bytes 0 to 15 get a leading zero so every byte yields two digits, e.g. 0x0A gives "0a"
		 // and -1 masked gives "ff", for 32 characters in all.
		 if(buffer[i]>=0&&buffer[i]<16)
			 sb.append("0");
		 sb.append(Integer.toHexString(buffer[i]&0xFF)); 
		 } 
		return sb.toString();
	}
}
