/*
 * Holds two static int tables indexed by Variance ordinal, filled once when the class loads.
 */
package com.zaldator.m18mobile;

import kotlin.reflect.jvm.internal.impl.types.Variance;

// Ordinal lookup tables for switching over Variance values.
public final class VarianceSwitchMap {
    /**
     * Sized by values().length so every ordinal is a valid index: INVARIANT maps to 1, IN_VARIANCE
     * to 2, OUT_VARIANCE to 3.
     */
    public static final int[] $SwitchMap$com$zaldator$m18mobile$Variance = new int[Variance.values().length];
    /**
     * Maps only IN_VARIANCE to 1 and OUT_VARIANCE to 2; INVARIANT keeps the default 0.
     */
    public static final int[] $SwitchMap$com$zaldator$m18mobile$Variance$;

    static {
        $SwitchMap$com$zaldator$m18mobile$Variance[Variance.INVARIANT.ordinal()] = 1;
        Variance inVariance = Variance.IN_VARIANCE;
        $SwitchMap$com$zaldator$m18mobile$Variance[inVariance.ordinal()] = 2;
        Variance outVariance = Variance.OUT_VARIANCE;
        $SwitchMap$com$zaldator$m18mobile$Variance[outVariance.ordinal()] = 3;
        $SwitchMap$com$zaldator$m18mobile$Variance$ = new int[Variance.values().length];
        $SwitchMap$com$zaldator$m18mobile$Variance$[inVariance.ordinal()] = 1;
        $SwitchMap$com$zaldator$m18mobile$Variance$[outVariance.ordinal()] = 2;
    }
}
