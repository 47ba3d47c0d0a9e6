package co.miveza.mgcsc.entities;

/** The orientation of the main face's head, in degrees. */
public class HeadPose {
    public float pitch;
    public float roll;
    public float yaw;
}
