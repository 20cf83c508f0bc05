package com.torbetra.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 通用工具类<p>
 * 比如:int num = 0;
 * CommonUtils2.isZero(num);
 */
public class CommonUtils2 {

	// 以下是一些常量声明

	/**
	 * 换行符
	 */
	public final static String LINE_BREAK = "\r\n";

	/**
	 * "" empty string
	 */
	public final static String EMPTY = "";
	/**
	 * /
	 */
	public final static String SLASH = "/";
	/**
	 * space blank
	 */
	public final static String SPACE = " ";
	/**
	 * .
	 */
	public final static String DOT ="."; 
	/**
	 * ' single quotation
	 */
	public final static String QUOTE ="'";
	/**
	 * ; semicolon punctuation
	 */
	public final static String SEMICOLON =";";

	/**
	 * : colon punctuation
	 */
	public final static String COLON =":";

	/**
	 * , comma or decimal point punctuation
	 */
	public final static String COMMA =",";

	/**
	 * tab
	 */
	public final static String TAB ="\t";

	/**
	 * +
	 */
	public final static String PLUS ="+";

	/**
	 * -
	 */
	public final static String MINUS = "-";

	/**
	 * 0
	 */
	public final static String ZERO = "0";


	/**
	 * 默认的字符串转换编码：UTF-8
	 */
	public final static String ENCODING_UTF8 = "UTF-8";
	/**
	 * 默认的字符串转换编码：US-ASCII
	 */
	public final static String ENCODING_US_ASCII = "US-ASCII";
	/**
	 * 默认的字符串转换编码：GB_2312
	 */
	public final static String ENCODING_GB2312 = "GB_2312";
	/**
	 * 默认的字符串转换编码：ISO-8859-1
	 */
	public final static String ENCODING_ISO_8859_1 = "ISO-8859-1";
	
	
	/**
	 * 默认的日期时间格式
	 */
	public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	/**
	 * 毫秒级时间格式
	 */
	public final static String MILLIS_PATTERN="yyyy/MM/dd HH:mm:ss.SSS";
	
	
	/**
	 * 默认的日期格式
	 */
	public static final String DATE_PATTERN = "yyyy-MM-dd";
	
	/**
	 * Both int limits are exactly representable as doubles, so a double can be compared against
	 * these bounds with no rounding allowance.
	 */
	public static final double INT_MAX_AS_DOUBLE = ((double) Integer.MAX_VALUE);
	public static final double INT_MIN_AS_DOUBLE = ((double) Integer.MIN_VALUE);

	/**
	 * xorChecksum
	 * @param data
	 * @param start
	 * @param stop
	 * @return
	 */
	public static byte xorChecksum(byte[] data, int start, int stop) {
		// Check if method call is legitimate
		if (data == null || data.length == 0 || start < 0
				|| start > (data.length - 1) || stop < 0
				|| stop > (data.length - 1) || start > stop)
			return (byte) 0xFF;

		// Any null or empty array, any bound outside 0..length-1, or start > stop returns 0xFF
		// instead of a checksum. A real checksum can also equal 0xFF.
		byte checksum = '\0';
		// Both ends are inclusive: data {0x01, 0x02, 0x04} with start 0 and stop 2 XORs all three
		// bytes and gives 0x07.
		for (int index = start; index <= stop; index++)
			checksum ^= data[index];
		return checksum;
	}

