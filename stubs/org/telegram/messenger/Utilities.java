// Stand-in for the host messenger's Utilities: background queues, hashing and number helpers.
package org.telegram.messenger;

import java.security.MessageDigest;
import java.security.SecureRandom;

public class Utilities {

    public static SecureRandom random = new SecureRandom();
    public static volatile DispatchQueue globalQueue = new DispatchQueue("globalQueue");
    public static volatile DispatchQueue stageQueue = new DispatchQueue("stageQueue");

    public interface Callback<T> {
        void run(T arg);
    }

    public static String MD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (Exception e) {
            FileLog.e(e);
            return null;
        }
    }

    public static int clamp(int value, int max, int min) {
        return Math.max(Math.min(value, max), min);
    }

    public static float clamp(float value, float max, float min) {
        return Math.max(Math.min(value, max), min);
    }

    public static Long parseLong(String value) {
        if (value == null) {
            return 0L;
        }
        // Strips every character but digits and '-', so separate runs join: "a12b34" gives 1234,
        // where the real helper parses only the first run, 12.
        String digits = value.replaceAll("[^0-9-]", "");
        try {
            return digits.isEmpty() ? 0L : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static Integer parseInt(CharSequence value) {
        return (int) (long) parseLong(value == null ? null : value.toString());
    }
}
