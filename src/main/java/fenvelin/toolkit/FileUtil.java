/*
 * Static helpers that size, read, hash, write, copy, move and delete files, plus JPEG export of a
 * Bitmap. Reads and copies go through a 1024-byte buffer, and file hashing streams the file
 * through Md5 chunk by chunk. The readFully and writeToFile methods pass IOException on to the
 * caller. The methods that catch I/O errors print the stack trace and still return, so the caller
 * gets a partial result or null; saveBitmap instead rethrows as RuntimeException. Each stream a
 * method opens is closed in a finally block.
 */
package fenvelin.toolkit;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;

public class FileUtil {
    /**
     * Receives the running total of bytes copied by writeToFile, once after each chunk.
     */
    public interface ProgressCallback {
        void worked(int size);
    }

    /**
     * Divides by 1024 first, truncating to whole KB, and only then picks a unit: 5,000,000 bytes
     * is 4882 KB, which is at least 1024, so 4882/1024 = 4.77 rounds half-up to "4.8MB". Sizes
     * under 1024 bytes give "0KB".
     */
    public static String parseSize(long size){
        size /= 1024;
        // 1024*1024 KB is one GB, so 2,000,000,000 bytes becomes 1953125 KB and prints "1.9GB",
        // and exactly 1048576 KB prints "1.0GB".
        if(size>=1024 *1024){
            float f = Float.parseFloat(size+"");

            return new BigDecimal(f/1024/1024).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"GB";
        } else if(size>=1024){
            float f = Float.parseFloat(size+"");
            return new BigDecimal(f/1024).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()+"MB";
        }
        return size+"KB";
    }

    /**
     * Returns a buffer of exactly length bytes meant to start at offset pos. Bytes the single read
     * does not fill stay zero, and on a missing file or read error the whole buffer is zero. A
     * negative length throws before the file is opened.
     */
    public static byte[] readSliceData(String path, long pos, int length){
        byte[] b = new byte[length];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);

            fis.skip(pos);

            fis.read(b);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    public static String getFileMD5(String path) {
        return getFileMD5(new File(path));
    }

    /**
     * Returns the lowercase 32-character hex MD5 of the file contents, or null when the file
     * cannot be opened, MD5 is unavailable or reading fails.
     */
    public static String getFileMD5(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);

            byte[] buffer = new byte[1024];
            int t;
            Md5 digest = new Md5();
            while ((t = in.read(buffer)) > 0) {
                digest.update(buffer, 0, t);
            }

            return digest.digestHexString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Drains the reader into a String and closes it even when reading throws, so the caller must
     * not use the reader afterwards.
     */
    public static String readFully(Reader input) throws IOException {
        try {
            final StringWriter output = new StringWriter();
            final char[] buffer = new char[1024];
            int size;
            while ((size = input.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
            return output.toString();
        } finally {
            input.close();
        }
    }

    /**
     * Append is false, so an existing file is replaced; FileWriter encodes the text in the default
     * charset.
     */
    public static void writeToFile(String s, String path) throws IOException {
        FileWriter writer = new FileWriter(path, false);
        try {
            writer.write(s);
            writer.flush();
        } finally {
            writer.close();
        }
    }

    public static void writeToFile(String s, File file) throws IOException {
        FileWriter writer = new FileWriter(file, false);
        try {
            writer.write(s);
            writer.flush();
        } finally {
            writer.close();
        }
    }

    public static void writeToFile(InputStream inputStream, File file) throws IOException {
        writeToFile(inputStream, file, null);
    }

    /**
     * The callback gets the running total of bytes written, not the size of each chunk. Both
     * streams are closed, even when the copy throws.
     */
    public static void writeToFile(InputStream inputStream, File file, ProgressCallback callback) throws IOException {
        // Opened without append, so an existing file is truncated before copying.
        FileOutputStream output = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int length;
        int pos = 0;
        try {
            while ((length = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, length);
                pos += length;
                if(callback != null) callback.worked(pos);
            }
        } finally {
            inputStream.close();
            output.close();
        }
    }

    /**
     * Deletes depth-first, because File.delete does not remove a non-empty directory. Null or
     * missing files are ignored.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) return;

        if (file.isFile()) {
            file.delete();
            return;
        }
        // listFiles returns null on an I/O error, hence the check.
        File[] children = file.listFiles();
        if (children != null) {
            for (File f : children) {
                deleteFile(f);
            }
        }
        file.delete();
    }

    public static File copyTo(String path, File dir, String targetName) {
        return copyTo(new File(path), dir, targetName);
    }

    public static File copyTo(String path, String dir, String targetName) {
        return copyTo(new File(path), new File(dir), targetName);
    }

    /**
     * Copies src into dir under targetName plus src's extension, overwriting any file already
     * there: "photo.jpg" with targetName "a" gives "a.jpg", "README" gives "a", and ".bashrc",
     * whose dot is at index 0, gives "a.bashrc". The target File is returned even when opening or
     * copying fails, so it may be missing or partial.
     */
    public static File copyTo(File src, File dir, String targetName) {
        String name = src.getName();
        int pos = name.lastIndexOf('.');
        String ext = "";
        if (pos >= 0) {
            ext = name.substring(pos, name.length());
        }

        File target = new File(dir, targetName + ext);

        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(src);
            output = new FileOutputStream(target);

            byte[] buffer = new byte[1024];
            int temp;
            while ((temp = input.read(buffer)) != -1) {
                output.write(buffer, 0, temp);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return target;
    }

    /**
     * Moves the file by renaming it. On success src no longer exists. Returns false when the
     * rename fails, for example across file systems.
     */
    public static boolean copyTo(File src, File des) {
        return src.renameTo(des);
    }

    /**
     * Writes the bitmap as JPEG at quality 90. A null bitmap returns with nothing written. The
     * bitmap is recycled in finally, so it cannot be used afterwards whether or not the save
     * succeeded.
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        if(bitmap==null) return;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            bitmap.recycle();
            try {
                // Covers the case where compress or flush threw before the close inside the try.
                if(fos!=null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
