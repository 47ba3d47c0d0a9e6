/*
 * Turns a focus distance into three lens positions. It looks up or linearly interpolates
 * per-distance offsets in a fixed ten-entry table, doubles them when DAC is 1023, and adds the
 * infinity position. The constructor does all the work and stores the results in final fields.
 * LensStepInfo supplies the table, which must stay sorted by ascending distance because both the
 * bound checks and the search depend on that order.
 */
package com.samsung.android.camera.core2.container;

/**
 * Container for AIF Lens Steps.
 */
public class AIFLensPos {
    public final int position1;
    public final int position2;
    public final int position3;

    /**
     * Computes three lens positions for the distance from the lens step table, offset by the infinity position.
     */
    public AIFLensPos(int infinity, int DAC, float distance) {
        int pos1 = 0, pos2 = 0, pos3 = 0;
        int minIndex, i;
        boolean flag = false;

        // Each getTable call builds a fresh array, so this copy and the later direct calls see
        // equal but separate data.
        int arrayLength = LensStepInfo.getTable().length; /* 10 */
        LensStepInfo[] lensStepInfoTable = LensStepInfo.getTable();

        // Distances at or below the first entry clamp to its offsets, and distances at or above
        // the last entry clamp to the last entry's offsets, so values are never extrapolated.
        if (distance <= lensStepInfoTable[0].distance) {
            /* Get Value from first Array */
            pos1 = LensStepInfo.getTable()[0].offsets[0];
            pos2 = LensStepInfo.getTable()[0].offsets[1];
            pos3 = LensStepInfo.getTable()[0].offsets[2];
        } else if (distance >= lensStepInfoTable[arrayLength - 1].distance) {
            /* Get Value from last array */
            pos1 = LensStepInfo.getTable()[arrayLength - 1].offsets[0];
            pos2 = LensStepInfo.getTable()[arrayLength - 1].offsets[1];
            pos3 = LensStepInfo.getTable()[arrayLength - 1].offsets[2];
        } else {
            // Finds the first entry farther than the distance, whose predecessor is the lower
            // neighbour; for example, distance 17 stops at i = 6 (distance 20) with minIndex 5
            // (distance 15).
            for (i = 1; i < LensStepInfo.getTable().length; i++) {
                if (distance < LensStepInfo.getTable()[i].distance) {
                    minIndex = i - 1;
                    /* linear interpolation between the two neighbouring table entries */
                    int[] offset = new int[3];
                    for (int k = 0; k < 3; k++) {
                        // y is the slope and c the intercept of the line through both neighbours;
                        // for offset 0 at distance 17, y = 7 / 5 = 1.4 and c = -23 - 15 * 1.4 =
                        // -44, giving (int)(23.8 - 44) = -20 because the cast truncates toward
                        // zero.
                        float y = (float) (LensStepInfo.getTable()[i].offsets[k] -
                                LensStepInfo.getTable()[minIndex].offsets[k])
                                / (LensStepInfo.getTable()[i].distance -
                                LensStepInfo.getTable()[minIndex].distance);
                        float c = LensStepInfo.getTable()[minIndex].offsets[k] -
                                (LensStepInfo.getTable()[minIndex].distance) * y;
                        offset[k] = (int) (y * distance + c);
                    }
                    flag = true;
                    pos1 = offset[0];
                    pos2 = offset[1];
                    pos3 = offset[2];

                    break;
                }
            }
            // Reached only when no entry matched, as with a NaN distance that fails every
            // comparison; the offsets then stay zero and each position equals infinity.
            if (!flag) {
                pos1 = 0;
                pos2 = 0;
                pos3 = 0;
            }
        }

        // Doubling happens before infinity is added, so the infinity position itself is never
        // scaled.
        if (DAC == 1023) {
            // scale up positions from 0~511 to 0~1023
            pos1 *= 2;
            pos2 *= 2;
            pos3 *= 2;
        }

        this.position1 = pos1 + infinity;
        this.position2 = pos2 + infinity;
        this.position3 = pos3 + infinity;
    }

    public int getPosition1() {
        return position1;
    }

    public int getPosition2() {
        return position2;
    }

    public int getPosition3() {
        return position3;
    }

    @Override
    public String toString() {
        return "LensPosition{" +
                "position1 = " + position1 +
                ", position2 = " + position2 +
                ", position3 = " + position3 +
                "}";
    }


    /**
     * One table row, holding an integer distance and exactly three offsets, one for each output
     * position.
     */
    public static class LensStepInfo {
        public int distance;
        public int[] offsets;

        public LensStepInfo(int distance, int[] offsets) {
            this.distance = distance;
            this.offsets = offsets;
        }

        /**
         * Lens step offsets by distance, in ascending distance order.
         */
        public static LensStepInfo[] getTable() {
            // Returns a new array on each call, so changes to a returned row do not persist.
            return new LensStepInfo[]{
                    new LensStepInfo(10, new int[]{-30, -48, 10}),
                    new LensStepInfo(11, new int[]{-27, -44, 11}),
                    new LensStepInfo(12, new int[]{-26, -40, 17}),
                    new LensStepInfo(13, new int[]{-26, -37, 23}),
                    new LensStepInfo(14, new int[]{-25, -34, 32}),
                    new LensStepInfo(15, new int[]{-23, -31, 34}),
                    new LensStepInfo(20, new int[]{-16, -22, 37}),
                    new LensStepInfo(30, new int[]{-9, -12, 41}),
                    new LensStepInfo(40, new int[]{-6, -8, 46}),
                    new LensStepInfo(50, new int[]{-4, -6, 55}),
            };
        }
    }
}
