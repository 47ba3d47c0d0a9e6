/*
 * Picks and reshapes crop windows from a list of candidates. Both selectCrops and
 * selectCropsForBitmap first run suppressOverlaps, a greedy non-maximum suppression that walks the
 * list in order. It keeps each window that passes the area and aspect filters, and drops any later
 * window whose IoU with it exceeds a threshold. List order therefore decides which of two
 * overlapping windows survives, and the caller's list is modified in place. The survivors are then
 * reordered by score gaps, rank or distance from the image center. When a positive gW by gH target
 * is given, each window is finally resized about its center to that ratio using offset.
 */
package co.miveza.mgcsc.rule;

import static helper.KeyHelper.formatInt;

import android.graphics.Bitmap;

import co.miveza.mgcsc.MgcConfig;
import co.miveza.mgcsc.entities.CropWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CropHelper {

    /**
     * Euclidean distance in pixels from the window's center to the image's center; used as the
     * sort key when windows far from the center are favoured.
     */
    public static double distanceToCenter(CropWindow bound, int imgWidth, int imgHeight) {
        return computeCenterDistance(bound, imgWidth, imgHeight);
    }

    private static double computeCenterDistance(CropWindow b, int imgWidth, int imgHeight) {
        // Integer halving truncates, so an odd extent puts the center half a pixel low; e.g. left
        // 0 and right 101 give 50.
        int dx = (b.left + b.right) / 2 - imgWidth / 2;
        int dy = (b.top + b.bottom) / 2 - imgHeight / 2;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Slides the window back inside an h by w image without resizing it: each overhanging edge
     * moves the whole window by the overhang. E.g. top -10 and bottom 90 become top 0 and bottom
     * 100. A window taller or wider than the image ends with its far edge on the border and its
     * near edge past zero, because the second check on that axis runs last.
     */
    private static void clampToBounds(CropWindow b, int h, int w) {
        if (b.top < 0) {
            b.bottom -= b.top;
            b.top = 0;
        }
        if (b.bottom > h) {
            b.top -= b.bottom - h;
            b.bottom = h;
        }
        if (b.left < 0) {
            b.right -= b.left;
            b.left = 0;
        }
        if (b.right > w) {
            b.left -= b.right - w;
            b.right = w;
        }
    }

    private static double centerDistance(CropWindow a, CropWindow b) {
        int dx = (a.left + a.right) / 2 - (b.left + b.right) / 2;
        int dy = (a.top + a.bottom) / 2 - (b.top + b.bottom) / 2;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /*
     * NMS based on IoU with extra conditions.
     */
    private static List<CropWindow> suppressOverlaps( List<CropWindow> bounds, double t, int maxN, float maxAspectRatio, float minArea) {
        // Reciprocal bound, so tall windows are limited as much as wide ones; e.g. a limit of 2.2
        // accepts ratios from about 0.4545 up to 2.2.
        float maxAspectRatio2 = 1 / maxAspectRatio;
        List<CropWindow> outputList = new ArrayList<>();
        // Each pass takes the head of the list. It either drops the head as out of range, or keeps
        // it and removes every remaining window that overlaps it too much.
        while (bounds.size() > 0) {
            CropWindow w = bounds.get(0);

            // discard out-of-range bounds
            float aspectRatio = (w.right - w.left) / (float) (w.bottom - w.top);
            float area = (w.right - w.left) * (float) (w.bottom - w.top);
            // The filters apply only to the window about to be kept. A maxAspectRatio of 1 or
            // less, such as the -1 passed by selectCropsForBitmap, switches the ratio test off,
            // and a negative minArea lets every area through.
            if (area < minArea || maxAspectRatio > 1 && (aspectRatio > maxAspectRatio || aspectRatio < maxAspectRatio2)) {
                bounds.remove(0);
                continue;
            }

            outputList.add(w);
            // Stops once maxN windows are kept; the last kept window is then still at the head of
            // the input list.
            if (outputList.size() >= maxN) {
                break;
            }

            bounds.remove(0);
            int x1 = w.right;
            int x0 = w.left;
            int y1 = w.bottom;
            int y0 = w.top;
            int index = 0;
            while (index < bounds.size()) {
                CropWindow other = bounds.get(index);
                int top = Math.max(w.top, other.top);
                int left = Math.max(w.left, other.left);
                int bottom = Math.min(w.bottom, other.bottom);
                int width = Math.max(0, Math.min(w.right, other.right) - left);
                int height = Math.max(0, bottom - top);
                int x2 = other.right;
                int x3 = other.left;
                int y2 = other.bottom;
                int y3 = other.top;
                // Intersection area over union, the union being both areas minus the intersection.
                // E.g. two 100 by 100 windows offset 50 pixels sideways give 5000 / 15000 = 0.33,
                // which is below 0.8, so both stay.
                double iou = (double) (width * height) / ((y1 - y0) * (x1 - x0) + (y2 - y3) * (x2 - x3) - width * height);
                // Only windows after the kept one are tested, so a window can be removed only by
                // one earlier in the list.
                if (iou > t) {
                    bounds.remove(index);
                } else {
                    index++;
                }
            }
        }
        return outputList;
    }

    /**
     * Chooses windows from bounds: suppression with at most minCount survivors, then optional
     * promotion of the rank-1 window, a center-based or farthest-from-center reorder, and a trim
     * to gW/gH. Positive gW and gH enable the rank and center steps and the trim. Negative gW and
     * gH enable the farthest-from-center ordering instead. MIN_AREA_RATIO is a fraction of the
     * image area.
     */
    public static List<CropWindow> selectCrops(List<CropWindow> bounds, final int gW, final int gH, final int imgWidth, final int imgHeight, int minCount, boolean centerPriority, final float scoreThrsh, final float MIN_AREA_RATIO, boolean checkSimilarCrops) {
        final int maxCN = minCount;

        // The steps below read candidates.get(0), so an empty input is handed back as is.
        if (bounds.isEmpty()) {
            return bounds;
        }

        // the first rank-1 crop, or the first crop if there is none
        CropWindow maxBound = bounds.get(0);

        {
            for (CropWindow bound : bounds) {
                if (bound.rank == 1) {
                    maxBound = bound;
                    break;
                }
            }
        }

        // discard overlapped crops
        final float MAX_ASPECT_RATIO = 1.7877778f;
        // Minimum area in square pixels; e.g. a 1000 by 800 image with MIN_AREA_RATIO 0.1 rejects
        // windows under 80000.
        final float MIN_AREA = imgHeight * MIN_AREA_RATIO * imgWidth;
        // maxBound was read before this call, so it stays a usable reference even though
        // suppression removes windows from bounds.
        List<CropWindow> candidates = suppressOverlaps(bounds, 0.8, maxCN, MAX_ASPECT_RATIO, MIN_AREA);

        List<CropWindow> outputBounds = new ArrayList<>();

        // check if there is multiple subjects themes on the same or similar score
        if (checkSimilarCrops) {
            float baseScore = candidates.get(0).score;
            for (int i = 1; i < candidates.size(); i++) {
                CropWindow bounds1 = candidates.get(i);
                // Only candidates within 0.5 of the first one's score are compared against the
                // candidates before them.
                if (bounds1.score < baseScore - 0.5f) {
                    break;
                }
                for (int j = 0; j < i; j++) {
                    CropWindow bounds2 = candidates.get(j);
                    // Center distance as a fraction of the longer image side; e.g. centers 150
                    // pixels apart in a 1200-pixel-wide image give 0.125, which is over 0.11.
                    double d = centerDistance(bounds1, bounds2) / Math.max(imgHeight, imgWidth);
                    if (d > 0.11f) {
                        // similar-scored crops lie far apart
                        MgcConfig.worker.log("similar-scored crop dist: " + d);

                        // This path returns early, so the rank, center and ratio steps below are
                        // skipped and the windows keep their shapes.
                        candidates.get(0).score = 0;
                        if (outputBounds.isEmpty()) {
                            outputBounds.addAll(candidates);
                        }
                        outputBounds.addAll(candidates);
                        return outputBounds;
                    }
                }
            }
        }

        // prioritize the rank-1 crop
        if (gW > 0 && gH > 0) {
            // The rank-1 window moves to the front only when it outscores the current leader by
            // 2.5 or more; the last candidate is dropped in exchange, so the count is unchanged.
            float scoreDiff0 = maxBound.score - candidates.get(0).score;
            MgcConfig.worker.log(formatFloat("crop score diff: ", scoreDiff0));
            if (scoreDiff0 >= 2.5f) {
                candidates.remove(candidates.size() - 1);
                candidates.add(0, maxBound);
            }
        }

        if (centerPriority && gW > 0 && gH > 0 && scoreThrsh > 0) {
            // Tolerance is 9% of the longer side, applied per axis as a square around the image
            // center; e.g. 1920 by 1080 gives 172 pixels.
            int fixedCenterTolerance = (int) (0.09 * Math.max(imgWidth, imgHeight));
            for (int i = 0; i < candidates.size(); i++) {
                CropWindow w = candidates.get(i);
                // check intersection with center region
                int wx = (w.left + w.right) / 2;
                int reg_x = imgWidth / 2;
                int wy = (w.top + w.bottom) / 2;
                int reg_y = imgHeight / 2;
                // Windows centered within the square are passed over; only the first window
                // outside it is acted on.
                if (Math.abs(wx - reg_x) <= fixedCenterTolerance && Math.abs(wy - reg_y) <= fixedCenterTolerance) {
                    continue;
                }

                MgcConfig.worker.log(formatInt(i, "crop index2: "));
                // If the leader itself is off-center, nothing is reordered.
                if (i == 0) {
                    break;
                }
                float scoreDiff2 = candidates.get(0).score - candidates.get(i).score;
                MgcConfig.worker.log(formatFloat("crop score diff2: ", scoreDiff2));
                // The off-center window moves to the front when it scores within scoreThrsh of the
                // leader. E.g. a leader of 7.0, a candidate of 6.5 and a threshold of 1 give a
                // difference of 0.5, so it moves.
                if (scoreDiff2 <= scoreThrsh) {
                    // reorder
                    candidates.remove(i);
                    candidates.add(0, w);
                }
                break;
            }
        }


        // prioritize the crop farthest from the center
        if (centerPriority && gW < 0 && gH < 0 && scoreThrsh > 0) {
            // base holds the leader from before the sort, so score gaps are measured against it
            // rather than against whatever window the sort puts first.
            CropWindow base = candidates.get(0);
            // Sorts by descending distance from the image center, so the loop below finds the
            // farthest window within scoreThrsh of base and moves it to the front.
            Collections.sort(candidates, new Comparator<CropWindow>() {
                @Override
                public int compare(CropWindow lhs, CropWindow rhs) {
                    if (distanceToCenter(lhs, imgWidth, imgHeight) > distanceToCenter(rhs, imgWidth, imgHeight))
                        return -1;
                    else if (distanceToCenter(lhs, imgWidth, imgHeight) == distanceToCenter(rhs, imgWidth, imgHeight))
                        return 0;
                    else
                        return 1;
                }
            });
            for (int i = 0; i < candidates.size(); i++) {
                CropWindow w = candidates.get(i);
                float scoreDiff2 = base.score - w.score;
                if (scoreDiff2 <= scoreThrsh) {
                    MgcConfig.worker.log(formatInt(i, "crop index3: "));
                    MgcConfig.worker.log("crop score diff3: " + scoreDiff2);
                    // reorder
                    candidates.remove(i);
                    candidates.add(0, w);
                    break;
                }
            }
        }

        //  adjust candidate ratio to gW * gH
        if (gW > 0 && gH > 0) {
            for (CropWindow w : candidates) {
                // Only the copy is resized, so the windows in candidates keep their original
                // shapes.
                CropWindow bound = w.copy();
                float ratio = (bound.right - bound.left) / (float) (bound.bottom - bound.top);
                float targetRatio = gW / (float) gH;
                if (Math.abs(ratio - targetRatio) > 0.001) {
                    int dy, dx;
                    float maxWidth;
                    // A window narrower than the target keeps its height when the needed width
                    // fits the image. E.g. a 400 by 400 window with gW 16, gH 9 and imgWidth 1920
                    // gives maxWidth 711, target height 399, dy 0 and dx -155, so the window
                    // widens by 155 on each side.
                    if (targetRatio > ratio) {
                        maxWidth = Math.min(imgWidth, (int) ((bound.bottom - bound.top) * targetRatio));
                        dy = offset(bound.bottom - bound.top, (int) (maxWidth / targetRatio), 2);
                    } else {
                        // A window wider than the target keeps its width unless the needed height
                        // exceeds the image height. In that case the height is capped and the
                        // width follows from the capped height.
                        float maxHeight = Math.min(imgHeight, (int) ((bound.right - bound.left) / targetRatio));
                        dy = offset(bound.bottom - bound.top, maxHeight, 2);
                        maxWidth = (int) (targetRatio * maxHeight);
                    }
                    // A negative offset grows the window outward and a positive one shrinks it
                    // inward, keeping its center. Unlike the bitmap variant, the copy is not slid
                    // back inside the image.
                    dx = offset(bound.right - bound.left, maxWidth, 2);

                    bound.top = bound.top + dy;
                    bound.bottom = bound.bottom - dy;

                    bound.left = bound.left + dx;
                    bound.right = bound.right - dx;
                }
                outputBounds.add(bound);
            }
        }

        if (outputBounds.isEmpty()) {
            outputBounds.addAll(candidates);
        }

        outputBounds.addAll(candidates);

        return outputBounds;
    }

    /**
     * Variant whose thresholds follow the bitmap's shape. Without a target ratio, images with a
     * width-to-height ratio of at least 1.4 use a stricter IoU of 0.65, and negative gW and gH cap
     * aspect ratios at 2.2. Windows are reordered and resized in place. At least three windows
     * must survive, and maxCN must not exceed the survivors, for the sublist and index calls
     * below.
     */
    public static List<CropWindow> selectCropsForBitmap(final List<CropWindow> bounds, final int gW, final int gH, Bitmap canvas, int maxCN) {
        if (bounds.isEmpty()) {
            return bounds;
        }
        float imgRatio = canvas.getWidth() / (float) canvas.getHeight();

        // discard overlapped crops
        List<CropWindow> candidates = suppressOverlaps(bounds, (gH > 0 && gW > 0) ? 0.8 : (imgRatio >= 1.4 ? 0.65 : 0.8), maxCN, (gW < 0 && gH < 0) ? 2.2f : -1, -1);
        List<CropWindow> outputBounds = new ArrayList<>();

        // order the top three candidates by size
        List<CropWindow> c3 = new ArrayList<>(candidates.subList(0, 3));
        // Canvases with a ratio below 1.3 sort by height, then width; others by width, then
        // height. Both sorts are descending, and windows equal on both sides compare equal.
        Collections.sort(c3, imgRatio < 1.3 ? new Comparator<CropWindow>() {
            @Override
            public int compare(CropWindow o1, CropWindow o2) {
                if (o1.bottom - o1.top > o2.bottom - o2.top) {
                    return -1;
                } else if (o1.bottom - o1.top == o2.bottom - o2.top) {
                    if (o1.right - o1.left > o2.right - o2.left) {
                        return -1;
                    } else if (o1.right - o1.left == o2.right - o2.left) {
                        return 0;
                    }
                }
                return 1;
            }
        } : new Comparator<CropWindow>() {
            @Override
            public int compare(CropWindow o1, CropWindow o2) {
                if (o1.right - o1.left > o2.right - o2.left) {
                    return -1;
                } else if (o1.right - o1.left == o2.right - o2.left) {
                    if (o1.bottom - o1.top > o2.bottom - o2.top) {
                        return -1;
                    } else if (o1.bottom - o1.top == o2.bottom - o2.top) {
                        return 0;
                    }
                }
                return 1;
            }
        });

        // The smallest of the three is set aside and reinserted after the score-based swap.
        CropWindow leastAreaBound = c3.remove(c3.size() - 1);
        // A score gap over 1 puts the higher scorer first. A gap between 0.5 and 1 goes to the
        // odd-rounding check below. A smaller gap leaves the size order.
        if (Math.abs(c3.get(0).score - c3.get(1).score) > 1) {
            if (c3.get(0).score < c3.get(1).score) {
                // prefer the higher-scored crop
                c3.add(0, c3.remove(1));
            }
        } else if (c3.get(0).score < c3.get(1).score - 0.5) {
            // on a smaller score gap, swap only when the top score rounds to an odd number
            if (Math.round(candidates.get(0).score) % 2 == 1) {
                c3.add(0, c3.remove(1));
            }
        }

        // Appends survivors 3 through maxCN-1, giving maxCN-1 windows before the set-aside one
        // returns.
        c3.addAll(candidates.subList(3, maxCN));

        // The set-aside window goes before the first later window it outscores, but never ahead of
        // position 1; if it outscores none, it also lands at position 1.
        int insertIndex = 1;
        for (int i = 1; i < c3.size(); i++) {
            CropWindow w = c3.get(i);
            if (w.score < leastAreaBound.score) {
                insertIndex = i;
                break;
            }
        }
        c3.add(insertIndex, leastAreaBound);

        // Scores are sorted and written back highest first, so windows keep their positions but
        // the scores descend along the list; e.g. 5, 8, 6 become 8, 6, 5.
        float[] scores = new float[maxCN];
        for (int i = 0; i < maxCN; i++) {
            scores[i] = c3.get(i).score;
        }
        Arrays.sort(scores);
        for (int i = 0; i < maxCN; i++) {
            c3.get(i).score = scores[maxCN - 1 - i];
        }

        //  adjust candidate ratio to gW * gH
        if (gW > 0 && gH > 0) {
            int H = canvas.getHeight();
            int W = canvas.getWidth();
            for (CropWindow bound : c3) {
                float ratio = (bound.right - bound.left) / (float) (bound.bottom - bound.top);
                float targetRatio = gW / (float) gH;
                if (Math.abs(ratio - targetRatio) > 0.001) {
                    int dy, dx;
                    float maxWidth;
                    if (targetRatio > ratio) {
                        maxWidth = Math.min(W, (int) ((bound.bottom - bound.top) * targetRatio));
                        dy = offset(bound.bottom - bound.top, (int) (maxWidth / targetRatio), 2);
                    } else {
                        float maxHeight = Math.min(H, (int) ((bound.right - bound.left) / targetRatio));
                        dy = offset(bound.bottom - bound.top, maxHeight, 2);
                        maxWidth = (int) (targetRatio * maxHeight);
                    }
                    dx = offset(bound.right - bound.left, maxWidth, 2);

                    bound.top = bound.top + dy;
                    bound.bottom = bound.bottom - dy;

                    bound.left = bound.left + dx;
                    bound.right = bound.right - dx;

                    // After resizing, the window is slid back inside the canvas, since growing it
                    // about its center can push edges past the image.
                    clampToBounds(bound, H, W);
                }
            }
        }

        outputBounds.addAll(c3);

        return outputBounds;
    }

    /**
     * Resizes one window in place to targetAspect about its center, with the same capping as
     * above, then slides it inside the image. A ratio within 0.001 of the target is left
     * unchanged. E.g. a window 300 wide and 200 high, a target of 1.0 and a 1000 by 1000 image
     * give maxH 300, dy -50 and dx 0, so the result is 300 by 300.
     */
    public static void adjustToAspect(CropWindow bound, float targetAspect, int imgWidth, int imgHeight) {
        float currentRatio = (bound.right - bound.left) / (float) (bound.bottom - bound.top);
        if (Math.abs(currentRatio - targetAspect) > 0.001) {
            int dy, dx;
            if (targetAspect > currentRatio) {
                float maxW = Math.min(imgWidth, (int) ((bound.bottom - bound.top) * targetAspect));
                dy = offset(bound.bottom - bound.top, (int) (maxW / targetAspect), 2);
                dx = offset(bound.right - bound.left, maxW, 2);
            } else {
                float maxH = Math.min(imgHeight, (int) ((bound.right - bound.left) / targetAspect));
                dy = offset(bound.bottom - bound.top, maxH, 2);
                dx = offset(bound.right - bound.left, (int) (targetAspect * maxH), 2);
            }
            bound.top = bound.top + dy;
            bound.bottom = bound.bottom - dy;
            bound.left = bound.left + dx;
            bound.right = bound.right - dx;
            clampToBounds(bound, imgHeight, imgWidth);
        }
    }

    /**
     * What comes off each of the parts (two: both opposite edges) when a side of the given size
     * shrinks to the new size, truncated to whole pixels.
     */
    private static int offset(float size, float newSize, int parts) {
        // The cast truncates toward zero, so odd differences lose half a pixel; e.g. size 101 and
        // newSize 100 give 0.
        return (int) ((size - newSize) / parts);
    }

    private static String formatFloat(String prefix, float value) {
        return prefix + value;
    }
}
