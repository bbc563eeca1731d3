/*
 * Tests the two preference singletons built on StorageUtil. Each needs init with a context and a
 * JsonFormatter before getInstance, its saves chain, and its typed getters return null or a
 * supplied default for missing keys. Objects are stored as JSON through the formatter. Reflection
 * clears the singleton so the init precondition can be checked from a fresh state.
 */
package fenvelin.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class PreferenceTest {

    /** What a caller of the library hands in: a formatter for its own classes. */
    static class PointFormatter implements JsonFormatter {
        /**
         * Serialises an int pair as x and y fields, so only int arrays with at least two elements
         * are supported.
         */
        public String json(Object o) {
            int[] p = (int[]) o;
            return "{\"x\":" + p[0] + ",\"y\":" + p[1] + "}";
        }

        /**
         * Malformed JSON is rethrown as JsonErrException; the getObject overload with a default
         * relies on this to fall back.
         */
        public <T> T parse(String json, Class<T> cls) throws JsonErrException {
            try {
                JSONObject o = new JSONObject(json);
                return cls.cast(new int[]{o.getInt("x"), o.getInt("y")});
            } catch (JSONException e) {
                throw new JsonErrException(e);
            }
        }
    }

    /** Forgets the shared instance, then getInstance must throw until init runs again. */
    private static void assertNeedsInit(Class<?> cls) throws Exception {
        // Clearing the private static instance field returns the class to its uninitialised state.
        // Reflection wraps the RuntimeException thrown by getInstance in an
        // InvocationTargetException.
        Field instance = cls.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        try {
            cls.getMethod("getInstance").invoke(null);
            fail("init must come first");
        } catch (InvocationTargetException expected) {
            assertTrue(expected.getCause() instanceof RuntimeException);
        }
    }

    @Test
    public void appPreferenceSavesAndReadsEveryKind() throws Exception {
        assertNeedsInit(AppPreference.class);
        Application app = RuntimeEnvironment.getApplication();
        AppPreference.init(app, new PointFormatter());
        StorageUtil p = AppPreference.getInstance();
        // Each save returns the StorageUtil, so calls chain; the Date and the int array are stored
        // as well, the array through the formatter.
        p.save("s", "text").save("i", 7).save("l", 8L).save("f", 1f).save("d", 3.25)
                .save("b", true).save("date", new Date(1234L)).save("point", new int[]{3, 4});
        p.saveStringSet("set", new HashSet<>(Arrays.asList("a", "b")));

        assertEquals("text", p.getString("s"));
        // Numeric getters return boxed values, so a missing key can come back as null.
        assertEquals(Integer.valueOf(7), p.getInt("i"));
        assertEquals(Long.valueOf(8L), p.getLong("l"));
        assertEquals(Float.valueOf(1f), p.getFloat("f"));
        assertEquals(Double.valueOf(3.25), p.getDouble("d"));
        assertTrue(p.getBool("b"));
        assertEquals(new Date(1234L), p.getDate("date"));
        // getPreference exposes the underlying SharedPreferences for a type that has no typed
        // getter.
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), p.getPreference().getStringSet("set", null));
        int[] point = p.getObject("point", int[].class);
        assertEquals(3, point[0]);
        assertEquals(4, point[1]);

        p.remove("s");
        assertNull(p.getString("s"));
        // clear removes all keys, not only the one removed above.
        p.clear();
        assertNull(p.getInt("i"));
    }

    @Test
    public void missingKeysAnswerTheDefault() {
        // This overload takes an extra name argument before the formatter.
        AppPreference.init(RuntimeEnvironment.getApplication(), "other", new PointFormatter());
        StorageUtil p = AppPreference.getInstance();
        assertNull(p.getString("none"));
        assertNull(p.getInt("none"));
        assertNull(p.getLong("none"));
        assertNull(p.getFloat("none"));
        assertNull(p.getDouble("none"));
        assertNull(p.getDate("none"));
        // getBool has no null result and answers false for a missing key.
        assertFalse(p.getBool("none"));
        assertEquals(Integer.valueOf(5), p.getInt("none", 5));
        assertEquals(new Date(9L), p.getDate("none", new Date(9L)));

        int[] def = {0, 0};
        // With a default supplied, both a missing key and a value the formatter cannot parse
        // return that same default instance.
        assertEquals(def, p.getObject("none", int[].class, def));
        p.saveString("broken", "not json");
        assertEquals(def, p.getObject("broken", int[].class, def));
    }

    @Test
    public void userPreferenceNeedsInitAndKeepsItsOwnFile() throws Exception {
        assertNeedsInit(UserPreference.class);
        Application app = RuntimeEnvironment.getApplication();
        UserPreference.init(app, new PointFormatter());
        UserPreference.getInstance().save("name", "li");
        // The saved value lands in the SharedPreferences file named user_config, which is read
        // here directly with mode 0.
        assertEquals("li", app.getSharedPreferences("user_config", 0).getString("name", null));
        assertEquals("li", UserPreference.getInstance().getString("name"));
    }
}
