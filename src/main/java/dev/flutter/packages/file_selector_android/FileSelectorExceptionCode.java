/*
 * Four error codes, each carrying an integer raw value equal to its declaration position, 0
 * through 3, read through getRaw. getEntries returns an entries object built once from values().
 */
package dev.flutter.packages.file_selector_android;

import kotlin.enums.a;

import o2.j;

public enum FileSelectorExceptionCode {
    SECURITY_EXCEPTION(0),
    IO_EXCEPTION(1),
    ILLEGAL_ARGUMENT_EXCEPTION(2),
    ILLEGAL_STATE_EXCEPTION(3);

    private static final K2.a entries = a.a(values());
    public static final j Companion = new j();
    private final int raw;

    FileSelectorExceptionCode (int raw) {
        this.raw = raw;
    }

    public static K2.a getEntries() {
        return entries;
    }

    public final int getRaw() {
        return this.raw;
    }
}
