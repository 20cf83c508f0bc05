package com.calmevel.android.swellpro.util;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
* @ClassName: StringHelper 
* @Description: 字符串帮助类
*/
public class StringHelper {

	
	private static String randomPrefix=StringHelper.randomString(5)+"-";
	
	private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
	
	public  static String randomString(int len) {
        String cs = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        char[] chars = cs.toCharArray();
        if (len < 1) {
            return null;
        }
        char[] charsret=new char[len];
        for (int i = 0; i < charsret.length; i++) {
            Random random = new Random();
            int t = random.nextInt(chars.length);  
            charsret[i]=chars[t];
        }
        return new String(charsret);
    }
	
	/**
	 * 判断对象是否为空
	 */
	public static boolean isEmpty(String string) {
		
		return (null == string || 0 == string.length());		
	}
	

	
	/**
	 * 判断字符串是否为非空并且满足规定的长度
	 * @return true if value is non-blank and its length is between min and max inclusive
	 */
	public static boolean isLengthBetween(String str, int min, int max) {
		return isNotBlank(str) && str.length() >= min && str.length() <= max;
	}
	
	/**
	 * 判断两个字符串是否相等
	 * @return true if both str1 and str2 are non-blank and equal
	 */
	public static boolean equalsNonBlank(String str1, String str2) {
		return isNotBlank(str1) && isNotBlank(str2) && str1.equals(str2);
	}
	
	/**
	 * 是否字母加数字
	 * @return True if str is alphanumeric
	 */
	public static boolean isAlphanumeric(String str) {
		Pattern p = Pattern.compile("^[0-9a-zA-Z]+$");
		Matcher m = p.matcher(str.trim());
		return m.matches();
	}
	
	public static boolean isNotBlank(String string) {
		return ((null != string) && 0 != string.trim().length());
	}
	
	public static boolean isBlank(String string) {
		return ((null == string || 0 == string.trim().length()));
	}
}
