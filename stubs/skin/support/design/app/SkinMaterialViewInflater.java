package skin.support.design.app;

import skin.support.app.SkinLayoutInflater;

/** Stand-in for the skin-support library's SkinMaterialViewInflater (not served); it changes no view. */
public class SkinMaterialViewInflater implements SkinLayoutInflater {
}
