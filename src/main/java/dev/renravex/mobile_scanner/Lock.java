/*
 * Empty final class with no fields or methods, so its instances carry no state.
 */
package dev.renravex.mobile_scanner;

public final class Lock {}
