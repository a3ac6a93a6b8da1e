/*
 * Stores simple values and serialized objects in one private SharedPreferences file named
 * "share_data". The type of each value chooses the editor or getter method. Objects go through
 * Java serialization and Base64, so they can be kept as strings.
 */
package com.fenlatec.media.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 封装：get 按默认值的类型取值，putObject/getObject 存取 Serializable 对象
 */
public class SpUtils {

    public static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Values of any other type are stored as their String.valueOf text. For example, a Double 1.5
     * is saved as "1.5", and a null value as the text "null".
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to memory at once and to disk in the background, so a following get already
        // sees the value.
        editor.apply();
    }

    /**
     * The stored value in the type of defaultObject (String, Integer, Boolean, Float or Long).
     */
    public static Object get(Context context, String key, Object defaultObject) {
        // The default must match the type the key was stored with, because SharedPreferences
        // throws ClassCastException when a key holds another type.
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default returns null for a missing key. A default of any other type is compared
        // as its text, for example a Double default of 2.0 becomes "2.0".
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }

    /**
     * writeObject throws NotSerializableException, an IOException, when the object graph is not
     * Serializable, and then nothing is stored.
     */
    public static void putObject(Context context, String key, Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        out.close();
        // NO_WRAP keeps the encoded text on one line, and getObject decodes with the same flag.
        sp(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
    }

    /**
     * null when nothing is stored under key or the stored bytes no longer read back.
     */
    public static Object getObject(Context context, String key) {
        String encoded = sp(context).getString(key, null);
        if (encoded == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure yields null, whether the Base64 is bad, the class has changed, or the
            // class is missing. Callers cannot tell such a failure from an absent key.
            return null;
        }
    }

    public static void remove(Context context, String key) {
        // commit writes synchronously on the calling thread; removeAsync does the same removal
        // with apply.
        sp(context).edit().remove(key).commit();
    }

    public static void removeAsync(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * true only on the first call for this installation.
     */
    public static boolean checkFirstRun(Context context) {
        SharedPreferences sp = sp(context);
        // A missing flag means first run; it is then set to false, so later calls return false.
        boolean first = sp.getBoolean("first_run", true);
        if (first) {
            sp.edit().putBoolean("first_run", false).apply();
        }
        return first;
    }
}
