package skin.support.constraint.app;

import skin.support.app.SkinLayoutInflater;

/** Stand-in for the skin-support library's SkinConstraintViewInflater (not served); it changes no view. */
public class SkinConstraintViewInflater implements SkinLayoutInflater {
}
