/*
 * Converts display units. Pressure goes from mmHg to kPa with the factor 0.133, as a one-decimal
 * string. Height goes between centimetres and whole feet plus inches, and weight between kilograms
 * and pounds.
 */
package com.vellenia.syslzx.utils;

import java.text.DecimalFormat;

public class UnitUtil {
    private final static float toKpa = 0.133f;
    private final static float cmPerInch = 2.54f;
    private final static float kgToLbs = 2.2046225f;

    private static DecimalFormat df = new DecimalFormat("0.0");

    public static String toKpa(int mmhg) {
        // For example, 120 mmHg gives 15.96, which the "0.0" pattern shows as "16.0".
        return df.format(toKpaValue(mmhg));
    }

    public static String toKpa(float mmhg) {
        return df.format(toKpaValue(mmhg));
    }

    public static int[] cmToFeet(int cm) {
        // Rounds to whole inches before splitting, e.g. 180 cm is 70.87 inches, so 71 inches,
        // which is 5 feet 11 inches.
        int inches = Math.round(cm / cmPerInch);
        int foot = inches / 12;
        int inch = inches % 12;
        return new int[]{foot, inch};
    }

    public static int feetToCm(int[] feet) {
        // Expects {feet, inches}; {5, 11} is 71 inches, or 180.34 cm, rounded to 180.
        return Math.round((feet[0] * 12 + feet[1]) * cmPerInch);
    }

    public static int lbsToKg(float lbs) {
        return Math.round(lbs / kgToLbs);
    }

    public static float kgToLbs(int kg) {
        // Not rounded, unlike lbsToKg; 70 kg gives about 154.32.
        return kg * kgToLbs;
    }

    public static float toKpaValue(float mmgh) {
        return toKpa * mmgh;
    }

}
