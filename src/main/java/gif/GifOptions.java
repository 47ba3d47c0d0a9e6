/*
 * Declares two Glide option keys: the GIF decode format, defaulting to n0.b.DEFAULT, and an
 * animation-disable flag, defaulting to false.
 */
package gif;

public abstract class GifOptions {
    public static final n0.j decodeFormat;
    public static final n0.j disableAnimation;

    static {
        n0.b defaultFormat = n0.b.DEFAULT;
        decodeFormat = n0.j.a(defaultFormat, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
        disableAnimation = n0.j.a(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
    }
}
