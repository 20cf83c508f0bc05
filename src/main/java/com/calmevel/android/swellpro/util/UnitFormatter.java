/*
 * Converts and formats distances, altitudes, speeds, volumes, spray rates and areas for display in
 * metric or imperial units. One static flag, loaded from PrefsStore by loadUnitSetting, picks the
 * unit system for every method. loadUnitSetting must therefore run before formatting, and again
 * after the setting changes; until then the flag is false and output is metric. Each convert
 * method except convertArea returns its input unchanged in metric mode. In imperial mode, its
 * boolean selects metric to imperial when true and the reverse when false.
 */
package com.calmevel.android.swellpro.util;

import android.content.Context;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Utility class to help format pre-defined units.
 */
public class UnitFormatter {

    private static boolean imperial;

    /**
     * In imperial mode, true turns metres into feet (100 m becomes about 328.08) and false turns
     * feet into metres. In metric mode the value is returned unchanged either way.
     */
    public static double convertAltitude(double value, boolean imperialUnits) {
        if (imperial) {
            if (imperialUnits) {
                return value / 0.3048;
            }
            value *= 0.3048;
        }
        return value;
    }

    public static String formatDistance(double distance) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (imperial) {
            double dis = convertDistance(distance, true);
            // The threshold is tested on the metre value, and above it the imperial text still
            // shows the real figure with a ">" prefix. 5000 m gives "3.1Mi" (5000 / 1.609 / 1000),
            // and 20000 m gives ">12.4Mi".
            if (distance > 10000) {
                return ">" + decimalFormat.format(dis / 1000) + "Mi";
            } else {
                return decimalFormat.format(dis / 1000) + "Mi";
            }
        } else {
            // Metric output is capped at a fixed ">10Km" label. So 5000 m shows "5.0Km", and
            // anything above 10000 m shows the same text.
            if (distance > 10000) {
                return ">10Km";
            } else {
                return decimalFormat.format(distance / 1000) + "Km";
            }
        }
    }

    public static String formatFuelRange(double altitude1, double altitude2) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        if (imperial) {
            double al1 = convertVolume(altitude1, true);
            double al2 = convertVolume(altitude2, true);
            return decimalFormat.format(al1) + "-" + decimalFormat.format(al2) + "gal";
        } else {
            // Metric range text uses Double's own string form rather than the FLOOR-rounded
            // pattern, so 1 and 2 become "1.0-2.0L".
            return altitude1 + "-" + altitude2 + "L";
        }
    }

    public static void loadUnitSetting(Context context) {
        imperial = PrefsStore.isUnit(context);
    }

    public static double convertVolume(double value, boolean imperialUnits) {
        if (imperial) {
            if (imperialUnits) {
                return value / 3.785;
            }
            value *= 3.785;
        }
        return value;
    }

    public static String formatAltitude(double height) {
        DecimalFormat df = new DecimalFormat("0.0");
        if (imperial) {
            double hei = convertAltitude(height, true);
            // Under 1000 m the imperial text is in feet. From 1000 m up, it divides the metre
            // value by 1609 and shows miles, bypassing convertAltitude.
            if (height < 1000) {
                return df.format(hei) + "Ft";
            } else {
                return df.format(height / 1609) + "Mi";
            }
        } else {
            if (height < 1000) {
                // The metric text under 1000 m carries no unit suffix. From 1000 m up it is in
                // kilometres, so 1500 gives "1.5Km".
                return df.format(height);
            } else {
                return df.format(height / 1000) + "Km";
            }
        }

    }

    public static String formatAltitudeRange(double altitude1, double altitude2) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        if (imperial) {
            double al1 = convertAltitude(altitude1, true);
            double al2 = convertAltitude(altitude2, true);
            return decimalFormat.format(al1) + "-" + decimalFormat.format(al2) + "Ft";
        } else {
            return altitude1 + "-" + altitude2 + "m";
        }
    }

    public static double convertSprayRate(double value, boolean imperialUnits) {
        if (imperial) {
            if (imperialUnits) {
                // Multiplies by 15 and divides by the 3.785 that convertVolume also uses, turning
                // the L/亩 figure into the gal/hectare figure that formatSprayRange prints. false
                // reverses the conversion.
                return value * 15 / 3.785;
            }
            value = value * 3.785 / 15;
        }
        return value;
    }

    public static String formatVolume(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (imperial) {
            double volume = convertVolume(value, true);
            return decimalFormat.format(volume) + "gal";
        } else {
            return decimalFormat.format(value) + "L";
        }
    }

    public static String formatSpeedRange(double speed1, double speed2) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        if (imperial) {
            double sp1 = convertSpeed(speed1, true);
            double sp2 = convertSpeed(speed2, true);
            return decimalFormat.format(sp1) + "-" + decimalFormat.format(sp2) + "MPH";
        } else {
            return speed1 + "-" + speed2 + "m/s";
        }
    }

    public static double convertSpeed(double value, boolean imperialUnits) {
        if (imperial) {
            if (imperialUnits) {
                // Converts metres per second to miles per hour: 10 m/s becomes 36000 / 1609, about
                // 22.37, which formatSpeed prints as "22.37MPH".
                return value * 3600 / 1609;
            }
            value = value * 1609 / 3600;
        }
        return value;
    }

    public static String formatHeight(double height) {
        DecimalFormat df = new DecimalFormat("0.0");
        if (imperial) {
            double hei = convertAltitude(height, true);
            return df.format(hei) + "Ft";
        } else {
            return df.format(height) + "m";
        }
    }

    public static String formatSprayRange(double speed1, double speed2) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        if (imperial) {
            double sp1 = convertSprayRate(speed1, true);
            double sp2 = convertSprayRate(speed2, true);
            return decimalFormat.format(sp1) + "-" + decimalFormat.format(sp2) + "gal/hectare";
        } else {
            return speed1 + "-" + speed2 + "L/亩";
        }
    }

    public static double convertDistance(double value, boolean imperialUnits) {
        if (imperial) {
            if (imperialUnits) {
                return value / 1.609;
            }
            value *= 1.609;
        }
        return value;
    }

    public static String formatShortDistance(double distance) {
        DecimalFormat df = new DecimalFormat("0.0");

        if (imperial) {
            // Short distances reuse the altitude conversion, so they are shown in feet in imperial
            // mode.
            double hei = convertAltitude(distance, true);
            return df.format(hei) + "Ft";
        } else {
            return df.format(distance) + "M";
        }
    }

    /**
     * In imperial mode, true turns square metres into hectares and false turns hectares back into
     * square metres. Metric mode always multiplies by 0.0015, giving the figure formatArea labels
     * 亩, so 1000 gives 0.1 hectare or 1.5 亩.
     */
    public static double convertArea(double value, boolean imperialUnits) {
        if (imperial) {
            if (imperialUnits) {
                return value * 0.0001;
            }
            return value / 0.0001;
        }
        return value * 0.0015;
    }

    public static String formatSpeed(double speed) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        if (imperial) {
            double sp = convertSpeed(speed, true);
            return decimalFormat.format(sp) + "MPH";
        } else {
            return decimalFormat.format(speed) + "m/s";
        }
    }

    public static String formatSpeedLong(double speed) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        if (imperial) {
            double sp = convertSpeed(speed, true);
            return decimalFormat.format(sp) + "miles per hour";
        } else {
            return decimalFormat.format(speed) + "meter per second";
        }
    }

    /**
     * The boolean passed is always true, so imperial mode shows hectares and metric mode applies
     * convertArea's 0.0015 multiplier. For example, 1000 gives "Area:0.10hectare" or "面积：1.50亩".
     */
    public static String formatArea(double area) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        double hectare = convertArea(area, true);
        if (imperial) {
            return "Area:" + decimalFormat.format(hectare) + "hectare";
        } else {
            return "面积：" + decimalFormat.format(hectare) + "亩";
        }
    }
}
