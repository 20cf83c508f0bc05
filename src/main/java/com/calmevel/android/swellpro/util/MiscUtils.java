/*
 * Static helpers for unit and coordinate conversion, text checksums and hex strings, polygon
 * centroids for two LatLng types, duration and number-to-words formatting, alert flag setters and
 * a single popup window. The only state held here is the static popupWindow: showPopupWindow
 * replaces it and dismissPopupWindow closes it, so a dismiss must come after at least one show.
 * numberToWords drives the private word helpers below it.
 */
package com.calmevel.android.swellpro.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.PopupWindow;

import com.amap.api.maps.model.LatLng;
import com.calmevel.android.swellpro.alert.AlertFlags;
import com.calmevel.android.tta_pro.R;

import java.util.List;

public class MiscUtils {

    private static PopupWindow popupWindow;


    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest integer: 10 dp at
        // density 2.625 gives 26.25 + 0.5, which casts to 26.
        return (int) (dp * scale + 0.5f);
    }

    public static double dmToDegrees(double dm) {
        // The input packs degrees and minutes as dddmm.mmmm: 4807.038 → 48 + 7.038 / 60 ≈ 48.1173
        // degrees.
        return (int) (dm / 100.0) + (dm % 100.0) / 60.0;
    }

    // XOR of the characters from index 1 up to the '*' marker
    public static int xorChecksum(char[] data) {
        // The '*' itself is not mixed in: for "$AB*" the result is 65 ^ 66 = 3. Without a '*'
        // after index 1, the scan runs past the end and throws ArrayIndexOutOfBoundsException.
        int checksum = data[1];
        int i = 2;
        while (data[i] != '*') {
            checksum ^= data[i];
            i++;
        }
        return checksum;
    }

    public static LatLng centroid(List<LatLng> points) {
        double x = 0, y = 0;
        double signedArea = 0.0;
        double x0 = 0.0; // Vertex i latitude
        double y0 = 0.0; // Vertex i longitude
        double x1 = 0.0; // Vertex i - 1 latitude
        double y1 = 0.0; // Vertex i - 1 longitude
        double a = 0.0;  // Partial signed area

        int i = 0;
        // Planar centroid with latitude as x and longitude as y. i runs to size inclusive, so i %
        // size wraps to 0 and adds the closing edge back to the first vertex. An empty list skips
        // the loop and leaves 0/0 for both coordinates.
        for (i = 1; i <= points.size(); ++i) {
            x0 = points.get(i % points.size()).latitude;
            y0 = points.get(i % points.size()).longitude;
            x1 = points.get(i - 1).latitude;
            y1 = points.get(i - 1).longitude;
            a = (x0 * y1 - y0 * x1) / 2.0;
            signedArea += a;
            x += (x0 + x1) * a / 3.0;
            y += (y0 + y1) * a / 3.0;
        }

        return new LatLng(x / signedArea, y / signedArea);
    }


    /**
     * Hex digits are collected low-order first in x and reversed before the '*' is prefixed: 255 →
     * "*FF". 0 gives "*0" because the do-while runs once.
     */
    public static String toStarHex(int decimal) {
        String str = "*";
        char[] x = new char[20];
        int i = 0, j = 0, y = 0;
        do {
            j = decimal / 16;
            y = decimal % 16;
            if (y == 15)
                x[i] = 'F';
            else if (y == 14)
                x[i] = 'E';
            else if (y == 13)
                x[i] = 'D';
            else if (y == 12)
                x[i] = 'C';
            else if (y == 11)
                x[i] = 'B';
            else if (y == 10)
                x[i] = 'A';
            else
                x[i] = (char) (y + 48);
            decimal = j;
            ++i;
        } while (j != 0);
        StringBuilder buildHexN = new StringBuilder();
        buildHexN.append(x, 0, i);
        buildHexN.reverse();
        String hexN = buildHexN.toString();
        return str + hexN;
    }


    public static String formatDuration(Long duationms) {

        // intValue keeps only the low 32 bits of the count, and the fields are not zero-padded:
        // 3723000 ms → 3723 s → 62 min 3 s → "1:2:3".
        int seconds = duationms.intValue() / 1000;
        int mins = 0;
        int hours = 0;

        if (seconds >= 60) {
            mins = seconds / 60;
            seconds = seconds % 60;
        }


        if (mins >= 60) {
            hours = mins / 60;
            mins = mins % 60;
        }


        return hours + ":" + mins + ":" + seconds;

    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Formatter prints a negative byte as its unsigned value, so -1 becomes "FF". Every
            // byte gives exactly two digits.
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }

    /**
     * Sets all 38 primary flags; the 11 secondary flags are set by enableSecondaryFlags.
     */
    public static void enableAllFlags() {
        AlertFlags.primaryFirst = true;
        AlertFlags.primarySecond = true;
        AlertFlags.primaryThird = true;
        AlertFlags.primaryFourth = true;
        AlertFlags.primaryFifth = true;
        AlertFlags.primarySixth = true;
        AlertFlags.primarySeventh = true;
        AlertFlags.primaryEighth = true;
        AlertFlags.primaryNinth = true;
        AlertFlags.primaryTenth = true;
        AlertFlags.primaryEleventh = true;
        AlertFlags.primaryTwelfth = true;
        AlertFlags.primaryThirteenth = true;
        AlertFlags.primaryFourteenth = true;
        AlertFlags.primaryFifteenth = true;
        AlertFlags.primarySixteenth = true;
        AlertFlags.primarySeventeenth = true;
        AlertFlags.primaryEighteenth = true;
        AlertFlags.primaryNineteenth = true;
        AlertFlags.primaryTwentieth = true;
        AlertFlags.primaryTwentyFirst = true;
        AlertFlags.primaryTwentySecond = true;
        AlertFlags.primaryTwentyThird = true;
        AlertFlags.primaryTwentyFourth = true;
        AlertFlags.primaryTwentyFifth = true;
        AlertFlags.primaryTwentySixth = true;
        AlertFlags.primaryTwentySeventh = true;
        AlertFlags.primaryTwentyEighth = true;
        AlertFlags.primaryTwentyNinth = true;
        AlertFlags.primaryThirtieth = true;
        AlertFlags.primaryThirtyFirst = true;
        AlertFlags.primaryThirtySecond = true;
        AlertFlags.primaryThirtyThird = true;
        AlertFlags.primaryThirtyFourth = true;
        AlertFlags.primaryThirtyFifth = true;
        AlertFlags.primaryThirtySixth = true;
        AlertFlags.primaryThirtySeventh = true;
        AlertFlags.primaryThirtyEighth = true;
    }

    public static void showPopupWindow(Context context, int width, int height, View anchor, View content) {
        // Closing the previous popup first keeps only one popup open through this field.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(context);
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.right_back));
        popupWindow.setContentView(content);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Gravity 0 takes x and y as screen coordinates. The popup's left edge sits 20 px right of
        // the anchor's right edge, level with the anchor's top.
        popupWindow.showAtLocation(anchor, 0, 20 + location[0] + anchor.getWidth(), location[1]);
    }

    public static boolean isAdbEnabled(Context context) {
        if (Build.VERSION.SDK_INT < 17) {
            // A missing adb_enabled setting defaults to 0 and reads as disabled.
            return Settings.Secure.getInt(context.getContentResolver(), "adb_enabled", 0) > 0;
        } else {
            return Settings.Secure.getInt(context.getContentResolver(), "adb_enabled", 0) > 0;
        }
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0 || text == "";
    }

    public static boolean verifyChecksum(String data, String expectedSum, String expectedSumOfSums) {
        boolean valid = false;
        if (data != null && !data.equals("")) {
            int length = data.length();
            String sumHex = "";
            String sumOfSumsHex = "";
            int sumOfSums = 0;
            int sum = 0;

            int byteValue;
            // Adds up the hex byte pairs and also adds up the running sums. An odd length throws
            // StringIndexOutOfBoundsException, and non-hex text throws NumberFormatException.
            // Example: "0102" gives sum 1 then 3 and a running total of 1 + 3 = 4, matching "03"
            // and "04".
            for (int index = 0; index < length; index = index + 2) {
                byteValue = Integer.parseInt(data.substring(index, index + 2), 16);
                sum += byteValue;
                sumOfSums += sum;
            }

            sum %= 256;
            sumOfSums %= 256;
            sumHex = Integer.toHexString(sum);
            sumOfSumsHex = Integer.toHexString(sumOfSums);
            if (sumHex.length() < 2) {
                sumHex = "0" + sumHex;
            }

            if (sumOfSumsHex.length() < 2) {
                sumOfSumsHex = "0" + sumOfSumsHex;
            }

            if (sumHex.equalsIgnoreCase(expectedSum) && sumOfSumsHex.equalsIgnoreCase(expectedSumOfSums)) {
                valid = true;
            }
        }

        return valid;
    }

    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() != 0;
    }

    /**
     * Reverses the order of the four two-character bytes in the first eight characters: "12345678"
     * → "78563412". Shorter non-empty input throws ArrayIndexOutOfBoundsException.
     */
    public static String reverseHexByteOrder(String hex) {
        char[] source = hex.toCharArray();
        char[] swapped = new char[8];
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < source.length; ++i) {
            swapped[0] = source[6];
            swapped[1] = source[7];
            swapped[2] = source[4];
            swapped[3] = source[5];
            swapped[4] = source[2];
            swapped[5] = source[3];
            swapped[6] = source[0];
            swapped[7] = source[1];
        }

        for (char c : swapped) {
            buffer.append(c);
        }

        return buffer.toString();
    }

    public static void dismissPopupWindow() {
        // Throws NullPointerException if no popup has been shown yet.
        popupWindow.dismiss();
    }

    /**
     * Spells out the integer part in English words in three-digit groups, then appends "Point" and
     * up to two fractional digits; a minus sign is dropped. Example: "1205" → "one thousand two
     * hundred and five ", "3.5" → "three Point five ". The result always ends with a space.
     */
    public static String numberToWords(String number) {
        if(number.contains("-")) {
            number = number.replace("-", "");
        }

        int pointIndex = number.indexOf(".");
        String fraction = "";
        String text = "";
        if(pointIndex > -1) {
            text = number.substring(0, pointIndex);
            fraction = number.substring(pointIndex + 1);
            number = text;
        }

        // Reversing and then right-padding with zeros makes the length a multiple of three, so
        // groups can be cut from the low-order end: "1205" → "5021" → "502100", giving groups
        // "205" and "001".
        number = reverseString(number);
        String[] groups = new String[5];
        String words = "";
        int i;
        switch(number.length() % 3) {
            case 1:
                number = number + "00";
                break;
            case 2:
                number = number + "0";
        }

        for(i = 0; i < number.length() / 3; ++i) {
            groups[i] = reverseString(number.substring(i * 3, i * 3 + 3));
            // All-zero groups add no words. The else-if branch yields "zero" only when every group
            // is "000", e.g. "0" → "000".
            if(!groups[i].equals("000")) {
                if(i != 0) {
                    // scaleWord names only groups 0 to 3, so a nonzero group above billions throws
                    // ArrayIndexOutOfBoundsException.
                    words = hundredsWord(groups[i]) + " " + scaleWord(String.valueOf(i)) + " " + words;
                } else {
                    words = hundredsWord(groups[i]);
                }
            } else if (i == number.length() / 3 - 1 && words.isEmpty()) {
                words = hundredsWord(groups[i]);
            }
        }

        if(pointIndex > -1) {
            // twoDigitWords pads a single fractional digit on the left, so ".5" reads "five" and
            // ".25" reads "twenty five". Digits past the second are dropped.
            text = "Point " + twoDigitWords(fraction) + " ";
        } else {
            text = "";
        }

        return words.trim() + " " + text;
    }

    private static String unitsWord(String digits) {
        String[] names = new String[]{"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
        return names[Integer.parseInt(digits.substring(digits.length() - 1))];
    }

    private static String teenWord(String digits) {
        String[] names = new String[]{"ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen"};
        return names[Integer.parseInt(digits) - 10];
    }

    private static String tensWord(String digits) {
        String[] names = new String[]{"ten", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety"};
        return names[Integer.parseInt(digits.substring(0, 1)) - 1];
    }

    private static String twoDigitWords(String digits) {
        if(digits.length() > 2) {
            digits = digits.substring(0, 2);
        } else if(digits.length() < 2) {
            digits = "0" + digits;
        }

        // A leading 0 gives a single unit word and a leading 1 gives a teen word. Otherwise the
        // result is a tens word plus the unit unless the unit is 0: "40" → "forty", "47" → "forty
        // seven".
        if(digits.startsWith("0")) {
            return unitsWord(digits);
        } else if(digits.startsWith("1")) {
            return teenWord(digits);
        } else {
            return digits.endsWith("0") ? tensWord(digits) : tensWord(digits) + " " + unitsWord(digits);
        }
    }

    private static String scaleWord(String index) {
        String[] names = new String[]{"", "thousand", "million", "billion"};
        return names[Integer.parseInt(index)];
    }

    private static String hundredsWord(String digits) {
        // For a three-digit group: a leading 0 goes to the two-digit words; "x00" gives "x
        // hundred"; anything else gives "x hundred and" plus the two-digit words, e.g. "205" →
        // "two hundred and five".
        return digits.startsWith("0")?twoDigitWords(digits.substring(1)):(digits.substring(1).equals("00")?unitsWord(digits.substring(0, 1)) + " hundred":unitsWord(digits.substring(0, 1)) + " hundred and " + twoDigitWords(digits.substring(1)));
    }

    private static String reverseString(String text) {
        char[] chars = text.toCharArray();
        StringBuffer buffer = new StringBuffer();

        for(int i = chars.length - 1; i >= 0; --i) {
            buffer.append(chars[i]);
        }

        return buffer.toString();
    }

    /**
     * Uses the same edge-sum centroid as centroid, for the Google Maps LatLng type, with the same
     * empty-list behaviour.
     */
    public static com.google.android.gms.maps.model.LatLng centroidGoogle(List<com.google.android.gms.maps.model.LatLng> points) {
        double signedArea = 0.0D;
        double latitudeSum = 0.0D;
        double longitudeSum = 0.0D;

        for(int i = 1; i <= points.size(); ++i) {
            double latitude = points.get(i % points.size()).latitude;
            double longitude = points.get(i % points.size()).longitude;
            double previousLatitude = points.get(i - 1).latitude;
            double previousLongitude = points.get(i - 1).longitude;
            double partialArea = (latitude * previousLongitude - longitude * previousLatitude) / 2.0D;
            signedArea += partialArea;
            latitudeSum += (latitude + previousLatitude) * partialArea / 3.0D;
            longitudeSum += (longitude + previousLongitude) * partialArea / 3.0D;
        }

        return new com.google.android.gms.maps.model.LatLng(latitudeSum / signedArea, longitudeSum / signedArea);
    }

    public static void enableSecondaryFlags() {
        AlertFlags.secondaryFirst = true;
        AlertFlags.secondarySecond = true;
        AlertFlags.secondaryThird = true;
        AlertFlags.secondaryFourth = true;
        AlertFlags.secondaryFifth = true;
        AlertFlags.secondarySixth = true;
        AlertFlags.secondarySeventh = true;
        AlertFlags.secondaryEighth = true;
        AlertFlags.secondaryNinth = true;
        AlertFlags.secondaryTenth = true;
        AlertFlags.secondaryEleventh = true;
    }



}
