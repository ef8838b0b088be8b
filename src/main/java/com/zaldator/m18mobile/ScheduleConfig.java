/*
 * Declares a schedule configuration element with a source variance, a target, an enabled flag and
 * a way to apply options.
 */
package com.zaldator.m18mobile;

import org.jetbrains.annotations.NotNull;

public interface ScheduleConfig extends ConfigElement {
    @NotNull
    Variance getSource();

    @NotNull
    ScheduleTarget getTarget();

    boolean isEnabled();

    @NotNull
    ScheduleConfig withOptions(@NotNull ScheduleOptions options);
}
