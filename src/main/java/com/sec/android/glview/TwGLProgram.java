package com.sec.android.glview;

import android.opengl.GLES20;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A linked GL program and the locations of its named attributes and uniforms. Programs are built
 * on the GL thread, from TwGLContext.onSurfaceCreated, and shared by every view of the context.
 */
public class TwGLProgram {
    private static final String TAG = "TwGLProgram";

    /** Kinds of name for addNameIndexer. */
    public static final int TYPE_ATTRIBUTE = 102;
    public static final int TYPE_UNIFORM = 103;

    /** Data types for addNameIndexer, as GLSL declares them. */
    public static final int DATA_FLOAT = 204;
    public static final int DATA_VEC2 = 205;
    public static final int DATA_VEC3 = 206;
    public static final int DATA_VEC4 = 207;
    public static final int DATA_MAT4 = 216;

    /** Texture program: the texture times alpha, or the tint colour with the texture's alpha. */
    public static final int SHADER_PROGRAM_DEFAULT = 1001;
    /** Texture cut to the circle inscribed in the view. */
    public static final int SHADER_PROGRAM_CIRCLE = 1009;
    /** Fades out toward both ends of the screen height, a fading width long. */
    public static final int SHADER_PROGRAM_FADING_VERTICAL = 1010;
    /** Fades out toward both ends of the screen width. */
    public static final int SHADER_PROGRAM_FADING_HORIZONTAL = 1011;
    /** Fades out toward the top and bottom, each end moved in by the fading offsets. */
    public static final int SHADER_PROGRAM_FADING_VERTICAL_OFFSET = 1013;
    /** As 1013, for the 4:3 preview, where the end offset differs from the start offset. */
    public static final int SHADER_PROGRAM_FADING_VERTICAL_OFFSET_4X3 = 1014;
    /** Fades out at both sides of the side fading range, along the screen width. */
    public static final int SHADER_PROGRAM_SIDE_FADING = 1016;

    /**
     * A name of the program and where GL put it.
     */
    public static class NameIndexerObj {
        public final String mName;
        public final int mVariableType;
        public final int mDataType;
        public int mHandle = -1;

        NameIndexerObj(String name, int variableType, int dataType) {
            mName = name;
            mVariableType = variableType;
            mDataType = dataType;
        }
    }

    private static final ArrayList<TwGLProgram> sInstances = new ArrayList<TwGLProgram>();

    private final String mVertexShaderCode;
    private final String mFragmentShaderCode;
    private int mProgramID = 0;
    private final HashMap<String, NameIndexerObj> mNameIndexers = new HashMap<String, NameIndexerObj>();

    private TwGLProgram(String vertexShaderCode, String fragmentShaderCode) {
        mVertexShaderCode = vertexShaderCode;
        mFragmentShaderCode = fragmentShaderCode;
    }

    /**
     * Compiles and links a program. Must run on the GL thread with a current context.
     */
    public static TwGLProgram getInstance(String vertexShaderCode, String fragmentShaderCode) {
        TwGLProgram program = new TwGLProgram(vertexShaderCode, fragmentShaderCode);
        program.build();
        synchronized (sInstances) {
            sInstances.add(program);
        }
        return program;
    }

    public static void releaseInstance(TwGLProgram program) {
        if (program == null) {
            return;
        }
        synchronized (sInstances) {
            sInstances.remove(program);
        }
        program.release();
    }

    private void build() {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, mVertexShaderCode);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, mFragmentShaderCode);
        mProgramID = GLES20.glCreateProgram();
        if (mProgramID == 0) {
            Log.e(TAG, "glCreateProgram failed");
            return;
        }
        GLES20.glAttachShader(mProgramID, vertexShader);
        GLES20.glAttachShader(mProgramID, fragmentShader);
        GLES20.glLinkProgram(mProgramID);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(mProgramID, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(mProgramID));
            GLES20.glDeleteProgram(mProgramID);
            mProgramID = 0;
        }
        // The shaders stay alive as long as the program holds them.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
    }

    private static int loadShader(int type, String code) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private void release() {
        if (mProgramID != 0) {
            GLES20.glDeleteProgram(mProgramID);
            mProgramID = 0;
        }
        mNameIndexers.clear();
    }

    /**
     * Looks the name up in the linked program; attributes and uniforms have separate tables.
     */
    public void addNameIndexer(String name, int variableType, int dataType) {
        NameIndexerObj obj = new NameIndexerObj(name, variableType, dataType);
        if (variableType == TYPE_ATTRIBUTE) {
            obj.mHandle = GLES20.glGetAttribLocation(mProgramID, name);
        } else {
            obj.mHandle = GLES20.glGetUniformLocation(mProgramID, name);
        }
        mNameIndexers.put(name, obj);
    }

    public NameIndexerObj getNameIndexer(String name) {
        NameIndexerObj obj = mNameIndexers.get(name);
        if (obj == null) {
            // A name that was never added has no location; GL ignores location -1.
            obj = new NameIndexerObj(name, TYPE_UNIFORM, DATA_FLOAT);
        }
        return obj;
    }

    public int getProgramID() {
        return mProgramID;
    }
}
