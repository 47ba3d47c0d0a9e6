package scanner.fileinfo;

import java.util.ArrayList;

/**
 * What a single-step processor (a filter or a plain rectify) is handed: the corner points of the page.
 */
public final class ProcessorParams {
    public final ArrayList cropCoords;

    public ProcessorParams(ArrayList cropCoords) {
        this.cropCoords = cropCoords;
    }
}
