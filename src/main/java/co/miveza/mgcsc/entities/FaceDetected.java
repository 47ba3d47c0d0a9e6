package co.miveza.mgcsc.entities;

import android.graphics.PointF;
import android.graphics.RectF;

/** A face in the frame: its id, box, score and landmark points (eyes, nose, mouth, face sides). */
public class FaceDetected {
    public int faceId;
    public RectF rect = new RectF();
    public float score;
    public PointF leftEye = new PointF();
    public PointF rightEye = new PointF();
    public PointF nose = new PointF();
    public PointF mouth = new PointF();
    public PointF leftFace = new PointF();
    public PointF rightFace = new PointF();
}
