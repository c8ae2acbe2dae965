/*
 * Array helpers that shuffle an array in place by swapping each position with a randomly chosen
 * one, using a bounds-checked swap.
 */
package com.huawei.utils;

import java.util.Random;

public final class ArraysUtil {
    
    private ArraysUtil() {
        
    }
    
    /**
     * Null or empty input comes back unchanged; otherwise the same array is reordered in place and
     * returned, with no copy made.
     */
    public static <T> T[] randomSort(T[] src) {
        if (src == null || src.length <= 0) {
            return src;
        }
        Random random = new Random();
        for (int i = 0; i < src.length; i++) {
            // The partner index j ranges over the whole array, so j may equal i and that step
            // leaves the order unchanged.
            int j = random.nextInt(src.length);
            swap(src, i, j);
        }
        return src;
    }
    
    public static <T> void swap(T[] arr, int i, int j) {
        if (arr == null) {
            throw new IllegalArgumentException("parameter arr is null.");
        }
        if (i < 0 || i >= arr.length || j < 0 || j >= arr.length) {
            throw new IllegalArgumentException("parameter i or j is out of range.");
        }
        T temp;
        temp = arr[i];
        arr[i] = arr[j];
        arr[j] = temp;
    }
}
