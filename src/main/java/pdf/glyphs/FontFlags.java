package pdf.glyphs;

/**
 * Holder for a set of flags and a font.
 */
public final
class FontFlags {

    /**
     * Every flag starts false and the font starts null until set.
     */
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public GlyphFont font;
}
