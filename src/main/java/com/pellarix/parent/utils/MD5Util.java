/*
 * Computes a file's MD5 digest as lower-case hex. It streams the file in 8 KB chunks, so a large
 * file is never held in memory all at once.
 */
package com.pellarix.parent.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * The 32-character lower-case hex MD5 of the file's bytes; null if the file cannot be read
     * through.
     */
    public static String md5HashCode32(String filePath) throws FileNotFoundException {
        // Opened outside the try, so a missing file throws FileNotFoundException to the caller
        // instead of returning null.
        InputStream in = new FileInputStream(filePath);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking to 0-255 and using %02x keeps leading zeros: byte 0x0a becomes "0a", so
                // 16 digest bytes always give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Runs on both success and failure, so the stream is closed on every path once it
                // was opened.
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
