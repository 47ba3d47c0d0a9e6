/*
 * Finds straight lines in an image and derives layout hints from them. detect replaces the
 * buffer's pixels with an edge map, votes those edges into a Hough accumulator with 180 one-degree
 * columns, and takes the strongest local maxima as {rho offset from centre, angle, votes} peaks.
 * Those peaks then give the reported lines and up to two vanishing points. The saliency centre is
 * computed on the edge map too, since the buffer has already been overwritten. estimateRotation
 * works on a peak list on its own terms, and clears or trims the list it is given.
 */
package co.miveza.mgcsc.lines;

import android.graphics.Bitmap;
import android.graphics.PointF;

import co.miveza.mgcsc.composition.ImageThinner;
import co.miveza.mgcsc.entities.PixelBuffer;
import co.miveza.mgcsc.utils.LineDetectResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public class LineDetector {

    private static final double DEG2RAD = Math.PI / 180;

    /**
     * A null point on either side yields 0 rather than an error. findVanishingPoints uses this to
     * measure how far apart two candidates are.
     */
    public static float distance(PointF p, PointF q) {
        if (p == null || q == null) {
            return 0;
        }
        return (float) Math.sqrt(Math.pow((q.x - p.x), 2) + Math.pow((q.y - p.y), 2));
    }

    /**
     * Returns the normalized centroid of the non-zero pixels around their overall mean,
     * or (-1, -1) if there are too few of them or they are too scattered.
     */
    public static PointF findSaliencyCenter(PixelBuffer pixelBuffer) {
        int[] pixels = pixelBuffer.pixels;
        int width = pixelBuffer.width;
        int height = pixelBuffer.height;
        float sumX = 0, sumY = 0;
        int count = 0;
        // Pixels are stored row-major, so a flat index i maps to column i % width and row i /
        // width.
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] != 0) {
                sumX += i % width;
                sumY += i / width;
                count++;
            }
        }
        // With 1000 or fewer non-zero pixels the mean is too unreliable, and the method falls
        // through to (-1, -1).
        if (count > 1000) {
            int centerX = (int) (sumX / ((float) count));
            int centerY = (int) (sumY / ((float) count));
            // The sub-window is at most 120x120 around the mean, clipped to the image; the max
            // bounds are exclusive, so every index stays in range.
            int subRadius = 60;
            int xMin = Math.max(0, centerX - subRadius);
            int yMin = Math.max(0, centerY - subRadius);
            int xMax = Math.min(width, centerX + subRadius);
            int yMax = Math.min(height, centerY + subRadius);
            int subCount = 0;
            float subCenterX = 0;
            float subCenterY = 0;

            for (int x = xMin; x < xMax; x++) {
                for (int y = yMin; y < yMax; y++) {
                    int idx = width * y + x;
                    int pixel = pixels[idx];
                    if (pixel != 0) {
                        subCount++;
                        subCenterX += x;
                        subCenterY += y;
                    }
                }
            }
            // At least a quarter of all non-zero pixels must fall inside the window; otherwise the
            // content is too scattered.
            if (subCount / (double) count > 0.25) {
                // Dividing by width and height normalises the centroid to fractions. For example,
                // a mean x of 150 in a 300-wide image gives 0.5.
                return new PointF(subCenterX / (float) (width * subCount), subCenterY / (float) (height * subCount));
            }
        }
        return new PointF(-1, -1);
    }

    public static void preprocess(PixelBuffer pixelBuffer) {
        pixelBuffer.setPixels(ImageThinner.detectEdges(pixelBuffer.pixels, pixelBuffer.width, pixelBuffer.height));
    }

    /**
     * Hough transform: the result has one column per degree (0..179) and one row per distance step.
     */
    public static PixelBuffer houghTransform(PixelBuffer pixelBuffer) {
        int[] pixels = pixelBuffer.pixels;
        int width = pixelBuffer.width;
        int height = pixelBuffer.height;

        // Half the diagonal of a square whose side is the larger dimension bounds the distance of
        // any pixel from the centre. For a 200x100 image it is about 141.42, so rows =
        // ceil(282.84) = 283.
        float diagonal = (float) (Math.sqrt(2) * (float) Math.max(height, width) / 2);
        int rows = (int) Math.ceil(diagonal * 2);

        int width0 = width;
        int[] outPixels = new int[180 * rows];
        float centerX = width0 / 2f;
        float centerY = height / 2f;
        float[] cosTable = new float[180];
        float[] sinTable = new float[180];
        for (int t = 0; t < 180; t++) {
            double realAngle = t * DEG2RAD;
            cosTable[t] = (float) Math.cos(realAngle);
            sinTable[t] = (float) Math.sin(realAngle);
        }

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                if (pixels[y * width + x] != 0) {
                    float x0 = (float) x;
                    float y0 = (float) y;
                    for (int t = 0; t < 180; ++t) {
                        // The value is really the signed distance rho of the line through this
                        // pixel at angle t, measured from the image centre, not from the corner.
                        float theta = (x0 - centerX) * cosTable[t] + (y0 - centerY) * sinTable[t];
                        // Shifting by diagonal moves rho from about [-diagonal, diagonal] to
                        // non-negative row indices.
                        theta = Math.round(theta + diagonal);
                        // The accumulator is row-major with 180 columns, so the column is the
                        // angle and the row is the shifted distance.
                        outPixels[t + (int) (theta * 180)]++;
                    }
                }
            }
        }
        return new PixelBuffer(outPixels, 180, rows);
    }

    public static int estimateRotation(List<Integer[]> peaks) {
        if (peaks.isEmpty()) {
            return 0;
        }
        int minIndex = -1;
        int minCorrection = 180 + 1;
        int minAngle = 0;
        for (int i = 0; i < peaks.size(); i++) {
            Integer[] peak = peaks.get(i);
            int angle = peak[1];
            // This measures how far the angle is from the nearest of 0, 90 and 180 degrees. For
            // 175: min(175, 85) = 85, then min(85, 5) = 5.
            int correction = (int) Math.min((float) angle, Math.abs(angle - 90));
            correction = Math.min(correction, 180 - angle);
            if (correction < minCorrection) {
                minIndex = i;
                minCorrection = correction;
                minAngle = angle;
            }
        }
        // A peak more than 10 degrees off, or one already exactly aligned, means no rotation; the
        // list is emptied to signal that.
        if (minCorrection > 10 || minCorrection < 1) {
            peaks.clear();
            return 0;
        }
        // Angles above 90 become negative offsets from 180, so 175 becomes -5.
        int correction = minAngle > 90 ? minAngle - 180 : minAngle;
        // corrected is true when the chosen line is closer to horizontal (0/180) than to vertical
        // (90). For 93: -87 against 3 gives false, so the correction becomes 3.
        boolean corrected = Math.abs(correction) < Math.abs(minAngle - 90);
        if (!corrected) {
            correction = minAngle - 90;
        }
        // This counts peaks at the chosen angle or perpendicular to it, and includes the chosen
        // peak itself.
        int similarAnglesCount = 0;
        for (int i = 0; i < peaks.size(); i++) {
            Integer[] peak = peaks.get(i);
            int angle = peak[1];
            if (angle == minAngle || Math.abs(angle - minAngle) == 90) {
                similarAnglesCount++;
            }
        }
        // A single near-vertical line alone is not trusted. Here the method returns 0 without
        // touching the list.
        if (!corrected && similarAnglesCount <= 1) return 0;
        Integer[] lineWithMinCorrection = peaks.get(minIndex);
        // On success the list is reduced to just the peak that set the rotation. The return value
        // is negated, so 175 returns 5.
        peaks.clear();
        peaks.add(lineWithMinCorrection);

        return -correction;
    }

    public static PixelBuffer fromBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // getPixels fills the array row by row with a stride of width, matching PixelBuffer's
        // indexing.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new PixelBuffer(pixels, width, height);
    }

    public static LineDetectResult detect(PixelBuffer pixelBuffer) {
        // This overwrites the caller's buffer with edges; every later step, including the saliency
        // centre, sees the edge map.
        preprocess(pixelBuffer);

        PixelBuffer result = houghTransform(pixelBuffer);
        LineDetectResult lineDetectResult = new LineDetectResult();
        // Only accumulator cells with at least 100 votes qualify, and at most 10 strongest come
        // back.
        List<Integer[]> points = findPeaks(result, 100);

        ArrayList<Integer[]> peaksSubList = new ArrayList<>();
        // Of the strongest eight peaks, only those with 130 or more votes are reported as lines.
        for (int i = 0; i < Math.min(8, points.size()); i++) {
            if (points.get(i)[2] >= 130) {
                peaksSubList.add(points.get(i));
            }
        }

        lineDetectResult.lines = peaksSubList;
        // All peaks, not just the reported lines, feed the vanishing point search; the result may
        // be null.
        lineDetectResult.vanishingPoints = findVanishingPoints(points, pixelBuffer.width, pixelBuffer.height);
        lineDetectResult.width = pixelBuffer.width;
        lineDetectResult.height = pixelBuffer.height;
        lineDetectResult.saliencyCenter = findSaliencyCenter(pixelBuffer);

        return lineDetectResult;
    }

    /**
     * Returns up to 10 local maxima (within a 9x9 neighbourhood) of at least minValue,
     * as {row - rows / 2, column, value}, strongest first.
     */
    public static List<Integer[]> findPeaks(PixelBuffer pixelBuffer, int minValue) {
        List<Integer[]> peaks = new ArrayList<>();
        int rows = pixelBuffer.height;
        int columns = pixelBuffer.width;
        int[] pixels = pixelBuffer.pixels;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                int p = i * columns + j;
                int value = pixels[p];
                if (value >= minValue) {
                    // a and b run from -4 to 4, giving the 9x9 neighbourhood.
                    for (int a = -2 * 2; a <= 2 * 2; a++) {
                        for (int b = -2 * 2; b <= 2 * 2; b++) {
                            if (a + i < 0 || a + i >= rows || b + j < 0 || b + j >= columns) {
                                continue;
                            }
                            int neighbor = pixels[(i + a) * columns + (j + b)];
                            // Setting a and b past 4 leaves both loops at once. The raised value
                            // then marks this cell as not a maximum.
                            if (neighbor > value) {
                                a = 2 * 2 + 1;
                                b = 2 * 2 + 1;
                                value = neighbor;
                            }
                        }
                    }
                    // Only a strictly larger neighbour disqualifies a cell, so a plateau of equal
                    // counts yields several peaks.
                    if (value > pixels[i * columns + j]) {
                        continue;
                    }
                    // Subtracting rows / 2 turns the row into a signed rho offset; j is the angle
                    // in degrees.
                    peaks.add(new Integer[]{i - rows / 2, j, pixels[p]});
                }
            }
        }
        Collections.sort(peaks, new Comparator<Integer[]>() {
            @Override
            public int compare(Integer[] lhs, Integer[] rhs) {
                // Peaks are sorted by vote count, descending.
                return rhs[2].compareTo(lhs[2]);
            }
        });
        // The returned list is a view of at most the first 10 peaks.
        return peaks.subList(0, Math.min(peaks.size(), 10));
    }

    public static boolean isWithin(PointF point1, PointF point2, float margin) {
        float dist = (float) Math.sqrt(Math.pow((point2.x - point1.x), 2) + Math.pow((point2.y - point1.y), 2));
        return dist < margin;
    }

    /**
     * Candidates compare by ascending score, so the PriorityQueue yields the lowest, best-fitting
     * score first.
     */
    public static class Candidate implements Comparable<Candidate> {
        double score;
        PointF point;

        private Candidate(PointF point, double score) {
            this.score = score;
            this.point = point;
        }

        @Override
        public int compareTo(Candidate candidate) {
            if (this.score < candidate.score) return -1;
            else if (this.score > candidate.score) return 1;
            else return 0;
        }
    }

    public static PointF[] findVanishingPoints(List<Integer[]> input, int width, int height) {
        PointF[] result;

        final double NEST_MIN = 0.04;
        final double VANISH_FAR_DISTANCE = 0.1;
        final double VANISH_SIZE_RATIO = 0.05;
        final double VANISH_RATIO = 10.0;

        PointF defaultPoint = new PointF(-width, -height);

        // One line or none cannot intersect, so there is no result.
        if (input.size() <= 1) {
            return null;
        }

        // Convert each (rho, theta) line into two points at the image borders
        List<Float[]> lines = new ArrayList<>();
        for (Integer[] item : input) {
            float x1, x2, y1, y2;
            int rho = item[0];
            int theta = item[1];
            // Lines between 45 and 135 degrees are clipped at x = ±width/2, and the rest at y =
            // ±height/2. This keeps the divisor, sin or cos, away from zero. Coordinates are
            // centred on the image.
            if (theta >= 45 && theta <= 135) {
                x1 = -width / 2;
                y1 = (float) ((rho - x1 * Math.cos(theta * DEG2RAD)) / (Math.sin(theta * DEG2RAD)));
                x2 = width / 2;
                y2 = (float) ((rho - x2 * Math.cos(theta * DEG2RAD)) / (Math.sin(theta * DEG2RAD)));
            } else {
                y1 = -height / 2;
                x1 = (float) ((rho - y1 * Math.sin(theta * DEG2RAD)) / (Math.cos(theta * DEG2RAD)));
                y2 = height / 2;
                x2 = (float) ((rho - y2 * Math.sin(theta * DEG2RAD)) / (Math.cos(theta * DEG2RAD)));
            }
            // With four or more peaks, near-vertical or near-horizontal lines are dropped. A line
            // qualifies when its endpoints differ by under 5% of the other dimension, for example
            // |x1 - x2| < 20 when height is 400.
            if (input.size() < 4 || !(Math.abs(x1 - x2) * 1.0 / height < VANISH_SIZE_RATIO)) {
                if (input.size() < 4 || !(Math.abs(y1 - y2) * 1.0 / width < VANISH_SIZE_RATIO)) {
                    lines.add(new Float[]{x1, y1, x2, y2});
                }
            }
        }

        // Line equations in the form A[i] . (x, y) = B[i]
        int len = lines.size();
        float[][] A = new float[len][2];
        float[] B = new float[len];
        for (int i = 0; i < len; i++) {
            Float[] l = lines.get(i);
            // (A0, A1) is the normal (-dy, dx) of the segment, and B makes every point p on the
            // line satisfy A . p = B.
            A[i][0] = -(l[3] - l[1]);
            A[i][1] = l[2] - l[0];
            B[i] = l[0] * A[i][0] + l[1] * A[i][1];
        }


        // Up to 8 lines keep their best 75% of residuals; 9 or more keep half. This lets outlier
        // lines be ignored.
        double ignoreRatio = (len < 9) ? 0.75 : 0.5;
        PriorityQueue<Candidate> vanishingPoints = new PriorityQueue<>();
        double topScore = Double.MAX_VALUE;
        PointF topVanishingPoint = defaultPoint;

        // Score every pairwise intersection by the mean of the smallest squared residuals
        for (int i = 0; i < len; i++) {
            for (int j = i + 1; j < len; j++) {
                float[][] a = new float[2][2];
                a[0] = A[i];
                a[1] = A[j];
                float[] b = {B[i], B[j]};
                float det = a[0][0] * a[1][1] - a[0][1] * a[1][0];
                // A near-zero determinant means the two lines are parallel, so there is no
                // intersection to score.
                if (Math.abs(det) < 0.0001) {
                    continue;
                }
                // Cramer's rule solves the 2x2 system for the intersection (ax, ay).
                float ax = ((a[1][1] * b[0]) - (a[0][1] * b[1])) / det;
                float ay = ((-a[1][0] * b[0]) + (a[0][0] * b[1])) / det;

                float[] distances = new float[len];

                for (int t = 0; t < len; t++) {
                    // Each residual is scaled to r squared / 1e9, which keeps the scores small.
                    // NEST_MIN is compared against that scale.
                    distances[t] = (A[t][0] * ax + A[t][1] * ay - B[t]) / 1000;
                    distances[t] = distances[t] * distances[t] / 1000;
                }

                Arrays.sort(distances);

                // At least min(4, len) residuals are kept. With len 6 that is max(4, 4) = 4; with
                // len 12 it is max(4, 6) = 6.
                int keeps = Math.max(Math.min(4, len), (int) (len * ignoreRatio));

                double score = 0;
                for (int t = 0; t < keeps; t++) {
                    score += distances[t];
                }

                score = score / keeps;

                // This moves the intersection from centred coordinates back to top-left image
                // coordinates.
                float impactX = ax + width / 2;
                float impactY = ay + height / 2;
                if (topScore > score) {
                    topVanishingPoint = new PointF(impactX, impactY);
                    topScore = score;
                }
                vanishingPoints.add(new Candidate(new PointF(impactX, impactY), score));
            }
        }

        // If no intersection fits well enough, or no pair intersected at all, the top score stays
        // above NEST_MIN and the result is null.
        if (topScore > NEST_MIN) {
            return null;
        } else {
            // The first poll is the best-scoring candidate.
            Candidate primaryCandidate = vanishingPoints.poll();
            Candidate secondaryCandidate = primaryCandidate;

            // Candidates closer than 10% of the larger dimension to the primary are skipped. So
            // are those at least ten times worse by 0.001 or more. If the queue runs out, or the
            // next score exceeds NEST_MIN, only the primary point is returned.
            do {
                if (vanishingPoints.isEmpty() || (secondaryCandidate = vanishingPoints.poll()).score > NEST_MIN) {
                    result = new PointF[1];
                    result[0] = primaryCandidate.point;
                    return result;
                }
            }
            while (distance(primaryCandidate.point, secondaryCandidate.point) < Math.max(height, width) * VANISH_FAR_DISTANCE
                    || (secondaryCandidate.score / primaryCandidate.score >= VANISH_RATIO && secondaryCandidate.score - primaryCandidate.score >= 0.001));

            // A second, distinct point that fits well enough gives two vanishing points.
            result = new PointF[2];
            result[0] = primaryCandidate.point;
            result[1] = secondaryCandidate.point;
            return result;
        }
    }
}
