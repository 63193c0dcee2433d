/*
 * Immutable holder for a GlyphFont that may be null. EMPTY is a shared instance holding no font.
 */
package pdf.glyphs;

/**
 * Holder for an optional font.
 */
public final
class FontRef {

    public static final FontRef EMPTY = new FontRef();

    public final GlyphFont font;

    public
    FontRef () { font = null; }

    public
    FontRef (GlyphFont font) { this.font = font; }
}
