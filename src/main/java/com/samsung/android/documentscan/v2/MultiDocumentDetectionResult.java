package com.samsung.android.documentscan.v2;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * Plain data holder filled field by field; nothing here keeps detectionCount equal to
 * documentDetections.size().
 */
public class MultiDocumentDetectionResult {
    public static final int LAYOUT_NONE = 0;
    public static final int LAYOUT_SINGLE_PAGE = 1;
    public static final int LAYOUT_TWO_PAGE_SPREAD = 2;
    public static final int LAYOUT_MULTI_PAGE = 3;
    public static final int GUIDE_NONE = 0;
    public static final int GUIDE_ALL_CORNERS_NOT_VISIBLE = 1;
    
    public int version;
    public long timestamp;
    public int magic;
    public int confidenceScore;
    public int layout; // Layout of the object that we are detecting (e.g., single page, 2-page spread)
    public int layoutNudge;
    public int guideIndex;
    
    public int detectionCount;
    public int imageWidth;
    public int imageHeight;
    
    public static class DocDetection {
    	public static final int QUAD_STATE_UNSTABLE = 0;
        public static final int QUAD_STATE_STABLE = 1;
    	
        public static final int INSTANCE_STATE_NONE = 0;
        public static final int INSTANCE_STATE_DETECTED = 1;
        public static final int INSTANCE_STATE_TRACKED = 2;
    	
        public int id;
        public int priorityScore;
        public int pageType; // Page type of the document
        public int instanceState;
        public float documentRatio; // Aspect ratio of the document
        public int quadState;

        /**
         * Point counts are separate fields and are not updated when points are added to the lists.
         */
        public int previewPolygonPointCount; // The number of points in previewPolygon
        public ArrayList<Point> previewPolygon;
        public int amodalPolygonPointCount; // The number of points in amodalPolygon
        public ArrayList<Point> amodalPolygon;
        public int clusterIndex;
        
        public int outOfView;
        public int distortionScore;
        public int confidenceScore;
        public ArrayList<Point> previewPosition;
        public ArrayList<Point> amodalPosition;

        /**
         * All four point lists start empty rather than null, so readers can iterate them without
         * null checks.
         */
        public DocDetection() {
			previewPolygon = new ArrayList<>();
			amodalPosition = new ArrayList<>();
			previewPosition = new ArrayList<>();
			amodalPolygon = new ArrayList<>();
        }
    }
    public ArrayList<DocDetection> documentDetections = new ArrayList<>(); // List of document detection result objects
}
