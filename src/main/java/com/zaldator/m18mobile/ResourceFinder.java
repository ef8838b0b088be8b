/*
 * Contract that turns one or more resource names into a ResourceRequest.
 */
package com.zaldator.m18mobile;

import androidx.annotation.NonNull;

public interface ResourceFinder {
  ResourceRequest find(@NonNull final String... resourceNames);
}
