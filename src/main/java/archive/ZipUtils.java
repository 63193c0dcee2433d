package archive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Adds files to a zip stream.
 */
public class ZipUtils {
    /**
     * Adds file, or every file under it, named by its path after the first rootLength characters.
     */
    public static void compressFiles(ZipOutputStream zip, File file, int rootLength) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                compressFiles(zip, child, rootLength);
            }
            return;
        }
        zip.putNextEntry(new ZipEntry(file.getPath().substring(rootLength).replaceFirst("^/", "")));
        try (FileInputStream input = new FileInputStream(file)) {
            byte[] buffer = new byte[2048];
            int read;
            while ((read = input.read(buffer)) != -1) {
                zip.write(buffer, 0, read);
            }
        }
        zip.closeEntry();
    }
}