	/**
	 *  Helper function to get a double to n decimal places without
	 * losing data
	 * @param unrounded value to rounded
	 * @param decPlaces number of decimal places
	 * @return rounded double
	 */
	public static double roundDouble(double unrounded, int decPlaces) {
		// Going through the shortest decimal text of the double means ties round as written. 2.675
		// at 2 places gives 2.68, not the 2.67 that its exact binary value would give. HALF_UP
		// rounds ties away from zero, so -1.25 at 1 place gives -1.3.
		return BigDecimal.valueOf(Double.valueOf(Double.toString(unrounded)))
				.setScale(decPlaces, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * The half-unit offset takes its sign from denominatorSign only, and the cast truncates toward
	 * zero. 2.5 with 1 gives (int) 3.0 = 3, and 1.2 with -2 gives (int) -2.9 = -2.
	 */
	public static int roundFloatToInt(float numerator, int denominatorSign) {
		int sign = denominatorSign >= 0 ? 1 : -1;
		return (int) (numerator * denominatorSign + 0.5f * sign);
	}

	/**
	 * 通过索引值
	 * 获取列表中的元素值,自动缩放到索引边界值
	 * @param index 索引值
	 * @param list 列表值
	 * @return 返回指定索引的元素值,自动缩放到索引边界值
	 */
	public static int clampedIndexValue(int index, List<Integer> list) {
		// Integer.MAX_VALUE comes back for a null or empty list, and a caller cannot tell it apart
		// from a stored MAX_VALUE.
		int val = Integer.MAX_VALUE;
		if (isEmptyObject(list) || list.size() == 0)
			return val;

		int size = list.size();

		// An out-of-range index clamps to the nearest end. With size 4, index -3 reads element 0
		// and index 10 reads element 3.
		if (index < 0) {
			val = list.get(0);
		} else if (index >= size) {
			val = list.get(size - 1);
		} else {
			val = list.get(index);
		}

		return val;
	}
	
	//重载 clampedIndexValue 
	public static int clampedIndexValue(int index, int[] list) {
				// Same sentinel and clamping rules as the List overload.
				int val = Integer.MAX_VALUE;
				if (isEmptyObject(list) || list.length == 0)
					return val;
				int size = list.length;
			
				if (index < 0) {
					val = list[0];
				} else if (index >= size) {
					val = list[size - 1];
				} else {
					val = list[index];
				}
			
				return val;
			}

	/**
	 * 获取列表元素的最大值
	 * @param list 列表数据
	 * @return 返回列表中的最大值
	 */
	public static int maxValue(List<Integer> list) {
		// MAX_VALUE is the result for null or empty input. Otherwise the largest element is
		// returned, so {3, 9, 2} gives 9.
		int val = Integer.MAX_VALUE;
		if (isEmptyObject(list) || list.size() == 0)
			return val;

		val = list.get(0);
		for (int i = 0; i < list.size(); i++) {
			val = (val <= list.get(i)) ? list.get(i) : val;
		}

		return val;
	}

	// 重载 maxValue
	public static int maxValue(int[] list) {
		// Same sentinel rule as the List overload.
		int val = Integer.MAX_VALUE;
		if (isEmptyObject(list) || list.length == 0)
			return val;

		val = list[0];
		for (int i = 0; i < list.length; i++) {
			val = (val <= list[i]) ? list[i] : val;
		}

		return val;
	}

	/**
	 * 查找数组中某个值的索引,如果不存在返回0
	 * @param list 数组
	 * @param key 要查找的键
	 * @return 返回指定键的索引,如果不存在则返回0
	 */
	public static int indexOfValue(int[] list, int key) {
		// A missing key returns 0, which matches a hit at index 0. The (int, int[]) overload with
		// swapped argument order returns -1 instead, so argument order decides the not-found
		// result. list must not be null.
		int value = 0;
		for (int i = 0; i < list.length; i++) {
			if (list[i] == key) {
				value = i;
				return value;
			}
		}

		return value;
	}

	/**
	 * 解析日期
	 * @param pattern 日期格式
	 * @param simpleDateString 日期文本字符串
	 * @return 返回毫秒级时间
	 */
	public static long parseDateMillis(String pattern, String simpleDateString) {
		// A new formatter is made per call because SimpleDateFormat is not thread-safe. Parsing
		// uses the default time zone and is lenient, so an out-of-range month rolls into the next
		// year. On a ParseException this prints the trace and returns 0, the same value as the
		// epoch.
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		long millis = 0;
		try {
			Date date = formatter.parse(simpleDateString);
			millis = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return millis;
	}

	public static Drawable getDrawable2(Context context, int drawableResId) {
		Resources res = context.getResources();
		Drawable drawable = res.getDrawable(drawableResId);
		return drawable;
	}

	/**
	 * 获取当前系统的日期
	 * @return CurrentDate
	 */
	public static String currentDate() {
		// Uses the device default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_PATTERN);
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}
	
	public static String formatDouble(double f) {
		// %f always prints six decimals in the default locale. 1.5 gives "1.500000", and in some
		// locales "1,500000".
		String mInteger = String.format("%f", f);
		return mInteger;
	}

	public static String floatToString(float f) {
		// Float.toString switches to exponent form for small or large magnitudes, e.g. 0.0001f
		// gives "1.0E-4".
		return "" + f;
	}

	/**
	 * Convert a float containing with N places after the decimal to String
	 * 
	 * @param precision
	 *            decimal places
	 */
	public static String formatFixed(int precision, final double dNum) {
		// Builds "%.<precision>f", so precision must be non-negative. Precision 2 and 3.14159 give
		// "3.14". The decimal separator follows the default locale, which is why trimTrailingZeros
		// also accepts ','.
		StringBuffer fmt = new StringBuffer("%.").append(precision);
		fmt.append("f");
		String strName = String.format(fmt.toString(), dNum);
		return strName;
	}

	/**
	 * Format fixed optionally trimming trailing 0's
	 * 
	 * @param precision
	 * @param dNum
	 * @param trim
	 *            :FALSE trim the trailing zeros when necessary
	 * @return fixed formatted output
	 */
	public static String formatFixedOptionalTrim(int precision,
			final double dNum, boolean trim) {
		// Zeros are trimmed when trim is false and kept when true. Precision 3, 2.5 and false give
		// "2.500" and then "2.5".
		if (!trim)
			return trimTrailingZeros(formatFixed(precision, dNum));
		return formatFixed(precision, dNum);
	}

	/**
	 * Creates an zero padded string representation of <code>value</code>.
	 * 
	 * @param size
	 *            the total width.
	 * @param value
	 *            the value to pad.
	 * @return the zero padded string representation
	 */
	public static String zeroPadInt(int size, int value) {
		// The width includes a minus sign, and values wider than size are not cut. Size 5 with 42
		// gives "00042", and with -42 gives "-0042".
		return String.format("%0" + size + "d", value);
	}

	/**
	 * 整型左填充
	 * @param size
	 * @param value
	 * @return
	 */
	public static String leftPadInt(int size, int value) {
		// Pads by string length. Size 5 with 42 gives "00042", and a string already longer than
		// size is returned whole.
		String strValue = intToString(value);
		int zeroNum = size - strValue.length();
		StringBuffer sb = new StringBuffer();
		while (zeroNum-- > 0) {
			sb.append('0');
		}
		sb.append(strValue);
		return sb.toString();
	}

	/**
	 * 双精度型左填充
	 * @param size
	 * @param precision
	 * @param value
	 * @return
	 */
	public static String leftPadDouble(int size, int precision, double value) {
		// The width counts the dot and the decimals. Size 8, precision 2 and 3.14159 give "3.14"
		// and then "00003.14".
		String strValue = formatFixedHalfDown(precision, value);
		int zeroNum = size - strValue.length();
		StringBuffer sb = new StringBuffer();
		while (zeroNum-- > 0) {
			sb.append('0');
		}
		sb.append(strValue);
		return sb.toString();
	}

	/**
	 * Creates an zero padded string representation of <code>value</code>.
	 * 
	 * @param size
	 *            the total width.
	 * @param precision
	 *            the number of decimal places.
	 * @param value
	 *            the value to pad.
	 * @return the zero padded string representation
	 */
	public static String zeroPadDouble(int size, int precision, double value) {
		// Builds "%0<size>.<precision>f", so size 8, precision 2 and 3.14159 give "00003.14".
		// Rounding comes from Formatter, not from the HALF_DOWN rule of leftPadDouble, so the two
		// can differ on ties.
		StringBuffer fmt = new StringBuffer("%0").append(size);
		fmt.append(".").append(precision);
		fmt.append("f");
		String strName = String.format(fmt.toString(), value);
		return strName;
	}

	/**
	 * Prevent engineering notation 8.25E7 when converting long to string
	 * 
	 * @param mLong
	 * 
	 */
	public static String longToPlainString(long mLong) {
		// The decimal text of a long has scale 0, so the plain form is just its digits: 82500000
		// stays "82500000".
		String s = Long.toString(mLong);
		BigDecimal bd = new BigDecimal(s);
		String formatted = bd.toPlainString();
		return formatted;
	}

	/**
	 * 通过资源ID获取字符串信息,多个参数格式化
	 * 
	 * @param context 上下文
	 * @param resID 资源ID
	 * @param formatArgs 格式化参数
	 * @return 返回格式化后的字符串
	 */
	public static String getFormattedString(Context context, int resID,
			Object... formatArgs) {
		// Formatting uses the default locale. formatArgs must fit the placeholders in the resource
		// string, or String.format throws.
		Resources res = context.getResources();
		String text = res.getString(resID);
		return String.format(text, formatArgs);
	}

	/**
	 * 获取类名称
	 * @param clz 类对象
	 * @return 返回类的完整名称
	 */
	public static String className(Class clz) {
		return clz.getName();
	}

	/**
	 * 获取指定长度且不够字符用指定字符补齐或者截取超过字符
	 * @param txt 文本
	 * @param total 总长度
	 * @param filler 填充字符,不够则填充此字符串
	 * @return 返回指定长度的文本字符
	 */
	public static String padOrTruncate(String txt, int total, char filler) {
		// for smaller string, add right justify padding
		if (total > 0) {
			// A total of 0 or less returns txt unchanged. Otherwise padding goes on the right:
			// "abc", 5, '*' gives "abc**", and "abcdef", 4 gives "abcd".
			if (txt.length() <= total) {
				int padding = total - txt.length();
				for (int i = 0; i < padding; i++)
					txt = txt +filler;
			} else {
				txt = txt.substring(0, total);
			}
		}

		return txt;
	}

	/**
	 * 格式化日期格式
	 * @param pattern 日期格式
	 * @param date 日期对象
	 * @return 返回指定日期格式的日期字符串
	 */
	public static String formatDate(String pattern, Date date) {
		// A new formatter per call avoids sharing the non-thread-safe SimpleDateFormat. Uses the
		// default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		return formatter.format(date);
	}
	
	/**
	 * 格式化日期时间为 yyyy-MM-dd HH:mm:ss 格式的日期时间文本
	 * @param date 日期
	 * @return 返回标准的日期格式字符串,格式为 yyyy-MM-dd HH:mm:ss
	 */
	public static String formatDateTime(Date date) {
		return formatDate(DATETIME_PATTERN, date);
	}

	/**
	 * 字节数组转换为十六进制字符串
	 * @param data 字节数组
	 * @return 返回转换后的十六进制字符串
	 */
	public static String bytesToHex(byte[] data) {
		// The 0xFF mask keeps negative bytes from sign-extending, and single digits get a leading
		// zero. {0x0A, (byte) 0xF0} gives "0AF0". data must not be null.
		String hs = "";
		String stmp = "";
		for (int n = 0; n < data.length; n++) {
			stmp = (Integer.toHexString(data[n] & 0XFF));
			if (stmp.length() == 1)
				hs = hs + '0' +stmp;
			else
				hs = hs + stmp;
		}
		return hs.toUpperCase();
	}

	/**
	 * 字符串的链接
	 * @param joined
	 * @return
	 */
	public static String concatStrings(String... joined){
		// A null element appends the text "null". No arguments give "".
		StringBuffer buf =new StringBuffer();
		for(String str : joined){
			buf.append(str);
		}
		return buf.toString();
	}

	/**
	 * Hides the soft keyboard for the focused view of the activity.
	 * @param activity
	 *            : the current Activity to hide the keyboard in.
	 */
	public static void hideKeyboard(Activity activity) {
		// With nothing focused, the decor view still supplies a window token. HIDE_NOT_ALWAYS
		// leaves a keyboard up if it was shown with SHOW_FORCED.
		InputMethodManager mgr = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		// Choose whatever we can come up with with a non-null Window
		if (view == null)
			view = activity.getWindow().getDecorView(); 
		// only when the input method is active
		if (mgr.isActive() && view != null)
			mgr.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * A null EditText does nothing. On API 10 and below, TYPE_NULL stops keyboard input. Later
	 * versions hide the window's soft input and turn off show-on-focus reflectively. If that call
	 * fails, only the window mode stays in effect, and aty must then be non-null.
	 */
	public static void disableSoftInput(Activity aty, EditText edittext) {
		if (edittext == null)
			return;
		if (Build.VERSION.SDK_INT <= 10) {  
		    edittext.setInputType(InputType.TYPE_NULL);  
		} else {  
		    aty.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
		    try {  
		        Class<EditText> cls = EditText.class;  
		        Method setSoftInputShownOnFocus;  
		        setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);  
		        setSoftInputShownOnFocus.setAccessible(true);  
		        setSoftInputShownOnFocus.invoke(edittext, false);  
		    } catch (Exception e) {  
		        e.printStackTrace();  
		    }  
		}
	}
	
	
	/**
	 * Hides the soft keyboard for the given view.
	 * @param Context
	 *            : the current Context to hide the keyboard in.
	 */
	public static void hideKeyboard(Context Context, View focus) {
		// A null focus does nothing. Unlike the Activity overload, there is no decor-view
		// fallback.
		InputMethodManager mgr = (InputMethodManager) Context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = focus;
		// only when the input method is active
		if (mgr.isActive() && view != null)
			mgr.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Loads an animation for a view and starts it
	 * 
	 * @param context
	 *            is the Context of a caller class
	 * @param view
	 *            is the View to animate
	 * @param resId
	 *            the animation resource
	 */
	public static void startAnimation(Context context, View view,
			int resId) {
		Animation animation = AnimationUtils.loadAnimation(context,resId);
		view.startAnimation(animation);
	}

	/**
	 * Loads an AnimationListener animation for a view
	 * 
	 * @param context
	 *            is the Context of a caller class
	 * @param view
	 *            is the View to animate
	 * @param animationListener
	 *            the AnimationListener
	 */
	public static void startAnimation(Context context, View view,
			int resId,android.view.animation.Animation.AnimationListener animationListener) {
		// The listener is set before starting so that onAnimationStart is delivered.
		Animation animation = AnimationUtils.loadAnimation(context,resId);
		animation.setAnimationListener(animationListener);
		view.startAnimation(animation);
	}

	/**
	 * Install the downloaded APK apk
	 */
	public static void installApk(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This MIME type routes the view intent to the package installer.
		String type = "application/vnd.android.package-archive";
		// From Android 7 on the file goes through the app's FileProvider, with read access granted.
		com.calmevel.android.swellpro.http.util.FileProviderUtil.setIntentData(context, intent, type, apk, false);
		context.startActivity(intent);
	}

	/**
	 * 显示短气泡提示消息
	 * @param context
	 *            the context
	 * @param msg
	 *            the string resource to display
	 */
	public static void showShortToast(Context context, CharSequence msg) {
		// Shown centered instead of at the default bottom position. Toast needs a thread with a
		// Looper, normally the UI thread.
		Toast t = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}

	/**
	 * Phone call
	 */
	public static void callPhone(final Context mContext, String phoneNumber) {

		// ACTION_CALL dials without confirmation and needs the CALL_PHONE permission, or
		// startActivity throws SecurityException.
		mContext.startActivity(new Intent(Intent.ACTION_CALL, Uri
				.parse("tel:" + phoneNumber)));
	}

	/**
	 * 分享文本
	 * @param context 上下文
	 * @param text 分享的文本内容
	 * @param subject 主题,同时作为选择器标题
	 */
	public static void shareText(Context context, String text, String subject) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// subject doubles as the chooser title, and the chooser is shown even when a default app
		// exists.
		context.startActivity(Intent.createChooser(intent, subject));
	}
	

	/**
	 * 显示短消息气泡
	 *
	 * @param context
	 *            the application or process Context
	 * @param formatResId
	 *            the string resource to format and display
	 * @param formatArgs
	 *            the arguments for String.format(String, Object...)
	 */
	public static void showFormattedShortToast(Context context, int formatResId,
			Object... formatArgs) {
		final String toastText = getFormattedString(context, formatResId,
				formatArgs);
		showShortToast(context, toastText);
	}


	/**
	 * 显示长的气泡提示消息
	 * @param context
	 *            the context
	 * @param msg
	 *            the string resource to display
	 */
	public static void showLongToast(Context context, CharSequence msg) {
		Toast t = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}

	/**
	 * 格式化显示长气泡消息
	 *
	 * @param context
	 *            the application or process Context
	 * @param formatResId
	 *            the string resource to format and display
	 * @param formatArgs
	 *            the arguments for String.format(String, Object...)
	 */
	public static void showFormattedLongToast(Context context, int formatResId,
			Object... formatArgs) {
		final String toastText = getFormattedString(context, formatResId,
				formatArgs);
		showLongToast(context, toastText);
	}

	/**
	 * 显示短气泡提示消息
	 * @param context
	 *            the context
	 * @param resId
	 *            the string resource to display
	 */
	public static void showShortToast(Context context, int resId) {
		Toast t = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}

	/**
	 * 显示长的气泡提示消息
	 * @param context
	 *            the context
	 * @param resId
	 *            the string resource to display
	 */
	public static void showLongToast(Context context, int resId) {
		Toast t = Toast.makeText(context, resId, Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}


	/**
	 * Concatenate array of bytes to a list
	 * 
	 * @param list
	 *            : the list to add to
	 * @param add
	 *            : the array of bytes to add to the list
	 */
	public static void addAllBytes(List<Byte> list, byte[] add) {
		// Bytes are appended in order, boxed one by one. add must not be null.
		for (int i = 0; i < add.length; i++)
			list.add(add[i]);
	}

	public static void toggleVisibility(View v) {
		// Only GONE becomes VISIBLE. Both VISIBLE and INVISIBLE become GONE.
		if (v.getVisibility() == View.GONE) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * Query to determine if i is zero.
	 * 
	 * @param i
	 *            Integer to test.
	 * @return {@code true} if the integer is zero, {@code false} if it
	 *         is non-zero.
	 */
	public static boolean isZero(int i) {
		return i == 0x0; 
	}

	public static boolean isNonZero(int i) {
		return !isZero(i);
	}

	/**
	 * Query to determine if the number of args matches expected count.
	 * 
	 * @param argsCount
	 *            the expected number of args.
	 * @param args
	 *            the arguments to count.
	 * @return <code>true</code> args is not empty and has argsCount elements.
	 *         <code>false</code> otherwise.
	 */
	public static boolean isArgCount(int argsCount, Object... args) {
		// argsCount 0 always gives false, because an empty args array counts as empty.
		return isNotEmptyArray(args) && argsCount == args.length;
	}

	/**
	 * Query to determine if the GPS sensor system is enabled
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isGpsEnabled(Context context) {
		// Get the location manager
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Checks only the GPS provider setting, not network location.
		boolean enabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return enabled;
	}

	/**
	 * Query to determine if string is empty.
	 * 
	 * @param str
	 *            the string to evaluate to {@code true} or
	 *            {@code false}.
	 * @return {@code true} if the string is empty or null
	 */
	public static boolean isEmpty(final CharSequence str) {
		return (str == null || str.length() == 0);
	}

	/**
	 * 判断字符串是否非空
	 * @param str
	 * @return
	 */
	public static boolean isNotEmpty(final CharSequence str) {
		return !isEmpty(str);
	}

	/**
	 * Query to determine if string contains only digits. This method will not
	 * work if used upon resources and widgets.
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isDigits(final String str) {
		// Java's \d matches only ASCII 0-9. An empty string gives false, and null throws.
		Pattern pattern = Pattern.compile("^\\d+$");
		return pattern.matcher(str).matches();
	}

	/**
	 *  Query to determine if string contains only digits.
	 * Returned true the string is empty or contains only digits
	 */
	public static boolean isDigitsOnly(final CharSequence str) {
		// Unlike isDigits, an empty string gives true.
		return TextUtils.isDigitsOnly(str);
	}

	/**
	 * @param classz
	 * @return
	 */
	public static boolean isClassNamed(Class classz, String classNameCheck) {
		// getName is the fully qualified name, with '$' for nested classes, so a simple name like
		// "Foo" never matches.
		return isNotEmpty(classNameCheck)
				&& classNameCheck.equals(className(classz));
	}

	/**
	 * Test the class and argument passed to method match expected classz and
	 * expected argsCount.
	 * 
	 * @param classz
	 *            the class to compare to sender class
	 * @param classToCheck
	 *            the name of sender class.
	 * @param totalArgs
	 *            must be the same as expectedArgsCount.
	 * @param expectedArgsCount
	 *            compared with totalArgs.
	 * @param totalChecks
	 *            the expected number of args.
	 * @param args
	 *            the actual arguments passed to the method.
	 * @return <code>true</code> the class and number of arguments pass
	 *         <code> false</code> either the class does not match or count does
	 *         not match
	 */
	public static boolean matchesClassAndArgs(final Class classz,
			final String classToCheck, final int totalArgs,
			final int expectedArgsCount, final int totalChecks,
			final Object... args) {
		// totalChecks is passed on as the expected argument count, and the class check runs only
		// if totalArgs matches.
		return totalArgs == expectedArgsCount
				&& matchesClassAndArgs(classz, classToCheck, totalChecks, args);
	}

	/**
	 * Test the class and argument passed to method match expected classz and
	 * expected argsCount.
	 * 
	 * @param classz
	 *            the class to compare to sender class
	 * @param classToCheck
	 *            the name of sender class.
	 * @param whichCheck
	 *            the expected number of args.
	 * @param args
	 *            the actual arguments passed to the method.
	 * @return <code>true</code> the class and number of arguments pass
	 *         <code> false</code> either the class name does not match or the
	 *         number of passed args is not the same.
	 */
	public static boolean matchesClassAndArgs(final Class classz,
			final String classToCheck, final int whichCheck,
			final Object... args) {
		return isClassNamed(classz, classToCheck)
				&& isArgCount(whichCheck, args);
	}

	/**
	 * Query to determine if object instance is empty
	 */
	public static boolean isEmptyObject(final Object obj) {
		// Only the listed array types are judged by length. A List or String counts as empty only
		// when null, which is why callers also check size().
		if (obj instanceof Object[]) {
			Object[] array = (Object[]) obj;
			return (array == null || array.length == 0);
		}
		if (obj instanceof byte[]) {
			byte[] array = (byte[]) obj;
			return (array == null || array.length == 0);
		}
		if (obj instanceof int[]) {
			int[] array = (int[]) obj;
			return (array == null || array.length == 0);
		}
		if (obj instanceof double[]) {
			double[] array = (double[]) obj;
			return (array == null || array.length == 0);
		}
		if (obj instanceof float[]) {
			float[] array = (float[]) obj;
			return (array == null || array.length == 0);
		}
		if (obj instanceof Byte[]) {
			Byte[] array = (Byte[]) obj;
			return (array == null || array.length == 0);
		}
		if (obj instanceof Integer[]) {
			Integer[] array = (Integer[]) obj;
			return (array == null || array.length == 0);
		}
		if (obj instanceof Double[]) {
			Double[] array = (Double[]) obj;
			return (array == null || array.length == 0);
		}
		if (obj instanceof Float[]) {
			Float[] array = (Float[]) obj;
			return (array == null || array.length == 0);
		}
		if (obj instanceof boolean[]) {
			boolean[] array = (boolean[]) obj;
			return (array == null || array.length == 0);
		}
		if (obj instanceof Boolean[]) {
			Boolean[] array = (Boolean[]) obj;
			return (array == null || array.length == 0);
		}
		return (obj == null);
	}

	/**
	 * Query to determine if object instance is non empty
	 */
	public static boolean isNotEmptyObject(final Object obj) {
		return !isEmptyObject(obj);
	}

	/**
	 * 检查是否包含文件.<br>
	 * 检测Android SDcard是否存在且已装载.
	 *
	 * @return 判断SDcard存在且已装载状态<code>boolean</code>.
	 */
	public static boolean isSdCardMounted() {
		// MEDIA_MOUNTED_READ_ONLY gives false. Only a readable and writable mount counts.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	/**
	 * 验证是否为合法的URL或IP地址
	 *
	 * @param str
	 * @return 成功到<code>boolean</code>.
	 */
	public static boolean isValidUrlOrIp(String str) {
		// Any ASCII letter selects the URL pattern; otherwise the dotted IPv4 pattern applies. The
		// input is trimmed first, and null throws.
		String regex="";
		str=str.trim();
		if(Pattern.compile("[a-zA-Z]").matcher(str).find())
		{
			regex="^(((ht|f)tp(s?))://)?(www.|[a-zA-Z].)[a-zA-Z0-9\\-\\.]+\\.([a-zA-Z0-9]+)(:[0-9]+)*(/($|[a-zA-Z0-9\\.,;\\?\'\\\\\\+&amp;%\\$#=~_\\-]+))*$";
		}else{
			regex="^([1-9]{1}|\\d{2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.([1-9]{1}|\\d{2}|1\\d\\d|2[0-4]\\d|25[0-5])$";
		}
		Pattern ptn = Pattern.compile(regex);
		java.util.regex.Matcher mth = ptn.matcher(str);
		return mth.matches();
	}
	
	/**
	 * 验证是否为名称
	 *
	 * @param str
	 * @return 成功到<code>boolean</code>.
	 */
	public static boolean isValidName(String str) {		
		String regex="^[a-z0-9A-Z\u4e00-\u9fa5_-]+$";
		str=str.trim();
		Pattern ptn = Pattern.compile(regex);
		java.util.regex.Matcher mth = ptn.matcher(str);
		return mth.matches();
	}
	
	public static boolean isEmptyArray(final Object[] array) {
		return (array == null || array.length == 0);
	}

	public static boolean isNotEmptyArray(final Object[] array) {
		return !isEmptyArray(array);
	}

	/**
	 *  Reads the entire InputStream until it returns end
	 * of stream
	 */
	public static byte[] readAllBytes(final InputStream inStream) throws IOException {
		// Reads 1024-byte chunks until read returns 0 or less, and closes inStream after a full
		// read. A null stream returns null.
		if (inStream != null) {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = 0;
			while ((length = inStream.read(buffer, 0, buffer.length)) > 0) {
				outStream.write(buffer, 0, length);
			}
			byte[] bytes = outStream.toByteArray();
			inStream.close();
			outStream.close();
			return bytes;
		}
		return null;
	}

	public static byte[] copyOfLength(final byte[] source, final int pos) {
		// The result is always exactly pos long. Source {1, 2} with pos 4 gives {1, 2, 0, 0}, a
		// longer source is truncated, and a null source gives all zeros. A negative pos throws.
		byte[] dest = new byte[pos];
		if (source != null) {
			if (source.length < pos) {
				for (int i = 0; i <= source.length - 1; i++)
					dest[i] = source[i];
			} else {
				for (int i = 0; i <= pos - 1; i++)
					dest[i] = source[i];
			}
		}
		return dest;
	}

	/**
	 * Splits a string by a character dlim into separate substrings
	 * 
	 * @param str
	 *            : the full string
	 * @param dlim
	 *            : the character to split the string against
	 * @param numRequiredSplits
	 *            : the minimum required return subarray size. If it is equal or
	 *            less then the returned array size it will be returned.
	 * @return a string array with each dlim substring or null if the string is
	 *         empty or has fewer parts
	 * @see String.trim().split(delim)
	 */
	public static String[] splitAtLeast(
			final String str,
			final String dlim, final int numRequiredSplits) {
		// dlim is a regular expression, so "." or "|" must be escaped. split drops trailing empty
		// parts, so "a,b,," gives 2 parts. null is returned for empty input or too few parts.
		String[] retVal = null;
		if (!isEmpty(str)) {
			String[] temparray = str.trim().split(dlim);
			if (temparray.length >= numRequiredSplits)
				retVal = temparray;
		}
		return retVal;
	}

	/**
	 *  Obtain the numerator divided by the denominator
	 * and rounded.
	 * 
	 * @param denominatorSign
	 *            the denominator
	 * @param numerator
	 *            the numerator
	 * @return numerator / denominator, rounded
	 */
	public static int divideRound(float denominatorSign, int numerator) {
		// The offset follows the numerator's sign and the cast truncates toward zero. 7 / 2f gives
		// 4 and -7 / 2f gives -4. Dividing by 0f casts infinity to Integer.MAX_VALUE.
		int sign = numerator >= 0 ? 1 : -1;
		return (int) (numerator / denominatorSign + 0.5f * sign);
	}

	/**
	 * 查找数组中某个值的索引,如果不存在返回-1
	 * @param val 值
	 * @param list 数组集合
	 * @return 返回指定索引值的索引,如果不存在则返回-1
	 */
	public static int indexOfValue(int val, List<Integer> list) {
		// Returns the first matching index, or -1 for null, empty or absent.
		int index = -1;
		if (isEmptyObject(list) || list.size() == 0)
			return index;

		for (int i = 0; i < list.size(); i++) {
			if (val == list.get(i).intValue()) {
				index = i;
				return index;
			}
		}

		return index;
	}

	/**
	 * @param val
	 * @param list
	 * @return
	 */
	public static int indexOfValue(int val, int[] list) {
		// Returns -1 when absent, unlike the (int[], int) overload, which returns 0.
		int index = -1;
		if (isEmptyObject(list) || list.length == 0)
			return index;

		for (int i = 0; i < list.length; i++) {
			if (val == list[i]) {
				index = i;
				return index;
			}
		}

		return index;
	}

	/**
	 * 当前系统日期时间
	 * @return
	 */
	public static String currentDateTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	/**
	 * 对双精度小数转换为去掉科学计数法的字符串文本
	 * @param mDouble 双精度小数
	 * @return 返回去掉科学计数法的字符串文本
	 */
	public static String doubleToPlainString(double mDouble) {
		// Converting double to BigDecimal class - default includes
		// Precision(uncertainty) problem from double to string
		if (Double.isNaN(mDouble)){
			// BigDecimal rejects NaN and infinities, so they get fixed text first.
			return "NaN";
		}else if (Double.isInfinite(mDouble)){
			return (mDouble > 0 ? "∞" : "-∞");
		}

		// Using Double.toString keeps 0.1 as "0.1" rather than its exact binary expansion. 8.25E7
		// gives "82500000", 1.0E-5 gives "0.000010", and 100.0 stays "100.0".
		String s = Double.toString(mDouble);
		BigDecimal bd = new BigDecimal(s);
		String formatted = bd.toPlainString();
		return formatted;
	}

	/**
	 * Convert a float containing with N fixed places after the decimal to String
	 * 去掉多余小数位数
	 * @param precision
	 * @param dNum
	 * @return
	 */
	public static String formatFixedHalfDown(final int precision, final double dNum) {
		// Infinite input still throws NumberFormatException from BigDecimal.
		if (Double.isNaN(dNum)) {
			return "NaN";
		}
		String s = Double.toString(dNum);
		// HALF_DOWN on the decimal text means 2.345 at 2 places gives "2.34" and 2.346 gives
		// "2.35".
		BigDecimal bd = new BigDecimal(s).setScale(precision, RoundingMode.HALF_DOWN);
		String formatted = bd.toPlainString();
		return formatted;
	}

	/**
	 * Decodes hex values byte[] and returns a string in hexadecimal format.
	 * 
	 * @return hex formatted string.
	 */
	public static String bytesToHexUpper(final byte[] source) {
		// Produces the same output as bytesToHex. source must not be null.
		String outStr = EMPTY;
		for (int i = 0; i < source.length; i++) {
			String sTmp = Integer.toHexString(0xFF & source[i]);
			if (sTmp.length() == 1)
				outStr += "0" + sTmp;
			else
				outStr += sTmp;
		}

		return outStr.toUpperCase();
	}

	/**
	 * 从资源文件中获取字符串
	 * @param context 上下文
	 * @param resID 字符串ID
	 * @return 返回从字符串资源中获取到的字符串
	 */
	public static String getString2(Context context, int resID) {
		Resources res = context.getResources();
		String text = res.getString(resID);
		return text;
	}

	/**
	 * 整型值转换为字符串文本
	 * @param value 整型值
	 * @return 返回指定值的字符串
	 */
	public static String intToString(int value) {
		return "" + value;
	}

	// //////////////////////////////////////////////////////////////
	// //////////////// CONVERSIONS 字符串转换为数字类型 //////////////
	// //////////////////////////////////////////////////////////////

	/**
	 * 将字符串转换为整型值
	 * @param value 字符串
	 * @return 整型值
	 * @throws Exception 字符串为空或者不合法的整型值会抛出异常
	 */
	public static int parseInt(final String value) {
		// Throws NumberFormatException for null, empty, " 5", "1.5" or values out of range. A
		// leading '+' is accepted.
		return Integer.valueOf(value);
	}
	
	/**
	 * 将字符串安全地转换为整型值
	 * @param value 字符串
	 * @return 整型值,默认0
	 */
	public static int parseIntSafe(final String value) {
		// Any failure yields 0, which cannot be told apart from parsing "0".
		int result = 0;
		try{
			if(isNotEmpty(value)){
				result = Integer.valueOf(value);
			}
		}catch(Exception e){
			
		}
		return result;
	}

	/**
	 * 将字符串转换为长整型值
	 * @param value 字符串
	 * @return 返回长整型值
	 * @throws Exception 字符串为空或者不合法的长整型值会抛出异常
	 */
	public static Long parseLong(final String value) {
		return Long.valueOf(value);
	}
	
	/**
	 * 将字符串安全地转换成长整型
	 * @param value 字符串
	 * @return 返回长整型值
	 */
	public static long parseLongSafe(final String value) {
		// Any failure yields 0.
		long result = 0;
		try {
			if (isNotEmpty(value)) {
				result = Long.valueOf(value);
			}
		} catch (Exception e) {

		}
		return result;
	}

	public static float parseFloat(final String value) throws ParseException {
		// Float.valueOf accepts "1e3", "NaN" and a trailing 'f'. The DecimalFormat fallback uses
		// the default locale, reads grouped text like "1,234.5" and stops at the first bad
		// character, so "12abc" gives 12. Null or empty input throws NumberFormatException.
		if (isNotEmpty(value)) {
			float result;
			try {
				result = Float.valueOf(value);
			} catch (NumberFormatException e) {
				DecimalFormat format = new DecimalFormat();
				result = format.parse(value).floatValue();
			}
			return result;
		}
		throw new NumberFormatException();
	}

	/**
	 * 将字符串安全的转换成浮点型
	 * @param value 字符串
	 * @return 返回浮点型值
	 */
	public static float parseFloatSafe(final String value) {
		// Same fallback as parseFloat, but every failure gives 0f.
		float result = 0f;
		try {
			if (isNotEmpty(value)) {
				result = Float.valueOf(value);
			}
		} catch (NumberFormatException e) {
			DecimalFormat format = new DecimalFormat();
			try {
				result = format.parse(value).floatValue();
			} catch (Exception e2) {

			}
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 将字符串转换为双精度小数
	 * @param value 字符串
	 * @return 返回双精度小数值
	 * @throws Exception 字符串为空或者不合法的双精度小数会抛出异常
	 */
	public static double parseDouble(final String value) throws ParseException {
		// Same two-step parse as parseFloat, in double precision.
		if (isNotEmpty(value)) {
			double result;
			try {
				result = Double.valueOf(value);
			} catch (NumberFormatException e) {
				DecimalFormat format = new DecimalFormat();
				result = format.parse(value).doubleValue();
			}
			return result;
		}
		throw new NumberFormatException();
	}

	/**
	 * 将字符串安全的转换为双精度小数
	 * @param value 字符串
	 * @return 返回双精度小数值,默认0
	 */
	public static double parseDoubleSafe(final String value) {
		// Every failure gives 0.0.
		double result = 0.0;
		try {
			if (isNotEmpty(value)) {
				result = Double.valueOf(value);
			}
		} catch (NumberFormatException e) {
			DecimalFormat format = new DecimalFormat();
			try {
				result = format.parse(value).doubleValue();
			} catch (Exception e2) {

			}
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 将 yyyy-MM-dd HH:mm:ss 格式的日期文本转换为长整型值
	 * @param simpleDateString 日期文本
	 * @return 返回毫秒级日期时间
	 */
	public static long parseDateTime(String simpleDateString) {
		return parseDateMillis(DATETIME_PATTERN, simpleDateString);
	}

	// //////////////////////////////////////////////////////////////
	// //////////////////// CONVERSIONS 字符串处理 //////////////////
	// //////////////////////////////////////////////////////////////

	/**
	 * 对可能为空的字符串转换为非空格式字符串文本
	 * @param value 字符串
	 * @return 如果传入的字符为null则返回一个空字符""
	 */
	public static String nullToEmpty(final String value) {
		return value == null ? EMPTY : value;
	}

	/**
	 * 获取当前系统日期时间的字符串文本
	 * @param format 日期格式
	 * @return 返回当前系统日期时间的字符串文本
	 */
	public static String currentDateFormatted(final String format) {
		// An invalid pattern throws IllegalArgumentException.
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	
	
	/**
	 * 空格转换为%20,用于网络连接地址处理
	 * @param text 文本内容
	 * @return
	 */
	public static String replaceSpaces(String text) { 
		 // Only spaces are encoded, so "a b c" gives "a%20b%20c". Other reserved characters are
		 // left alone.
		 return text.replaceAll(SPACE, "%20");
	}

	/**
	 * Android 去掉多余的小数位"0"
	 * 
	 * @param num
	 * @return
	 */
	public static String trimTrailingZeros(String num) {
		// Trims only after '.' or ','. "2.500" gives "2.5", "3.000" gives "3.0", and "100" is
		// unchanged.
		int length = num.length();
		// only text with a decimal separator has trailing decimal zeros
		if (num.indexOf(DOT) >= 0 || num.indexOf(COMMA) >= 0) {
			// The scan continues over zeros and any non-digit, including the separator, and stops
			// at the first digit 1-9.
			for (int index = length - 1; index > 0
					&& (ZERO.charAt(0) >= num.charAt(index) || num.charAt(index) > '9'); index--) {
				final char ch = num.charAt(index);
				if (ch == DOT.charAt(0) || ch == COMMA.charAt(0)) {
					// keep one digit after the separator
					length = index + 2;
					break;
				}
				length = index;
			}
		}
		return num.substring(0, length);
	}
}
