/*
 * Stand-in for com.samsung.vcore.sum.core.format.Shape of the vendor's bundled media library (vcore
 * SUM): the size of an image, given as rows (height) then columns (width).
 */
package com.samsung.vcore.sum.core.format;

public final class Shape {
    private final int rows;
    private final int cols;

    private Shape(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    public static Shape of(int rows, int cols) {
        return new Shape(rows, cols);
    }

    public int getRows() {
        return rows;
    }

    public int getCols() {
        return cols;
    }

    @Override
    public String toString() {
        return "Shape[" + rows + "x" + cols + "]";
    }
}
