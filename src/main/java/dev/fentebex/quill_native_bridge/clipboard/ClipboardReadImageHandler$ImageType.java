package dev.fentebex.quill_native_bridge.clipboard;

import kotlin.enums.a;

public enum ClipboardReadImageHandler$ImageType {
    Png,
    Jpeg,
    AnyExceptGif,
    Gif;

    /**
     * Built once from values(), so it keeps declaration order.
     */
    private static final K2.a entries = a.a(values());

    public static K2.a getEntries() {
        return entries;
    }
}
