package org.fenratia.srpass.render.matrix;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.fenratia.srpass.render.GLProgram;

import app.render.GlFilter;

/**
 * A YUV 4:2:0 program: three single-channel textures (Y, then U and V at half size) drawn on one
 * quad and turned into RGB in the fragment shader (BT.601 video range). The quad goes through
 * mMatrix, which zoom and pan change.
 */
public class GLMatrixProgram {
    private static final String VERTEX = "uniform mat4 uMatrix;\nattribute vec4 vPosition;\n"
            + "attribute vec2 aTexCoord;\nvarying vec2 tc;\n"
            + "void main() {\ngl_Position = uMatrix * vPosition;\ntc = aTexCoord;\n}\n";
    private static final String FRAGMENT = "precision mediump float;\nuniform sampler2D tex_y;\n"
            + "uniform sampler2D tex_u;\nuniform sampler2D tex_v;\nvarying vec2 tc;\nvoid main() {\n"
            + "float y = (texture2D(tex_y, tc).r - 16./255.) * 1.164;\n"
            + "float u = texture2D(tex_u, tc).r - 0.5;\nfloat v = texture2D(tex_v, tc).r - 0.5;\n"
            + "gl_FragColor = vec4(y + 1.596 * v, y - 0.392 * u - 0.813 * v, y + 2.017 * u, 1.0);\n}\n";
    /** Texture coordinates for squareVertices0's order; the image's first row is at the top. */
    private static final float[] COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    private static final float[] COORDS_MIRROR = {1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f};

    /** Column-major model matrix: [0] and [5] the scale, [12] and [13] the offset. */
    public final float[] mMatrix = new float[16];
    private final int textureUnit;
    private boolean mirror;
    private int program;
    private int positionHandle, coordHandle, matrixHandle;
    private final int[] planeHandles = new int[3];
    private final int[] textures = new int[3];
    private FloatBuffer vertices;

    /**
     * @param textureUnit the first of the three texture units the planes use
     * @param mirror      1 to draw mirrored from the start
     */
    public GLMatrixProgram(int textureUnit, int mirror) {
        this.textureUnit = textureUnit;
        this.mirror = mirror == 1;
        Matrix.setIdentityM(mMatrix, 0);
        createBuffers(GLProgram.squareVertices0);
    }

    public boolean isProgramBuilt() {
        return program > 0;
    }

    /** Needs the GL thread. */
    public void buildProgram() {
        int vertex = GlFilter.loadShader(GLES20.GL_VERTEX_SHADER, VERTEX);
        int fragment = GlFilter.loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        coordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        matrixHandle = GLES20.glGetUniformLocation(program, "uMatrix");
        planeHandles[0] = GLES20.glGetUniformLocation(program, "tex_y");
        planeHandles[1] = GLES20.glGetUniformLocation(program, "tex_u");
        planeHandles[2] = GLES20.glGetUniformLocation(program, "tex_v");
        GLES20.glGenTextures(3, textures, 0);
    }

    /** Uploads the planes of a width x height frame; needs the GL thread. */
    public void buildTextures(Buffer y, Buffer u, Buffer v, int width, int height) {
        Buffer[] planes = {y, u, v};
        for (int i = 0; i < 3; i++) {
            int w = i == 0 ? width : (width + 1) / 2;
            int h = i == 0 ? height : (height + 1) / 2;
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, planes[i]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
    }

    /** Draws the last uploaded planes; needs the GL thread. */
    public void drawFrame() {
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, mMatrix, 0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(coordHandle, 2, GLES20.GL_FLOAT, false, 8,
                floats(mirror ? COORDS_MIRROR : COORDS));
        GLES20.glEnableVertexAttribArray(coordHandle);
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(planeHandles[i], textureUnit + i);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(coordHandle);
    }

    /** The quad to draw on, four x,y pairs in squareVertices0's order. */
    public void createBuffers(float[] vert) {
        vertices = floats(vert);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    private static FloatBuffer floats(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
