package com.torbetra.util;

import java.util.Arrays;

/**
 * 字节转换器。
 */

public class ByteConverter {

    /**
     * 读取无符号的byte值。
     *
     * @param b byte数据
     * @return 0到255之间的无符号int值
     */
    public static int unsignedByte(byte b) {
        // Masking drops the sign extension that widening to int adds, so (byte) 0xF0, which is
        // -16, becomes 240.
        return b & 0xFF;
    }

    /**
     * 字节组转换成字符串
     *
     * @param data       byte数组
     * @param offset     起始索引
     * @param sourceSize 字节长度
     * @return 转换结果字符串。
     */
    public static String bytesToString(final byte[] data, final int offset, final int sourceSize) {
        // Decodes with the platform default charset, so the same bytes can give different text on
        // different machines. The String constructor throws if offset or sourceSize reach past the
        // array.
        return new String(data, offset, sourceSize);
    }

    /**
     * 两字节转换为short值。前一字节为低位字节，后一字节为高位字节。
     *
     * @param lowByte  低位字节
     * @param highByte 高位字节
     * @return 短整型(short)值
     */
    public static final short bytesToShort(final byte lowByte, final byte highByte) {
        // Only lowByte is masked, because its sign bits would otherwise fill the high byte. The
        // short cast drops the sign bits of highByte above bit 15. For example, low 0x34 and high
        // 0x12 give 0x1234.
        return (short) (highByte << 8 | (lowByte & 0xFF));
    }

    /**
     * 两个Byte对象转换为short值。前一字节为低位字节，后一字节为高位字节。
     *
     * @param lowByte  低位字节
     * @param highByte 高位字节
     * @return 短整型(short)值
     */
    public static final short bytesToShort(final Byte lowByte, final Byte highByte) {
        // A null Byte argument throws NullPointerException when unboxed.
        return (short) (highByte.byteValue() << 8 | (lowByte.byteValue() & 0xFF));
    }

    /**
     * 读取byte数组，从0位按大端转换为short值。
     *
     * @param start byte数组
     * @return short值
     */
    public static final short bytesToShort(final byte[] start) {
        return bytesToShort(start, 0);
    }

    /**
     * 读取byte数组，从指定位置开始按大端转换为short值。
     *
     * @param start byte数组
     * @param shift 起始索引
     * @return short值
     */
    public static final short bytesToShort(final byte[] start, final int shift) {
        return bytesToShort(start, shift, true);
    }

    /**
     * 读取byte数组，从指定位置开始的两个字节转换为short值。
     *
     * @param start byte数组
     * @param shift 起始索引
     * @param bigEndian   true - 大端, false - 小端.
     * @return short值
     */
    public static final short bytesToShort(final byte[] start, final int shift, final boolean bigEndian) {
        // Works on a copy, so the little-endian reverse never changes the caller's array. If shift
        // + 2 runs past the end, copyOfRange pads with zero bytes instead of failing. A shift
        // beyond the array length still throws.
        byte[] bytes = Arrays.copyOfRange(start, shift, shift + 2);
        if (!bigEndian)
            reverse(bytes);

        // For {0x01, 0x02} this gives 0x0102 (258) big-endian and 0x0201 (513) little-endian.
        return (short) ((bytes[0] << 8) | (bytes[1] & 0xff));

    }


    /**
     * 读取Byte对象数组的0, 1位，转换为short值。
     *
     * @param array 数组对象。
     * @return 转换后的short值。
     */
    public static final short bytesToShort(final Byte[] array) {
        return bytesToShort(array, 0);
    }

    /**
     * 读取Byte对象数组，从指定位置开始的两个值，转换为short值。
     *
     * @param array 数组对象。
     * @param shift 起始索引
     * @return 转换后的short值。
     */
    public static final short bytesToShort(final Byte[] array, final int shift) {
        // Always big-endian. Unlike the byte[] version there is no zero padding, so shift + 1 must
        // be inside the array, and a null element throws.
        return (short) (array[shift].byteValue() << 8 | (array[shift + 1].byteValue() & 0xFF));

    }

    /**
     * 判断两个byte数组值是否相等。任一数组为null时返回false。
     */
    public static boolean arraysEqual(byte[] a, byte[] b)
    {
        // Two null arrays compare as unequal here, but two empty arrays compare as equal.
        boolean br = false;

        if ((a == null) || (b == null))
            return br;

        if (a.length != b.length)
            return br;

        for (int j = 0; j < a.length; j++)
        {
            if (a[j] != b[j])
                return br;
        }

        br = true;

        return br;
    }

