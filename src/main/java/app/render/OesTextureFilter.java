/*
 * The concrete filter type that GlFilter.draw casts itself to.
 */
package app.render;

import com.fenratia.srpaas.base.util.log.SRLog;

public final class OesTextureFilter extends GlFilter {
    public static OesTextureFilter instance;
    public SRLog log2;
}
