/*
 * Builds a GLES 2.0 program from a caller-supplied vertex shader and a fixed fragment shader that
 * samples an external OES texture, then draws one textured quad with it. createProgram must run on
 * a thread with a current GL context, and it must run before draw. It stores the program handle
 * and the attribute and uniform handles in fields that draw reads. Callers must also fill
 * vertexBuffer, texCoordBuffer, mvpMatrix and textureId before calling draw. Any create, compile
 * or link failure leaves program at 0. draw casts this to OesTextureFilter, so only instances of
 * that subclass can draw.
 */
package app.render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.nio.FloatBuffer;

import app.push.CaptureConfig;

/**
 * 公用渲染类
 */
public abstract class GlFilter {
    /**
     * Written to only by the camera2 branch of createProgram.
     */
    public static final SRLog log = new SRLog(GlFilter.class.getName(), 0);
    /**
     * draw binds this id as GL_TEXTURE_EXTERNAL_OES, so it must name an external texture such as
     * the one a SurfaceTexture is attached to.
     */
    public int textureId;//本地摄像头纹理ID
    public int program;//GL程序
    /**
     * Because this is a constant true, every checkGlError call logs at error level, including
     * those made on failure paths.
     */
    public static final boolean DEBUG = true;
    public int positionAttribLocation; //顶点句柄
    public int texCoordAttribLocation; //纹理坐标句柄
    /**
     * Looked up only in the non-camera2 branch of createProgram; the camera2 branch leaves it at
     * its previous value, which is 0 by default.
     */
    public int mvpMatrixLocation;//具体形状和顶点的旋转平移变换矩阵
    public int textureLocation;//纹理句柄
    public FloatBuffer vertexBuffer; //顶点坐标Buffer
    public FloatBuffer texCoordBuffer; //纹理坐标Buffer
    /**
     * Two floats (s, t) per vertex, four vertices in all, which matches the size of 2 and the
     * stride of 8 bytes that draw uses for the texture-coordinate attribute.
     */
    public static final float[] TEXTURE_COORDS = {//顶点坐标的顺序和绘制导引索引顺序保持一致
            0.0f, 1.0f,//左上角
            1.0f, 1.0f,//右上角
            1.0f, 0.0f,//右下角
            0.0f, 0.0f,//左下角
    };
    public static final byte DRAW_ORDER[] = {0, 1, 2, 3};//绘制顶点顺序
    public float[] mvpMatrix;//最终变换矩阵
    /**
     * Column-major 4x4 identity in the layout android.opengl.Matrix uses; assigning it to
     * mvpMatrix draws with no transform.
     */
    public static final float[] IDENTITY_MATRIX = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
    };

    /**
     * 加载Shader
     *
     * @param shaderType shader类型 GL_VERTEX_SHADER（顶点）/GL_FRAGMENT_SHADER（片元）
     * @param source     shader的代码
     */
    public static int loadShader(int shaderType, String source) {
        //创建一个新shader
        int shader = GLES20.glCreateShader(shaderType);
        //若创建成功则加载shader
        if (shader != 0) {
            //加载shader的源代码
            GLES20.glShaderSource(shader, source);
            //编译shader
            GLES20.glCompileShader(shader);
            // One-element array because glGetShaderiv writes its result into an array
            // out-parameter at the given offset.
            int[] compiled = new int[1];
            //获取Shader的编译情况
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // On failure the shader is logged, deleted and reported as 0, so callers detect the
            // failure by testing for zero rather than by catching an exception.
            if (compiled[0] == 0) {//说明编译失败
                checkGlError("Could not compile shader:" + shaderType);
                checkGlError("GLES20 Error:" + GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        // Returns 0 if glCreateShader failed or compilation failed; otherwise returns a compiled
        // shader handle.
        return shader;
    }

    public static void checkGlError(String op) {
        if (DEBUG)
            Log.e("Filter", "glError:" + op);
    }

    public final void createProgram(String vertexShader) {
        // 创建失败时程序为0
        this.program = 0;
        // Both branches build the same program. The camera2 branch deletes the shaders right after
        // attaching them, which GL defers until the program itself is deleted, and it does not log
        // link failures. The other branch logs the link info log.
        if (CaptureConfig.isCamera2()) {
            log.E("20210601===createProgramcamera2");
            int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
            if (vertex != 0) {
                //加载片元着色器
                int pixel = loadShader(GLES20.GL_FRAGMENT_SHADER,
                        "#extension GL_OES_EGL_image_external : require\nprecision mediump float;varying vec2 textureCoordinate;\nuniform samplerExternalOES s_texture;\nvoid main() {  gl_FragColor = texture2D( s_texture, textureCoordinate );\n}");
                if (pixel != 0) {
                    // This local shadows the field; the field is assigned only at the end of the
                    // branch, so it still reads 0 while linking is in progress.
                    int program = GLES20.glCreateProgram();
                    if (program != 0) {
                        GLES20.glAttachShader(program, vertex); //programId将Shader添加到program
                        GLES20.glAttachShader(program, pixel);
                        GLES20.glDeleteShader(vertex);
                        GLES20.glDeleteShader(pixel);
                        GLES20.glLinkProgram(program); //链接程序
                        int[] linkStatus = new int[1];
                        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                        if (linkStatus[0] == 0) {
                            GLES20.glDeleteProgram(program);
                            program = 0;
                        }
                    }
                    // This may store 0 if glCreateProgram or linking failed.
                    this.program = program;
                }
            }
        } else {
            int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
            Log.e("", "uCreateGlProgram=====" + vertex);
            if (vertex != 0) {
                //加载片元着色器
                int pixel = loadShader(GLES20.GL_FRAGMENT_SHADER,
                        "#extension GL_OES_EGL_image_external : require\nprecision mediump float;varying vec2 textureCoordinate;\nuniform samplerExternalOES s_texture;\nvoid main() {  gl_FragColor = texture2D( s_texture, textureCoordinate );\n}");
                if (pixel != 0) {
                    int program = GLES20.glCreateProgram();
                    if (program != 0) {
                        GLES20.glAttachShader(program, vertex); //programId将Shader添加到program
                        GLES20.glAttachShader(program, pixel);
                        GLES20.glLinkProgram(program); //链接程序
                        int[] linkStatus = new int[1];
                        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                        // The link status is either GL_TRUE or GL_FALSE, so this test matches the
                        // camera2 branch's check for zero.
                        if (linkStatus[0] != GLES20.GL_TRUE) {
                            checkGlError("Could not link program:"
                                    + GLES20.glGetProgramInfoLog(program));
                            GLES20.glDeleteProgram(program);
                            program = 0;
                        }
                    }
                    this.program = program;
                }
            }
        }

        // These lookups read the field program. If the program is 0 or a name is absent, the
        // result is -1. The attribute and uniform names must match those declared in the caller's
        // vertex shader.
        if (CaptureConfig.isCamera2()) {
            positionAttribLocation = GLES20.glGetAttribLocation(program, "vPosition");//顶点位置
            texCoordAttribLocation = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        } else {
            positionAttribLocation = GLES20.glGetAttribLocation(program, "vPosition");//顶点位置
            texCoordAttribLocation = GLES20.glGetAttribLocation(program, "vCoord");//纹理坐标
            mvpMatrixLocation = GLES20.glGetUniformLocation(program, "vMatrix");//最终变换矩阵
            textureLocation = GLES20.glGetUniformLocation(program, "vTexture");//纹理
        }

    }

    /**
     * 绘制
     **/
    public final void draw() {
        //1.指定清屏背景颜色
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        //2. 通知OpenGL渲染面，使背景透明
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        //3.使用货创建的程序(Program)
        GLES20.glUseProgram(program);
        //4、将最终变换矩阵传入shader中
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        //5.绑定外部纹理
        OesTextureFilter oesFilter = (OesTextureFilter) this;
        // Texture unit 0 is activated before binding so that the sampler value 0 set two lines
        // below refers to this texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesFilter.textureId);//绑定纹理ID
        GLES20.glUniform1i(oesFilter.textureLocation, 0);//传入纹理位置，0表示索引为0的纹理
        //6.启用位置句柄
        GLES20.glEnableVertexAttribArray(positionAttribLocation);
        // A stride of 0 means tightly packed, which here is the same as 8 bytes. vertexBuffer must
        // hold at least 4 vertices of 2 floats, starting at its current position.
        GLES20.glVertexAttribPointer(
                positionAttribLocation,//顶点位置
                2,//2个值作为一个位置;顶点坐标xy,2个为一组,每个位置都是大小为2的向量数组，分别代表x,y的坐标
                GLES20.GL_FLOAT,//数据类型
                false, //是否归一化(标准化)
                0,//步长（STRIDE）－－即，每个有效元素之间有多少字节。 每个连贯的属性之间的偏移量(字节为单位)。
                vertexBuffer//液晶屏顶点坐标
        );
        //7.启用纹理句柄
        GLES20.glEnableVertexAttribArray(texCoordAttribLocation);
        // Stride 8 is 2 floats of 4 bytes each. The draw call that follows reads 4 vertices as a
        // triangle strip, which forms the triangles (0,1,2) and (1,2,3) and so covers the quad.
        GLES20.glVertexAttribPointer(
                texCoordAttribLocation,
                2,
                GLES20.GL_FLOAT, false, 8, texCoordBuffer
        );
        //8.绘制
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        //9.释放纹理、顶点句柄
        GLES20.glDisableVertexAttribArray(positionAttribLocation);
        // Both arrays are disabled after drawing so that later draws with other programs do not
        // read these stale pointers.
        GLES20.glDisableVertexAttribArray(texCoordAttribLocation);
    }
}
