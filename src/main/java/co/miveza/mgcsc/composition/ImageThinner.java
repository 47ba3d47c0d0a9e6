/*
 * Turns an ARGB pixel array into a 0/1 edge map of the same size. The pixels go through weighted
 * grayscale, a 5x5 blur and 3x3 gradient kernels. A gradient magnitude is then thresholded against
 * its own range, and a thinning pass keeps only pixels that are not weaker than their two
 * neighbours across the edge. All buffers are local, so calls share no state.
 */
package co.miveza.mgcsc.composition;

public class ImageThinner {

    private static final int gaussSize = 5;
    private static final int templateSize = 3;

    /**
     * Read with i as the column offset, this weights the right column +1/+2 and the left column
     * -1/-2; the Y pass reads it transposed.
     */
    private static final float[] sobelX = {-1f, 0f, 1f, -2f, 0f, 2f, -1f, 0f, 1f};

    /**
     * Symmetric, so swapping the i and j roles in the blur loop gives the same sum.
     */
    private static final double[] gaussKernel = {0.01257862, 0.02515723, 0.03144654, 0.02515723, 0.01257862,
            0.02515723, 0.05660377, 0.07547170, 0.05660377, 0.02515723,
            0.03144654, 0.07547170, 0.09433962, 0.07547170, 0.03144654,
            0.02515723, 0.05660377, 0.07547170, 0.05660377, 0.02515723,
            0.01257862, 0.02515723, 0.03144654, 0.02515723, 0.01257862};

    /**
     * Pixels are row-major at col + row * width; bits 16-23, 8-15 and 0-7 are read as red, green
     * and blue, and higher bits are ignored.
     */
    public static int[] detectEdges(int[] pixels, int width, int height) {
        int numPixels = width * height;
        int[] image = new int[numPixels];
        float[] grayscale = new float[numPixels];
        float[] finalFloatY = new float[numPixels];
        float[] finalFloatX = new float[numPixels];
        int[] finalFloat = new int[numPixels];

        for (int i = 0; i < numPixels; i++) {
            int pixel = pixels[i];
            grayscale[i] = ((pixel >> 16) & 0xFF) * 0.30f + ((pixel >> 8) & 0xFF) * 0.59f + (pixel & 0xFF) * 0.11f;
        }

        // Starting from a copy leaves two border columns and rows on the left and top, and three
        // on the right and bottom, unblurred, because the loops stop early so the 5x5 window stays
        // inside the image.
        float[] grayscaleGauss = grayscale.clone();
        for (int col = 2; col < width - 3; col++) {
            for (int row = 2; row < height - 3; row++) {
                float sum = 0;
                for (int i = 0; i < gaussSize; i++) {
                    for (int j = 0; j < gaussSize; j++) {
                        float val = grayscale[col + i - 2 + (row + j - 2) * width];

                        sum += (float) gaussKernel[i + j * gaussSize] * val;
                    }
                }

                grayscaleGauss[col + row * width] = sum;
            }
        }

        // Only col 1..width-3 and row 1..height-3 get gradients; every other pixel keeps 0 from
        // the fresh arrays, so its magnitude is 0 and it never passes the threshold.
        for (int col = 1; col < width - 2; col++) {
            for (int row = 1; row < height - 2; row++) {
                float sumX = 0;
                // vertical direction sobel transform
                for (int i = 0; i < templateSize; i++) {
                    for (int j = 0; j < templateSize; j++) {
                        float val = grayscaleGauss[col + i - 1 + (row + j - 1) * width];
                        // The weights vary across columns, so sumX measures change from left to
                        // right.
                        sumX += val * sobelX[i + j * templateSize];
                    }
                }
                finalFloatX[col + row * width] = sumX;

                // horizontal direction sobel transform
                float sumY = 0;
                for (int i = 0; i < templateSize; i++) {
                    for (int j = 0; j < templateSize; j++) {
                        float val = grayscaleGauss[col + i - 1 + (row + j - 1) * width];
                        sumY += val * sobelX[j + i * templateSize];
                    }
                }
                finalFloatY[col + row * width] = sumY;
            }
        }

        double maxVal = 0;
        double minVal = 10000;

        for (int col = 0; col < width; col++) {
            for (int row = 0; row < height; row++) {
                int offset = col + row * width;
                float sx = finalFloatX[offset];
                float sy = finalFloatY[offset];
                double mag = Math.sqrt(sx * sx + sy * sy);
                finalFloat[offset] = (int) mag;
                if (maxVal < mag) maxVal = mag;
                if (minVal > mag) minVal = mag;
            }
        }

        // Example: with min 0 and max 600 the threshold is 60; with max 200 it would be 20 and is
        // lifted to 40.
        double luxVal = minVal + (maxVal - minVal) * 0.1;
        luxVal = Math.max(luxVal, 40);

        boolean[] edges = new boolean[numPixels];

        for (int col = 0; col < width; col++) {
            for (int row = 0; row < height; row++) {
                int offset = col + row * width;

                // A passing pixel has magnitude above 40, so it lies inside the gradient area and
                // its col±1 and row±1 neighbours are within the arrays.
                if (finalFloat[offset] > luxVal) {
                    float dx = finalFloatX[offset];
                    float dy = finalFloatY[offset];
                    double theta = 180. * Math.atan2(dy, dx) / Math.PI;
                    if (theta < 0) theta += 360.;

                    // Angles snap to 45 degrees and opposite directions fold together: 100° gives
                    // round(2.22)=2, which is vertical; 170° gives round(3.78)=4, and 4 mod 4 = 0,
                    // which is horizontal.
                    theta = Math.round(theta / 45.0) % 4.0;

                    int[] neighbors = new int[2];
                    switch ((int) theta) {
                        case 0:
                            neighbors[0] = finalFloat[offset - 1];
                            neighbors[1] = finalFloat[offset + 1];
                            break;
                        case 1:
                            neighbors[0] = finalFloat[col - 1 + (row - 1) * width];
                            neighbors[1] = finalFloat[col + 1 + (row + 1) * width];
                            break;
                        case 2:
                            neighbors[0] = finalFloat[col + (row - 1) * width];
                            neighbors[1] = finalFloat[col + (row + 1) * width];
                            break;
                        case 3:
                            neighbors[0] = finalFloat[col + 1 + (row - 1) * width];
                            neighbors[1] = finalFloat[col - 1 + (row + 1) * width];
                            break;
                    }
                    // Because of >=, equal neighbours on a plateau are all kept, so an edge can be
                    // wider than one pixel.
                    edges[offset] = finalFloat[offset] >= neighbors[0] && finalFloat[offset] >= neighbors[1];
                }
            }
        }
        for (int col = 0; col < width; col++) {
            for (int row = 0; row < height; row++) {
                image[col + (row) * width] = edges[col + (row) * width] ? 1 : 0;
            }
        }

        return image;
    }
}
