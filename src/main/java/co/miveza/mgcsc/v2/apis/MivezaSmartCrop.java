/*
 * Picks crop windows for a bitmap in one of two ways: by scoring candidate windows with a
 * SmartCropper engine, or, in lite mode, from face, person and pet rectangles alone through
 * CropCalculator. poInit, reached through init, must run first. It records the lite flag and,
 * outside lite mode, loads the engine from a database file, which release later drops. Every
 * engine call runs under one static lock, and face rectangles are rotated in place into image
 * orientation before selection. Most crop paths finish with CropCalculator.assignAspectRatios on
 * the list they return.
 */
package co.miveza.mgcsc.v2.apis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import co.miveza.mgcsc.MgcConfig;
import co.miveza.mgcsc.apis.MivezaSmartCropInterface;
import co.miveza.mgcsc.composition.CropCalculator;
import co.miveza.mgcsc.composition.SmartCropper;
import co.miveza.mgcsc.entities.CropWindow;
import co.miveza.mgcsc.entities.PixelBuffer;
import co.miveza.mgcsc.lines.BitmapUtils;
import co.miveza.mgcsc.lines.MemoryBenchmark;
import co.miveza.mgcsc.rule.CropHelper;
import co.miveza.mgcsc.support.VersionInfo;
import co.miveza.mgcsc.utils.BitmapTransforms;
import co.miveza.mgcsc.utils.NotProguard;
import co.miveza.mgcsc.utils.VanishingPointDetector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Facade over SmartCropper. In lite mode no engine is loaded, and crops come only from the
 * given subject rectangles. In full mode, candidate windows are scored on a 300x300 downscale of
 * the image.
 */
public class MivezaSmartCrop implements MivezaSmartCropInterface {
    /**
     * Set by poInit on every call, even when an engine is already loaded. When true,
     * getMultipleCrops, getTopScoreCropsForFacePet and getTopScoreCrops go to computeCrops instead
     * of the engine.
     */
    private boolean liteEngine;
    /**
     * Static, so calls on different instances also serialize, even though each instance holds its
     * own cropEngine.
     */
    private static final Object LOCK = new Object();
    /**
     * Null until a successful non-lite poInit, and null again after release or a failed load.
     */
    private SmartCropper cropEngine;

    public SmartCropper getCropEngine() {
        return this.cropEngine;
    }

    @Override
    @NotProguard
    public String engine() {
        return VersionInfo.getSnapVersion();
    }

    @Override
    @NotProguard
    public float getFullImageScore(Bitmap bitmap) {
        Bitmap copyBitmap = bitmap;
        // Features are always extracted at 300x300. cropTopWindows receives the bitmap's real size so
        // windows come back in its coordinates.
        if (bitmap.getWidth() != 300 || bitmap.getHeight() != 300) {
            copyBitmap = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
        }
        PixelBuffer f = VanishingPointDetector.fromBitmap(copyBitmap);
        f.toRgbBytes();
        // Only the scaled copy is recycled; the caller's bitmap is never recycled here, and the
        // features already hold the pixels the engine reads.
        if (copyBitmap != bitmap) {
            copyBitmap.recycle();
        }

        List<CropWindow> scoreList;
        synchronized (LOCK) {
            // Checked inside the lock so a concurrent release cannot null the engine between the
            // check and the call. Without a loaded engine, as in lite mode or before init, the
            // score is 0.
            if (cropEngine == null) {
                return 0.0F;
            }
            // The ratio pair -1,-1 is the same pair getTopScoreCropsForFacePet substitutes for a
            // 3:1 request that is not the special case.
            scoreList = cropEngine.cropTopWindows(f.rgbBytes, f.width, f.height, bitmap.getWidth(), bitmap.getHeight(), -1, -1);
        }

        // The result is the score of the window spanning the whole bitmap exactly, e.g.
        // 0,0,4000,3000 for a 4000x3000 image. If no such window comes back, 0 is returned, just
        // as for a missing engine.
        for (CropWindow sc : scoreList) {
            if (sc.left == 0 && sc.right == bitmap.getWidth() && sc.top == 0 && sc.bottom == bitmap.getHeight()) {
                return sc.score;
            }
        }

        return 0.0F;
    }

