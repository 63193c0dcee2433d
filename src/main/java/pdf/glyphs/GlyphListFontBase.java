/*
 * Abstract font base that loads an additional glyph list once, when the class initializes. Each
 * instance then registers 22 J1.a objects through the inherited method a.
 */
package pdf.glyphs;

import Q1.g_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.WeakHashMap;

public abstract
class GlyphListFontBase extends I1.b_2 {

    public static final U1.d_2 GLYPH_LIST;

    static {
        try {
            // The resource is read through b.a.G when b.a.N() is true, and otherwise from the
            // classpath through U1.d_2's class.
            final InputStream stream =
                            b.a.N() ? b.a.G("com/tom_roush/pdfbox/resources/glyphlist/additional.txt") :
                            U1.d_2.class.getResourceAsStream(
                                                 "/com/tom_roush/pdfbox/resources/glyphlist/additional.txt");
            GLYPH_LIST = new U1.d_2(U1.d_2.d, stream);
            stream.close();
        }
        catch (IOException e) {
            // Rethrowing unchecked makes class initialization fail with
            // ExceptionInInitializerError. Later uses of the class then fail with
            // NoClassDefFoundError.
            throw new RuntimeException(e);
        }
    }

    /**
     * Weakly keyed, so an entry disappears once its key is no longer referenced elsewhere.
     */
    public final WeakHashMap cache = new WeakHashMap();

    public f2.b_2 fontProgram;
    public int flags;
    public g_2 encoding;

    public
    GlyphListFontBase () {
        // Each value from 0 to 21 appears exactly once, in this fixed order rather than numeric
        // order.
        this.a(new J1.a(6));
        this.a(new J1.a(1));
        this.a(new J1.a(0));
        this.a(new J1.a(7));
        this.a(new J1.a(4));
        this.a(new J1.a(3));
        this.a(new J1.a(2));
        this.a(new J1.a(10));
        this.a(new J1.a(11));
        this.a(new J1.a(8));
        this.a(new J1.a(9));
        this.a(new J1.a(12));
        this.a(new J1.a(18));
        this.a(new J1.a(19));
        this.a(new J1.a(14));
        this.a(new J1.a(5));
        this.a(new J1.a(15));
        this.a(new J1.a(16));
        this.a(new J1.a(17));
        this.a(new J1.a(13));
        this.a(new J1.a(20));
        this.a(new J1.a(21));
    }
}
