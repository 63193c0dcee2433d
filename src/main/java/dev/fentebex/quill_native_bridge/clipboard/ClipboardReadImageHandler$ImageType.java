/*
 * Four clipboard image kinds. getEntries returns a Kotlin EnumEntries built once from values(), in
 * declaration order.
 */
package dev.fentebex.quill_native_bridge.clipboard;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ClipboardReadImageHandler$ImageType {
    Png,
    Jpeg,
    AnyExceptGif,
    Gif;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
