package skin.support.widget;

/**
 * Stand-in for the skin-support library's SkinCompatSupportable (not served): a view that loads
 * its skinned values again when the skin changes.
 */
public interface SkinCompatSupportable {
    void applySkin();
}
