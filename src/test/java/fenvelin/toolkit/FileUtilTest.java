/*
 * Exercises the file helpers against a JUnit temporary folder that is removed after each test. The
 * tests cover size formatting, reading byte slices, hashing a file with MD5, writing text and
 * streams with progress, recursive delete, copy and move, and saving a bitmap as JPEG.
 * Robolectric's native graphics mode lets the bitmap test encode and decode real image bytes. The
 * read helper decodes a whole file as UTF-8 so that written text can be compared directly.
 */
package fenvelin.toolkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void parseSizeUsesWholeKilobytes() {
        // Sizes are counted in whole kilobytes, so 1000 bytes shows as 0KB. 1023*1024 bytes stays
        // in KB, 1572864 bytes is 1.5*1024*1024 and shows one decimal place in MB, and 2 GiB shows
        // as 2.0GB.
        assertEquals("0KB", FileUtil.parseSize(1000));
        assertEquals("1023KB", FileUtil.parseSize(1023 * 1024));
        assertEquals("1.5MB", FileUtil.parseSize(1572864));
        assertEquals("2.0GB", FileUtil.parseSize(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void readsSlicesDigestsAndWholeReaders() throws Exception {
        File f = tmp.newFile("data.txt");
        FileUtil.writeToFile("0123456789", f);
        // Offset 3 and length 4 of "0123456789" yield the bytes "3456".
        assertArrayEquals("3456".getBytes(), FileUtil.readSliceData(f.getPath(), 3, 4));
        // A missing file yields a zero-filled array of the requested length, not null and not an
        // exception.
        assertArrayEquals(new byte[3], FileUtil.readSliceData(new File(tmp.getRoot(), "none").getPath(), 0, 3));

        // The file digest equals the in-memory digest of the same bytes; for a missing file the
        // result is null.
        assertEquals(Md5.MD5("0123456789".getBytes()), FileUtil.getFileMD5(f.getPath()));
        assertNull(FileUtil.getFileMD5(new File(tmp.getRoot(), "none")));
        // readFully keeps line breaks exactly as they were.
        assertEquals("abc\ndef", FileUtil.readFully(new StringReader("abc\ndef")));
    }

    @Test
    public void writeReplacesContentAndReportsRunningTotals() throws Exception {
        File f = tmp.newFile("out.txt");
        FileUtil.writeToFile("a long first text", f.getPath());
        // The shorter second write must truncate the file, so no tail of the first text may
        // remain.
        FileUtil.writeToFile("short", f.getPath());
        assertEquals("short", read(f));

        final List<Integer> totals = new ArrayList<>();
        byte[] data = new byte[2500];
        // The callback gets the running total after each chunk, not the chunk size. The totals
        // 1024, 2048, 2500 show that the 2500 bytes are read at most 1024 at a time.
        FileUtil.writeToFile(new ByteArrayInputStream(data), f, new FileUtil.ProgressCallback() {
            public void worked(int size) {
                totals.add(size);
            }
        });
        assertEquals(2500, f.length());
        assertEquals(Arrays.asList(1024, 2048, 2500), totals);
    }

    @Test
    public void deletesCopiesAndMoves() throws Exception {
        File dir = tmp.newFolder("tree");
        new File(dir, "sub").mkdir();
        FileUtil.writeToFile("x", new File(dir, "sub/leaf.txt"));
        // The directory holds a subdirectory with a file in it, so the delete must recurse to
        // remove everything.
        FileUtil.deleteFile(dir);
        assertFalse(dir.exists());
        // A directory whose listFiles returns null must still be removed by deleteFile.
        File unlisted = new File(tmp.newFolder("unlisted").getPath()) {
            @Override public File[] listFiles() { return null; }
        };
        FileUtil.deleteFile(unlisted);
        assertFalse(unlisted.exists());

        File src = tmp.newFile("a.tar.gz");
        FileUtil.writeToFile("payload", src);
        // The copy keeps only the text after the last dot as its extension, so a.tar.gz copied
        // under the name b becomes b.gz.
        File copy = FileUtil.copyTo(src, tmp.getRoot(), "b");
        assertEquals("b.gz", copy.getName());
        assertEquals("payload", read(copy));

        File moved = new File(tmp.getRoot(), "moved.gz");
        // The two-argument copyTo moves the file: afterwards the source is gone and the target
        // holds its content.
        FileUtil.copyTo(copy, moved);
        assertFalse(copy.exists());
        assertEquals("payload", read(moved));
    }

    @Test
    public void saveBitmapWritesAJpegAndRecyclesTheBitmap() throws Exception {
        File f = new File(tmp.getRoot(), "img.jpg");
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // saveBitmap recycles the bitmap it is given, so callers must not use that bitmap
        // afterwards.
        FileUtil.saveBitmap(bitmap, f);
        assertTrue(bitmap.isRecycled());
        byte[] jpeg = Files.readAllBytes(f.toPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the header, which is enough to confirm the JPEG type and
        // the 8-pixel width.
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(8, options.outWidth);

        File none = new File(tmp.getRoot(), "none.jpg");
        // A null bitmap writes nothing and leaves no file behind.
        FileUtil.saveBitmap(null, none);
        assertFalse(none.exists());
    }
}
