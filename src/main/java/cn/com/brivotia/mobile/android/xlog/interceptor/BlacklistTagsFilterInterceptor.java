/*
 * Filters logs by tag alone and ignores the level and the message.
 */
package cn.com.brivotia.mobile.android.xlog.interceptor;

import java.util.Arrays;
import java.util.List;

/** Drops every log whose tag is in the blacklist. */
public class BlacklistTagsFilterInterceptor implements Interceptor {
    private final List<String> blacklistTags;

    public BlacklistTagsFilterInterceptor(String... blacklistTags) {
        this.blacklistTags = Arrays.asList(blacklistTags);
    }

    @Override
    public boolean accept(int level, String tag, String message) {
        // Matching uses equals, so a tag must match exactly, case included. With no tags given,
        // every log passes.
        return !blacklistTags.contains(tag);
    }
}
