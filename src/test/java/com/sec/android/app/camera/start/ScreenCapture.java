/*
 * The screen as the phone's compositor would show it, for the start to save: the camera frames in
 * the window surfaces of the SurfaceViews (turned upright as the camera service orients the
 * preview, mirrored for a front camera) beneath the activity's window, whose pixels are those
 * Robolectric draws, with each SurfaceView's hole punched through it; and the view tree as text.
 */
package com.sec.android.app.camera.start;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraMetadata;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.sec.android.app.camera.start.device.DeviceSurfaceTextureShadow;
import com.sec.android.app.camera.start.device.Frame;
import com.sec.android.app.camera.start.device.FrameTargets;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public final class ScreenCapture {

    private ScreenCapture() {
    }

    /** Writes the screen of the activity's window as a PNG. */
    public static void writePng(Activity activity, File file) throws IOException {
        // A laid-out window is required: a zero width or height would make Bitmap.createBitmap
        // fail with a less telling error, so the size is reported here instead.
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth();
        int height = decor.getHeight();
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("The window is not laid out (" + width + "x" + height + ")");
        }
        List<SurfaceView> surfaceViews = new ArrayList<>();
        List<TextureView> textureViews = new ArrayList<>();
        // Only views whose own visibility is VISIBLE are gathered, in tree pre-order. The holes
        // are punched and the frames drawn in that order.
        collect(decor, surfaceViews, textureViews);

        // The window: drawn, with the holes of the SurfaceViews beneath it punched through and
        // the views drawn after each SurfaceView drawn again over its hole.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The decor view draws itself in window coordinates into the bitmap. Its pixels are then
        // copied out row-major, so the pixel at (x, y) sits at index y * width + x.
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        int[] window = new int[width * height];
        bitmap.getPixels(window, 0, width, 0, 0, width, height);
        for (SurfaceView view : surfaceViews) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The hole is clipped to the window. For example, a view at x = -10 that is 100 wide,
            // in a window 1080 wide, clears columns 0 to 89.
            for (int y = Math.max(0, at[1]); y < Math.min(height, at[1] + view.getHeight()); y++) {
                for (int x = Math.max(0, at[0]); x < Math.min(width, at[0] + view.getWidth()); x++) {
                    // Zero is a fully transparent ARGB pixel, so the camera frame drawn beneath
                    // shows through when the window layer is composited with SrcOver.
                    window[y * width + x] = 0;
                }
            }
            // The punched pixels go back into the bitmap before the later views are drawn over it,
            // and are read back afterwards. Without the first step the hole would be lost; without
            // the second, the next SurfaceView would punch into stale pixels.
            bitmap.setPixels(window, 0, width, 0, 0, width, height);
            drawViewsAfter(view, canvas);
            bitmap.getPixels(window, 0, width, 0, 0, width, height);
        }

        BufferedImage screen = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = screen.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // Black is what shows through a hole whose surface has no frame yet.
        g.setColor(java.awt.Color.BLACK);
        g.fillRect(0, 0, width, height);
        // Display.getRotation gives 0 to 3, so multiplying by 90 gives degrees; ROTATION_90 (1)
        // becomes 90.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        for (SurfaceView view : surfaceViews) {
            Surface surface = WindowSurfaceViewShadow.surfaceOf(view);
            // SurfaceView frames are turned and mirrored as the camera service would orient them.
            // TextureView frames, below, are drawn as given, neither rotated nor mirrored.
            drawFrame(g, view, FrameTargets.lastFrame(surface), rotation, true);
        }
        for (TextureView view : textureViews) {
            // A TextureView without a SurfaceTexture has no frame, and drawFrame then leaves its
            // area untouched.
            Frame frame = view.getSurfaceTexture() == null ? null
                    : DeviceSurfaceTextureShadow.currentFrame(view.getSurfaceTexture());
            drawFrame(g, view, frame, rotation, false);
        }
        BufferedImage windowImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        windowImage.setRGB(0, 0, width, height, window, 0, width);
        // The window layer goes last, over the frames, so opaque window pixels cover them and only
        // the punched holes and transparent areas let them through.
        g.setComposite(AlphaComposite.SrcOver);
        g.drawImage(windowImage, 0, 0, null);
        g.dispose();
        file.getParentFile().mkdirs();
        ImageIO.write(screen, "png", file);
    }

    private static void collect(View view, List<SurfaceView> surfaceViews, List<TextureView> textureViews) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, even
        // children that are themselves VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof SurfaceView) {
            surfaceViews.add((SurfaceView) view);
        } else if (view instanceof TextureView) {
            textureViews.add((TextureView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), surfaceViews, textureViews);
            }
        }
    }

    /** Draws the views that come after a view in drawing order (later siblings of it and of its parents). */
    private static void drawViewsAfter(View view, Canvas canvas) {
        // The method climbs from the view to each ancestor in turn. At each level it draws the
        // siblings that follow the current child, which are the views painted over it. The climb
        // stops at the first parent that is not a ViewGroup.
        View child = view;
        ViewParent parent = view.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = group.indexOfChild(child) + 1; i < group.getChildCount(); i++) {
                View later = group.getChildAt(i);
                if (later.getVisibility() == View.VISIBLE) {
                    int[] at = new int[2];
                    later.getLocationInWindow(at);
                    int save = canvas.save();
                    // View.draw paints in the view's own coordinates, so the canvas is moved to
                    // the view's place in the window. restoreToCount then undoes the move for the
                    // next view.
                    canvas.translate(at[0], at[1]);
                    later.draw(canvas);
                    canvas.restoreToCount(save);
                }
            }
            child = group;
            parent = group.getParent();
        }
    }

    /** Draws a camera frame into a view's place, upright for the display as the camera service turns it. */
    private static void drawFrame(Graphics2D g, View view, Frame frame, int displayRotation, boolean turn) {
        if (frame == null) {
            return;
        }
        int[] argb = frame.argb();
        BufferedImage image = new BufferedImage(frame.width, frame.height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, frame.width, frame.height, argb, 0, frame.width);
        boolean front = frame.camera.facing == CameraMetadata.LENS_FACING_FRONT;
        // For example, a back camera with orientation 90 gives 90 on a display at 0 and 0 on a
        // display at 90. A front camera with orientation 270 on a display at 90 gives (270 + 90) %
        // 360 = 0. The display rotation is added for the front camera because its image is
        // mirrored.
        int degrees = !turn ? 0 : front ? (frame.camera.orientation + displayRotation) % 360
                : (frame.camera.orientation - displayRotation + 360) % 360;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        AffineTransform transform = new AffineTransform();
        // The steps apply to image points in reverse order: the frame is centered on the origin,
        // rotated, mirrored if it is a front frame, scaled to fill the view, then moved to the
        // view's center. For example, a 1920x1080 frame turned 90 degrees into a 1080x2340 view is
        // scaled by 1 across and by 2340 / 1920 down, so the aspect ratio is not kept.
        transform.translate(at[0] + view.getWidth() / 2.0, at[1] + view.getHeight() / 2.0);
        boolean sideways = degrees % 180 != 0;
        double shownW = sideways ? frame.height : frame.width;
        double shownH = sideways ? frame.width : frame.height;
        transform.scale(view.getWidth() / shownW, view.getHeight() / shownH);
        if (turn && front) {
            transform.scale(-1, 1);
        }
        transform.rotate(Math.toRadians(degrees));
        transform.translate(-frame.width / 2.0, -frame.height / 2.0);
        g.drawImage(image, transform, null);
    }

    /** Writes the view tree as text: one view a line, indented by depth. */
    public static void writeViewTree(Activity activity, File file) throws IOException {
        StringBuilder out = new StringBuilder();
        // Unlike collect, the dump walks every view, including INVISIBLE and GONE ones and their
        // children.
        dump(activity.getWindow().getDecorView(), 0, out);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void dump(View view, int depth, StringBuilder out) {
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                // When the id has no resource entry, the lookup throws and the raw id is written
                // in hex instead.
                out.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" id=0x").append(Integer.toHexString(view.getId()));
            }
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Each line reads, for example, "android.widget.FrameLayout id=content [0,63 1080x2274]",
        // giving the position in the window and then the size.
        out.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        out.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.INVISIBLE
                ? " INVISIBLE" : " GONE");
        // A TextView with empty text gets no text field, so an empty label is not shown as
        // text="".
        if (view instanceof TextView && ((TextView) view).getText() != null && ((TextView) view).getText().length() > 0) {
            out.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        if (view.getContentDescription() != null) {
            out.append(" desc=\"").append(view.getContentDescription()).append('"');
        }
        if (view instanceof SurfaceView) {
            Surface surface = WindowSurfaceViewShadow.surfaceOf((SurfaceView) view);
            // frames= is the number of frames FrameTargets has counted for the view's window
            // surface.
            out.append(" frames=").append(FrameTargets.frameCount(surface));
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
