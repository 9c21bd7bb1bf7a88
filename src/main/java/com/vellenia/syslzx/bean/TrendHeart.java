/*
 * Bare pair of an int index and an int value.
 */
package com.vellenia.syslzx.bean;

public class TrendHeart {

    public int index;
    public int value;
}
