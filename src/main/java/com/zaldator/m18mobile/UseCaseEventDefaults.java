/*
 * Reads the CameraX use-case event callback option from a UseCaseEventConfig, with or without a
 * fallback value.
 */
package com.zaldator.m18mobile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.UseCase;
import androidx.camera.core.internal.UseCaseEventConfig;

public final class UseCaseEventDefaults {

  /**
   * Returns defaultValue, which may be null, when the config does not hold the option.
   */
  @Nullable
  public static UseCase.EventCallback getUseCaseEventCallback(UseCaseEventConfig config, UseCase.EventCallback defaultValue) {
    return config.retrieveOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK, defaultValue);
  }

  /**
   * No fallback is given here, so use this overload only when the option is set in the config.
   */
  @NonNull
  public static UseCase.EventCallback getUseCaseEventCallback(UseCaseEventConfig config) {
    return config.retrieveOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK);
  }
}
