package skin.support.app;

/** Stand-in for the skin-support library's view inflater type (not served). */
public interface SkinLayoutInflater {
}
