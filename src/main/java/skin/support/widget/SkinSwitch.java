/*
 * Package-private class with no state and only an empty constructor.
 */
package skin.support.widget;

class SkinSwitch {
    public SkinSwitch() {
    }
}