    @Override
    public List<CropWindow> getMultipleCrops(Bitmap image, int width, int height, List<Rect> faceRects, List<Rect> personRects, List<Rect> petRects, int rotation) {
        // width and height are the requested aspect pair, so they are logged as expW and expH.
        logParams(new StringBuilder("getMultipleCrops:"), width, height, faceRects, personRects, petRects, rotation);

        MgcConfig.worker.debug("MIVEZA_SC: liteEngine:" + this.liteEngine, new Object[0]);
        // On the lite path handleMultiCase is true, and an empty result is replaced by one
        // full-image window with score 0.
        if (this.liteEngine) {
            List<CropWindow> crops = computeCrops(image.getWidth(), image.getHeight(), width, height, faceRects, personRects, petRects, rotation, true);
            if (crops == null || crops.size() == 0) {
                crops.add(new CropWindow(0, 0, image.getWidth(), image.getHeight(), 0.0));
            }
            return crops;
        }

        // Pets do not count here. With at most one face and at most one person (null counts as
        // none), only the single best window of the single-subject path is returned, so one face
        // plus three pets still goes this way.
        if ((faceRects == null || faceRects.size() <= 1) && (personRects == null || personRects.size() <= 1)) {
            List<CropWindow> cropsForSingleFace = getTopScoreCropsForFacePet(image, width, height, faceRects, personRects, petRects, rotation);
            if (cropsForSingleFace != null && cropsForSingleFace.size() > 0) {
                // subList is a view over the returned list, not a copy.
                cropsForSingleFace = cropsForSingleFace.subList(0, 1);
            }
            return cropsForSingleFace;
        }

        List<CropWindow> disjointCropsShow = null;

        synchronized (LOCK) {
            Bitmap cropScaled = image;
            boolean needToRelease = false;
            if (image.getWidth() != 300 || image.getHeight() != 300) {
                cropScaled = Bitmap.createScaledBitmap(image, 300, 300, true);
                needToRelease = true;
            }
            PixelBuffer f = VanishingPointDetector.fromBitmap(cropScaled);
            f.toRgbBytes();
            if (needToRelease) {
                cropScaled.recycle();
            }
            // The real image size goes in alongside the 300x300 features, so windows come back in
            // full-image coordinates; width and height constrain their shape.
            List<CropWindow> cropWindows = cropEngine.cropTopWindows(f.rgbBytes, f.width, f.height, image.getWidth(), image.getHeight(), width, height);

            // The snapshot lets the fallback below work from the list as the engine returned it,
            // whatever selectCropsForRects does with cropWindows.
            List<CropWindow> originCropWindowList = new ArrayList<>(cropWindows);
            // Only faceRects are rotated, inside the caller's list. For 90 or 270 the dimensions
            // are swapped: a 4000x3000 image at 90 passes width 3000 and height 4000 to
            // rotateRect, while 180 passes 4000 and 3000.
            if (rotation != 0 && (rotation == 90 || rotation == 180 || rotation == 270)) {
                rotateRois(faceRects, rotation == 180 ? image.getWidth() : image.getHeight(), rotation == 180 ? image.getHeight() : image.getWidth(), rotation);
            }

            // Selection for several subjects passes 2 where the fallback passes 5. When it yields
            // at most one crop, the first window of the default selection is appended, so the list
            // grows by one.
            disjointCropsShow = CropCalculator.selectCropsForRects(cropWindows, width, height, image, 2, faceRects, personRects);

            if (disjointCropsShow.size() <= 1) {
                List<CropWindow> redisjointCrops = CropCalculator.selectCropsWithRectsDefault(originCropWindowList, width, height, image, 5, faceRects, personRects, petRects, true);
                disjointCropsShow.add(redisjointCrops.get(0));
            }

            CropCalculator.assignAspectRatios(disjointCropsShow, image.getWidth(), image.getHeight());

            return disjointCropsShow;
        }
    }

    @Override
    public List<CropWindow> getMultipleCropsLite(int width, int height, int expW, int expH, List<Rect> faceRects, List<Rect> personRects, List<Rect> petRects, int rotation) {
        logParams(new StringBuilder("getMultipleCropsLite:"), expW, expH, faceRects, personRects, petRects, rotation);
        return computeCrops(width, height, expW, expH, faceRects, personRects, petRects, rotation, true);
    }

