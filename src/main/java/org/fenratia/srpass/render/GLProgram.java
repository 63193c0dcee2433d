package org.fenratia.srpass.render;

/**
 * The quads the YUV programs draw on, as triangle-strip vertices: bottom-left, bottom-right,
 * top-left, top-right.
 */
public class GLProgram {
    /** The whole viewport. */
    public static final float[] squareVertices0 = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
}
