/*
 * Picks one of two texts from AdTexts for each of seven slots, choosing between a base value and
 * an override according to a single static mode. Every resolve method passes its pair to select,
 * so a call to setMode changes the result of all later resolve calls in the process at once.
 */
package com.valsavel.connect.libs.adsbase;

import java.util.Locale;

public class AdTextSelector {

    /**
     * Starts at 2, which matches neither case in select, so until setMode is called every resolve
     * method returns the base value.
     */
    protected static int mode = 2;


    public static String resolveDefault() {

        return select(AdTexts.defaultValue(), AdTexts.defaultOverride());
    }

    public static void setMode(int mode) {
        AdTextSelector.mode = mode;
    }

    public static String resolveAlt() {
        return select(AdTexts.altValue(), AdTexts.altOverride());
    }

    public static String resolveSecond() {

        return select(AdTexts.secondValue(), AdTexts.secondOverride());
    }

    public static String resolveThird() {

        return select(AdTexts.thirdValue(), AdTexts.thirdOverride());
    }

    public static String resolveFourth() {

        return select(AdTexts.fourthValue(), AdTexts.fourthOverride());
    }

    public static String resolveFifth() {
        return select(AdTexts.fifthValue(), AdTexts.fifthOverride());
    }

    public static String resolveSixth() {
        return select(AdTexts.sixthValue(), AdTexts.sixthOverride());
    }

    public static String resolveSeventh() {
        return select(AdTexts.seventhValue(), AdTexts.seventhOverride());
    }

    // Mode 0 takes the override when the locale has a country, mode 1 always takes it, any other mode keeps the value.
    protected static String select(String value, String override) {

        switch (mode) {
            case 0:
                // A language-only locale has an empty country, so under mode 0 it keeps the base
                // value.
                if (Locale.getDefault().getCountry() != null && !Locale.getDefault().getCountry().toUpperCase().equals("")) {
                    value = override;
                }
                break;
            case 1:
                value = override;
                break;
            default:
                break;
        }
        return value;
    }
}
