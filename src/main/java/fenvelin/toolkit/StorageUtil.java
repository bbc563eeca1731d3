/*
 * Typed key-value storage on SharedPreferences; subclasses supply the preferences and a
 * JsonFormatter. save picks a writer by runtime type and falls back to JSON text for other
 * objects. Date is kept as epoch millis and Double as a string, so each value must be read back
 * with the matching getter, getDate or getDouble. Each save commits its own editor synchronously,
 * while remove uses apply. Getters without a default return null for absent keys.
 */
package fenvelin.toolkit;

import android.content.SharedPreferences;

import java.util.Date;
import java.util.Set;

public abstract class StorageUtil {

    /**
     * Checks the types in order; a null o matches none of them, so it reaches the JSON formatter.
     */
    public StorageUtil save(String key, Object o) {
        if (o instanceof String) return saveString(key, (String) o);
        if (o instanceof Integer) return saveInteger(key, (Integer) o);
        if (o instanceof Long) return saveLong(key, (Long) o);
        if (o instanceof Double) return saveDouble(key, (Double) o);
        if (o instanceof Float) return saveFloat(key, (Float) o);
        if (o instanceof Boolean) return saveBoolean(key, (Boolean) o);
        if (o instanceof Date) return saveLong(key, ((Date) o).getTime());
        String json = getJsonFormatter().json(o);
        return saveString(key, json);
    }


    public StorageUtil saveStringSet(String key, Set<String> set) {
        SharedPreferences.Editor editor = getEditor();
        editor.putStringSet(key, set);
        editor.commit();
        return this;
    }

    public StorageUtil saveString(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        editor.commit();
        return this;
    }

    /**
     * Unboxes value, so a null throws NullPointerException; the same holds for the other boxed
     * savers except saveDouble.
     */
    public StorageUtil saveInteger(String key, Integer value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        editor.commit();
        return this;
    }

    public StorageUtil saveLong(String key, Long value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        editor.commit();
        return this;
    }

    public StorageUtil saveBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value);
        editor.commit();
        return this;
    }

    /**
     * SharedPreferences has no double type, so the value goes in as its decimal string and
     * getDouble parses it back.
     */
    public StorageUtil saveDouble(String key, Double value) {
        return saveString(key, String.valueOf(value));
    }

    public StorageUtil saveFloat(String key, Float value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putFloat(key, value);
        editor.commit();
        return this;
    }

    public String getString(String key, String def) {
        return getPreference().getString(key, def);
    }

    /**
     * With no default, Integer.MIN_VALUE + 1 marks a missing key, so a stored value equal to that
     * marker also reads as null.
     */
    public Integer getInt(String key, Integer def) {
        if (def == null) {
            int temp = getPreference().getInt(key, Integer.MIN_VALUE + 1);
            if (temp == Integer.MIN_VALUE + 1) return def;
            return temp;
        }
        return getPreference().getInt(key, def);
    }

    public Float getFloat(String key, Float def) {
        if (def == null) {
            // Same marker approach, using -Float.MAX_VALUE, a value unlikely to be stored.
            float temp = getPreference().getFloat(key, -Float.MAX_VALUE);
            if (temp == -Float.MAX_VALUE) return def;
            return temp;
        }
        return getPreference().getFloat(key, def);
    }

    public Long getLong(String key, Long def) {
        if (def == null) {
            long temp = getPreference().getLong(key, Long.MIN_VALUE + 1);
            if (temp == Long.MIN_VALUE + 1) return def;
            return temp;
        }
        return getPreference().getLong(key, def);
    }

    public Double getDouble(String key, Double def) {
        String s = getPreference().getString(key, null);
        if (s == null) return def;
        // Throws NumberFormatException when the key holds a non-numeric string, for example one
        // written by saveString.
        return Double.valueOf(s);
    }

    public boolean getBool(String key, boolean def) {
        return getPreference().getBoolean(key, def);
    }

    /**
     * With a null default an absent key gives null; otherwise the default's millis are the
     * fallback passed to getLong.
     */
    public Date getDate(String key, Date def) {
        if (def == null) {
            Long val = getLong(key, null);
            if (val == null) return def;
            return new Date(val);
        }
        Long val = getLong(key, def.getTime());
        return new Date(val);
    }


    public String getString(String key) {
        return getString(key, null);
    }

    public Integer getInt(String key) {
        return getInt(key, null);
    }

    public Float getFloat(String key) {
        return getFloat(key, null);
    }

    public Long getLong(String key) {
        return getLong(key, null);
    }

    public Double getDouble(String key) {
        return getDouble(key, null);
    }


    /**
     * An absent key reads as false, indistinguishable from a stored false.
     */
    public boolean getBool(String key) {
        return getBool(key, false);
    }

    public Date getDate(String key) {
        return getDate(key, null);
    }

    /**
     * Returns def both for an absent key and for JSON that the formatter rejects with
     * JsonErrException.
     */
    public <T> T getObject(String key, Class<T> cls, T def) {
        String json = getString(key, null);
        if (json == null) return def;
        try {
            return getJsonFormatter().parse(json, cls);
        } catch (JsonErrException e) {
            return def;
        }
    }

    public <T> T getObject(String key, Class<T> cls) {
        return getObject(key, cls, null);
    }


    public StorageUtil clear() {
        SharedPreferences.Editor editor = getEditor();
        editor.clear();
        editor.commit();
        return this;
    }

    public StorageUtil remove(String key) {
        // apply writes to disk in the background, unlike the commit used by the save and clear
        // methods.
        getEditor().remove(key).apply();
        return this;
    }

    public abstract JsonFormatter getJsonFormatter();

    /**
     * Each call gets a new editor from getPreference, so saves are not batched.
     */
    public SharedPreferences.Editor getEditor() {
        return getPreference().edit();
    }

    public abstract SharedPreferences getPreference();
}
