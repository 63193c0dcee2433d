/*
 * Decides whether to delete a file from its age against a fixed limit.
 */
package cn.com.brivotia.mobile.android.xlog.printer.file.clean;

import java.io.File;

/** Deletes log files not modified for maxTimeMillis. */
public class FileLastModifiedCleanStrategy implements CleanStrategy {
    private final long maxTimeMillis;

    public FileLastModifiedCleanStrategy(long maxTimeMillis) {
        this.maxTimeMillis = maxTimeMillis;
    }

    @Override
    public boolean shouldClean(File file) {
        // The test is strictly older than the limit. With a week's limit, a file last changed
        // eight days ago is cleaned and one changed six days ago is kept.
        return System.currentTimeMillis() - file.lastModified() > maxTimeMillis;
    }
}
