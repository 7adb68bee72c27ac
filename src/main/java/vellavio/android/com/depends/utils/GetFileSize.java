package vellavio.android.com.depends.utils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Sizes of picked files.
 */
public class GetFileSize {

    /**
     * The file's size in bytes.
     *
     * @throws FileNotFoundException when there is no such file
     */
    public static long getFileSizes(File file) throws Exception {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file.length();
    }
}
