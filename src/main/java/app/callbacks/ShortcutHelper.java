/*
 * Static wrappers around ShortcutInfo.Builder, an API level 25 class. Each setter changes the
 * given builder in place and discards the builder the library returns. Several helpers can
 * therefore be applied to one builder in turn.
 */
package app.callbacks;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.PersistableBundle;

import java.util.Set;

public abstract class ShortcutHelper {
    public static void setDisabledMessage(ShortcutInfo.Builder builder, CharSequence charSequence) {
        builder.setDisabledMessage(charSequence);
    }

    public static ShortcutInfo.Builder createShortcutBuilder(Context context, String id) {
        // The id identifies the shortcut to ShortcutManager, so reusing an id refers to the same
        // shortcut.
        return new ShortcutInfo.Builder(context, id);
    }

    public static void noOp() {
    }

    public static void setRank(ShortcutInfo.Builder builder, int rank) {
        builder.setRank(rank);
    }

    public static void setActivity(ShortcutInfo.Builder builder, ComponentName componentName) {
        builder.setActivity(componentName);
    }

    public static void setIcon(ShortcutInfo.Builder builder, Icon icon) {
        builder.setIcon(icon);
    }

    public static void setExtras(ShortcutInfo.Builder builder, PersistableBundle persistableBundle) {
        builder.setExtras(persistableBundle);
    }

    public static void setLongLabel(ShortcutInfo.Builder builder, CharSequence charSequence) {
        builder.setLongLabel(charSequence);
    }

    public static void setCategories(ShortcutInfo.Builder builder, Set set) {
        // The raw Set is passed through unchecked, but the library expects its elements to be
        // category strings.
        builder.setCategories(set);
    }
}
