package com.quanorex.mcg.mcguitarmusic.utils;

/**
 * Base64 for the basic authorization of Auth.
 */
public class Base64 {
    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }
}