    public static byte[] doubleToBytes(double value) {
        return doubleToBytes(value, true);
    }

    public static byte[] doubleToBytes(double value, boolean bigEndian) {
        // doubleToLongBits turns every NaN into one canonical bit pattern, so NaN payloads are not
        // kept.
        return longToBytes(Double.doubleToLongBits(value), bigEndian);
    }

    public static byte[] floatToBytes(float value) {
        return floatToBytes(value, true);
    }

    public static byte[] floatToBytes(float value, boolean bigEndian) {
        // floatToIntBits likewise turns every NaN into one canonical pattern.
        return intToBytes(Float.floatToIntBits(value), bigEndian);
    }


    public static byte[] intToBytes(int value) {
        return intToBytes(value, true);
    }


    public static byte[] intToBytes(int value, boolean bigEndian) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < bytes.length; i++) {
            // Byte i takes the bits starting at (3 - i) * 8, so the most significant byte comes
            // first. For example, 0x01020304 becomes {01, 02, 03, 04} before any reverse.
            bytes[i] = (byte) ((value >>> ((bytes.length - 1 - i) * 8)) & 0xFF);
        }
        if (!bigEndian)
            reverse(bytes);
        return bytes;
    }

    public static byte[] longToBytes(long value) {
        return longToBytes(value, true);
    }

    public static byte[] longToBytes(long value, boolean bigEndian) {

        byte[] bytes = new byte[8];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((value >>> ((bytes.length - 1 - i) * 8)) & 0xFF);
        }

        if (!bigEndian)
            reverse(bytes);

        return bytes;
    }

    public static byte[] shortToBytes(short value) {
        return shortToBytes(value, true);
    }


    public static byte[] shortToBytes(short value, boolean bigEndian) {
        byte[] bytes = new byte[2];
        for (int i = 0; i < bytes.length; i++) {
            // The short is sign-extended to int before the shift, but only the low 16 bits reach
            // the two bytes. For example, (short) -2 gives {0xFF, 0xFE}.
            bytes[i] = (byte) ((value >>> ((bytes.length - 1 - i) * 8)) & 0xFF);
        }
        if (!bigEndian)
            reverse(bytes);
        return bytes;
    }

    /**
     * 读取byte数组，从0位按大端转换为int值。
     *
     * @param start byte数组
     * @return int值
     */
    public static final int bytesToInt(final byte[] start) {
        return bytesToInt(start, 0);
    }

    /**
     * 读取byte数组，从指定位置开始按大端转换为int值。
     *
     * @param start byte数组
     * @param shift 起始索引
     * @return int值
     */
    public static int bytesToInt(final byte[] start, final int shift) {
        return bytesToInt(start, shift, true);
    }

    /**
     * 读取byte数组，从指定位置开始的四个字节转换为int值。
     *
     * @param start byte数组
     * @param shift 起始索引
     * @param bigEndian   true - 大端, false - 小端.
     * @return int值
     */
    public static int bytesToInt(final byte[] start, final int shift, final boolean bigEndian) {
        // A copy again, so reversing leaves the input untouched. Missing trailing bytes are
        // zero-padded.
        byte[] bytes = Arrays.copyOfRange(start, shift, shift + 4);

        if (!bigEndian)
            reverse(bytes);

        // bytes[0] is left unmasked because shifting it by 24 puts its sign into bit 31, which is
        // the int's sign.
        return (bytes[0] << 24) | ((bytes[1] & 0xff) << 16)
                | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }

    /**
     * 读取Byte对象数组的0, 1, 2, 3位，转换为int值。
     *
     * @param array Byte对象数组。
     * @return 四字节组转换后的int值。
     */
    public static final int bytesToInt(final Byte[] array) {
        return bytesToInt(array, 0);
    }

    /**
     * 读取Byte对象数组从指定位置开始的连续4个元素，转换为int值。
     *
     * @param array 数组对象。
     * @param shift 起始索引
     * @return 转换后的int值。
     */
    public static int bytesToInt(final Byte[] array, final int shift) {

        return (array[shift].byteValue() << 24) | ((array[shift + 1].byteValue() & 0xFF) << 16)
                | ((array[shift + 2].byteValue() & 0xFF) << 8)
                | ((array[shift + 3].byteValue() & 0xFF));
    }

    public static Byte[] doubleToBoxedBytes(double value) {
        return longToBoxedBytes(Double.doubleToLongBits(value));
    }

    public static Byte[] floatToBoxedBytes(float value) {
        return intToBoxedBytes(Float.floatToIntBits(value));
    }

    /**
     * The boxed variants always produce big-endian order and have no endian option.
     */
    public static Byte[] intToBoxedBytes(int value) {

        Byte[] bytes = new Byte[4];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((value >>> ((bytes.length - 1 - i) * 8)) & 0xFF);
        }
        return bytes;
    }

    public static Byte[] longToBoxedBytes(long value) {
        Byte[] bytes = new Byte[8];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((value >>> ((bytes.length - 1 - i) * 8)) & 0xFF);
        }
        return bytes;
    }

    public static Byte[] shortToBoxedBytes(short value) {

        Byte[] bytes = new Byte[2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((value >>> ((bytes.length - 1 - i) * 8)) & 0xFF);
        }
        return bytes;
    }

    /**
     * 读取byte数组，从0位按大端转换为long值。
     *
     * @param start byte数组
     * @return long值
     */
    public static long bytesToLong(final byte[] start) {

        return bytesToLong(start, 0);
    }

    /**
     * 读取byte数组，从指定位置开始按大端转换为long值。
     *
     * @param start byte数组
     * @param shift 起始索引
     * @return long值
     */
    public static final long bytesToLong(final byte[] start, final int shift) {
        return bytesToLong(start, shift, true);
    }

    /**
     * 读取byte数组，从指定位置开始的八个字节转换为long值。
     *
     * @param start byte数组
     * @param shift 起始索引
     * @param bigEndian   true - 大端, false - 小端.
     * @return long值
     */
    public static final long bytesToLong(final byte[] start, final int shift, final boolean bigEndian) {
        byte[] bytes = Arrays.copyOfRange(start, shift, shift + 8);

        if (!bigEndian)
            reverse(bytes);

        // Each mask clears the sign-extension bits of the byte just ORed in. Because & binds
        // tighter than |, the last two masks apply only to their own shifted byte. bytes[0] is not
        // masked, so its sign becomes the long's sign. For example, {0x80, 0, 0, 0, 0, 0, 0, 0x01}
        // gives 0x8000000000000001.
        return (((long) (
                (((((((bytes[7] & 0xffL)) | ((long) bytes[6] << 8)) & 0xffffL) |
                        ((long) bytes[5] << 16)) & 0xffffffL) |
                        ((long) bytes[4] << 24)) & 0xffffffffL) |
                (long) bytes[3] << 32) & 0xffffffffffL) |
                ((long) bytes[2] << 40) & 0xffffffffffffL |
                ((long) bytes[1] << 48) & 0xffffffffffffffL |
                ((long) bytes[0] << 56);
    }

    /**
     * 读取Byte对象数组的0-7位，转换为long值。
     *
     * @param input 数据数组。
     * @return 八字节转换后的long值。
     */
    public static long bytesToLong(final Byte[] input) {
        return bytesToLong(input, 0);
    }

    /**
     * 读取Byte对象数组从指定位置开始的连续8个元素，转换为long值。
     *
     * @param input 数据数组。
     * @param shift 起始索引。
     * @return 八字节转换后的long值。
     */
    public static final long bytesToLong(final Byte[] input, final int shift) {
        // Same masking scheme as the byte[] version, big-endian only, with no padding when fewer
        // than eight elements follow shift.
        return (((((((((((((((long) (input[shift + 7].byteValue() & 0xFF) | ((long) input[shift + 6].byteValue() << 8)) & 0xFFFF) | ((long) input[shift + 5].byteValue() << 16)) & 0xFFFFFF) | ((long) input[shift + 4].byteValue() << 24)) & 0xFFFFFFFFL) | ((long) input[shift + 3].byteValue() << 32)) & 0xFFFFFFFFFFL) | ((long) input[shift + 2].byteValue() << 40)) & 0xFFFFFFFFFFFFL) | ((long) input[shift + 1].byteValue() << 48)) & 0xFFFFFFFFFFFFFFL) | ((long) input[shift].byteValue() << 56)));
    }

    /**
     * 读取byte数组，从0位转换为float浮点类型值。
     *
     * @param start 数据数组。
     * @return 返回类型为float类型的数据
     */
    public static float bytesToFloat(final byte[] start) {
        return bytesToFloat(start, 0);
    }

    /**
     * 读取byte数组，从指定位置开始转换为float浮点类型值。
     *
     * @param start byte数组
     * @param shift 起始索引
     * @return float类型的数据
     */
    public static float bytesToFloat(final byte[] start, final int shift) {
        return bytesToFloat(start, shift, true);
    }

    /**
     * @param start byte数组
     * @param shift 起始索引
     * @param bigEndian   true - 大端, false - 小端.
     * @return float类型的数据
     */

    public static float bytesToFloat(final byte[] start, final int shift, final boolean bigEndian) {
        int i = bytesToInt(start, shift, bigEndian);
        // For example, {0x3F, 0x80, 0x00, 0x00} read big-endian gives 1.0f.
        return Float.intBitsToFloat(i);
    }

    /**
     * 读取Byte对象数组从0开始的4个元素，转换为浮点数。
     *
     * @param array Byte对象数组。
     * @return 浮点数。
     */
    public static float bytesToFloat(final Byte[] array) {
        return bytesToFloat(array, 0);
    }

    /**
     * 读取Byte对象数组从指定位置开始的连续4个元素，转换为浮点数。
     *
     * @param array 数组对象。
     * @param shift 偏移量（起始索引）。
     * @return 返回浮点数。
     */
    public static float bytesToFloat(final Byte[] array, final int shift) {
        return Float.intBitsToFloat(bytesToInt(array, shift));
    }

    /**
     * 读取byte数组，从0位转换为double类型数据。
     *
     * @param start byte数组
     * @return double类型的数据
     */
    public static double bytesToDouble(final byte[] start) {
        return bytesToDouble(start, 0);
    }

    /**
     * @param start byte数组
     * @param shift 起始索引
     * @return Double
     */
    public static double bytesToDouble(final byte[] start, final int shift) {
        return bytesToDouble(start, shift, true);
    }

    /**
     * 读取byte数组，从指定位置开始转换为double类型数据。
     *
     * @param start byte数组
     * @param shift 起始索引
     * @param bigEndian   true - 大端, false - 小端.
     * @return Double类型的数据
     */
    public static double bytesToDouble(final byte[] start, final int shift, final boolean bigEndian) {

        long l = bytesToLong(start, shift, bigEndian);
        // For example, {0x3F, 0xF0, 0, 0, 0, 0, 0, 0} read big-endian gives 1.0.
        return Double.longBitsToDouble(l);
    }

    public static double bytesToDouble(final Byte[] start) {
        return bytesToDouble(start, 0);
    }

    /**
     * 读取Byte对象数组，从指定位置开始转换为double类型数据。
     *
     * @param start Byte对象数组
     * @param shift 起始索引
     * @return Double类型的数据
     */
    public static double bytesToDouble(final Byte[] start, final int shift) {

        long l = bytesToLong(start, shift);
        return Double.longBitsToDouble(l);
    }

    /**
     * 读取byte数组，从0位转换为字符串。
     *
     * @param bytes - 字节数组。
     * @return 字符串
     */
    public static String bytesToString(final byte[] bytes) {
        return bytesToString(bytes, 0, bytes.length);
    }

    /**
     * @param bytes      字节数组。
     * @param sourceSize 要读取的字节数。
     * @return 字符串
     */
    public static String bytesToString(final byte[] bytes, final int sourceSize) {
        return bytesToString(bytes, 0, sourceSize);
    }

    /**
     * 从字节数组中按小端读取short值。
     *
     * @param buffer 保存数据的缓冲区
     * @param start  起始字节下标。
     * @return 读取的short值
     */
    public static int bytesToShortReversed(final byte[] buffer, final int start) {
        // The short is sign-extended into the int result, so {0xFE, 0xFF} gives -2, not 65534.
        return bytesToShort(buffer, start, false);
    }

    /**
     * 倒置byte数组
     *
     * @param array byte数组
     */
    public static void reverse(byte[] array) {
        // Swaps in place and mutates the argument. With an odd length the middle element stays
        // where it is.
        for (int i = 0; i < array.length / 2; i++) {
            byte temp = array[i];
            array[i] = array[array.length - 1 - i];
            array[array.length - 1 - i] = temp;
        }
    }

    /**
     * 从字节数组中按小端读取四个字节的int值，以long返回。
     *
     * @param buffer 数据数组。
     * @param start  起始字节下标。
     * @return 转换后的值。
     */
    public static long bytesToLongReversed(final byte[] buffer, final int start) {

        // Reads four bytes as a signed int and widens it, so {0xFF, 0xFF, 0xFF, 0xFF} gives -1L,
        // not 4294967295.
        return bytesToInt(buffer, start, false);
    }




}
