/*
 * Provides a per-install random UUID kept in the "yile" preferences, and the lowercase hex MD5 of
 * a UTF-8 string.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class YileUtil {
    private static final String PREFS = "yile";
    private static final String KEY_UUID = "uuid";

    /** This device's id: made once, then kept in the app's preferences. */
    public static String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // commit writes to disk before the id is returned, so later calls read the same value
            // back.
            prefs.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }

    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, and %02x pads it to two
                // digits, so 0x0a gives "0a" and -1 gives "ff". The result is always 32
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is treated as impossible.
            throw new IllegalStateException(e);
        }
    }
}
