/*
 * Extends mr for CandleEntry values with ten accessors: four returning int, two returning float,
 * two returning boolean and two returning a Paint.Style.
 */
package com.zaldator.m18mobile;

import android.graphics.Paint;

import com.github.mikephil.charting.data.CandleEntry;

public interface CandleDataSetStyle extends mr<CandleEntry> {

    int t0();

    int A0();

    int b();

    int N0();

    float m();

    boolean F0();

    boolean h0();

    float L();

    Paint.Style H();

    Paint.Style Y();

}