    @NotProguard
    public List<CropWindow> getTopScoreCropsForFacePet(Bitmap image, int expW, int expH, List<Rect> faceRects, List<Rect> personRects, List<Rect> petRects, int rotation) {
        // In lite mode handleMultiCase is false, so several subjects go straight to cropToRects.
        MgcConfig.worker.debug("MIVEZA_SC: liteEngine:" + this.liteEngine, new Object[0]);
        if (this.liteEngine) {
            return computeCrops(image.getWidth(), image.getHeight(), expW, expH, faceRects, personRects, petRects, rotation, false);
        }

        synchronized (LOCK) {
            long crop_start = System.currentTimeMillis();
            Bitmap cropScaled = image;
            boolean needToRelease = false;
            if (image.getWidth() != 300 || image.getHeight() != 300) {
                cropScaled = Bitmap.createScaledBitmap(image, 300, 300, true);
                needToRelease = true;
            }
            PixelBuffer f = VanishingPointDetector.fromBitmap(cropScaled);

            f.toRgbBytes();
            if (needToRelease) {
                cropScaled.recycle();
            }
            // A 3:1 request on a landscape image without subjects is scored at 24:10 and selected at 3:1
            boolean specialRatio = false;
            if (expW == 3 && expH == 1 && image.getWidth() > image.getHeight() && (faceRects == null || faceRects.isEmpty()) && (personRects == null || personRects.isEmpty()) && (petRects == null || petRects.isEmpty())) {
                specialRatio = true;
            }
            int tempW, tempH;
            if (specialRatio) {
                tempW = 24;
                tempH = 10;
            } else {
                // With any subject, or on a portrait or square image, a 3:1 request becomes -1,-1
                // for both scoring and selection; 3:1 on a 3000x4000 image is one example.
                if (expW == 3 && expH == 1) {
                    expW = -1;
                    expH = -1;
                }
                tempW = expW;
                tempH = expH;
            }

            List<CropWindow> cropWindows = this.cropEngine.cropTopWindows(f.rgbBytes, f.width, f.height, image.getWidth(), image.getHeight(), tempW, tempH);

            long crop_end = System.currentTimeMillis();

            // Rotation happens after scoring; the engine never sees the rectangles.
            if (rotation != 0 && (rotation == 90 || rotation == 180 || rotation == 270)) {
                rotateRois(faceRects, rotation == 180 ? image.getWidth() : image.getHeight(), rotation == 180 ? image.getHeight() : image.getWidth(), rotation);
            }

            // In the special case, selection is asked for 3:1 even though the windows were scored
            // at 24:10.
            List<CropWindow> disjointCrops = CropCalculator.selectCropsWithRectsDefault(cropWindows, specialRatio ? 3 : expW, specialRatio ? 1 : expH, image, 5, faceRects, personRects, petRects, true);

            // Angle is zeroed on each selected crop, unlike getTopScoreCrops, which sets a
            // detected tilt.
            for (CropWindow crop : disjointCrops) {
                crop.angle = 0.0D;
            }

            CropCalculator.assignAspectRatios(disjointCrops, image.getWidth(), image.getHeight());
            return disjointCrops;
        }
    }

    @Override
    public List<CropWindow> getTopScoreCropsLite(int width, int height, int expW, int expH, List<Rect> faceRects, List<Rect> personRects, List<Rect> petRects, int rotation) {
        logParams(new StringBuilder("getTopScoreCropsLite:"), expW, expH, faceRects, personRects, petRects, rotation);
        // Needs no bitmap, only its size, and passes handleMultiCase false.
        return computeCrops(width, height, expW, expH, faceRects, personRects, petRects, rotation, false);
    }

