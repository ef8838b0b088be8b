package com.zaldator.m18mobile;

import java.util.Arrays;
import java.util.List;

public class ArrayUtils {

  /**
   * Returns a fixed-size list backed by the given array.
   */
  public static <T> List<T> asList(T[] array) {
    // Set writes through to the array; add or remove throws UnsupportedOperationException.
    return Arrays.asList(array);
  }
}
