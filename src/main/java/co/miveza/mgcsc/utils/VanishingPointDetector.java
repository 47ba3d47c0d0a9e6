/*
 * Finds straight lines and vanishing points in an image. detectLines drives the pipeline. It first
 * overwrites the buffer's pixels with a Canny edge map. It then votes every edge pixel into a
 * Hough accumulator with 180 theta columns and keeps local maxima as {rho, theta, votes} peaks.
 * Finally it intersects each pair of peak lines and keeps the intersections that the other lines
 * pass closest to. Every step that reads peaks measures rho from the image center and theta in
 * whole degrees. Because the edge pass mutates the caller's buffer, the saliency center is
 * computed from edges, not from the raw image.
 */
package co.miveza.mgcsc.utils;

import android.graphics.Bitmap;
import android.graphics.PointF;

import co.miveza.mgcsc.MgcConfig;
import co.miveza.mgcsc.entities.PixelBuffer;
import co.miveza.mgcsc.rule.CannyEdgeDetector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public class VanishingPointDetector {
  private static final double DEG2RAD = Math.PI / 180;

  /**
   * Orders candidates by ascending error, so a PriorityQueue polls the best-fitting intersection
   * first.
   */
  public static class VanishingCandidate implements Comparable<VanishingCandidate> {
    double error;
    PointF point;

    private VanishingCandidate(PointF point, double error) {
      this.error = error;
      this.point = point;
    }

    @Override
    public int compareTo(VanishingCandidate vanishingCandidate) {
      if (error < vanishingCandidate.error) {
        return -1;
      }
      if (error > vanishingCandidate.error) {
        return 1;
      }
      return 0;
    }
  }

  public static float distance(PointF from, PointF to) {
    // A null endpoint yields a distance of 0 instead of throwing.
    if (from == null || to == null) {
      return 0;
    }
    return (float) Math.sqrt(Math.pow(to.x - from.x, 2) + Math.pow(to.y - from.y, 2));
  }

  /**
   * Returns the centroid of non-zero pixels, refined inside a window of up to 120x120 pixels
   * around the first centroid, as fractions of width and height. Returns (-1, -1) when there are
   * 1000 or fewer such pixels, or when a quarter or fewer of them fall inside the window.
   */
  public static PointF findSaliencyCenter(PixelBuffer pb) {
    int[] pixels = pb.pixels;
    int width = pb.width;
    int height = pb.height;

    float x = 0f;
    float y = 0f;

    int count = 0;
    for (int i = 0; i < pixels.length; i++) {
      if (pixels[i] != 0) {
        count += 1;

        // Converts the row-major index back into a column and a row.
        x += i % width;
        y += i / width;
      }
    }

    if (count > 1000) {
      int cx = (int) (x / count);
      int cy = (int) (y / count);

      int r = 60;

      int x1 = Math.max(0, cx - r);
      int y1 = Math.max(0, cy - r);
      // The bounds are exclusive and clipped, so the window never leaves the buffer.
      int x2 = Math.min(width, cx + r);
      int y2 = Math.min(height, cy + r);

      int count2 = 0;
      float x0 = 0f;
      float y0 = 0f;

      for (int x3 = x1; x3 < x2; x3++) {
        for (int y3 = y1; y3 < y2; y3++) {
          if (pixels[y3 * width + x3] != 0) {
            count2 += 1;

            x0 += x3;
            y0 += y3;
          }
        }
      }

      double ratio = (double) count2 / count;
      MgcConfig.worker.log("Saliency ratio: " + ratio);
      if (ratio > 0.25) {
        // Dividing by count2 and by the dimension normalizes the result; a mean x of 150 in a
        // 300-wide image gives 0.5.
        return new PointF(x0 / (width * count2), y0 / (count2 * height));
      }
    }
    return new PointF(-1, -1);
  }

  public static void smoothPixels(PixelBuffer pb) {
    // Replaces the pixels in place; later steps treat any non-zero value as an edge.
    pb.setPixels(CannyEdgeDetector.detectEdges(pb.pixels, pb.width, pb.height));
  }

  public static PixelBuffer houghTransform(final PixelBuffer pb) {
    final int[] pixels = pb.pixels;
    final int width = pb.width;
    final int height = pb.height;

    int quadrantSize = height > width ? height : width;

    // Calculate ρmax
    float houghHeight = (float) (Math.sqrt(2) * quadrantSize / 2);
    // houghHeight is half the diagonal of a square whose side is the larger dimension, so it
    // bounds |rho| for any pixel measured from the center. For a 100x50 image it is 70.71, which
    // gives 142 rho rows.
    int doubleHeight = (int) Math.ceil(houghHeight * 2);

    // Hough space
    int[] houghSpace = new int[doubleHeight * 180];

    float centerX = width / 2f;
    float centerY = height / 2f;

    // Pre-compute the sin and cos values
    float[] tabSin = new float[180];
    float[] tabCos = new float[180];

    for (int t = 0; t < 180; t++) {
      double theta = t * DEG2RAD;
      tabSin[t] = (float) Math.sin(theta);
      tabCos[t] = (float) Math.cos(theta);
    }

    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        if (pixels[y * width + x] == 0) {
          continue;
        }

        float xf = x;
        float yf = y;

        for (int t = 0; t < 180; t++) {
          // rho for angle t, with the origin at the image center; adding houghHeight shifts it to
          // a row index of zero or more.
          float r = ((xf - centerX) * tabCos[t]) + ((yf - centerY) * tabSin[t]);
          houghSpace[(int) (Math.round(r + houghHeight) * 180) + t] += 1;
        }
      }
    }

    // The buffer is 180 theta columns wide and one row per shifted rho tall; findPeaks reads the
    // two dimensions swapped.
    return new PixelBuffer(houghSpace, 180, doubleHeight);
  }

  public static LineDetectResult detectLines(final PixelBuffer srcPixels) {
    VanishingPointDetector.smoothPixels(srcPixels);

    PixelBuffer houghSpace = VanishingPointDetector.houghTransform(srcPixels);

    LineDetectResult result = new LineDetectResult();
    // Up to 10 peaks with at least 100 votes each, strongest first.
    final List<Integer[]> peaks = VanishingPointDetector.findPeaks(houghSpace, 100);
    List<Integer[]> lines = new ArrayList<>();

    final int k = 8;
    int kLimit = Math.min(k, peaks.size());

    // Only the first 8 peaks are checked, and only those with 130 or more votes become lines. All
    // peaks, including weaker ones, still feed the vanishing point search.
    for (int c = 0; c < kLimit; c++) {
      if (peaks.get(c)[2] >= 130) {
        lines.add(peaks.get(c));
      }
    }

    result.lines = lines;

    result.vanishingPoints = VanishingPointDetector.computeVanishingPoints(peaks, srcPixels.width, srcPixels.height);
    result.width = srcPixels.width;
    result.height = srcPixels.height;
    result.saliencyCenter = VanishingPointDetector.findSaliencyCenter(srcPixels);

    if (result.vanishingPoints != null) {
      // Only the log scales the first point into a 300-unit frame; the result keeps image
      // coordinates.
      PointF vp = new PointF(result.vanishingPoints[0].x / srcPixels.width * 300, result.vanishingPoints[0].y / srcPixels.height * 300);
      MgcConfig.worker.log("vanishing point: " + vp);
    }

    return result;
  }

  /**
   * Picks the peak whose theta is nearest 0, 90 or 180 degrees and returns the rotation in degrees
   * that aligns it. The lines list is mutated so it holds only that peak, or nothing.
   */
  public static int pickDominantAngle(List<Integer[]> lines) {
    if (lines.isEmpty()) {
      return 0;
    }

    int minDistance = 181;

    int targetIndex = -1;
    int targetDegree = 0;

    for (int i = 0; i < lines.size(); i++) {
      int degree = lines.get(i)[1];
      // Angular distance to the nearest axis; for example, 93 gives min(93, 3, 87) = 3.
      int distance = (int) Math.min(Math.min(degree, Math.abs(degree - 90)), 180 - degree);

      if (distance < minDistance) {
        minDistance = distance;
        targetIndex = i;
        targetDegree = degree;
      }
    }

    // A peak that is exactly aligned (distance 0) or more than 10 degrees off every axis empties
    // the list, and no rotation is returned.
    if (minDistance > 10 || minDistance < 1) {
      // skip if degree too far or 0
      lines.clear();
      return 0;
    }

    int rotate = 0;
    boolean closerToHorizontal;

    // Compares the signed offset from 0/180 with the offset from 90. For 175 the offset -5 beats
    // 85, so the method returns 5. For 93 the else branch gives 3, so it returns -3.
    if (Math.abs(targetDegree > 90 ? targetDegree - 180 : targetDegree) < Math.abs(targetDegree - 90)) {
      rotate = targetDegree > 90 ? targetDegree - 180 : targetDegree;
      closerToHorizontal = true;
    } else {
      rotate = targetDegree - 90;
      closerToHorizontal = false;
    }

    int aligned = 0;
    for (int i = 0; i < lines.size(); i++) {
      int degree = lines.get(i)[1];
      // The target always counts itself, so aligned is at least 1. Other lines count only with the
      // same theta or a theta exactly 90 degrees away.
      if (degree == targetDegree || Math.abs(degree - targetDegree) == 90) {
        aligned++;
      }
    }

    // An unsupported target near 90 returns 0, but unlike the earlier exit it leaves the lines
    // untouched.
    if (!closerToHorizontal && aligned <= 1) {
      return 0;
    }

    Integer[] target = lines.get(targetIndex);
    lines.clear();
    lines.add(target);

    return -rotate;
  }

  public static PixelBuffer fromBitmap(Bitmap image) {
    int w = image.getWidth();
    int h = image.getHeight();

    int pixels[] = new int[w * h];
    // Fills the array row-major with stride w, matching the y * width + x indexing used elsewhere.
    image.getPixels(pixels, 0, w, 0, 0, w, h);

    return new PixelBuffer(pixels, w, h);
  }

  public static PointF[] computeVanishingPoints(List<Integer[]> peaks, int width, int height) {
    PointF tl = new PointF(-width, -height);

    // An intersection needs at least two lines.
    if (peaks.size() <= 1) {
      return null;
    }

    List<Float[]> lines = new ArrayList<>();
    for (Integer[] peak : peaks) {
      int rho = peak[0];
      int theta = peak[1];
      float x1, y1, x2, y2;

      // For theta between 45 and 135 degrees, sin is at least about 0.707, so y is solved at the
      // left and right edges. Otherwise cos dominates and x is solved at the top and bottom edges.
      // This avoids dividing by a value near zero. All coordinates are relative to the center.
      if (theta >= 45 && theta <= 135) {
        x1 = -width / 2;
        y1 = (float) ((rho - Math.cos(theta * DEG2RAD) * (x1)) / Math.sin(theta * DEG2RAD));
        x2 = width / 2;
        y2 = (float) ((rho - Math.cos(theta * DEG2RAD) * (x2)) / Math.sin(theta * DEG2RAD));
      } else {
        y1 = -height / 2;
        x1 = (float) ((rho - Math.sin(theta * DEG2RAD) * (y1)) / Math.cos(theta * DEG2RAD));
        y2 = height / 2;
        x2 = (float) ((rho - Math.sin(theta * DEG2RAD) * (y2)) / Math.cos(theta * DEG2RAD));
      }
      // With 4 or more peaks, lines whose endpoints barely differ in x (relative to height) or in
      // y (relative to width) are dropped.
      if (peaks.size() >= 4 && Math.abs(x1 - x2) * 1.0 / height < 0.05) {
        continue;
      }
      if (peaks.size() >= 4 && Math.abs(y1 - y2) * 1.0 / width < 0.05) {
        continue;
      }

      lines.add(new Float[]{x1, y1, x2, y2});
    }

    int m = lines.size();
    float[][] A = new float[m][2];
    float[] b = new float[m];
    for (int i = 0; i < m; i++) {
      Float[] line = lines.get(i);
      // Writes each line as A·(x, y) = b, with the normal (-dy, dx) and b taken from the first
      // endpoint.
      A[i][0] = -(line[3] - line[1]);
      A[i][1] = line[2] - line[0];
      b[i] = A[i][0] * line[0] + A[i][1] * line[1];
    }

    PointF[] points;
    // The fraction of lines whose residuals are averaged; with more lines, more outliers can be
    // ignored.
    double requirement = m >= 9 ? 0.5 : 0.75;
    float[][] A2;
    float[] b2;
    double minError = Double.MAX_VALUE;
    PriorityQueue<VanishingCandidate> heap = new PriorityQueue<>();
    for (int i = 0; i < m; i++) {
      for (int j = i + 1; j < m; j++) {
        A2 = new float[2][2];
        A2[0] = A[i];
        A2[1] = A[j];
        b2 = new float[]{b[i], b[j]};
        float det_a = A2[0][0] * A2[1][1] - A2[0][1] * A2[1][0];
        // Skips pairs of near-parallel lines, which have no stable intersection.
        if (Math.abs(det_a) < 1e-4) {
          continue;
        }
        // Intersection of the two lines by Cramer's rule
        float x = MgcUtil.solve(A2[0][1], b2[1], b2[0] * A2[1][1], det_a);
        float y = MgcUtil.solve(b2[0], A2[1][0], A2[0][0] * b2[1], det_a);
        float[] xyerr = new float[m];

        for (int k = 0; k < m; k++) {
          // Yields residual squared over 1e9. A is not normalized, so longer segments weigh more.
          xyerr[k] = (A[k][0] * x + A[k][1] * y - b[k]) / (1000.0f);
          xyerr[k] = xyerr[k] * xyerr[k] / 1000.0f;
        }

        Arrays.sort(xyerr);

        // For example, m=2 gives 2, m=6 gives max(4, 4) = 4, and m=10 gives max(4, 5) = 5. Only
        // the smallest residuals count, so lines that miss the point do not inflate the error.
        int partial = Math.max(Math.min(4, m), (int) (m * requirement));

        double error = 0;
        for (int t = 0; t < partial; t++) {
          error += xyerr[t];
        }

        error /= partial;

        if (minError > error) {
          PointF point = new PointF(x + width / 2, y + height / 2);
          minError = error;
        }

        // Every non-parallel pair is queued, with the point shifted back to image coordinates.
        heap.add(new VanishingCandidate(new PointF(x + width / 2, y + height / 2), error));
      }
    }

    MgcConfig.worker.log("vanishing lines: " + lines.size());
    MgcConfig.worker.log("vanishing error: " + minError);

    // If no pair qualified (fewer than two lines left, or all of them parallel), minError stays at
    // Double.MAX_VALUE and the method returns null.
    if (minError > 0.04) {
      return null;
    }

    VanishingCandidate candidate1 = heap.poll();
    VanishingCandidate candidate2 = null;
    int count = 1;

    // Scans in ascending error for a second point. It stops at the first error above 0.04 and
    // skips points within 10% of the larger dimension of the best point. It accepts the first
    // distant point whose error is under ten times the best, or within 0.001 of it; otherwise it
    // keeps scanning.
    while (!heap.isEmpty()) {
      candidate2 = heap.poll();
      if (candidate2.error > 0.04) {
        break;
      }

      if (distance(candidate1.point, candidate2.point) < Math.max(height, width) * 0.1) {
        continue;
      }

      if (candidate2.error / candidate1.error < 10 || candidate2.error - candidate1.error < 0.001) {
        MgcConfig.worker.log("vanishing error 2: " + candidate2.error);
        count = 2;
        break;
      }
    }

    points = new PointF[count];
    points[0] = candidate1.point;
    if (points.length == 2) {
      points[1] = candidate2.point;
    }

    return points;
  }

  /**
   * Find the peaks in the hough space
   *
   * @param houghSpace The hough space to search for peaks in
   * @param threshold  Peaks below this threshold are ignored
   * @return At most 10 peaks in hough space, strongest first
   */
  public static List<Integer[]> findPeaks(PixelBuffer houghSpace, int threshold) {
    List<Integer[]> peaks = new ArrayList<>();
    int width = houghSpace.height;
    int height = houghSpace.width;
    int[] pixels = houghSpace.pixels;

    for (int p = 0; p < width; p++) {
      for (int q = 0; q < height; q++) {
        // p indexes the rho row and q the theta column; the local width and height names are
        // swapped relative to the buffer.
        int offset = p * height + q;
        int idx = pixels[offset];

        // Ignore low intensities assumed as non-peaks
        if (idx < threshold) {
          continue;
        }

        int neighborhoodWidth = 4;

        // Checks a 9x9 neighborhood clipped at the borders; theta does not wrap between 0 and 179.
        for (int rgn = -neighborhoodWidth; rgn <= neighborhoodWidth; rgn++) {
          if (p + rgn < 0 || p + rgn >= width) {
            continue;
          }

          for (int sgn = -neighborhoodWidth; sgn <= neighborhoodWidth; sgn++) {
            if (q + sgn < 0 || q + sgn >= height) {
              continue;
            }

            int idx2 = pixels[(p + rgn) * height + q + sgn];

            if (idx2 > idx) {
              // A strictly larger neighbor ends both loops. Equal neighbors do not suppress a
              // cell, so a plateau can yield several peaks.
              rgn = sgn = neighborhoodWidth + 1; // exit outer for loop
              idx = idx2;
            }
          }
        }

        if (idx > pixels[offset]) {
          continue;
        }
        // Subtracting half the row count (integer division) turns the row back into a signed rho.
        peaks.add(new Integer[]{p - width / 2, q, pixels[offset]});
      }
    }

    Collections.sort(peaks, new Comparator<Integer[]>() {
      @Override
      public int compare(Integer[] p1, Integer[] p2) {
        return p2[2].compareTo(p1[2]);
      }
    });

    // Returns a view backed by the sorted list.
    return peaks.subList(0, Math.min(peaks.size(), 10));
  }

  public static boolean isWithinDistance(PointF point, PointF vanishingPoint,
                                         float distance) {
    // Uses a strict comparison, so a point exactly at the given distance is outside.
    return (float) Math.sqrt(Math.pow(vanishingPoint.x - point.x, 2) + Math.pow(vanishingPoint.y - point.y, 2)) < distance;
  }
}