    @Override
    @NotProguard
    public List<CropWindow> getTopScoreCrops(Bitmap image, int expW, int expH) {
        if (this.liteEngine) {
            // With no subjects and rotation 0, computeCrops always takes its createFullCrop
            // branch.
            return computeCrops(image.getWidth(), image.getHeight(), expW, expH, null, null, null, 0, false);
        }
        synchronized (LOCK) {
            long startTime = System.currentTimeMillis();
            Bitmap scaledImage = image;
            boolean needReleaseImage = false;
            if (image.getWidth() != 300 || image.getHeight() != 300) {
                scaledImage = Bitmap.createScaledBitmap(image, 300, 300, true);
                needReleaseImage = true;
            }

            PixelBuffer f = VanishingPointDetector.fromBitmap(scaledImage);

            f.toRgbBytes();
            if (needReleaseImage) {
                scaledImage.recycle();
            }

            List<CropWindow> cropWindows = this.cropEngine.cropTopWindows(f.rgbBytes, f.width, f.height, image.getWidth(), image.getHeight(), expW, expH);

            long endTime = System.currentTimeMillis();
            // This selection ignores subject rectangles entirely.
            List<CropWindow> topCrops = CropHelper.selectCropsForBitmap(cropWindows, expW, expH, image, 5);
            double angle = 0.0D;

            // Tilt is measured only on the first crop. It is cut from the full image, fitted into
            // 300x300, and its detected lines are reduced to one dominant angle in degrees, then
            // converted to radians (5 degrees gives about 0.0873). Every crop gets that same
            // angle; with no crops it stays 0.
            if (!topCrops.isEmpty()) {
                Bitmap cropDetout = BitmapTransforms.cropRotatedWindow(image, topCrops.get(0));
                Bitmap cropScaled = BitmapTransforms.scaleToFit(cropDetout, 300, 300);
                PixelBuffer cropDetected = VanishingPointDetector.fromBitmap(cropScaled);
                cropScaled.recycle();
                angle = VanishingPointDetector.pickDominantAngle(VanishingPointDetector.detectLines(cropDetected).lines) * Math.PI / 180.0D;

                cropDetout.recycle();
                cropScaled.recycle();
            }

            for (CropWindow crop : topCrops) {
                crop.angle = angle;

                // Each crop is trimmed symmetrically to the exact requested ratio, but only when
                // both parts are positive. Example: a 1200x900 crop (1.333) at 16:9 (1.778) gives
                // cut = round(900 - 675) / 2 = 112, so the crop becomes 1200x676. Integer halving
                // can leave it a pixel off.
                if (expW > 0 && expH > 0) {
                    float oriWidth = (float)(crop.right - crop.left);
                    float oriHeight = (float)(crop.bottom - crop.top);
                    float oriRatio = oriWidth / oriHeight;
                    float outputRatio = (float)expW / (float)expH;
                    // Exact float comparison; any tiny difference still triggers a trim, possibly
                    // with a cut of 0.
                    if (oriRatio != outputRatio) {
                        if (outputRatio > oriRatio) {
                            int cut = Math.round((oriHeight - oriWidth / outputRatio)) / 2;
                            crop.top += cut;
                            crop.bottom -= cut;
                        } else {
                            // Target is narrower: a 1600x900 crop at 1:1 gives cut = 700 / 2 =
                            // 350, leaving 900x900.
                            int cut = Math.round((oriWidth - oriHeight * outputRatio)) / 2;
                            crop.left += cut;
                            crop.right -= cut;
                        }
                    }
                }
            }

            return topCrops;
        }

    }

    @NotProguard
    public String modelVersion() {
        return VersionInfo.getSmartCropVersion();
    }

    @Override
    @NotProguard
    public boolean init(Context context) {
        // Defaults to full mode.
        return this.init(context, false);
    }

    @Override
    @NotProguard
    public boolean init(Context context, boolean liteEngine) {
        return this.poInit(context, "/system/saiv/best_composition_db/SmartCrop.miveza.db", liteEngine);
    }

