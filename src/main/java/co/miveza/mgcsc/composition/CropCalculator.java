/*
 * Chooses crop windows for a bitmap in two ways: it sizes and slides windows around detected
 * person, object and face rectangles, or it filters and reorders scored CropWindow candidates.
 * Candidates usually pass through filterCropsByOverlap, which drops low-quality and heavily
 * overlapping windows. They are then reordered by whether they contain the detected rectangles, by
 * score, by area or by distance from the image center. Final windows are reshaped by
 * fixAspectRatio, which resizes around the window center and then shifts the window back inside
 * the image with clampToBounds. Many methods edit their arguments in place: expandRects and the
 * sorts rewrite the caller's rectangle lists, filterCropsByOverlap removes entries from the
 * candidate list, and several steps change CropWindow fields directly.
 */
package co.miveza.mgcsc.composition;

import logging.DebugLogger;

import android.graphics.Bitmap;
import android.graphics.Rect;

import co.miveza.mgcsc.MgcConfig;
import co.miveza.mgcsc.entities.CropWindow;
import co.miveza.mgcsc.support.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CropCalculator {
    /**
     * Width-to-height ratios used by assignAspectRatios, the only reader of this static field. A
     * crop's aspectRatioIndex is its position here plus one, so reordering or inserting entries
     * changes the meaning of indices already stored.
     */
    static private double[] aspectRatios = new double[]{1 / 1.0, 3 / 1.0, 3 / 4.0, 3 / 5.0, 3 / 7.0, 4 / 3.0, 4 / 5.0, 5 / 3.0, 5 / 4.0, 7 / 3.0, 7 / 10.0, 9 / 16.0, 9 / 17.0, 9 / 20.0, 10 / 7.0, 15 / 16.0, 16 / 9.0, 17 / 9.0, 20 / 9.0};

    /**
     * Public wrapper used as the sort key when source rectangles are ordered largest first.
     */
    public static double rectArea(Rect rect) {
        return rectAreaValue(rect);
    }

    private static double rectAreaValue(Rect rect) {
        // The width and height product is computed in int and only then widened to double.
        return rect.width() * rect.height();
    }


    /**
     * Euclidean distance between the integer-halved crop center and the image center. For example,
     * a crop 0..100 by 0..50 in a 200x100 image has center (50,25), offset (-50,-25), and distance
     * about 55.9.
     */
    private static double distanceToCenter(CropWindow crop, int imageWidth, int imageHeight) {
        int centerX = (crop.left + crop.right) / 2;
        int centerY = (crop.top + crop.bottom) / 2;
        int offsetX = centerX - imageWidth / 2;
        int offsetY = centerY - imageHeight / 2;

        return Math.sqrt(offsetX * offsetX + offsetY * offsetY);
    }

    /**
     * Makes width and height even by moving a single edge by one pixel. It prefers to grow to the
     * image edge when only one pixel remains there, and otherwise shrinks the right or bottom
     * edge. A null crop is ignored.
     */
    public static void makeEvenSize(CropWindow crop, int imageWidth, int imageHeight) {
        if (crop == null) return;
        int right = crop.right;
        int left = crop.left;
        int bottom = crop.bottom;
        int top = crop.top;
        float height = bottom - top;

        // For example, left 1 and right 100 give an odd width of 99, so left snaps to 0 and the
        // width becomes 100. With left 5 and right 100 in a 300-wide image, right drops to 99
        // instead.
        if ((right - left) % 2.0f != 0) {
            if (left == 1) {
                crop.left = 0;
            } else if (imageWidth - right == 1) {
                crop.right = imageWidth;
            } else {
                crop.right = right - 1;
            }
        }
        // Height follows the same rule as width, with top standing in for left and bottom for
        // right.
        if (height % 2.0f != 0) {
            if (top == 1) {
                crop.top = 0;
            } else if (imageHeight - bottom == 1) {
                crop.bottom = imageHeight;
            } else {
                crop.bottom = bottom - 1;
            }
        }
    }

    /**
     * Distance between the centers of two crops. rankAndSelectCrops divides it by the longer image
     * side to test whether near-equal candidates sit in clearly different places.
     */
    private static double centerDistance(CropWindow crop1, CropWindow crop2) {
        int centerX1 = (crop1.left + crop1.right) / 2;
        int centerY1 = (crop1.top + crop1.bottom) / 2;
        int centerX2 = (crop2.left + crop2.right) / 2;
        int centerY2 = (crop2.top + crop2.bottom) / 2;
        int offsetX = centerX1 - centerX2;
        int offsetY = centerY1 - centerY2;

        return Math.sqrt(offsetX * offsetX + offsetY * offsetY);
    }

    public static double distanceFromCenter(CropWindow crop, int imageWidth, int imageHeight) {

        return distanceToCenter(crop, imageWidth, imageHeight);
    }

    /**
     * Returns the fraction of rect2's area that rect1 covers, so it is not symmetric. The
     * denominator is rect2 alone, not the union. Disjoint rects give 0.
     */
    private static float overlapRatio(Rect rect1, Rect rect2) {
        int top = Math.max(rect1.top, rect2.top);
        int bottom = Math.min(rect1.bottom, rect2.bottom);
        int left = Math.max(rect1.left, rect2.left);
        int right = Math.min(rect1.right, rect2.right);

        // Clamping to zero makes disjoint rects produce zero overlap instead of a negative width
        // or height multiplying into a positive area.
        float width = Math.max(0, right - left);
        float height = Math.max(0, bottom - top);
        float overlap = width * height;
        float total = rect2.width() * rect2.height();
        return overlap / total;
    }

    /**
     * Scores how a crop sits on the detected rects, where lower means better once filterUncutCrops
     * sorts ascending. With a single rect, the result is the negated covered fraction, so more
     * coverage sorts first. With several rects, nearly covered rects add almost nothing and
     * half-covered ones add their full fraction.
     */
    private static float totalOverlapScore(Rect rect, List<Rect> others) {
        // An empty list skips this branch and the loop, and then returns 0 because count equals
        // the size, 0.
        if (others.size() == 1) {
            return -overlapRatio(rect, others.get(0));
        }
        float result = 0;
        int count = 0;
        for (Rect other : others) {
            float ratio = overlapRatio(rect, other);
            // Counts rects that are less than half covered. When every rect is, the sum is
            // replaced by the rect count, which is the largest value the sum can reach.
            if (ratio < 0.5) {
                count += 1;
            }
            // A coverage of at least 0.7 is flipped to its shortfall and then reduced by up to
            // 0.1. For example, 0.9 becomes about 0.1 and then about 0. A rect covered at 0.95
            // adds 0, while one covered at 0.3 adds 0.3.
            if (ratio >= 0.7) {
                ratio = 1 - ratio;
                if (ratio > 0) {
                    ratio -= Math.min(ratio, 0.1f);
                }
            }
            result += ratio;
        }
        if (count == others.size()) {
            return others.size();
        }
        return result;
    }

    /**
     * Takes a raw List and passes it on unchecked, so any elements that are not Rect only fail
     * inside the loop.
     */
    public static float overlapScore(Rect rect, List others) {
        return totalOverlapScore(rect, others);
    }

    /**
     * True only for a positive-area intersection, so rects that share just an edge do not
     * intersect.
     */
    private static boolean intersects(Rect rect1, Rect rect2) {
        int top = Math.max(rect1.top, rect2.top);
        int bottom = Math.min(rect1.bottom, rect2.bottom);
        int left = Math.max(rect1.left, rect2.left);
        int right = Math.min(rect1.right, rect2.right);

        float width = Math.max(0, right - left);
        float height = Math.max(0, bottom - top);
        return width * height > 0;
    }

    /**
     * Builds one crop window around rect. It adds side margins, picks a height from the image
     * shape, places rect high in the window, and then fixes the ratio to the target or to the
     * range 0.5..2. For example, in a 1000x800 image with rect 100..300 by 200..500, the width is
     * 440 and the height 586. The margins are 120 on each side, 56 above and 230 below, which
     * gives the crop (0,144,420,730) after clamping to the image. Its ratio of about 0.75 is kept.
     */
    private static CropWindow cropAroundRect(int imageWidth, int imageHeight, int targetWidth, int targetHeight, Rect rect) {
        // Works on a copy so that expandRect does not alter the caller's rect.
        Rect newRect = new Rect(rect);
        int smaller = Math.min(imageHeight, imageWidth);
        int bigger = Math.max(imageHeight, imageWidth);
        int rectHeight = newRect.height();
        int rectWidth = newRect.width();
        // Side margin is the smaller of 60% of the rect's shorter side and a third of the image
        // width left over beside the rect.
        int minW = Math.min((int) (Math.min(rectHeight, rectWidth) * 0.6f), (imageWidth - rectWidth) / 3);
        // Very wide rects, more than three times their height, get at least 20% of their width as
        // margin on each side.
        if (rectWidth > rectHeight * 3) {
            minW = Math.max(minW, (int) (rectWidth * 0.2f));
        }
        // Width is the rect plus two margins, capped at the largest of the image's shorter side,
        // 90% of the image width and the rect width.
        int newWidth = (int) Math.min(minW * 2 + rectWidth, Math.max(smaller, Math.max(imageWidth * 0.9, rectWidth)));
        // The window is never narrower than 35% of the image width.
        newWidth = (int) Math.max(newWidth, imageWidth * 0.35f);
        int newHeight;
        // When rect is wider than the image's shorter side, the height is at most three quarters
        // of the width and 80% of the longer image side. A window wider than 90% of the image
        // instead gets a 16:9 height, capped at 90% of the image height.
        if (rectWidth > smaller) {
            newHeight = Math.min(imageHeight, (int) (newWidth * 0.75f));
            newHeight = Math.min(newHeight, (int) (bigger * 0.8f));

            if (newWidth > imageWidth * 0.9) {
                newHeight = (int) Math.min(newWidth * 9 / 16f, imageHeight * 0.9);
            }
        } else {
            // Otherwise the window is 3:4 portrait or at least as tall as rect, whichever is
            // taller, but never taller than the image's shorter side. newWidth * 4 / 3 uses
            // integer division.
            newHeight = Math.min(Math.max(newWidth * 4 / 3, rectHeight), (int) (smaller * 1));
        }
        // Centers rect horizontally.
        int left = (newWidth - rectWidth) / 2;
        // Puts a quarter of the height left after 1.2 times the rect height above rect, so the
        // subject sits in the upper part of the window.
        int top = Math.max(0, (int) ((newHeight - 1.2 * rectHeight) / 4));
        // Rects more than twice as tall as wide are centered vertically instead.
        if (rectHeight > rectWidth * 2) {
            top = Math.max(0, (int) ((newHeight - rectHeight) / 2));
        }
        // The top margin cannot exceed rect.top, so the space left over goes below rect rather
        // than past the image top.
        top = Math.min(top, newRect.top);
        int bottom = newHeight - rectHeight - top;

        // The bottom margin is forced to be non-negative only when rect is less than 1.5 times as
        // tall as wide. For taller rects a negative value pulls the bottom edge up into rect.
        expandRect(newRect, imageWidth, imageHeight, left, top, left, rectHeight < rectWidth * 1.5 ? Math.max(0, bottom) : bottom);
        CropWindow newCrop = new CropWindow(newRect.left, newRect.top, newRect.right, newRect.bottom, 0, 10);
        float ratio;
        // Without a target, a window already within 0.5..2 is only clamped. Outside that range it
        // is reshaped to 2 or 0.5. The ratio tested comes from newWidth and newHeight, not from
        // the clamped window.
        if (targetWidth <= 0 || targetHeight <= 0) {
            ratio = (float) newWidth / newHeight;
            if (ratio > 2.0f) {
                ratio = 2.0f;
            } else if (ratio < 0.5f) {
                ratio = 0.5f;
            } else {
                clampToBounds(newCrop, imageHeight, imageWidth);
                return newCrop;
            }
        } else {
            ratio = (float) targetWidth / targetHeight;
        }
        fixAspectRatio(newCrop, ratio, imageWidth, imageHeight);
        return newCrop;
    }

    /**
     * Same positive-area intersection test as intersects, applied to a CropWindow and a Rect.
     */
    private static boolean windowIntersects(CropWindow crop, Rect rect) {
        int top = Math.max(crop.top, rect.top);
        int bottom = Math.min(crop.bottom, rect.bottom);
        int left = Math.max(crop.left, rect.left);
        int right = Math.min(crop.right, rect.right);

        float width = Math.max(0, right - left);
        float height = Math.max(0, bottom - top);
        return width * height > 0;
    }

    /**
     * Selects, from the candidates, the windows that fully contain rect and touch none of the
     * other rects. It keeps the smallest of these, in number max(megafy, 40% of them), and returns
     * a copy of the highest scoring one, reshaped to the target ratio when one is set. When no
     * window qualifies, it returns null unless cuttingAllowed is positive.
     */
    private static CropWindow pickBestWindow(List<CropWindow> cropWindows, int targetWidth, int targetHeight, Bitmap bitmap, Rect rect, List<Rect> others, int cuttingAllowed, int megafy) {
        List<CropWindow> partialCrops = new ArrayList<>();
        List<CropWindow> nonCutCrops = new ArrayList<>();

        CropWindow resultCrop;
        int imageHeight = bitmap.getHeight();
        int imageWidth = bitmap.getWidth();

        // partialCrops collects the windows that qualify and nonCutCrops the rest, whatever the
        // list names suggest.
        for (CropWindow crop : cropWindows) {
            boolean nonCut = true;
            for (Rect other : others) {
                if (windowIntersects(crop, other)) {
                    nonCut = false;
                    break;
                }
            }
            if (nonCut && fullyContains(crop, rect)) {
                partialCrops.add(crop);
            } else {
                nonCutCrops.add(crop);
            }
        }
        AppConfig.workerPool.log("cut/non-cut crops: " + nonCutCrops.size() + ", " + partialCrops.size());

        if (partialCrops.isEmpty()) {
            // Grows the first non-qualifying window to cover rect. selectCropsForRects passes 0
            // here, so for that caller this path returns null. With a positive value and an empty
            // candidate list, get(0) throws.
            if (cuttingAllowed > 0) {
                resultCrop = nonCutCrops.get(0).copy();
                resultCrop.left = Math.min(resultCrop.left, rect.left);
                resultCrop.right = Math.max(resultCrop.right, rect.right);
                resultCrop.top = Math.min(resultCrop.top, rect.top);
                resultCrop.bottom = Math.max(resultCrop.bottom, rect.bottom);
                if (targetWidth <= 0 || targetHeight <= 0) {
                    return resultCrop;
                }
            } else {
                return null;
            }
        } else {
            // Sorts by smaller area first. Equal areas go by larger ratio first.
            Collections.sort(partialCrops, new Comparator<CropWindow>() {
                @Override
                public int compare(CropWindow o1, CropWindow o2) {
                    // smaller areas first, then larger ratio
                    if (o1.area() < o2.area()) return -1;
                    if (o1.area() == o2.area()) {
                        if (o1.ratio() > o2.ratio()) return -1;
                        if (o1.ratio() == o2.ratio()) return 0;
                    }
                    return 1;
                }
            });
            // For example, 10 qualifying windows with megafy 3 keep max(3, 4) = 4 of the smallest.
            // The count never exceeds the list size.
            List<CropWindow> candidateCrops = new ArrayList<>(partialCrops.subList(0, Math.min(Math.max(megafy, (int) (partialCrops.size() * 0.4)), partialCrops.size())));
            Collections.sort(candidateCrops, new Comparator<CropWindow>() {
                @Override
                public int compare(CropWindow o1, CropWindow o2) {
                    // higher score first
                    if (o1.score > o2.score) return -1;
                    if (o1.score == o2.score) return 0;
                    return 1;
                }
            });
            // Copies the winner so that the later ratio fix does not change the shared candidate.
            resultCrop = candidateCrops.get(0).copy();
            if (targetWidth <= 0 || targetHeight <= 0) {
                return resultCrop;
            }
        }

        fixAspectRatio(resultCrop, (float) targetWidth / targetHeight, imageWidth, imageHeight);
        return resultCrop;
    }

    /**
     * Returns a single-window list covering the whole image, reshaped to the target ratio or to
     * 1:1 without a target. For example, 1000x800 with no target becomes 800x800 before centering
     * and clamping.
     */
    public static List<CropWindow> createFullCrop(int imageWidth, int imageHeight, int targetWidth, int targetHeight) {
        List<CropWindow> cropWindows = new ArrayList<>();
        CropWindow window = new CropWindow(0, 0, imageWidth, imageHeight, 0, 0);
        float ratio;
        if (targetWidth <= 0 || targetHeight <= 0) {
            ratio = 1;
        } else {
            ratio = (float) targetWidth / targetHeight;
        }
        fixAspectRatio(window, ratio, imageWidth, imageHeight);
        cropWindows.add(window);
        return cropWindows;
    }

    /**
     * Builds at most one crop per source rect, taking up to megafy rects from the largest down.
     * For each, it slides a window from the wide cropAroundRect result toward rect's own left and
     * right edges. It keeps steps that touch no other detected rect and returns the one a third of
     * the way into those survivors.
     */
    public static List<CropWindow> cropPersons(int imageWidth, int imageHeight, int targetWidth, int targetHeight, int megafy, List<Rect> personRects, List<Rect> objectRects) {
        List<CropWindow> result = new ArrayList<>();

        // setup crop candidate sources
        int source = 0;
        List<Rect> sourceRects = new ArrayList<>();
        // More than one person makes persons the source. They are widened by 20% on each side and
        // below and by 60% of their height above, in the caller's list. A single person with no
        // objects leaves the source empty and the result empty.
        if (personRects != null && personRects.size() > 1) {
            source = 1;
            sourceRects = personRects;
            expandRects(sourceRects, imageWidth, imageHeight, 0.20, 3);
        } else if (objectRects != null && !objectRects.isEmpty()) {
            sourceRects = objectRects;
            expandRects(sourceRects, imageWidth, imageHeight, -0.10, -1);
        }
        // In person mode, objects shrink by 25% at the sides and bottom so that only their core
        // counts as an obstacle.
        if (source == 1 && objectRects != null) {
            expandRects(objectRects, imageWidth, imageHeight, -0.25, 0);
        }

        // sort by rect areas
        Collections.sort(sourceRects, new Comparator<Rect>() {
            @Override
            public int compare(Rect o1, Rect o2) {
                if (rectArea(o1) > rectArea(o2)) return -1;
                if (rectArea(o1) == rectArea(o2)) return 0;
                return 1;
            }
        });

        // crop on rect
        int rectsToCrop = Math.min(sourceRects.size(), megafy);
        // The source rects were sorted largest first in place, so index i is the i-th largest.
        for (int i = 0; i < rectsToCrop; i++) {
            Rect rect = sourceRects.get(i);

            // Obstacles are every other source rect. In person mode, they also include objects
            // that do not touch this person.
            List<Rect> validObjects = new ArrayList<>();
            for (int j = 0; j < sourceRects.size(); j++) {
                if (j != i) {
                    validObjects.add(sourceRects.get(j));
                }
            }
            if (source == 1 && objectRects != null) {
                for (Rect object : objectRects) {
                    if (!intersects(rect, object)) {
                        validObjects.add(object);
                    }
                }
            }
            List<CropWindow> slidingCrops = new ArrayList<>();
            CropWindow largest = cropAroundRect(imageWidth, imageHeight, targetWidth, targetHeight, rect);
            // ddx is the left margin between the wide window and rect. ddy is the right margin.
            int ddx = rect.left - largest.left;
            int ddy = -rect.right + largest.right;
            // Step j removes j/9 of each margin, so j = 0 is the full window and j = 9 matches
            // rect's left and right edges. For example, ddx 120 at j = 3 gives dx 40.
            for (int j = 0; j < 10; j++) {
                int dx = ddx * j / 9;
                int dy = ddy * j / 9;
                CropWindow crop = new CropWindow(largest.left + dx, largest.top, largest.right - dy, largest.bottom, 0, 20 - j);
                int w = crop.right - crop.left;
                int h = crop.bottom - crop.top;
                float ratio = (float) w / h;
                int dh;
                // With a target, the height shrinks in proportion to the width removed, so the
                // width-to-height trade follows the target ratio.
                if (targetHeight > 0 && targetWidth > 0) {
                    dh = (dx + dy) * (targetHeight) / (targetWidth);
                } else if (ratio < 0.75) {
                    dh = h - (int) (w / 0.75);
                } else {
                    dh = 0;
                }
                // A fifth of the height cut comes off the top, limited so that the top never goes
                // below rect.top. The rest comes off the bottom.
                int hd = Math.min((int) (dh / 5), rect.top - crop.top);
                crop.top += hd;
                crop.bottom -= dh - hd;
                // && binds tighter than ||. The loop stops once a person window would cut above
                // the person's bottom, or once any window falls under 10% of the image area. Later
                // steps are narrower still.
                if (source == 1 && crop.bottom < rect.bottom || (float) (crop.right - crop.left) * (crop.bottom - crop.top) / (imageHeight * imageWidth) < 0.1) {
                    break;
                }
                slidingCrops.add(crop);
            }
            AppConfig.workerPool.log("individual person: " + i + ", candidate crops: " + slidingCrops.size());

            List<CropWindow> validCrops = new ArrayList<>();
            for (CropWindow crop : slidingCrops) {
                boolean conflict = false;
                for (Rect other : validObjects) {
                    if (windowIntersects(crop, other)) {
                        conflict = true;
                        break;
                    }
                }
                if (!conflict) {
                    validCrops.add(crop);
                }
            }
            AppConfig.workerPool.log("individual person: " + i + ", result crops: " + validCrops.size());

            // Survivors run from widest to tightest. Index count/3 picks one near the wide end;
            // for example, 7 survivors give index 2.
            int count = validCrops.size();
            if (count < 1) continue;
            result.add(validCrops.get(count / 3));
        }
        return result;
    }


    /**
     * Returns one crop that contains the union of the person, object and face rects, with margins.
     * If cropAroundRect cannot contain the union, it returns the best of several slid windows
     * instead. At least one of the three lists must be non-empty, because rect is dereferenced
     * after cropAroundRect.
     */
    public static List<CropWindow> cropToRects(int imageWidth, int imageHeight, int targetWidth, int targetHeight, List<Rect> personRects,
                                               List<Rect> objectRects, List<Rect> faceRects) {
        // expand detected areas
        if (personRects != null) {
            // A horizontal margin of 0 makes expandRects only clamp the rects to the image.
            expandRects(personRects, imageWidth, imageHeight, 0.0, 1);
        }
        if (faceRects != null) {
            expandRects(faceRects, imageWidth, imageHeight, 0.0, 1);
        }
        if (objectRects != null) {
            expandRects(objectRects, imageWidth, imageHeight, 0.0, 1);
        }
        // set centers
        int foundObjects = 0;
        Rect rect = null;
        // The person union adds 20% of each person's width at the sides, 20% of the height below,
        // and about 0.6 of the height above. Each margin is clamped to the image.
        if (personRects != null && !personRects.isEmpty()) {
            rect = new Rect(personRects.get(0));
            for (Rect p : personRects) {
                rect.left = Math.min(rect.left, Math.max(0, p.left - (int) (p.width() * 0.2)));
                rect.top = Math.min(rect.top, Math.max(0, p.top - (int) (p.height() * 0.6000000000000001)));
                rect.right = Math.max(rect.right, Math.min(imageWidth, p.right + (int) (p.width() * 0.2)));
                rect.bottom = Math.max(rect.bottom, Math.min(imageHeight, p.bottom + (int) (p.height() * 0.2)));
            }
            foundObjects = personRects.size();
        } else if (objectRects != null && !objectRects.isEmpty()) {
            rect = new Rect(objectRects.get(0));
            for (Rect objectRect : objectRects) {
                rect.left = Math.min(rect.left, Math.max(0, objectRect.left - (int) (objectRect.width() * 0)));
                rect.top = Math.min(rect.top, Math.max(0, objectRect.top - (int) (objectRect.width() * 0.1)));
                rect.right = Math.max(rect.right, Math.min(imageWidth, objectRect.right + (int) (objectRect.width() * 0)));
                rect.bottom = Math.max(rect.bottom, Math.min(imageHeight, objectRect.bottom + (int) (objectRect.height() * 0)));
            }
        }
        double faceCropMargin = 0.2;
        // Faces merge into whatever union exists. They add 20% at the sides and bottom and 40% of
        // their height above.
        if (faceRects != null && !faceRects.isEmpty()) {
            if (rect == null) {
                rect = new Rect(faceRects.get(0));
            }
            for (Rect f : faceRects) {
                rect.left = Math.min(rect.left, Math.max(0, f.left - (int) (f.width() * faceCropMargin)));
                rect.top = Math.min(rect.top, Math.max(0, f.top - (int) (f.height() * (faceCropMargin * 2))));
                rect.right = Math.max(rect.right, Math.min(imageWidth, f.right + (int) (f.width() * faceCropMargin)));
                rect.bottom = Math.max(rect.bottom, Math.min(imageHeight, f.bottom + (int) (f.height() * faceCropMargin)));
            }
        }

        CropWindow cropWindow = cropAroundRect(imageWidth, imageHeight, targetWidth, targetHeight, rect);

        AppConfig.workerPool.log("crop on rect: " + cropWindow.left + ", " + cropWindow.top + ", " + cropWindow.right + ", " + cropWindow.bottom);
        List<CropWindow> headCrops = new ArrayList<>();
        List<CropWindow> footCrops = new ArrayList<>();
        // A window that contains the whole union is used directly.
        if (cropWindow.left <= rect.left && cropWindow.right >= rect.right &&
                cropWindow.top <= rect.top && cropWindow.bottom >= rect.bottom) {
            headCrops.add(cropWindow);
        } else {
            footCrops.add(cropWindow);
            // Unless exactly one person was found, extra windows of the same size are slid across
            // the image. Objects-only input leaves foundObjects at 0, so it slides too.
            if (foundObjects != 1) {
                int ww = cropWindow.right - cropWindow.left;
                if (imageWidth > ww) {
                    // Twenty horizontal positions step by (imageWidth - ww) / 19, so the last one
                    // ends near the right edge.
                    int dx = (imageWidth - ww) / 19;
                    for (int dd = 0; dd < 20; dd++) {
                        CropWindow crop = new CropWindow(dx * dd, cropWindow.top, dx * dd + ww, cropWindow.bottom, 0, 10);
                        footCrops.add(crop);
                    }
                }

                int hh = cropWindow.bottom - cropWindow.top;
                if (imageHeight > hh) {
                    // Vertical steps divide by 20, so the twentieth position ends one step short
                    // of the bottom edge.
                    int dy = (imageHeight - hh) / 20;
                    for (int dd = 0; dd < 20; dd++) {
                        CropWindow crop = new CropWindow(cropWindow.left, dy * dd, cropWindow.right, dy * dd + hh, 0, 10);
                        footCrops.add(crop);
                    }
                }
            }
        }
        List<CropWindow> result;
        if (headCrops.isEmpty()) {
            if (targetWidth > 0 && targetHeight > 0) {
                if (personRects == null) personRects = new ArrayList<>();
                // Persons get 5% more at the sides and bottom and 15% of their height on top,
                // written into the caller's list, before the windows are ranked by how they cut
                // persons.
                expandRects(personRects, imageWidth, imageHeight, 0.05, 3);
                result = filterUncutCrops(footCrops, personRects, 1);
                // With one person at least 70% as tall as the chosen window, the window moves
                // vertically to center on the person and is then clamped back into the image.
                if (personRects.size() == 1) {
                    Rect person = personRects.get(0);
                    CropWindow crop = result.get(0);
                    Rect cropRect = new Rect(crop.left, crop.top, crop.right, crop.bottom);
                    if (person.height() >= 0.7 * cropRect.height()) {
                        int centerDelta = person.top + (int) (person.height() * 0.5) - cropRect.centerY();
                        crop.top += centerDelta;
                        crop.bottom += centerDelta;
                        clampToBounds(crop, imageHeight, imageWidth);
                    }
                }
                return result;
            } else {
                // Without a target, the first window is grown to cover the union and returned as a
                // one-element view of footCrops.
                CropWindow resultCrop = footCrops.get(0);
                resultCrop.left = Math.min(resultCrop.left, rect.left);
                resultCrop.right = Math.max(resultCrop.right, rect.right);
                resultCrop.top = Math.min(resultCrop.top, rect.top);
                resultCrop.bottom = Math.max(resultCrop.bottom, rect.bottom);
                return footCrops.subList(0, 1);
            }
        } else {
            result = headCrops;
        }
        // When objects exist, moveFootCropToFront may lower the window's bottom to reach tall
        // objects.
        if (objectRects != null && (!objectRects.isEmpty())) {
            moveFootCropToFront(result, imageWidth, imageHeight, objectRects, targetHeight, targetWidth);
        }
        return result;
    }

    // Picks crops in order, dropping those that overlap an already picked crop too much
    private static List<CropWindow> filterCropsByOverlap(List<CropWindow> cropWindows, double maxOverlapRatio, int rankAhead, float maxRatio, float minArea, float maxArea) {
        List<CropWindow> topCrops = new ArrayList<>();
        // The list is expected best first. Input windows are removed as they are consumed or
        // rejected, so the caller's list is emptied or shortened. A maxRatio of 1 or less disables
        // the shape filter, and a negative minArea disables the lower area bound.
        if (cropWindows == null || cropWindows.isEmpty()) return topCrops;

        CropWindow crop = cropWindows.get(0);
        // crop keeps the last window examined, which may be one the filter rejected, and later
        // serves as padding.
        while (cropWindows.size() > 0) {
            crop = cropWindows.get(0);
            // filter out low quality crops
            float w = crop.right - crop.left;
            float h = crop.bottom - crop.top;
            float r = w / h;
            float s = w * h;
            // For example, with maxRatio 2.2, a 300x100 window (ratio 3) is rejected, and so is
            // its 100x300 mirror.
            if ((maxRatio > 1.0f && (r > maxRatio || r < (1 / maxRatio))) || s < minArea || s > maxArea) {
                cropWindows.remove(0);
                continue;
            }

            topCrops.add(crop);
            // The window that fills the quota is not removed from the input list.
            if (topCrops.size() >= rankAhead) {
                break;
            }

            cropWindows.remove(0);

            int d1 = crop.right - crop.left;
            int d2 = crop.bottom - crop.top;

            int i = 0;
            while (i < cropWindows.size()) {
                CropWindow current = cropWindows.get(i);
                int overlapTop = Math.max(crop.top, current.top);
                int overlapLeft = Math.max(crop.left, current.left);
                int overlapBottom = Math.min(crop.bottom, current.bottom);
                int overlapRight = Math.min(crop.right, current.right);

                int overlapWidth = Math.max(0, overlapRight - overlapLeft);
                int overlapHeight = Math.max(0, overlapBottom - overlapTop);

                int dd1 = current.right - current.left;
                int dd2 = current.bottom - current.top;

                // Intersection over union. Two 100x100 windows shifted by 10 pixels overlap 9000
                // out of a union of 11000, about 0.82, so the second is dropped against 0.8 but
                // kept against 0.85.
                double overlapRatio = (double) (overlapWidth * overlapHeight) / (d1 * d2 + dd1 * dd2 - overlapWidth * overlapHeight);
                if (overlapRatio > maxOverlapRatio) {
                    cropWindows.remove(i);
                } else {
                    i += 1;
                }
            }
        }
        // Pads with the same object reference, so a later edit to one padded entry shows in all of
        // them. With a non-empty input and rankAhead of at least 1, the result has exactly
        // rankAhead entries.
        if (topCrops.size() < rankAhead) {
            for (int i = topCrops.size(); i < rankAhead; i++) {
                topCrops.add(crop);
            }
        }
        return topCrops;
    }

    /**
     * Filters the candidates by overlap, shape and area, then reorders them by a score-gap rule
     * and by centrality rules. Without a target, the returned list is the candidates twice in a
     * row. With a target, it is ratio-fixed copies followed by the unfixed candidates.
     */
    public static List<CropWindow> rankAndSelectCrops(List<CropWindow> cropWindows, int targetWidth, int targetHeight, int imageWidth, int imageHeight, int rankAhead,
                                                      boolean svpro, float mostCentralMinScoreDelta, float minAreaRatio, float maxAreaRatio, boolean augmented) {
        if (cropWindows.isEmpty()) return cropWindows;
        // bestCrop is taken before filtering, because filtering removes entries from cropWindows.
        // It is the first window of rank 1, or else the first window.
        CropWindow bestCrop = cropWindows.get(0);
        for (CropWindow cropWindow : cropWindows) {
            if (cropWindow.rank == 1) {
                bestCrop = cropWindow;
                break;
            }
        }

        List<CropWindow> candidateCrops = filterCropsByOverlap(cropWindows, 0.8, rankAhead, 1.7877778f, minAreaRatio * imageHeight * imageWidth, maxAreaRatio * imageHeight * imageWidth);
        List<CropWindow> newCrops = new ArrayList<>();

        // The augmented check looks at each later candidate scoring within 0.5 of the top. It
        // stops at the first one below that.
        if (augmented) {
            float topScore = candidateCrops.get(0).score;
            for (int i = 1; i < candidateCrops.size(); i++) {
                CropWindow crop = candidateCrops.get(i);
                if (crop.score < topScore - 0.5f) {
                    break;
                }
                for (int j = 0; j < i; j++) {
                    // A center distance over 11% of the longer image side counts as a distinct
                    // placement. It zeroes the top candidate's score and returns at once.
                    double dist = centerDistance(crop, candidateCrops.get(j)) / Math.max(imageHeight, imageWidth);
                    if (dist > 0.11f) {
                        candidateCrops.get(0).score = 0;
                        if (newCrops.isEmpty()) {
                            newCrops.addAll(candidateCrops);
                        }
                        newCrops.addAll(candidateCrops);
                        return newCrops;
                    }
                }
            }
        }

        // With a target, a bestCrop that outscores the top candidate by 2.5 or more replaces the
        // last entry and goes to the front, keeping the count.
        if (targetWidth > 0 && targetHeight > 0) {
            if (bestCrop.score - candidateCrops.get(0).score >= 2.5f) {
                candidateCrops.remove(candidateCrops.size() - 1);
                candidateCrops.add(0, bestCrop);
            }
        }

        if (svpro && targetWidth > 0 && targetHeight > 0 && mostCentralMinScoreDelta > 0) {
            // Central means the window center is within 9% of the longer image side of the image
            // center, on both axes.
            int margin = (int) (Math.max(imageWidth, imageHeight) * 0.09);
            for (int i = 0; i < candidateCrops.size(); i++) {
                CropWindow crop = candidateCrops.get(i);
                int dx = (crop.left + crop.right) / 2 - imageWidth / 2;
                int dy = (crop.top + crop.bottom) / 2 - imageHeight / 2;
                boolean central = Math.abs(dx) <= margin && Math.abs(dy) <= margin;
                if (central) continue;
                float flx = candidateCrops.get(0).score - candidateCrops.get(i).score;
                // The first non-central window is moved to the front only when it is not already
                // first and its score is within mostCentralMinScoreDelta of the top. In every case
                // the loop ends at that first non-central window.
                if (i == 0 || !(flx <= mostCentralMinScoreDelta)) {
                    break;
                }
                candidateCrops.remove(i);
                candidateCrops.add(0, crop);
                break;
            }
        }
        // Runs only when both target sizes are negative; 0 does not qualify.
        if (svpro && targetWidth < 0 && targetHeight < 0 && mostCentralMinScoreDelta > 0) {
            CropWindow largest = candidateCrops.get(0);
            // Orders windows by distance from the image center, farthest first. The first window
            // whose score is within the delta of the earlier top candidate then moves to the
            // front.
            Collections.sort(candidateCrops, new Comparator<CropWindow>() {
                @Override
                public int compare(CropWindow o1, CropWindow o2) {
                    if (distanceFromCenter(o1, imageWidth, imageHeight) > distanceFromCenter(o2, imageWidth, imageHeight)) return -1;
                    if (distanceFromCenter(o1, imageWidth, imageHeight) == distanceFromCenter(o2, imageWidth, imageHeight)) return 0;
                    return 1;

                }
            });
            for (int i = 0; i < candidateCrops.size(); i++) {
                CropWindow crop = candidateCrops.get(i);
                float flx = largest.score - crop.score;
                if (flx <= mostCentralMinScoreDelta) {
                    candidateCrops.remove(i);
                    candidateCrops.add(0, crop);
                    break;
                }
            }
        }

        // fix aspect ratio
        if (targetWidth > 0 && targetHeight > 0) {
            // Works on copies, so the candidate windows keep their original geometry. This copy of
            // the ratio fix does not clamp to the image.
            for (CropWindow crop : candidateCrops) {
                CropWindow newCrop = crop.copy();
                float w = newCrop.right - newCrop.left;
                float h = newCrop.bottom - newCrop.top;
                float r = w / h;
                float ratio = (float) targetWidth / targetHeight;
                if (Math.abs(r - ratio) > 0.001) {
                    int dw = 0;
                    int dh = 0;
                    // Widening is capped at the image width and the height is then derived from
                    // the width. Narrowing is capped at the image height and the width is derived
                    // from it.
                    if (ratio > r) {
                        w = Math.min(imageWidth, (int) (h * ratio));
                        h = (int) (w / ratio);
                    } else {
                        h = Math.min(imageHeight, (int) (w / ratio));
                        w = (int) (h * ratio);
                    }
                    // The offsets from DebugLogger.divideDifference, computed from the old and new
                    // sizes, are added to top and left and subtracted from bottom and right. Both
                    // opposite edges therefore move by the same amount.
                    dh = DebugLogger.divideDifference(newCrop.bottom - newCrop.top, (int) h, 2);
                    dw = DebugLogger.divideDifference(newCrop.right - newCrop.left, (int) w, 2);
                    newCrop.top += dh;
                    newCrop.bottom -= dh;
                    newCrop.left += dw;
                    newCrop.right -= dw;
                }
                newCrops.add(newCrop);
            }
        }
        if (newCrops.isEmpty()) {
            newCrops.addAll(candidateCrops);
        }

        newCrops.addAll(candidateCrops);
        return newCrops;
    }

    /**
     * Takes the top rankAhead windows after overlap filtering and reorders the first three by size
     * and score. It then rewrites the scores to fall steadily with position, and reshapes every
     * window to the target ratio in place. rankAhead must be at least 3 for the sublists to exist.
     */
    public static List<CropWindow> selectCropsByScore(List<CropWindow> cropWindows, int targetWidth, int targetHeight, Bitmap bitmap, int rankAhead) {

        if (cropWindows.isEmpty()) return cropWindows;

        float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();

        double maxOverlapRatio;
        // Wide images with no target, at ratio 1.4 or more, use a stricter overlap limit of 0.65.
        if (targetHeight > 0 && targetWidth > 0) {
            maxOverlapRatio = 0.8;
        } else {
            if (aspectRatio >= 1.4) {
                maxOverlapRatio = 0.65;
            } else {
                maxOverlapRatio = 0.8;
            }
        }

        float upscaleMinAreaRatio = -1f;
        float upscaleMaxAreaRatio = 2f;
        float upscaleMaxAspectRatio = -1f;
        // The 2.2 shape limit applies only when both target sizes are negative.
        if (targetWidth < 0 && targetHeight < 0) {
            upscaleMaxAspectRatio = 2.2f;
        }

        List<CropWindow> topCrops = filterCropsByOverlap(cropWindows,
                maxOverlapRatio, rankAhead, upscaleMaxAspectRatio, bitmap.getHeight() * bitmap.getWidth() * upscaleMinAreaRatio, bitmap.getHeight() * bitmap.getWidth() * upscaleMaxAreaRatio);
        List<CropWindow> candidateCrops = new ArrayList<>(topCrops.subList(0, 3));

        // For images narrower than 1.3, the three are sorted tallest first and then widest.
        // Otherwise they are sorted widest first and then tallest.
        Collections.sort(candidateCrops, aspectRatio < 1.3 ? new Comparator<CropWindow>() {
            @Override
            public int compare(CropWindow crop1, CropWindow crop2) {
                // larger height first, then larger width
                int h1 = crop1.bottom - crop1.top;
                int w1 = crop1.right - crop1.left;
                int h2 = crop2.bottom - crop2.top;
                int w2 = crop2.right - crop2.left;
                if (h1 > h2) return -1;
                if (h1 == h2) {
                    if (w1 > w2) return -1;
                    if (w1 == w2) return 0;
                }
                return 1;
            }
        } : new Comparator<CropWindow>() {
            @Override
            public int compare(CropWindow crop1, CropWindow crop2) {
                // larger width first, then larger height
                int w1 = crop1.right - crop1.left;
                int h1 = crop1.bottom - crop1.top;
                int w2 = crop2.right - crop2.left;
                int h2 = crop2.bottom - crop2.top;
                if (w1 > w2) return -1;
                if (w1 == w2) {
                    if (h1 > h2) return -1;
                    if (h1 == h2) return 0;
                }
                return 1;
            }
        });

        // swap candidates
        CropWindow candidate3 = candidateCrops.remove(candidateCrops.size() - 1);
        // The smallest of the three is set aside. If the other two differ in score by more than 1,
        // the higher scorer goes first. If they differ by 1 or less, they swap only when the
        // second leads by more than 0.5 and the rounded top score is odd. For example, scores 5.0
        // and 5.7 with a top score of 7 swap.
        if (Math.abs(candidateCrops.get(0).score - candidateCrops.get(1).score) > 1) {
            if (candidateCrops.get(0).score < candidateCrops.get(1).score) {
                candidateCrops.add(0, candidateCrops.remove(1));
            }
        } else if (candidateCrops.get(0).score < candidateCrops.get(1).score - 0.5 && Math.round(topCrops.get(0).score) % 2 == 1) {
            candidateCrops.add(0, candidateCrops.remove(1));
        }
        // The remaining windows from position 3 onward follow in their filtered order.
        candidateCrops.addAll(topCrops.subList(3, rankAhead));
        // The smallest window goes back just before the first later window that scores lower than
        // it, or at position 1 if none does. The total stays rankAhead.
        int basePosition = 1;
        for (int i = 1; i < candidateCrops.size(); i++) {
            if (candidateCrops.get(i).score < candidate3.score) {
                basePosition = i;
                break;
            }
        }
        candidateCrops.add(basePosition, candidate3);

        // The windows keep their new positions, but their scores are replaced by the same scores
        // sorted high to low. Scores now fall with position.
        float[] scores = new float[rankAhead];
        for (int i = 0; i < rankAhead; i++) {
            scores[i] = candidateCrops.get(i).score;
        }
        Arrays.sort(scores);
        for (int i = 0; i < rankAhead; i++) {
            candidateCrops.get(i).score = scores[rankAhead - 1 - i];
        }

        // fix aspect ratio
        if (targetWidth > 0 && targetHeight > 0) {
            int imageHeight = bitmap.getHeight();
            int imageWidth = bitmap.getWidth();

            // Unlike rankAndSelectCrops, this edits the windows themselves and clamps them into
            // the image.
            for (CropWindow crop : candidateCrops) {
                float w = crop.right - crop.left;
                float h = crop.bottom - crop.top;
                float r = w / h;
                float ratio = (float) targetWidth / targetHeight;
                if (Math.abs(r - ratio) > 0.001) {
                    int dw = 0;
                    int dh = 0;
                    if (ratio > r) {
                        w = Math.min(imageWidth, (int) (h * ratio));
                        h = (int) (w / ratio);
                    } else {
                        h = Math.min(imageHeight, (int) (w / ratio));
                        w = (int) (h * ratio);
                    }
                    dh = DebugLogger.divideDifference(crop.bottom - crop.top, (int) h, 2);
                    dw = DebugLogger.divideDifference(crop.right - crop.left, (int) w, 2);
                    crop.top += dh;
                    crop.bottom -= dh;
                    crop.left += dw;
                    crop.right -= dw;
                    clampToBounds(crop, imageHeight, imageWidth);
                }
            }

        }
        return candidateCrops;
    }

    /**
     * Returns fill windows. Windows that contain a rect and cut none come first, best score first.
     * Any shortfall is made up with cutting windows, best overlapScore first. The total number of
     * windows must be at least fill, or the final subList throws.
     */
    private static List<CropWindow> filterUncutCrops(List<CropWindow> cropWindows, List<Rect> rects, int fill) {
        List<CropWindow> partialCrops = new ArrayList<>();
        List<CropWindow> nonCutCrops = new ArrayList<>();

        for (CropWindow crop : cropWindows) {
            // An empty rects list makes cutsAnyRect false for every window, so all of them count
            // as uncut.
            if (!cutsAnyRect(crop, rects)) {
                nonCutCrops.add(crop);
            } else {
                partialCrops.add(crop);
            }
        }

        MgcConfig.worker.log("partial cut/non-cut crops: " + partialCrops.size() + ", " + nonCutCrops.size());

        if (nonCutCrops.size() >= fill) {
            sortByScoreDesc(nonCutCrops);
            return nonCutCrops.subList(0, fill);
        }

        List<CropWindow> result = new ArrayList<>();
        // The comparator recomputes overlapScore on each comparison. Lower scores, meaning more
        // coverage, sort first.
        Collections.sort(partialCrops, new Comparator<CropWindow>() {
            @Override
            public int compare(CropWindow crop1, CropWindow crop2) {
                Rect r1 = new Rect(crop1.left, crop1.top, crop1.right, crop1.bottom);
                Rect r2 = new Rect(crop2.left, crop2.top, crop2.right, crop2.bottom);
                float s1 = overlapScore(r1, rects);
                float s2 = overlapScore(r2, rects);
                if (s1 < s2) return -1;
                if (s1 == s2) return 0;
                return 1;
            }
        });

        if (!nonCutCrops.isEmpty()) {
            sortByScoreDesc(nonCutCrops);
            result.addAll(nonCutCrops);
        }

        // nonCutCrops is smaller than fill here, so the start index is valid.
        result.addAll(partialCrops.subList(0, fill - nonCutCrops.size()));
        return result;
    }

    /**
     * Moves each edge outward by its own amount and clamps to the image. Negative amounts move
     * edges inward.
     */
    private static void expandRect(Rect rect, int imageWidth, int imageHeight, int left, int top, int right, int bottom) {
        rect.left = Math.max(0, rect.left - left);
        rect.top = Math.max(0, rect.top - top);
        rect.right = Math.min(imageWidth, rect.right + right);
        rect.bottom = Math.min(imageHeight, rect.bottom + bottom);
    }

    /**
     * Resizes the crop about its center to the given width-to-height ratio, then shifts it back
     * inside the image. Ratios within 0.001 leave the crop untouched. For example, a 600x600 crop
     * in a 1000x800 image at 16:9 becomes 1000 wide and 562 tall.
     */
    public static void fixAspectRatio(CropWindow crop, float ratio, int imageWidth, int imageHeight) {
        float w = crop.right - crop.left;
        float h = crop.bottom - crop.top;
        float r = w / h;
        if (Math.abs(r - ratio) > 0.001) {
            if (ratio > r) {
                w = Math.min(imageWidth, (int) (h * ratio));
                h = (int) (w / ratio);
            } else {
                h = Math.min(imageHeight, (int) (w / ratio));
                w = (int) (h * ratio);
            }
            int dh = DebugLogger.divideDifference(crop.bottom - crop.top, (int) h, 2);
            int dw = DebugLogger.divideDifference(crop.right - crop.left, (int) w, 2);
            crop.top += dh;
            crop.bottom -= dh;
            crop.left += dw;
            crop.right -= dw;

            // Shifting rather than shrinking can move an enlarged crop off-center, but it keeps
            // the size.
            clampToBounds(crop, imageHeight, imageWidth);

        }
    }

    /**
     * Takes height before width, unlike most methods here. It shifts the crop without resizing. A
     * crop larger than the image on an axis ends with its near edge still negative, because the
     * second check pushes it back out.
     */
    private static void clampToBounds(CropWindow crop, int imageHeight, int imageWidth) {
        if (crop.top < 0) {
            crop.bottom -= crop.top;
            crop.top = 0;
        }
        if (crop.bottom > imageHeight) {
            crop.top -= (crop.bottom - imageHeight);
            crop.bottom = imageHeight;
        }
        if (crop.left < 0) {
            crop.right -= crop.left;
            crop.left = 0;
        }
        if (crop.right > imageWidth) {
            crop.left -= (crop.right - imageWidth);
            crop.right = imageWidth;
        }
    }

    /**
     * Collections.sort is stable, so windows with equal scores keep their relative order.
     */
    private static void sortByScoreDesc(List<CropWindow> cropWindows) {
        Collections.sort(cropWindows, new Comparator<CropWindow>() {
            @Override
            public int compare(CropWindow o1, CropWindow o2) {
                if (o1.score > o2.score) return -1;
                if (o1.score == o2.score) return 0;
                return 1;
            }
        });
    }

    /**
     * Snaps each crop to the nearest ratio in aspectRatios, stores the one-based index of that
     * ratio, and makes both sides even. For example, a 640x480 crop has ratio 1.333, matches 4/3
     * at index 5, and gets aspectRatioIndex 6.
     */
    public static void assignAspectRatios(List<CropWindow> cropWindows, int imageWidth, int imageHeight) {
        for (CropWindow crop : cropWindows) {
            float w = crop.right - crop.left;
            float h = crop.bottom - crop.top;
            float r = w / h;
            double best = aspectRatios[0];
            // The strict < keeps the earliest table entry on ties. A ratio more than 10 away from
            // every entry, above about 12.2, or a NaN ratio from an empty crop, falls back to
            // index 0, which is 1:1.
            double bestDist = 10;
            int ratioIndex = 0;
            for (int i = 0; i < aspectRatios.length; i++) {
                double ratio = aspectRatios[i];
                double dist = Math.abs(ratio - r);
                if (dist < bestDist) {
                    best = ratio;
                    bestDist = dist;
                    ratioIndex = i;
                }
            }
            fixAspectRatio(crop, (float) best, imageWidth, imageHeight);
            crop.aspectRatioIndex = ratioIndex + 1;
            // Evening the sides runs after the ratio fix, so the final size can differ from the
            // exact ratio by a pixel.
            makeEvenSize(crop, imageWidth, imageHeight);

            AppConfig.workerPool.log("ratio index: " + crop.aspectRatioIndex);
            AppConfig.workerPool.log("ratio: " + r + " -> fixed: " + aspectRatios[ratioIndex]);
        }
    }

    /**
     * Edits the given rects in place. Left, right and bottom each move by hMargin times the size,
     * and the top moves up by hMargin times vMargin times the height. For example, (0.2, 3) on a
     * 100x200 rect adds 20 at each side, 40 below and 120 above. An hMargin of 0 only clamps.
     */
    private static void expandRects(List<Rect> rects, int imageWidth, int imageHeight, double hMargin, double vMargin) {
        for (Rect rect : rects) {
            int w = rect.width();
            int h = rect.height();
            rect.left = Math.max(0, rect.left - (int) (w * hMargin));
            rect.top = Math.max(0, rect.top - (int) (hMargin * vMargin * h));
            rect.right = Math.min(imageWidth, rect.right + (int) (w * hMargin));
            rect.bottom = Math.min(imageHeight, rect.bottom + (int) (h * hMargin));
        }
    }

    /**
     * Treats object rects more than twice as tall as wide as markers. It lowers crops whose bottom
     * falls just short of a line under the lowest marker, and moves one crop to the front of the
     * list.
     */
    private static void moveFootCropToFront(List<CropWindow> cropWindows, int imageWidth, int imageHeight, List<Rect> footRects, int targetHeight, int targetWidth) {
        // find detected foot
        List<Rect> feet = new ArrayList<>();
        for (Rect r : footRects) {
            if (1.0f * r.height() / r.width() > 2) {
                feet.add(r);
            }
        }
        if (feet.isEmpty()) return;

        int feetBottom = 0;
        int feetHeight = imageHeight;
        for (Rect rr : feet) {
            feetBottom = Math.max(feetBottom, rr.bottom);
            feetHeight = Math.min(feetHeight, rr.height());
        }
        // The line is the lowest marker bottom plus 5% of the shortest marker height, capped at
        // the image height. For example, a bottom of 700 and a height of 200 give 710.
        int feetCenterY = Math.min(feetBottom + (int) (feetHeight * 0.05), imageHeight);
        for (int i = 0; i < cropWindows.size(); i++) {
            CropWindow crop = cropWindows.get(i);
            int dy = feetCenterY - crop.bottom;
            double ratio = dy * 1.0 / feetHeight;
            MgcConfig.worker.log("foot cut delta, ratio: " + dy + ", " + ratio);
            // A crop up to 20% of the marker height short is extended to the line, so a bottom of
            // 690 against 710 (ratio 0.1) moves to 710. A ratio refit may then move the bottom
            // back up.
            if (dy > 0 && ratio < 0.2) {
                crop.bottom += dy;
                if (targetHeight > 0 && targetWidth > 0) {
                    fixAspectRatio(crop, (float) targetWidth / targetHeight, imageWidth, imageHeight);
                }
                // still short of the feet: try the next crop
                dy = feetCenterY - crop.bottom;
                if (dy > 0) continue;
            }
            // The first crop that already reached the line, was extended to reach it, or falls
            // short by 20% or more moves to the front. Crops that were extended but still fall
            // short keep their lowered bottom and are passed over.
            cropWindows.remove(i);
            cropWindows.add(0, crop);
            break;
        }
    }

    /**
     * Inclusive on all edges, so a crop exactly equal to the rect contains it.
     */
    private static boolean fullyContains(CropWindow crop, Rect rect) {
        return crop.left <= rect.left && crop.right >= rect.right && crop.top <= rect.top && crop.bottom >= rect.bottom;
    }

    /**
     * A rect fully inside the crop sets contains. A rect that touches the crop without being
     * inside it sets cuts and ends the scan.
     */
    private static boolean cutsAnyRect(CropWindow crop, List<Rect> rects) {
        if (rects.isEmpty()) return false;
        boolean contains = false;
        boolean cuts = false;
        for (Rect rect : rects) {
            if (fullyContains(crop, rect)) {
                contains = true;
            } else if (windowIntersects(crop, rect)) {
                cuts = true;
                break;
            }
        }
        // True unless the crop contains at least one rect and partly overlaps none. A crop
        // touching no rect at all also returns true.
        return !contains || cuts;
    }

    /**
     * For each of up to megafy detected rects, taken largest first, finds the best window that
     * contains that rect and touches no other rect. Rects without such a window add nothing.
     */
    public static List<CropWindow> selectCropsForRects(List<CropWindow> cropWindows, int targetWidth, int targetHeight, Bitmap input, int megafy, List<Rect> personRects, List<Rect> objectRects) {
        if (cropWindows.isEmpty()) return cropWindows;

        int imageWidth = input.getWidth();
        int imageHeight = input.getHeight();

        // Filter out too large crops
        for (CropWindow crop : cropWindows) {
            if (crop.area() > imageHeight * imageWidth * 0.99) {
                cropWindows.remove(crop);
                // Only the first near-full window is removed. Breaking straight after remove also
                // keeps the for-each loop from calling next on a list it changed, which would
                // throw ConcurrentModificationException.
                break;
            }
        }

        float upscaleMinAreaRatio = -1f;
        float upscaleMaxAreaRatio = 2f;
        float upscaleMaxAspectRatio = -1f;
        if (targetWidth < 0 && targetHeight < 0) {
            upscaleMaxAspectRatio = 2.5f;
        }

        // Asks for 100 windows, so the list is padded to 100 when fewer survive filtering.
        List<CropWindow> candidateCrops = filterCropsByOverlap(cropWindows, 0.8, 100,
                upscaleMaxAspectRatio, input.getHeight() * input.getWidth() * upscaleMinAreaRatio, input.getHeight() * input.getWidth() * upscaleMaxAreaRatio);
        // Pruning walks backwards, so removals do not shift entries still to be visited. It stops
        // as soon as 30 or fewer windows remain.
        if (targetWidth > 0 && targetHeight > 0) {
            // filter candidates
            for (int i = candidateCrops.size() - 1; i >= 0; i--) {
                if (candidateCrops.size() <= 30) break;
                // Removes windows scoring under 6 or ranked past 350 first. A later pass removes
                // windows whose ratioGap exceeds 0.15.
                CropWindow crop = candidateCrops.get(i);
                // score
                if (crop.score < 24 / 4f || crop.rank > 14 * 25) {
                    candidateCrops.remove(i);
                }
            }
            for (int i = candidateCrops.size() - 1; i >= 0; i--) {
                if (candidateCrops.size() <= 30) break;
                CropWindow crop = candidateCrops.get(i);
                // ratio
                if (crop.ratioGap > 0.15) {
                    candidateCrops.remove(i);
                }
            }
            AppConfig.workerPool.log("filtered crops num: " + candidateCrops.size());
        }

        List<CropWindow> result = new ArrayList<>();

        // setup crop candidate sources
        int source = 0;
        List<Rect> sourceRects = new ArrayList<>();
        if (personRects != null && personRects.size() > 1) {
            source = 1;
            sourceRects = personRects;
            expandRects(sourceRects, imageWidth, imageHeight, 0.20, 3);
        } else if (objectRects != null && !objectRects.isEmpty()) {
            sourceRects = objectRects;
            // Unlike cropPersons, objects here keep their top edge while the sides and bottom
            // shrink by 10%.
            expandRects(sourceRects, imageWidth, imageHeight, -0.10, 0);
        }
        if (source == 1 && objectRects != null) {
            expandRects(objectRects, imageWidth, imageHeight, -0.25, 0);
        }

        // sort by rect areas
        Collections.sort(sourceRects, new Comparator<Rect>() {
            @Override
            public int compare(Rect o1, Rect o2) {
                if (rectArea(o1) > rectArea(o2)) return -1;
                if (rectArea(o1) == rectArea(o2)) return 0;
                return 1;
            }
        });

        // match crops to rect
        int rectsToCrop = Math.min(sourceRects.size(), megafy);
        for (int i = 0; i < rectsToCrop; i++) {
            Rect rect = sourceRects.get(i);
            List<Rect> validObjects = new ArrayList<>();
            for (int j = 0; j < sourceRects.size(); j++) {
                if (j != i) {
                    validObjects.add(sourceRects.get(j));
                }
            }
            if (source == 1 && objectRects != null) {
                for (Rect object : objectRects) {
                    if (!intersects(rect, object)) {
                        validObjects.add(object);
                    }
                }
            }

            // Passing 0 makes pickBestWindow return null instead of a window that cuts the rect.
            int maxNonCut = 0;
            CropWindow resultWindow = pickBestWindow(candidateCrops, targetWidth, targetHeight, input, rect, validObjects, maxNonCut, 3);
            if (resultWindow != null) {
                AppConfig.workerPool.log("crop rank: " + resultWindow.rank);
                result.add(resultWindow);
            }
        }
        return result;
    }

    /**
     * Builds the union of the detected rects and prefers candidate windows that contain it. These
     * are kept by smallest area and then by score, and are possibly lowered toward tall object
     * markers. The result is topped up to maxCrops from other containing windows, then from
     * non-containing ones. Rect, person and object lists are edited in place.
     */
    public static List<CropWindow> selectCropsWithRects(List<CropWindow> cropWindows, int targetWidth, int targetHeight, Bitmap bitmap, int maxCrops,
                                                        List<Rect> personRects, List<Rect> objectRects, List<Rect> faceRects,
                                                        int cropsSampled, boolean svpro, boolean largePadding) {
        if (cropWindows.isEmpty()) return cropWindows;

        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        // Filter out too large crops
        for (CropWindow crop : cropWindows) {
            if (crop.area() > imageHeight * imageWidth * 0.99f) {
                cropWindows.remove(crop);
                break;
            }
        }
        // With nothing detected, ranking falls back to selectCropsByScore, which needs maxCrops of
        // at least 3.
        if ((personRects == null || personRects.isEmpty()) &&
                (faceRects == null || faceRects.isEmpty()) &&
                (objectRects == null || objectRects.isEmpty())) {
            return selectCropsByScore(cropWindows, targetWidth, targetHeight, bitmap, maxCrops);
        }

        // Keeps at least 20 candidates and at least five more than maxCrops.
        int rankAhead = Math.max(20, maxCrops + 5);
        List<CropWindow> candidateCrops;
        // selectCropsByScore already reshapes windows to the target ratio. The other path reshapes
        // them right after filtering.
        if (svpro) {
            candidateCrops = selectCropsByScore(cropWindows, targetWidth, targetHeight, bitmap, rankAhead);
        } else {
            float upscaleMinAreaRatio = -1f;
            float upscaleMaxAreaRatio = 2f;
            float upscaleMaxAspectRatio = -1f;
            if (targetWidth < 0 && targetHeight < 0) {
                upscaleMaxAspectRatio = 2.2f;
            }

            candidateCrops = filterCropsByOverlap(cropWindows, 0.8, rankAhead,
                    upscaleMaxAspectRatio, bitmap.getHeight() * bitmap.getWidth() * upscaleMinAreaRatio, bitmap.getHeight() * bitmap.getWidth() * upscaleMaxAreaRatio);

            if (targetWidth > 0 && targetHeight > 0) {
                // fix aspect ratio
                float ratio = (float) targetWidth / targetHeight;
                for (CropWindow crop : candidateCrops) {
                    fixAspectRatio(crop, ratio, imageWidth, imageHeight);
                }
            }
        }

        // set crop centers
        Rect rect = null;
        if (personRects != null) {
            expandRects(personRects, imageWidth, imageHeight, 0.0, 1);
        }
        if (faceRects != null) {
            expandRects(faceRects, imageWidth, imageHeight, 0.0, 1);
        }
        if (objectRects != null) {
            expandRects(objectRects, imageWidth, imageHeight, 0.0, 1);
        }

        // At least one list is non-empty past the early return, so rect is always set by one of
        // these branches. The person top margin here is 0.6 of each person's width.
        if (personRects != null && !personRects.isEmpty()) {
            rect = new Rect(personRects.get(0));
            for (Rect p : personRects) {
                rect.left = Math.min(rect.left, Math.max(0, p.left - (int) (p.width() * 0.2)));
                rect.top = Math.min(rect.top, Math.max(0, p.top - (int) (p.width() * 0.6000000000000001)));
                rect.right = Math.max(rect.right, Math.min(imageWidth, p.right + (int) (p.width() * 0.2)));
                rect.bottom = Math.max(rect.bottom, Math.min(imageHeight, p.bottom + (int) (p.height() * 0.2)));
            }
        } else if (objectRects != null && !objectRects.isEmpty()) {
            // All object multipliers are 0, so this is the plain union of the objects.
            rect = new Rect(objectRects.get(0));
            for (Rect objectRect : objectRects) {
                rect.left = Math.min(rect.left, Math.max(0, objectRect.left - (int) (objectRect.width() * 0)));
                rect.top = Math.min(rect.top, Math.max(0, objectRect.top - (int) (objectRect.width() * 0)));
                rect.right = Math.max(rect.right, Math.min(imageWidth, objectRect.right + (int) (objectRect.width() * 0)));
                rect.bottom = Math.max(rect.bottom, Math.min(imageHeight, objectRect.bottom + (int) (objectRect.height() * 0)));
            }
        }
        // Faces add margins only with largePadding: 20% at the sides and bottom and 40% of the
        // width above.
        double faceCropMargin = largePadding ? 0.2 : 0;
        if (faceRects != null && !faceRects.isEmpty()) {
            if (rect == null) {
                rect = new Rect(faceRects.get(0));
            }
            for (Rect f : faceRects) {
                rect.left = Math.min(rect.left, Math.max(0, f.left - (int) (f.width() * faceCropMargin)));
                rect.top = Math.min(rect.top, Math.max(0, f.top - (int) (f.width() * (faceCropMargin * 2))));
                rect.right = Math.max(rect.right, Math.min(imageWidth, f.right + (int) (f.width() * faceCropMargin)));
                rect.bottom = Math.max(rect.bottom, Math.min(imageHeight, f.bottom + (int) (f.height() * faceCropMargin)));
            }
        }

        // crop on personRects
        if (personRects == null) personRects = new ArrayList<>();
        // Persons get 5% more at the sides and bottom and 15% of their height on top. These grown
        // rects are used only by filterUncutCrops below.
        expandRects(personRects, imageWidth, imageHeight, 0.05, 3);
        List<CropWindow> headCrops = new ArrayList<>();
        List<CropWindow> footCrops = new ArrayList<>();
        // Same 99% limit as the removal above, applied to every candidate rather than only the
        // first.
        float areaThreshold = imageHeight * imageWidth * 99f / 100;
        MgcConfig.worker.log("areaThreshold: " + areaThreshold);
        for (CropWindow crop : candidateCrops) {
            if (crop.area() > areaThreshold) {
                continue;
            }
            // Windows containing the whole union go to headCrops, and all others to footCrops.
            if (crop.left <= rect.left && crop.right >= rect.right && crop.top <= rect.top && crop.bottom >= rect.bottom) {
                headCrops.add(crop);
            } else {
                footCrops.add(crop);
            }
        }
        MgcConfig.worker.log("cutted/non-cutted crops: " + footCrops.size() + ", " + headCrops.size());
        List<CropWindow> result;
        // no head crops
        if (headCrops.isEmpty()) {
            if (targetWidth > 0 && targetHeight > 0) {
                result = filterUncutCrops(footCrops, personRects, maxCrops);
                // good aligning for specific crop
                if (personRects.size() == 1) {
                    // With one person at least 80% as tall as the chosen window, the window moves
                    // vertically to center on the person and is then clamped into the image.
                    Rect person = personRects.get(0);
                    CropWindow crop = result.get(0);
                    Rect cropRect = new Rect(crop.left, crop.top, crop.right, crop.bottom);
                    if (person.height() >= 0.8 * cropRect.height()) {
                        int centerDelta = (person.top + (int) (person.height() * 0.5)) - cropRect.centerY();
                        crop.top += centerDelta;
                        crop.bottom += centerDelta;
                        clampToBounds(crop, imageHeight, imageWidth);
                    }
                }
                return result;
            } else {
                // Without a target, the first window is grown to cover the union. The method then
                // returns a view of the first maxCrops windows, which requires at least that many.
                CropWindow resultCrop = footCrops.get(0);
                resultCrop.left = Math.min(resultCrop.left, rect.left);
                resultCrop.right = Math.max(resultCrop.right, rect.right);
                resultCrop.top = Math.min(resultCrop.top, rect.top);
                resultCrop.bottom = Math.max(resultCrop.bottom, rect.bottom);
                return footCrops.subList(0, maxCrops);
            }
        } else {
            result = new ArrayList<>(headCrops);
        }

        // When there are more containing windows than cropsSampled, only the cropsSampled smallest
        // by area are kept, and headCrops itself is left sorted by area.
        if (cropsSampled < headCrops.size()) {
            Collections.sort(headCrops, new Comparator<CropWindow>() {
                @Override
                public int compare(CropWindow o1, CropWindow o2) {
                    // smaller areas first
                    if (o1.area() < o2.area()) return -1;
                    if (o1.area() == o2.area()) return 0;
                    return 1;
                }
            });
            result = new ArrayList<>(headCrops.subList(0, Math.min(cropsSampled, headCrops.size())));
        }

        // sort by score
        sortByScoreDesc(result);

        // adjust foot crop position
        if (objectRects != null && (!objectRects.isEmpty())) {
            // This may lower a window's bottom and move it to the front, after the score sort.
            moveFootCropToFront(result, imageWidth, imageHeight, objectRects, targetHeight, targetWidth);
        }

        // finalize result
        if (result.size() >= maxCrops) {
            return result.subList(0, maxCrops);
        }

        // Tops up from containing windows past the sampled count. After the area sort these are
        // the next smallest. Both bounds are valid, because result is shorter than both headCrops
        // and maxCrops here.
        if (result.size() < headCrops.size()) {
            result.addAll(headCrops.subList(result.size(), Math.min(maxCrops, headCrops.size())));
        }
        if (result.size() < maxCrops) {
            // Fills any remaining places from the non-containing windows in their filtered order,
            // which requires enough of them.
            result.addAll(footCrops.subList(0, maxCrops - result.size()));
        }
        return result;
    }

    /**
     * Calls selectCropsWithRects with 8 sampled windows and the svpro path off.
     */
    public static List<CropWindow> selectCropsWithRectsDefault(List<CropWindow> cropWindows, int targetWidth, int targetHeight, Bitmap bitmap, int maxCrops,
                                                               List<Rect> personRects, List<Rect> objectRects, List<Rect> faceRects, boolean largePadding) {
        return selectCropsWithRects(cropWindows, targetWidth, targetHeight, bitmap, maxCrops,
                personRects, objectRects, faceRects, 8, false, largePadding);
    }
}
