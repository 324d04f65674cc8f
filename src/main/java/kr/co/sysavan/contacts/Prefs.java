/*
 * Reads and writes single values in one private SharedPreferences file named by prefsName, always
 * through the Application stored by AppUtils.init. Each getter returns its default while no
 * application is set, and each setter then does nothing. Writes go through commit, one key at a
 * time, and dumpAll logs every stored entry with its type.
 */
package kr.co.sysavan.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

@SuppressWarnings("unused")
public class Prefs {
    /**
     * Every method opens this same file. Reading a key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    private static String prefsName = "SSPreferrence";

    public static float getFloat(String key, Float defValue) {
        // Unboxing here means a null defValue throws before any lookup, even when no application
        // is set.
        float result = defValue;
        SharedPreferences pref;
        if (AppUtils.getApplication() != null) {
            pref = AppUtils.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if (pref != null) {
                result = pref.getFloat(key, defValue);
            }
        }
        return result;
    }

    public static int getInt(String key, int defValue) {
        int result = defValue;
        SharedPreferences pref;
        if (AppUtils.getApplication() != null) {
            pref = AppUtils.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if (pref != null) {
                result = pref.getInt(key, defValue);
            }
        }
        return result;
    }

    public static Boolean getBoolean(String key, Boolean defValue) {
        // With no application, a null defValue is returned unchanged; with one set, passing it to
        // pref.getBoolean unboxes it and throws.
        Boolean result = defValue;
        SharedPreferences pref;
        if (AppUtils.getApplication() != null) {
            pref = AppUtils.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if (pref != null) {
                result = pref.getBoolean(key, defValue);
            }
        }
        return result;
    }

    public static String getString(String key, String defValue) {
        String result = defValue;
        SharedPreferences pref;
        if (AppUtils.getApplication() != null) {
            pref = AppUtils.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if (pref != null) {
                result = pref.getString(key, defValue);
            }
        }
        return result;
    }

    public static void dumpAll() {
        // This requires AppUtils.init to have run, since the application is used without a null
        // check.
        SharedPreferences pref = AppUtils.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        StringBuilder sb = new StringBuilder();

        sb.append("Dumping shared preferences...\n");
        Map<String, ?> entries = pref.getAll();
        for (Map.Entry<String, ?> e : entries.entrySet()) {
            Object obj = e.getValue();
            if (obj == null) {
                // Each line reads (key)=(value)(type), for example (volume)=(0.5)(Float); null
                // values print as (null) with no type.
                sb.append(String.format("(%s)=(null)%n", e.getKey()));
            } else {
                String className = obj.getClass().getSimpleName();
                sb.append(String.format("(%s)=(%s)(%s)%n", e.getKey(), obj.toString(), className));
            }
        }
        sb.append("Dump complete\n");
        // Logged at debug level as one message under the tag "SSPreference".
        Log.d("SSPreference", sb.toString());
    }

    public static void putInt(String key, int value) {
        SharedPreferences pref;
        if (AppUtils.getApplication() != null) {
            pref = AppUtils.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if (pref != null) {
                SharedPreferences.Editor editor = pref.edit();
                if (editor != null) {
                    editor.putInt(key, value);
                    // commit writes synchronously on the calling thread, and its success result is
                    // ignored.
                    editor.commit();
                }
            }
        }
    }

    public static void putBoolean(String key, Boolean value) {
        SharedPreferences pref;
        if (AppUtils.getApplication() != null) {
            pref = AppUtils.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if (pref != null) {
                SharedPreferences.Editor editor = pref.edit();
                if (editor != null) {
                    // A null value throws on unboxing here, after the editor is opened but before
                    // anything is written.
                    editor.putBoolean(key, value);
                    editor.commit();
                }
            }
        }
    }

    public static void putFloat(String key, Float value) {
        SharedPreferences pref;
        if (AppUtils.getApplication() != null) {
            pref = AppUtils.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if (pref != null) {
                SharedPreferences.Editor editor = pref.edit();
                if (editor != null) {
                    editor.putFloat(key, value);
                    editor.commit();
                }
            }
        }
    }

    public static void putString(String key, String value) {
        SharedPreferences pref;
        if (AppUtils.getApplication() != null) {
            pref = AppUtils.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if (pref != null) {
                SharedPreferences.Editor editor = pref.edit();
                if (editor != null) {
                    editor.putString(key, value);
                    editor.commit();
                }
            }
        }
    }
}
