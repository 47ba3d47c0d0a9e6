/*
 * Turns packed RGB pixels into a 0/1 edge map of the same size, in a Canny-style pipeline. Each
 * pixel is first converted to gray, then blurred with a 5x5 Gaussian, then given horizontal and
 * vertical Sobel gradients. The gradient magnitude is checked against a single threshold taken
 * from the magnitude range, and survivors are thinned by non-maximum suppression along the
 * gradient direction. All stages share one row-major index, x + width * y, and each stage reads
 * only the arrays that earlier stages filled.
 */
package co.miveza.mgcsc.rule;

/**
 * Convert an image to the outlines of the image using a Canny edge detection
 *
 */
public class CannyEdgeDetector {

  /**
   * Row-major 3x3 weights. Indexed as i + 3*j, with i the column offset, they give the horizontal
   * derivative; the transposed index i*3 + j gives the vertical derivative.
   */
  private static final float[] SOBEL_KERNEL = {-1, 0, 1, -2, 0, 2, -1, 0, 1};
  private static final int templateSize = 3;
  /**
   * Row-major 5x5 weights that sum to about 1, so blurring keeps overall brightness unchanged.
   */
  private static final double[] GAUSSIAN_KERNEL = {0.01257862, 0.02515723, 0.03144654,
    0.02515723, 0.01257862, 0.02515723, 0.05660377, 0.07547170, 0.05660377,
    0.02515723, 0.03144654, 0.07547170, 0.09433962, 0.07547170, 0.03144654,
    0.02515723, 0.05660377, 0.07547170, 0.05660377, 0.02515723, 0.01257862,
    0.02515723, 0.03144654, 0.02515723, 0.01257862};
  private static final int gaussSize = 5;

  /**
   * Perform a Canny edge detection on the given packed RGB pixels
   *
   * @param data     The image data
   * @param cwidth   The image width
   * @param cheight  the image height
   * @return An edge map holding 1 for edge pixels and 0 elsewhere
   */
  public static int[] detectEdges(int[] data, int cwidth, int cheight) {
    //
    // Grayscale'ify
    //
    int[] datae = new int[cwidth * cheight];
    float[] orig = new float[cwidth * cheight];
    float[] boc = new float[cwidth * cheight];
    float[] bom = new float[cwidth * cheight];
    int[] mag = new int[cwidth * cheight];
    // Weighted luminance per pixel; for example pure red 0xFF0000 gives 0.30 * 255 = 76.5. The
    // data array must hold at least cwidth * cheight entries.
    for (int i = 0; i < cwidth * cheight; i++) {
      int d = data[i];
      int r = ((d >> 16) & 0xff);
      int g = ((d >> 8) & 0xff);
      int b = (d & 0xff);
      orig[i] = 0.30f * r + 0.59f * g + 0.11f * b;
    }

    // The blur writes only interior pixels, so starting from a copy lets the border keep its
    // unblurred gray values.
    float[] image = orig.clone();

    //
    // Gaussian blurring
    //
    for (int x = gaussSize / 2; x < cwidth - gaussSize / 2 - 1; x++) {
      for (int y = gaussSize / 2; y < cheight - gaussSize / 2 - 1; y++) {
        float total = 0;
        for (int i = 0; i < gaussSize; i++) {
          for (int j = 0; j < gaussSize; j++) {
            total += orig[x + i - gaussSize / 2 + cwidth * (y + j - gaussSize / 2)] *
              (float) GAUSSIAN_KERNEL[i + gaussSize * j];
          }
        }
        image[x + cwidth * y] = total;
      }
    }

    //
    // Find degree and magnitude of gradient
    //
    for (int x = templateSize / 2; x < cwidth - templateSize / 2 - 1; x++) {
      for (int y = templateSize / 2; y < cheight - templateSize / 2 - 1; y++) {
        float totalX = 0;
        for (int i = 0; i < templateSize; i++) {
          for (int j = 0; j < templateSize; j++) {
            totalX += image[x + i - templateSize / 2 + cwidth * (y + j - templateSize / 2)] *
              SOBEL_KERNEL[i + templateSize * j];
          }
        }
        boc[x + cwidth * y] = totalX;
        float totalY = 0;
        for (int i = 0; i < templateSize; i++) {
          for (int j = 0; j < templateSize; j++) {
            totalY += image[x + i - templateSize / 2 + cwidth * (y + j - templateSize / 2)] *
              SOBEL_KERNEL[i * templateSize + j];
          }
        }
        bom[x + cwidth * y] = totalY;
      }
    }

    //
    // Non-maximum Suppression
    //
    double largest = 10000;
    double smallest = 0;

    for (int x = 0; x < cwidth; x++) {
      for (int y = 0; y < cheight; y++) {
        double value = Math.sqrt(bom[x + cwidth * y] * bom[x + cwidth * y] + boc[x + cwidth * y] * boc[x + cwidth * y]);
        mag[x + cwidth * y] = (int) value;
        if (smallest < value) {
          smallest = value;
        }
        if (largest > value) {
          largest = value;
        }
      }
    }

    // The cut sits 10% of the way up from the minimum to the maximum magnitude, with a floor of
    // 40. For example min 0 and max 800 give 80, while max 300 gives 30, which is raised to 40.
    double threshold = (smallest - largest) * 0.1 + largest;
    threshold = Math.max(threshold, 40);

    for (int x = 0; x < cwidth; x++) {
      for (int y = 0; y < cheight; y++) {
        if (mag[x + cwidth * y] > threshold) {
          // Gradient angle in [0, 360) degrees. Rounding to the nearest 45 and taking mod 4 folds
          // opposite directions together: 100 degrees gives 2.22, which rounds to 2 and compares
          // vertical neighbours; 350 degrees rounds to 8 and becomes 0, which compares horizontal
          // neighbours.
          double angle = Math.atan2(bom[x + cwidth * y], boc[x + cwidth * y]) * 180 / Math.PI;
          if (angle < 0) {
            angle += 360;
          }

          int direction = (int) Math.round(angle / 45) % 4;

          int[] points;

          switch (direction) {
            case 0:
              points = new int[]{mag[x + 1 + cwidth * y], mag[x - 1 + cwidth * y]};
              break;
            case 1:
              points = new int[]{mag[x - 1 + cwidth * (y - 1)], mag[x + 1 + cwidth * (y + 1)]};
              break;
            case 2:
              points = new int[]{mag[x + cwidth * (y - 1)], mag[x + cwidth * (y + 1)]};
              break;
            case 3:
              points = new int[]{mag[x + 1 + cwidth * (y - 1)], mag[x - 1 + cwidth * (y + 1)]};
              break;
            default:
              points = new int[]{0, 0};
          }

          // A pixel is kept only if it is at least as strong as both neighbours across the edge,
          // so equal neighbours can both survive. Only pixels with nonzero gradient pass the
          // threshold, and these lie at least one pixel inside the image, so the x±1 and y±1 reads
          // stay in bounds.
          if (mag[x + cwidth * y] >= points[0] && mag[x + cwidth * y] >= points[1]) {
            datae[x + cwidth * y] = 1;
          }
        }
      }
    }

    return datae;

  }
}
