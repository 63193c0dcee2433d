/*
 * Static one-line pass-throughs to Android platform APIs. Most register a named attribute with a
 * view inspection PropertyMapper and return the property ID it assigns. The rest require biometric
 * confirmation on a prompt builder, disable status-bar contrast enforcement on a window, or create
 * an uninitialized-property-map exception.
 */
package account;

import android.hardware.biometrics.BiometricPrompt;
import android.view.Window;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

public abstract class ViewInspectionMappers {
    /**
     * resourceId is the attribute ID passed on to PropertyMapper. The returned int is the mapper's
     * property ID, which a caller keeps to write that property's value later.
     */
    public static int mapAutoSizeStepGranularity(PropertyMapper mapper, int resourceId) {
        return mapper.mapInt("autoSizeStepGranularity", resourceId);
    }
    public static BiometricPrompt.Builder enableConfirmationRequired(BiometricPrompt.Builder builder) {
        // Returns the same builder so the call can be chained.
        return builder.setConfirmationRequired(true);
    }
    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }
    public static void disableStatusBarContrastEnforced(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
    public static int mapBackgroundTint(PropertyMapper mapper, int resourceId) {
        // mapObject is used for tint lists and tint modes because they are object values rather
        // than ints.
        return mapper.mapObject("backgroundTint", resourceId);
    }

    public static int mapBackgroundTintMode(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("backgroundTintMode", resourceId);
    }

    public static int mapButtonTint(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("buttonTint", resourceId);
    }

    public static int mapButtonTintMode(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("buttonTintMode", resourceId);
    }

    public static int mapCheckMarkTint(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("checkMarkTint", resourceId);
    }

    public static int mapCheckMarkTintMode(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("checkMarkTintMode", resourceId);
    }
    public static int mapTint(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("tint", resourceId);
    }

    public static int mapTintMode(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("tintMode", resourceId);
    }

    public static int mapDrawableTint(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("drawableTint", resourceId);
    }

    public static int mapDrawableTintMode(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("drawableTintMode", resourceId);
    }
    public static int mapAutoSizeTextType(PropertyMapper mapper, int resourceId, IntFunction enumMapper) {
        // enumMapper turns the raw int attribute value into a readable name for the inspector.
        return mapper.mapIntEnum("autoSizeTextType", resourceId, enumMapper);
    }
    public static int mapAutoSizeMaxTextSize(PropertyMapper mapper, int resourceId) {
        return mapper.mapInt("autoSizeMaxTextSize", resourceId);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper mapper, int resourceId) {
        return mapper.mapInt("autoSizeMinTextSize", resourceId);
    }
}
