// Stand-in for the outside library class com.youngmanster.collectionlibrary.utils.FileUtils (not served).
package com.youngmanster.collectionlibrary.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * UTF-8 text files.
 */
public class FileUtils {

    /** The whole file, or "" when it is missing or cannot be read. */
    public static String ReadTxtFile(String fullPath) {
        File file = new File(fullPath);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Writes (or appends) content to dir/fileName, making dir first. */
    public static void WriterTxtFile(String dir, String fileName, String content, boolean append) {
        File folder = new File(dir);
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, fileName), append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.info("WriterTxtFile failed: " + e);
        }
    }

    public static boolean checkFileExists(String path) {
        return new File(path).exists();
    }
}
