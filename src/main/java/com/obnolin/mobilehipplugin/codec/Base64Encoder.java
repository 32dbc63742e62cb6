package com.obnolin.mobilehipplugin.codec;

import java.util.Base64;

/**
 * Base64 encoding of the files the program uploads (reports and template zips).
 */
public class Base64Encoder {

    /**
     * Standard alphabet with padding and no line breaks: 4 output bytes for every 3 input bytes.
     */
    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }
}
