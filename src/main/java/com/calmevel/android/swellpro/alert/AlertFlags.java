/*
 * Holds process-wide flags as public static booleans that any class can read or assign: 38 in the
 * primary group and 11 in the secondary. All start false, as Java defaults them, and keep their
 * value until some code reassigns them. The fields are plain statics, neither volatile nor locked,
 * so any ordering between threads has to come from the callers.
 */
package com.calmevel.android.swellpro.alert;

/**
 * The numbered alert latches that MiscUtils sets back to true (primaryFirst..primaryThirtyEighth
 * and secondaryFirst..secondaryEleventh).
 */
public class AlertFlags {
    /**
     * The primary group runs from here through primaryThirtyEighth. Nothing indexes the flags by
     * number, so each one is reached only by its field name.
     */
    public static boolean primaryFirst;
    public static boolean primarySecond;
    public static boolean primaryThird;
    public static boolean primaryFourth;
    public static boolean primaryFifth;
    public static boolean primarySixth;
    public static boolean primarySeventh;
    public static boolean primaryEighth;
    public static boolean primaryNinth;
    public static boolean primaryTenth;
    public static boolean primaryEleventh;
    public static boolean primaryTwelfth;
    public static boolean primaryThirteenth;
    public static boolean primaryFourteenth;
    public static boolean primaryFifteenth;
    public static boolean primarySixteenth;
    public static boolean primarySeventeenth;
    public static boolean primaryEighteenth;
    public static boolean primaryNineteenth;
    public static boolean primaryTwentieth;
    public static boolean primaryTwentyFirst;
    public static boolean primaryTwentySecond;
    public static boolean primaryTwentyThird;
    public static boolean primaryTwentyFourth;
    public static boolean primaryTwentyFifth;
    public static boolean primaryTwentySixth;
    public static boolean primaryTwentySeventh;
    public static boolean primaryTwentyEighth;
    public static boolean primaryTwentyNinth;
    public static boolean primaryThirtieth;
    public static boolean primaryThirtyFirst;
    public static boolean primaryThirtySecond;
    public static boolean primaryThirtyThird;
    public static boolean primaryThirtyFourth;
    public static boolean primaryThirtyFifth;
    public static boolean primaryThirtySixth;
    public static boolean primaryThirtySeventh;
    public static boolean primaryThirtyEighth;
    /**
     * The secondary group runs through secondaryEleventh. A new flag in either group is just
     * another static field here, with no table or count to update.
     */
    public static boolean secondaryFirst;
    public static boolean secondarySecond;
    public static boolean secondaryThird;
    public static boolean secondaryFourth;
    public static boolean secondaryFifth;
    public static boolean secondarySixth;
    public static boolean secondarySeventh;
    public static boolean secondaryEighth;
    public static boolean secondaryNinth;
    public static boolean secondaryTenth;
    public static boolean secondaryEleventh;
}
