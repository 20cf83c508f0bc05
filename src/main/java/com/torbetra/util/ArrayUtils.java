/*
 * Static helpers for rounding numbers through formatted text, trimming chosen characters from
 * either end of a string, converting between primitive arrays and boxed lists, moving byte ranges
 * between lists and arrays, computing an XOR checksum, and reversing a slice of an array in place.
 * No state is shared. Several byte-list methods change the list passed in, and they walk indices
 * from high to low so that each removal leaves the indices still to be read unchanged.
 */
package com.torbetra.util;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {

    public static double roundDouble(final int decimalPlaces, final double d) {
        // The "%.Nf" format rounds half-up to N places, and the text is parsed back. For example,
        // 2 and 3.14159 give "3.14", which becomes 3.14.
        final String infoFormat = "%." + decimalPlaces + "f";
        return CommonUtils2.parseDoubleSafe(String.format(infoFormat, d));
    }


    public static double roundFloat(final int decimalPlaces, final float d) {

        // The float is widened to double by the format call and then rounded the same way as in
        // roundDouble.
        final String infoFormat = "%." + decimalPlaces + "f";

        return CommonUtils2.parseDoubleSafe(String.format(infoFormat, d));

    }


    public static String trimLeading(String value, final char[] charsToRemove) {

        if (!CommonUtils2.isEmpty((CharSequence) value)) {

            char[] arr = value.toCharArray();
            int start = 0;
            int end = arr.length - 1;

            // The start <= end bound stops the scan when every character matches. Start then ends
            // at end + 1 and the result is an empty string. For example, "00120" with {'0'} stops
            // at index 2 and gives "120".
            while ((start <= end) && containsChar(charsToRemove, arr[start])) {
                start++;
            }

            value = new String(arr, start, (end - start) + 1);
        }

        return value;


    }

    /**
     * Builds a string from the removal set and searches it, so each check costs time linear in the
     * set's size.
     */
    private static boolean containsChar(final char[] arr, final char c) {

        final String tmp = "" + c;

        return new String(arr).contains(tmp);


    }

    public static List<Byte> toByteList(final byte[] input) {

        List<Byte> arr0 = null;

        // A null input gives null rather than an empty list, and an empty array gives an empty
        // list.
        if (input != null) {

            arr0 = new ArrayList<>();

            for (int i = 0; (i != input.length); i++) {
                arr0.add(Byte.valueOf(input[i]));
            }
        }

        return arr0;
    }

    public static List<Short> toShortList(final short[] input) {

        List<Short> arr0 = null;

        if (input != null) {
            arr0 = new ArrayList<>();

            for (int i = 0; (i != input.length); i++) {
                arr0.add(Short.valueOf(input[i]));
            }
        }

        return arr0;
    }

    public static void removeRange(final List<Byte> input, final int start, final int size) {

        // Removes indices start+size-1 down to start. For example, start 2 and size 3 remove 4, 3,
        // then 2, so no remaining target shifts before it is removed.
        for (int i = (size - 1); (i >= 0); i--) {
            input.remove(start + i);
        }
    }

    public static byte[] toByteArray(final List<Byte> input) {

        byte[] arr0 = null;

        if (input != null) {
            int size = input.size();
            arr0 = new byte[size];

            for (int i = 0; (i < size); i++) {
                arr0[i] = input.get(i).byteValue();
            }
        }

        return arr0;
    }

    public static void copyToArray(final List<Byte> slicedList, final int startList, final byte[] arr0, final int startArr, final int size) {

        // Reads the list without changing it. Ranges past either end throw
        // IndexOutOfBoundsException.
        for (int i = 0; (i < size); i++) {
            arr0[startArr + i] = slicedList.get(startList + i).byteValue();
        }
    }

    public static byte checksum(final byte[] input) {

        byte result = 0;

        // XORs indices 1 through length-4, leaving out the first byte and the last three. An
        // 8-byte input uses indices 1 to 4. Inputs of four bytes or fewer return 0.
        for (int i = 1; (i < (input.length - 3)); i++)
            result = (byte) (result ^ input[i]);

        return result;
    }

    public static void transferTo(final List<Byte> from, final List<Byte> to, final int sizeTo) {

        // Inserting from the last element to the first at the same index keeps the original order.
        // For example, from [a,b] into [x,y] at 1 gives [x,b,y], then [x,a,b,y]. The source list
        // is left empty.
        for (int i = (from.size() - 1); (i >= 0); i--) {
            to.add(sizeTo, from.get(i));
            from.remove(i);
        }

    }


    public static void appendAll(final List<Byte> to, final byte[] from) {

        for (int i = 0; (i < from.length); i++) {
            to.add(Byte.valueOf(from[i]));
        }

    }

    public static void appendRange(final List<Byte> to, final byte[] from, final int start, final int size) {

        // The loop also stops at the array's end, so a range that runs past it is cut short
        // instead of throwing.
        for (int i = start; ((i < from.length) && (i < (start + size))); i++) {
            to.add(Byte.valueOf(from[i]));
        }
    }


    public static String trimTrailing(String value, final char[] charsToRemove) {

        if (!CommonUtils2.isEmpty((CharSequence) value)) {
            char[] arr = value.toCharArray();
            int end = arr.length - 1;

            // If every character matches, end reaches -1 and the result is an empty string.
            while ((end >= 0) && containsChar(charsToRemove, arr[end])) {
                end--;
            }

            value = new String(arr, 0, end + 1);
        }

        return value;
    }

    public static void drainToArray(final List<Byte> slicedList, final int startList, final byte[] arr0, final int startArr, final int size) {

        // Copies each element and removes it from the list. Going backwards keeps startList+i
        // pointing at the right element after each removal.
        for (int i = (size - 1); (i >= 0); i--) {
            arr0[startArr + i] = slicedList.get(startList + i).byteValue();
            slicedList.remove(startList + i);
        }
    }

    public static byte[] drainToByteArray(final List<Byte> input) {

        byte[] result = null;

        if (input != null) {
            int size = input.size();
            result = new byte[size];

            // Fills the array from the back while removing, so the list is empty on return.
            for (int i = (size - 1); (i >= 0); i--) {
                result[i] = input.get(i).byteValue();
                input.remove(i);
            }
        }

        return result;
    }


    public static byte[] excludeRange(final byte[] inputArray, final int startIndex, final int length) {

        List<Byte> temp = new ArrayList<>();

        for (int i = 0; i < inputArray.length; i++) {
            // Keeps only indices outside [startIndex, startIndex+length-1]. For example, [a,b,c,d]
            // with start 1 and length 2 gives [a,d]. A length of 0 keeps every byte.
            if ((i < startIndex) || (i > (startIndex + length - 1))) {
                temp.add(inputArray[i]);
            }
        }

        return toByteArray(temp);
    }

    public static int[] toIntArray(final List<Integer> input) {

        int[] result = null;

        if (input != null) {
            int size = input.size();
            result = new int[size];

            for (int i = 0; i < size; i++) {
                result[i] = input.get(i).intValue();
            }
        }

        return result;
    }

    public static double[] toDoubleArray(final List<Double> input) {

        double[] result = null;

        if (input != null) {
            int size = input.size();
            result = new double[size];

            for (int i = 0; i < size; i++) {
                result[i] = input.get(i).doubleValue();
            }
        }

        return result;
    }


    public static void reverseRange(final byte[] input, final int startIndex, final int size) {

        // Swaps each i with its mirror 2*startIndex+size-1-i. For example, startIndex 2 and size 4
        // swap 2↔5 and 3↔4. With an odd size, the middle element stays in place.
        for (int i = startIndex; i < ((size / 2) + startIndex); i++) {
            byte tmp = input[i];
            input[i] = input[(startIndex * 2) + size - 1 - i];
            input[(startIndex * 2) + size - 1 - i] = tmp;
        }
    }

    public static void reverseRange(final char[] input, final int startIndex, final int size) {

        for (int i = startIndex; i < ((size / 2) + startIndex); i++) {
            char tmp = input[i];
            input[i] = input[(startIndex * 2) + size - 1 - i];
            input[(startIndex * 2) + size - 1 - i] = tmp;
        }
    }

    public static void reverseRange(final double[] input, final int startIndex, final int size) {

        for (int i = startIndex; i < ((size / 2) + startIndex); i++) {
            double tmp = input[i];
            input[i] = input[(startIndex * 2) + size - 1 - i];
            input[(startIndex * 2) + size - 1 - i] = tmp;
        }
    }

    public static void reverseRange(final int[] input, final int startIndex, final int size) {

        // The same mirror swap as the byte version, applied to ints.
        for (int i = startIndex; i < ((size / 2) + startIndex); i++) {
            int tmp = input[i];
            input[i] = input[(startIndex * 2) + size - 1 - i];
            input[(startIndex * 2) + size - 1 - i] = tmp;
        }
    }

}
