package skin.support.widget;

/** Stand-in for the skin-support library's SkinCompatSupportable (not served). */
public interface SkinCompatSupportable {
    void applySkin();
}
