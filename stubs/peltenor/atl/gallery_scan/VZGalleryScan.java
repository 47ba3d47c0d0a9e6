/*
 * Stand-in for the phone's vendor image-understanding library (peltenor.atl.gallery_scan,
 * VZGalleryScan): finds the four corners of a document in a luminance image (VZImageDecoder's
 * format). The plain method used here: pixels that differ clearly from the image border's mean
 * belong to the document; its corners are the extreme such pixels towards each image corner. The
 * corners are written normalised to 0..1, clockwise from top-left; execute returns false when no
 * document stands out from its background.
 */
package peltenor.atl.gallery_scan;

public class VZGalleryScan {

    /** Luminance step from the background that marks a document pixel. */
    private static final int THRESHOLD = 40;
    /** Smallest share of the image that a document covers. */
    private static final float MIN_AREA = 0.05f;

    private boolean mReleased;

    /**
     * The mode and the model path of the vendor's detector; the plain method here needs neither.
     */
    public VZGalleryScan(int mode, String modelPath) {
    }

    public boolean execute(byte[] image, int width, int height, int orientation, int format, float[] corners) {
        if (mReleased || image == null || width <= 0 || height <= 0 || image.length < width * height) {
            return false;
        }
        long borderSum = 0;
        int borderCount = 0;
        for (int x = 0; x < width; x++) {
            borderSum += (image[x] & 0xff) + (image[(height - 1) * width + x] & 0xff);
            borderCount += 2;
        }
        for (int y = 0; y < height; y++) {
            borderSum += (image[y * width] & 0xff) + (image[y * width + width - 1] & 0xff);
            borderCount += 2;
        }
        int background = (int) (borderSum / borderCount);

        int count = 0;
        int minSum = Integer.MAX_VALUE, maxSum = Integer.MIN_VALUE, minDiff = Integer.MAX_VALUE, maxDiff = Integer.MIN_VALUE;
        int[] topLeft = new int[2], bottomRight = new int[2], bottomLeft = new int[2], topRight = new int[2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Math.abs((image[y * width + x] & 0xff) - background) < THRESHOLD) {
                    continue;
                }
                count++;
                int sum = x + y;
                int diff = x - y;
                if (sum < minSum) {
                    minSum = sum;
                    topLeft[0] = x;
                    topLeft[1] = y;
                }
                if (sum > maxSum) {
                    maxSum = sum;
                    bottomRight[0] = x;
                    bottomRight[1] = y;
                }
                if (diff < minDiff) {
                    minDiff = diff;
                    bottomLeft[0] = x;
                    bottomLeft[1] = y;
                }
                if (diff > maxDiff) {
                    maxDiff = diff;
                    topRight[0] = x;
                    topRight[1] = y;
                }
            }
        }
        if (count < MIN_AREA * width * height) {
            return false;
        }
        int[][] points = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            corners[i * 2] = points[i][0] / (float) (width - 1 > 0 ? width - 1 : 1);
            corners[i * 2 + 1] = points[i][1] / (float) (height - 1 > 0 ? height - 1 : 1);
        }
        return true;
    }

    public void release() {
        mReleased = true;
    }
}
