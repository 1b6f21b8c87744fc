package com.quanorex.mcg.mcguitarmusic.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Deterministic AES (CBC, PKCS5 padding, fixed key and IV), so the server can compare encrypted
 * passwords; values travel as lower-case hex. Pure javax.crypto: the server stand-in reuses it.
 */
public class EncryptDecrypt {
    private static final byte[] KEY = "McGuitarMusicKey".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "McGuitarMusic-IV".getBytes(StandardCharsets.UTF_8);
    private static final EncryptDecrypt sInstance = new EncryptDecrypt();

    public static EncryptDecrypt getConstant() {
        return sInstance;
    }

    public byte[] encrypt(String text) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /** hex: the output of bytesToHex(encrypt(...)). */
    public byte[] decrypt(String hex) throws Exception {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return cipher(Cipher.DECRYPT_MODE).doFinal(data);
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