    @NotProguard
    public boolean poInit(Context context, String dbPath, boolean liteEngine) {
        MgcConfig.worker.info("init SC Version: " + this.sdkVersion() + ", DB Version: " + this.modelVersion() + ", liteEngine: " + liteEngine, new Object[0]);
        // The flag is set before the lock and before any check. Switching to lite leaves a loaded
        // engine in place until release.
        this.liteEngine = liteEngine;
        if (liteEngine) {
            return true;
        }

        synchronized (LOCK) {
            // An engine that is already loaded is kept and true returned, so a second call with
            // another dbPath does not reload.
            if (this.cropEngine == null) {
                try {
                    File fp = new File(dbPath);
                    // A missing file returns false without creating an engine.
                    if (!fp.exists()) {
                        return false;
                    }

                    // The memory markers bracket only engine construction and model load.
                    MemoryBenchmark.markEvent("Before SmartCrop init", true);
                    this.cropEngine = new SmartCropper();
                    this.cropEngine.init(context, dbPath);
                    MemoryBenchmark.markEvent("End SmartCrop init", true);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception during load leaves no engine, so later full-mode calls see
                    // null.
                    this.cropEngine = null;
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    @Override
    @NotProguard
    public void release() {
        synchronized (LOCK) {
            // Repeated calls do nothing more. Afterwards getFullImageScore returns 0, while
            // liteEngine keeps its value.
            if (this.cropEngine != null) {
                this.cropEngine.release();
                this.cropEngine = null;
            }
        }
    }

    @Override
    @NotProguard
    public String sdkVersion() {
        return "2.68";
    }

    @Override
    @NotProguard
    public void useGPU(boolean useGPU) {
        // Static switch on SmartCropper, not tied to this instance or the lock.
        SmartCropper.setUseGPU(useGPU);
    }

    /**
     * Builds crops from rectangles and image size only. Face rectangles are rotated first; then
     * the code picks a full-image crop, person-based crops with a cropToRects fallback, or
     * cropToRects alone, and assigns aspect ratios to the result.
     */
    private List<CropWindow> computeCrops(int width, int height, int expW, int expH, List<Rect> faceRects, List<Rect> personRects, List<Rect> petRects, int rotation, boolean handleMultiCase) {
        if (rotation != 0 && (rotation == 90 || rotation == 180 || rotation == 270)) {
            rotateRois(faceRects, rotation == 180 ? width : height, rotation == 180 ? height : width, rotation);
        }

        // When there is no subject of any kind, createFullCrop builds crops from the size and
        // requested ratio.
        if ((faceRects == null || faceRects.isEmpty()) && (personRects == null || personRects.isEmpty()) && (petRects == null || petRects.isEmpty())) {
            List<CropWindow> crops = CropCalculator.createFullCrop(width, height, expW, expH);
            CropCalculator.assignAspectRatios(crops, width, height);

            MgcConfig.worker.debug("center crops num: " + crops.size(), new Object[0]);
            for (CropWindow crop : crops) {
                MgcConfig.worker.debug("center crop: " + crop.left + ", " + crop.top + ", " + crop.right + ", " + crop.bottom, new Object[0]);
            }
            return crops;
        }

        List<CropWindow> crops;
        // A null list counts as multi here. One face with null persons takes this branch, while
        // exactly one face and one person do not.
        if (handleMultiCase && (faceRects == null || faceRects.size() > 1 || personRects == null || personRects.size() > 1)) {
            // Copies give cropPersons its own lists and Rect objects, and the fallback cropToRects
            // gets the caller's rectangles.
            List<Rect> cloneFaceRects = new ArrayList<>();
            if (faceRects != null) {
                for (Rect faceRect : faceRects) {
                    cloneFaceRects.add(new Rect(faceRect));
                }
            }
            List<Rect> clonePersonRects = new ArrayList<>();
            if (personRects != null) {
                for (Rect faceRect : personRects) {
                    clonePersonRects.add(new Rect(faceRect));
                }
            }

            crops = CropCalculator.cropPersons(width, height, expW, expH, 2, cloneFaceRects, clonePersonRects);

            if (crops.size() <= 1) {
                List<CropWindow> redisjointCrops = CropCalculator.cropToRects(width, height, expW, expH, faceRects, personRects, petRects);
                crops.add(redisjointCrops.get(0));
            }
        } else {
            crops = CropCalculator.cropToRects(width, height, expW, expH, faceRects, personRects, petRects);
        }

        CropCalculator.assignAspectRatios(crops, width, height);

        MgcConfig.worker.debug("final crops num: " + crops.size(), new Object[0]);
        for (CropWindow crop : crops) {
            MgcConfig.worker.debug("final crop: " + crop.left + ", " + crop.top + ", " + crop.right + ", " + crop.bottom, new Object[0]);
        }

        return crops;
    }

    private void logParams(StringBuilder builder, int width, int height, List<Rect> faceRects, List<Rect> personRects, List<Rect> petRects, int rotation) {
        // width and height print as expW and expH. Each list prints as its label, then (count):
        // and the Rect strings; a null list prints only its label.
        builder.append(String.format(Locale.ENGLISH, "expW:%d, expH:%d, rotation:%d", width, height, rotation) + "\n");
        builder.append("faceRois");

        appendRois(builder, faceRects);
        builder.append("personRois");

        appendRois(builder, personRects);
        builder.append("petRois");

        appendRois(builder, petRects);
        MgcConfig.worker.info(builder.toString(), new Object[0]);
    }

    private void appendRois(StringBuilder builder, List<Rect> rois) {
        if (rois == null) {
            return;
        }
        builder.append("(");
        builder.append(rois.size());

        builder.append("):");

        for (Rect r : rois) {
            builder.append(r);
            builder.append(",");
        }
        builder.append("\n");
    }

    /**
     * Each element of the caller's list is replaced with the rectangle rotateRect returns; a null
     * or empty list is left as it is.
     */
    private void rotateRois(List<Rect> rois, int width, int height, int rotation) {
        if (rois != null && rois.size() > 0) {
            for (int idx = 0; idx < rois.size(); idx++) {
                Rect rect = BitmapUtils.rotateRect(rois.get(idx), width, height, rotation);
                rois.set(idx, rect);
            }
        }
    }
}
