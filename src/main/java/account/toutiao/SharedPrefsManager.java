/*
 * Wraps SharedPreferences behind static put and get calls keyed by a preferences file name.
 * initSpManager must run first. Each file's SharedPreferences is then fetched once and cached in a
 * static map. put chooses the editor method from the value's runtime type, and get chooses the
 * reader from the default value's class, falling back to the default when the read throws.
 */
package account.toutiao;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SP manager
 **/
public class SharedPrefsManager {
    /**
     * Keyed by preferences file name. Entries are added on first use and never removed.
     */
    private static final Map<String, SharedPreferences> spCache = new HashMap<>();
    private static Context appContext;

    public static void initSpManager(Context context) {
        appContext = context;
    }

    private SharedPrefsManager() {
    }

    private static SharedPreferences getPreferences(String name) {
        // Reached when initSpManager was never called, so every put or get fails until a context
        // is set.
        if (appContext == null) {
            throw new IllegalArgumentException("context can not be null");
        }

        SharedPreferences sp = spCache.get(name);
        if (sp == null) {
            sp = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
            spCache.put(name, sp);
        }

        return sp;
    }

    public static <T> void put(@NonNull String spname, String key, T object) {
        SharedPreferences sharedPreferences = getPreferences(spname);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null key or an unsupported type such as Double still reaches apply with an empty edit,
        // so nothing is written.
        if (key != null) {
            if (object instanceof String) {
                editor.putString(key, String.valueOf(object));
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else if (object instanceof Set) {
                editor.putStringSet(key, (Set<String>) object);
            }
        }
        // apply returns before the change reaches disk, but later reads through the same
        // SharedPreferences already see it.
        editor.apply();
    }

    public static <T> T get(@NonNull String spname, @NonNull String key, @NonNull T defaultObject) {
        SharedPreferences sharedPreferences = getPreferences(spname);
        Object object = null;
        try {
            // The default's class picks the reader. For get("prefs", "count", 0), getInt is
            // called, and a value stored under that key as a String makes getInt throw, so the
            // catch returns 0.
            final Class<?> clazz = defaultObject.getClass();
            if (clazz == String.class) {
                object = sharedPreferences.getString(key, (String) defaultObject);
            } else if (clazz == Integer.class) {
                object = sharedPreferences.getInt(key, (Integer) defaultObject);
            } else if (clazz == Float.class) {
                object = sharedPreferences.getFloat(key, (Float) defaultObject);
            } else if (clazz == Long.class) {
                object = sharedPreferences.getLong(key, (Long) defaultObject);
            } else if (clazz == Boolean.class) {
                object = sharedPreferences.getBoolean(key, (Boolean) defaultObject);
            } else if (Set.class.isAssignableFrom(clazz)) {
                object = sharedPreferences.getStringSet(key, (Set<String>) defaultObject);
            } else {
                // AssertionError is an Error, not an Exception, so it passes through the catch
                // below to the caller.
                throw new AssertionError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            object = defaultObject;
        }
        return (T) object;
    }
}
