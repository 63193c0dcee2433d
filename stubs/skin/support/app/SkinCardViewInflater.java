package skin.support.app;

import skin.support.app.SkinLayoutInflater;

/** Stand-in for the skin-support library's SkinCardViewInflater (not served); it changes no view. */
public class SkinCardViewInflater implements SkinLayoutInflater {
}
