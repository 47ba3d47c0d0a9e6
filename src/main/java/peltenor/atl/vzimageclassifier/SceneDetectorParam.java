/*
 * Bundles camera metadata for SceneDetector to hand to the classifier through setSceneInfo: active
 * array size, crop region, detected faces, auto-focus mode, lens focus distance and brightness
 * values. The INFO_ constants are plain numeric codes placed beside the matching fields; image
 * size and crop center have codes but no field here. The nested Point, Rectangle and Face are
 * simple holders with public fields.
 */
package peltenor.atl.vzimageclassifier;

import android.util.Log;

import java.util.List;

public class SceneDetectorParam {

    /**
     * @brief Constructor
     */
    public SceneDetectorParam() {
        faces = null;
        activeArraySize = null;
        cropRegion = null;
    }

    /**
     * @brief setting of Active Array Size
     */
    public static final int INFO_ACTIVEARRAYSIZE = 0;
    /**
     * Null until set, as the constructor leaves both rectangles and the face array null, so
     * readers must expect null.
     */
    Rectangle activeArraySize;

    public void setActiveArraySize(Rectangle rect) {
        activeArraySize = rect;
    }

    /**
     * @brief setting of crop regison
     */
    public static final int INFO_CROPREGION = 2;
    Rectangle cropRegion;

    public void setCropRegion(Rectangle rect) {
        cropRegion = rect;
    }

    /**
     * @brief setting of crop center
     */
    public static final int INFO_CROPCENTER = 3;

    /**
     * @brief setting of face info
     */
    public static final int INFO_FACE = 4;
    Face[] faces;

    /**
     * Removes every face whose score is exactly 101 from the caller's list itself, then copies the
     * rest into faces. Decrementing i after a removal checks the same index again, which now holds
     * the next face: scores [90, 101, 101, 80] become [90, 80]. Each kept face is then logged with
     * toString().
     */
    public void setFaces(List<Face> face_array) {
        Log.v("CD Debug","face_array_size  before filtering out pet faces=" + face_array.size());

        for(int i=0;i<face_array.size();i++)
        {
            if(face_array.get(i).score == 101)
            {
                face_array.remove(i);
                i--;  // if a face is removed then same index contains the next face, hence keeping i same
            }
        }

        Log.v("CD Debug","face_array_size  after filtering out pet faces=" + face_array.size());

        faces = new Face[face_array.size()];
        face_array.toArray(faces);

        for (Face f : faces)
        {
            Log.v("Face", " "+ f.toString());
        }
    }

    /**
     * @brief setting of Auto Focus Enable info
     */
    public static final int INFO_AUTO_FOCUS_ENABLE = 5;
    /**
     * Defaults that mark a value as not set: autoMode is -1, the focus distance and the brightness
     * are 0.
     */
    public int autoMode = -1;

    /**
     * @brief setting of Lens Focus Distance info
     */
    public static final int INFO_LENS_FOCUS_DISTANCE = 6;
    public float lensFocusDistance = 0.0f;

    /**
     * @brief setting of Brightness Value info
     */
    public static final int INFO_BRIGHTESS_VALUE = 7;
    public int brightnessValue = 0;
    public int aweBv = 0;

    /**
     * @brief setting of image size
     */
    public static final int INFO_IMAGESIZE = 1;


    public static class Point {
        public int x;
        public int y;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Stores edges as given; nothing checks that left <= right or top <= bottom.
     */
    public static class Rectangle {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public Rectangle(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /**
     * The no-argument constructor leaves bounds and all three points null.
     */
    public static class Face {
        public Rectangle bounds;
        public int score;
        public int id;
        public Point leftEye;
        public Point rightEye;
        public Point mouth;

        public Face() {
            bounds = null;
            score = 0;
            id = 0;
            leftEye = null;
            rightEye = null;
            mouth = null;
        }

        public Face(Rectangle bounds, int score, int id, Point leftEye, Point rightEye, Point mouth) {
            this.bounds = bounds;
            this.score = score;
            this.id = id;
            this.leftEye = leftEye;
            this.rightEye = rightEye;
            this.mouth = mouth;
        }

        @Override
        public String toString() {
            // Dereferences bounds and all three points, so calling it, as setFaces does for
            // logging, needs every one of them set.
            return "Face " + id + ": score-" + score + "\n bounds-[" + bounds.left + "," + bounds.top + "," + bounds.right + "," + bounds.bottom + "]"
                    + "\n leftEye-[" + leftEye.x + "," + leftEye.y + "]" + "\n rightEye-[" + rightEye.x + "," + rightEye.y +"]"
                    + "\n mouth-[" + mouth.x + "," + mouth.y + "]";
        }
    }
}
