/*
 * Drives LogUtil through a recording Logger to check three things: filtering by level, tags taken
 * from an object or a class, and that print formats its arguments only at debug level. Each test
 * installs a fresh recorder with setLogger. The second test sets the recorder's level field
 * directly, without going through setLevel.
 */
package fenvelin.toolkit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogUtilTest {
    /**
     * Records each call as one line made of the level letter, the tag and the message; the
     * three-argument error form also appends the throwable's message.
     */
    static class Recorder implements LogUtil.Logger {
        int level;
        final List<String> lines = new ArrayList<>();
        public int getLevel() { return level; }
        public void setLevel(int v) { level = v; }
        public void d(String tag, String s) { lines.add("D " + tag + " " + s); }
        public void i(String tag, String s) { lines.add("I " + tag + " " + s); }
        public void w(String tag, String s) { lines.add("W " + tag + " " + s); }
        public void e(String tag, String s) { lines.add("E " + tag + " " + s); }
        public void e(String tag, String s, Throwable e) { lines.add("E " + tag + " " + s + " " + e.getMessage()); }
    }

    private static void logAll() {
        LogUtil.d("t", "d");
        LogUtil.i("t", "i");
        LogUtil.w("t", "w");
        LogUtil.e("t", "e");
    }

    @Test
    public void eachLevelLetsThroughItselfAndTheLevelsAbove() {
        Recorder recorder = new Recorder();
        LogUtil.setLogger(recorder);
        logAll();
        // A fresh recorder has level 0, and at that level none of the four calls is recorded.
        assertEquals(0, recorder.lines.size());

        LogUtil.setLevel(LogUtil.LVL_WARN);
        logAll();
        // At warn level only the warn and error calls pass.
        assertEquals(Arrays.asList("W t w", "E t e"), recorder.lines);

        recorder.lines.clear();
        LogUtil.setLevel(LogUtil.LVL_DEBUG);
        // An instance built from the test object uses its simple class name as the tag, with the
        // exception message after the text. A Class argument likewise gives the simple name, here
        // String.
        new LogUtil(this).e("boom", new Exception("why"));
        LogUtil.i(String.class, "c");
        assertEquals(Arrays.asList("E LogUtilTest boom why", "I String c"), recorder.lines);
    }

    @Test
    public void printFormatsOnlyAtDebug() {
        Recorder recorder = new Recorder();
        LogUtil.setLogger(recorder);
        Object noFormatting = new Object() {
            @Override
            public String toString() {
                // Any attempt to format this argument fails the test, which shows that print skips
                // formatting below debug level.
                throw new AssertionError("formatted below debug");
            }
        };
        recorder.level = LogUtil.LVL_INFO;
        LogUtil.print("t", "%s", noFormatting);
        recorder.level = LogUtil.LVL_DEBUG;
        LogUtil.print("t", "%d-%s", 3, "x");
        assertEquals(Arrays.asList("D t 3-x"), recorder.lines);
    }
}
