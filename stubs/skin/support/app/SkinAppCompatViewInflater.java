package skin.support.app;

import skin.support.app.SkinLayoutInflater;

/** Stand-in for the skin-support library's SkinAppCompatViewInflater (not served); it changes no view. */
public class SkinAppCompatViewInflater implements SkinLayoutInflater {
}
