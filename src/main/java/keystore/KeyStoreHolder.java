package keystore;

/** The one KeyStoreUtil that every manager shares. */
public final class KeyStoreHolder {
    public static final KeyStoreUtil INSTANCE = new KeyStoreUtil();
    public static final KeyStoreUtil instance = INSTANCE;
}
