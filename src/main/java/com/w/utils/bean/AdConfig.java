/*
 * Picks one of two ad types at random, weighted by two proportions set through the constructor or
 * the setters. The getters turn a zero proportion into 1, so with both left unset the bound is 2
 * and each type has even odds.
 */
package com.w.utils.bean;

import java.util.Random;

public class AdConfig {
    public static int AD_TYPE_TT = 1;
    public static int AD_TYPE_GDT = 2;

    private int ttProportion;
    private int gdtProportion;

    public AdConfig() {
    }

    public AdConfig(int ttProportion, int gdtProportion) {
        this.ttProportion = ttProportion;
        this.gdtProportion = gdtProportion;
    }

    public int getCurAdType() {
        Random random = new Random();
        // Example: proportions 3 and 1 draw from 0 to 3, where 0 to 2 give AD_TYPE_TT and 3 gives
        // AD_TYPE_GDT. A sum of zero or less makes nextInt throw IllegalArgumentException.
        int randomInt = random.nextInt(getTtProportion() + getGdtProportion());
        if (randomInt < getTtProportion()) {
            return AD_TYPE_TT;
        } else if (randomInt < (getTtProportion() + getGdtProportion())) {
            return AD_TYPE_GDT;
        } else {
            return AD_TYPE_TT;
        }
    }

    public int getGdtProportion() {
        return gdtProportion == 0 ? 1 : gdtProportion;
    }

    public int getTtProportion() {
        return ttProportion == 0 ? 1 : ttProportion;
    }

    public void setGdtProportion(int gdtProportion) {
        this.gdtProportion = gdtProportion;
    }

    public void setTtProportion(int ttProportion) {
        this.ttProportion = ttProportion;
    }
}
