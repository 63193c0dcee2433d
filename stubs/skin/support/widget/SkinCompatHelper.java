package skin.support.widget;

/**
 * Stand-in for the skin-support library's SkinCompatHelper (not served): a framework resource id
 * (package 0x01) is not skinned and gives 0; an app's id is kept.
 */
public class SkinCompatHelper {
    public static int checkResourceId(int resId) {
        return (resId >>> 24) == 0x01 ? 0 : resId;
    }
}
