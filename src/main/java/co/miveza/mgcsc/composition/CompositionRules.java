/*
 * Turns one frame's detection results into a single framing hint, where `from` is the anchor a
 * feature should reach, `to` is where the feature is now, and `direction` points from the anchor
 * toward the feature. `generateSuggestion` is the entry point and tries its rules in a fixed
 * priority: person and face rules, then the saliency centroid, vanishing points, one dominant
 * straight line, and finally rules for the main objects. Most results pass through
 * `smoothSuggestion`, which keeps static point histories shared by every caller, so successive
 * calls must come from successive frames. `adjustForCrop` is separate: it widens and shifts a crop
 * window around faces. Several methods change their inputs in place: object labels, vanishing
 * point coordinates, the detected line list and face rectangles.
 */
package co.miveza.mgcsc.composition;

import app.popup.ComposeMath;

import android.graphics.PointF;
import android.graphics.RectF;

import co.miveza.mgcsc.entities.CropWindow;
import co.miveza.mgcsc.entities.Direction;
import co.miveza.mgcsc.entities.FaceDetected;
import co.miveza.mgcsc.entities.ObjectResult;
import co.miveza.mgcsc.entities.SuggestionItem;
import co.miveza.mgcsc.utils.LineDetectResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * Composition rules that turn detected faces, objects, vanishing points and lines into a {@link SuggestionItem}.
 * All positions are given in a 300 x 300 reference space.
 */
public class CompositionRules {
    /**
     * Rolling window of recent anchor points, paired with `toHistory`: both are added to, polled
     * and cleared together so their sizes stay equal, and between calls each holds at most four
     * entries.
     */
    private static Queue<PointF> fromHistory = new LinkedList<>();
    private static Queue<PointF> toHistory = new LinkedList<>();
    private static Queue<Direction> directionHistory = new LinkedList<>();
    /**
     * Counts consecutive smoothed frames that had no `from` or `to`; a complete frame resets it to
     * zero, and the third miss in a row clears both histories.
     */
    private static int missingFrameCount = 0;
    private static int historyCounter = 0;
    /**
     * An int, so expressions such as `imageSize / 3` and `imageSize * 1 / 6` use integer division
     * (100 and 50).
     */
    private static int imageSize = 300;

    /**
     * Euclidean distance in the 300 x 300 space; every pixel threshold in this class (1, 10, 25,
     * 30, 50) is compared against this value.
     */
    private static double distance(PointF from, PointF to) {
        return Math.sqrt(Math.pow(from.x - to.x, 2) + Math.pow(from.y - to.y, 2));
    }

    /**
     * Height over width, so values above 1 mean a tall box; the shape rules multiply it by a zoom
     * or ratio factor before comparing.
     */
    private static double aspectRatio(RectF rect) {
        return rect.height() / rect.width();
    }

    /**
     * Picks the nearest of four points at 110/190 on both axes plus the centre (150,150) as the
     * anchor for a small object; on equal distances the earlier candidate wins because the
     * comparison is strict.
     */
    private static SuggestionItem snapToKeyPoint(PointF point) {
        SuggestionItem item;
        PointF[] rowSuggestions = new PointF[]{
                new PointF(110, 110), new PointF(190, 110),
                new PointF(110, 190), new PointF(190, 190),
                new PointF(150, 150)};

        int count = 4;

        double minimumDistance = 10000;
        PointF objectRowSuggestion = rowSuggestions[0];
        // `count` is 4 but the loop runs while `i <= count`, so all five candidates, including the
        // centre, are examined.
        for (int i = 0; i <= count; i++) {
            double distance = distance(point, rowSuggestions[i]);
            if (distance < minimumDistance) {
                minimumDistance = distance;
                objectRowSuggestion = rowSuggestions[i];
            }
        }
        item = new SuggestionItem();
        // Under 10 px counts as staying, the same cut-off `directionBetween` applies itself.
        item.direction = minimumDistance < 10 ? Direction.stay : directionBetween(objectRowSuggestion, point);
        item.from = objectRowSuggestion;
        item.to = point;
        return item;
    }

    /**
     * The candidates share the point's own y, so the distance is purely horizontal and the point
     * snaps to x = 100, 150 or 200. Example: x = 130 picks 150 at distance 20; x = 125 ties 100
     * and 150, and 100 wins because it comes first.
     */
    private static SuggestionItem snapToHorizontalLine(PointF point) {
        SuggestionItem item;
        PointF[] suggestions = new PointF[]{
                new PointF(100, point.y), new PointF(150, point.y), new PointF(200, point.y)};

        double minimumDistance = 10000;
        PointF objectRowSuggestion = suggestions[0];
        for (int i = 0; i < 3; i++) {
            double distance = distance(point, suggestions[i]);
            if (distance < minimumDistance) {
                minimumDistance = distance;
                objectRowSuggestion = suggestions[i];
            }
        }
        item = new SuggestionItem();
        // Although only a distance under 1 is tested here, `directionBetween` also returns `stay`
        // for any distance below 10, so anything from 1 up to 10 still ends as `stay`.
        item.direction = minimumDistance < 1 ? Direction.stay : directionBetween(objectRowSuggestion, point);
        item.from = objectRowSuggestion;
        item.to = point;
        return item;
    }

    private static double area(RectF rect) {
        return rect.width() * rect.height();
    }

    /**
     * Maps the offset from `from` to `to` onto one of the first eight `Direction` constants in
     * declaration order, one per 45-degree sector, so the enum's order decides which direction
     * each sector means.
     */
    private static Direction directionBetween(PointF from, PointF to) {
        if (distance(from, to) < 10) {
            // very small offsets count as staying
            return Direction.stay;
        }
        Direction[] directions = Direction.values();
        // The y difference is taken as from minus to because screen y grows downward; this makes
        // the angle counterclockwise as seen on screen, with 0 pointing to the right.
        double angle = Math.atan2(from.y - to.y, to.x - from.x);
        if (angle < 0) {
            angle += Math.PI * 2;
        }
        // Rounding to the nearest eighth of a turn: from (150,150) to (200,100) gives atan2(50,
        // 50) = pi/4, index 1; an angle just under 2*pi rounds to 8, and `% 8` wraps it back to 0.
        int index = (int) Math.round(angle / (Math.PI / 4)) % 8;
        return directions[index];
    }

    /**
     * The nose's position across the face box minus the midpoint of the two face-edge landmarks,
     * both as fractions of box width. Example: box left 100, width 100, nose x 160, edges 120 and
     * 180 gives 0.6 - 0.5 = 0.1; the sign tells which way the head is turned.
     */
    private static float faceTurnRatio(FaceDetected face) {
        return ((face.nose.x - face.rect.left) / face.rect.width()) -
                (((face.leftFace.x + face.rightFace.x) / 2 - face.rect.left) / face.rect.width());
    }

    private static SuggestionItem snapToVerticalLine(PointF point) {
        SuggestionItem item;
        PointF[] suggestions = new PointF[]{
                new PointF(point.x, 100), new PointF(point.x, 150), new PointF(point.x, 200)};

        double minimumDistance = 10000;
        PointF objectRowSuggestion = suggestions[0];
        for (int i = 0; i < 3; i++) {
            double distance = distance(point, suggestions[i]);
            if (distance < minimumDistance) {
                minimumDistance = distance;
                objectRowSuggestion = suggestions[i];
            }
        }
        item = new SuggestionItem();
        item.direction = minimumDistance < 1 ? Direction.stay : directionBetween(objectRowSuggestion, point);
        item.from = objectRowSuggestion;
        item.to = point;
        return item;
    }

    /**
     * Area-weighted centre of the boxes, as fractions of the 300 space (0..1), or null when no
     * weight remains, or (-1,-1) when several boxes together cover too much of the frame. The
     * (-1,-1) result falls outside the 0.2..0.8 window in `generateSuggestion`, so it suppresses
     * the saliency rule there.
     */
    public static PointF weightedCenter(List<ObjectResult> objects) {
        PointF result = null;
        if (objects != null && !objects.isEmpty()) {
            float sumWeight = 0;
            float xSum = 0, ySum = 0;
            ArrayList<ObjectResult> obs = new ArrayList<>();
            // Background-like labels are dropped before weighting so large regions such as sky or
            // walls cannot pull the centre.
            Set<String> avoidRules = new HashSet<>(Arrays.asList("sky", "landscape", "ground", "wall", "dining table"));
            for (ObjectResult object : objects) {
                if (!avoidRules.contains(object.label)) {
                    obs.add(object);
                }
            }
            for (ObjectResult object : obs) {
                RectF box = object.box;
                double size = area(box);
                sumWeight += size;
                // Weighted by Area of the Object
                xSum += size * box.centerX();
                ySum += size * box.centerY();
            }
            // Reached with zero sums when every object was filtered out or all areas are zero;
            // returning here keeps 0/0 out of the division below.
            if (xSum == 0 && ySum == 0) {
                return null;
            }
            float midPtX = (float) xSum / sumWeight;
            float midPtY = (float) ySum / sumWeight;

            float privateImageSize = imageSize;
            // Only with two or more objects is their union checked: covering more than 60 % of 300
            // x 300, that is 54000 px², yields the (-1,-1) marker instead of a centre.
            if (obs.size() > 1) {
                // combined bounding box of all objects
                RectF combined = new RectF(obs.get(0).box);
                for (ObjectResult object : obs) {
                    RectF rect = object.box;
                    combined.left = Math.min(combined.left, rect.left);
                    combined.top = Math.min(combined.top, rect.top);
                    combined.right = Math.max(combined.right, rect.right);
                    combined.bottom = Math.max(combined.bottom, rect.bottom);
                }
                double comoSize = area(combined);
                if (comoSize > 0.6 * privateImageSize * privateImageSize) {
                    return new PointF(-1, -1);
                }
            }

            result = new PointF(midPtX / privateImageSize, midPtY / privateImageSize);
        }
        return result;
    }

    /**
     * Anchors the point on row `y` at x = 100, 150 or 200, depending on whether it lies left of
     * the first third, right of the second third or between them. Example: x = 90 gives 100, x =
     * 210 gives 200, x = 160 gives 150.
     */
    private static SuggestionItem clampToThirdsLine(PointF point, float y) {
        SuggestionItem item;
        PointF newPoint = new PointF(imageSize / 2, y);
        if (point.x <= imageSize / 3) {
            newPoint = new PointF(imageSize / 3, y);
        } else if (point.x >= 2 * imageSize / 3) {
            newPoint = new PointF(2 * imageSize / 3, y);
        }
        double d = distance(point, newPoint);

        item = new SuggestionItem();
        item.direction = d < 1 ? Direction.stay : directionBetween(newPoint, point);
        item.from = newPoint;
        item.to = point;
        return item;
    }

    /**
     * Mean of the queued points; the queue must not be empty, since float division by a zero size
     * would give NaN. `smoothSuggestion` only calls it once the history holds at least one point.
     */
    private static PointF averagePoint(Queue<PointF> queue) {
        float x = 0;
        float y = 0;

        for (PointF point : queue) {
            x += point.x;
            y += point.y;
        }

        x /= queue.size();
        y /= queue.size();
        return new PointF(x, y);
    }

    // Keeps the objects of the highest-ranked class (person, animal, food, building) that has a large enough member
    public static List<ObjectResult> filterMainObjects(List<ObjectResult> objects) {
        List<ObjectResult> main = new ArrayList<>();
        if (objects == null || objects.size() == 0) {
            return main;
        }
        Map<String, Integer> objectRuleMap = new HashMap<>();
        objectRuleMap.put("person", 1);
        objectRuleMap.put("animal", 2);
        objectRuleMap.put("food", 3);
        objectRuleMap.put("building", 4);

        // 7 is above every rank in the map, so a value still above 4 after the scan means no
        // qualifying object.
        int rank = 7;
        // 4 % of the 300 x 300 frame, that is 3600 px², for example a 60 x 60 box.
        double minObjectSize = imageSize * imageSize * 0.04;
        Set<String> animalRules = new HashSet<>(Arrays.asList("bird", "cat", "cow", "dog", "horse", "sheep"));

        for (ObjectResult object : objects) {
            if (animalRules.contains(object.label)) {
                // Rewrites the label on the caller's object itself, so every later reader of this
                // list sees "animal" instead of the species.
                object.label = "animal";
            }
            String label = object.label;
            if (objectRuleMap.containsKey(label)) {
                // Only large boxes decide the winning rank. Example: a 50 x 50 person (2500 px²)
                // and an 80 x 80 dog (6400 px²) give rank 2, animals.
                if (area(object.box) > minObjectSize) {
                    rank = Math.min(rank, objectRuleMap.get(label));
                }
            }
        }

        // The second pass keeps every object with the winning label, including members smaller
        // than the size limit.
        if (rank <= 4) {
            for (ObjectResult object : objects) {
                String label = object.label;
                if (objectRuleMap.containsKey(label)) {
                    if (objectRuleMap.get(label) == rank) {
                        main.add(object);
                    }
                }
            }
        }
        return main;
    }

    /**
     * The allowed tilt grows with zoom, and the limit is cut to an int: zoom 1.0 allows up to 20,
     * zoom 1.56 up to 31. A positive angle asks for `rotateCW`, a negative one for `rotateCCW`;
     * within the limit null is returned.
     */
    public static SuggestionItem rotationRule(float angle, double zoomScale, boolean forceCallSmooth) {
        if (Math.abs(angle) > (int) (zoomScale * 20)) {
            SuggestionItem item = new SuggestionItem();
            item.angle = angle;
            item.direction = angle > 0 ? Direction.rotateCW : Direction.rotateCCW;
            item.suggestionRuleStr = "Rotation - rotate to make the device oriented in vertical direction";
            return smoothSuggestion(item, forceCallSmooth);
        } else {
            return null;
        }
    }

    /**
     * Unlike `snapToKeyPoint`, the centre is preferred: the other four points at 100/200 are only
     * searched when the point is more than 50 px from (150,150). Example: (120,120) is 42 px away
     * and keeps the centre; (190,110) is 57 px away and snaps to (200,100) at about 14 px.
     */
    private static SuggestionItem snapToPointOfInterest(PointF point) {
        SuggestionItem item;
        PointF[] suggestions = new PointF[]{
                new PointF(150, 150),
                new PointF(100, 100),
                new PointF(200, 100),
                new PointF(100, 200),
                new PointF(200, 200)};

        PointF objectRowSuggestion = suggestions[0];
        double minimumDistance = distance(point, objectRowSuggestion);
        if (minimumDistance > 50f) {
            for (int i = 0; i < 5; i++) {
                double distance = distance(point, suggestions[i]);
                if (distance < minimumDistance) {
                    minimumDistance = distance;
                    objectRowSuggestion = suggestions[i];
                }
            }
        }
        item = new SuggestionItem();
        item.direction = minimumDistance < 10 ? Direction.stay : directionBetween(objectRowSuggestion, point);
        item.from = objectRowSuggestion;
        item.to = point;
        return item;
    }

    /**
     * Like `snapToHorizontalLine`, but the candidates sit on row `y`, not on the point's own row,
     * so the distance and the direction also carry the vertical offset between the point and `y`.
     */
    private static SuggestionItem snapToHorizontalLineAt(PointF point, float y) {
        SuggestionItem item;
        PointF[] suggestions = new PointF[]{
                new PointF(100, y), new PointF(150, y), new PointF(200, y)};

        double minimumDistance = 10000;
        PointF objectRowSuggestion = suggestions[0];
        for (int i = 0; i < 3; i++) {
            double distance = distance(point, suggestions[i]);
            if (distance < minimumDistance) {
                minimumDistance = distance;
                objectRowSuggestion = suggestions[i];
            }
        }
        item = new SuggestionItem();
        item.direction = minimumDistance < 1 ? Direction.stay : directionBetween(objectRowSuggestion, point);
        item.from = objectRowSuggestion;
        item.to = point;
        return item;
    }

    // Rules for a single main object
    public static SuggestionItem applyObjectRule(ObjectResult object, SuggestionItem item, boolean forceCallSmooth, double zoomScale) {
        // Chooses one rule for a single main object in a fixed order: ground or landscape, sky,
        // tall shape, wide shape, large object, then small object. Some branches only adjust the
        // passed `item`, so any field a branch leaves alone keeps its incoming value.
        float refArea = imageSize * imageSize;
        PointF center = new PointF(imageSize / 2, imageSize / 2);
        RectF box = object.box;
        String label = object.label;

        Set<String> oddObjects = new HashSet<>(Arrays.asList("sky", "landscape", "ground", "wall", "dining table", "table-tennis table"));
        boolean avoidRule = oddObjects.contains(label);
        boolean exactLocationRule = label.equals("person");

        // Tall: height over width above 1.4, above 1.7 once scaled by `zoomScale`, and taller than
        // half the frame (150 px).
        boolean longShapeRule = aspectRatio(box) > 1.4 && aspectRatio(box) * zoomScale > 1.7 && box.height() > 0.5f * imageSize;
        // The wide test mirrors the tall one with the reciprocals of 1.4 and 1.7, and requires a
        // width over 150 px.
        boolean squareShapeRule = aspectRatio(box) < 0.7142857142857143 && aspectRatio(box) * zoomScale < 0.5882352941176471 && box.width() > 0.5f * imageSize;

        //NOTE: be careful with the order in the chain of if (...)

        if (label.equals("landscape") || label.equals("ground")) {
            // Ground that reaches into the top third (top below 100) asks to move it down in the
            // frame; the `to` point is held at y 70 or below.
            if (box.top < imageSize * 1 / 3) {
                item.direction = Direction.up;
                item.from = new PointF(150, 150);
                item.to = new PointF(150, Math.max(box.top, 70));
                item.suggestionRuleStr = "Landscape Rule - move the ground-like objects to the lower part of the image.";
            }
        } else if (label.equals("sky")) {
            // Sky is handled only when it starts near the top (top below 20) and reaches past y
            // 140; `to` is capped at y 200.
            if (box.bottom > 140 && box.top < 20) {
                item.direction = Direction.down;
                item.from = new PointF(150, 100);
                item.to = new PointF(150, Math.min(box.bottom, 200));
                item.suggestionRuleStr = "Landscape Rule - move sky to the upper part of the image.";
            }
        } else if (longShapeRule) {
            // Sets the direction by horizontal zone: far left (<80) or far right (>220) of the
            // frame, or just left (120..140) or just right (160..180) of centre. Centres between
            // 80 and 120, 140 and 160, or 180 and 220 keep the incoming direction.
            if (box.centerX() < 80) {
                item.direction = Direction.left;
                item.from = new PointF(100, 150);
                item.to = new PointF(box.centerX(), 150);
            } else if (box.centerX() > 220) {
                item.direction = Direction.right;
                item.from = new PointF(200, 150);
                item.to = new PointF(box.centerX(), 150);
            } else if (box.centerX() > 120 && box.centerX() < 140) {
                item.direction = Direction.right;
                item.from = new PointF(100, 150);
                item.to = new PointF(box.centerX(), 150);
            } else if (box.centerX() > 160 && box.centerX() < 180) {
                item.direction = Direction.left;
                item.from = new PointF(200, 150);
                item.to = new PointF(box.centerX(), 150);
            }

            // Independently of the zone chain, the anchor is the nearer vertical thirds line;
            // within 140..160 the incoming `from` and `to` are kept.
            if (box.centerX() < 140) {
                item.from = new PointF(100, 150);
                item.to = new PointF(box.centerX(), 150);
            } else if (box.centerX() > 160) {
                item.from = new PointF(200, 150);
                item.to = new PointF(box.centerX(), 150);
            }
            item.suggestionRuleStr = "Rule of Thirds - move the long-shape object to nearest thirds line or let it stay at center.";
        } else if (squareShapeRule) {
            // Wide boxes labelled person get no suggestion and skip the person adjustment at the
            // end.
            if (exactLocationRule) {
                item.direction = Direction.noSuggestion;
                return item;
            }
            // The same zone logic as the tall case, applied to the vertical centre and the
            // horizontal thirds lines at y 100 and 200.
            if (box.centerY() < 80) {
                item.direction = Direction.up;
                item.from = new PointF(150, 100);
                item.to = new PointF(150, box.centerY());
            } else if (box.centerY() > 220) {
                item.direction = Direction.down;
                item.from = new PointF(150, 200);
                item.to = new PointF(150, box.centerY());
            } else if (box.centerY() > 120 && box.centerY() < 140) {
                item.direction = Direction.down;
                item.from = new PointF(150, 100);
                item.to = new PointF(150, box.centerY());
            } else if (box.centerY() > 160 && box.centerY() < 180) {
                item.direction = Direction.up;
                item.from = new PointF(150, 200);
                item.to = new PointF(150, box.centerY());
            }

            if (box.centerY() < 140) {
                item.from = new PointF(150, 100);
                item.to = new PointF(150, box.centerY());
            } else if (box.centerY() > 160) {
                item.from = new PointF(150, 200);
                item.to = new PointF(150, box.centerY());
            }
            item.suggestionRuleStr = "Rule of Thirds - move the long-shape object to nearest thirds line or let it stay at center.";
        } else if (area(box) > 0.15 * refArea) {
            // More than 15 % of the frame (13500 px²) counts as large; the centre is the anchor.
            PointF objectCenter = new PointF(box.centerX(), box.centerY());
            double d = distance(objectCenter, center);
            // Within 25 px of the centre the direction is left as it came in; only `from` and `to`
            // are reset to the centre.
            if (d > 25) {
                item.direction = directionBetween(center, objectCenter);
                item.from = center;
                item.to = objectCenter;
            } else {
                item.from = new PointF(150, 150);
                item.to = new PointF(150, 150);
            }
            item.suggestionRuleStr = "Object Emphasis - move the large, square-like object to the center of the image.";
        } else {
            PointF objectCenter = new PointF(box.centerX(), box.centerY());
            // Replaces the passed item with a new one, so the incoming direction and text are
            // dropped in this branch.
            item = snapToKeyPoint(objectCenter);
            item.suggestionRuleStr = "Rule of Thirds - move the small, square-like object to the nearest thirds point or center of the image.";
        }

        // A person below a centre anchor and narrower than 200 px gets its anchor lowered to the
        // object's y, but no lower than 185, which shortens the suggested move.
        if (object.label.equals("person") && item.direction == Direction.down) {
            if (item.from.x == 150 && item.from.y == 150 && box.width() < 200) {
                item.from = new PointF(item.from.x, Math.min(185, item.to.y));
            }
        }
        return item;
    }

    public static SuggestionItem adjustForCrop(SuggestionItem item, CropWindow cropWindow, int width, int height,
                                               List<ObjectResult> saliencyObjects, List<FaceDetected> faces,
                                               boolean forceCallSmooth) {
        // `width` and `height` are the crop window's pixel frame; the ratios convert between
        // pixels and the 300 space, for example a 1200 px height gives 0.25.
        int windowWidth = width;
        int windowHeight = height;
        final float rawSize = 300;
        float widthRatio = rawSize / windowWidth;
        float heightRatio = rawSize / windowHeight;

        if (faces != null && !faces.isEmpty()) {
            // Do not let object been croped out
            RectF faceIntegrate = new RectF(faces.get(0).rect);
            for (FaceDetected face : faces) {
                RectF faceRect = face.rect;
                // Each face is padded 15 px on the sides and bottom and 20 px on top, clamped to
                // the 300 space, and merged into one box; the seed is the first face's unpadded
                // box.
                faceIntegrate.left = Math.min(faceIntegrate.left, Math.max(0, faceRect.left - 15));
                faceIntegrate.top = Math.min(faceIntegrate.top, Math.max(0, faceRect.top - 20));
                faceIntegrate.right = Math.max(faceIntegrate.right, Math.min(rawSize, faceRect.right + 15));
                faceIntegrate.bottom = Math.max(faceIntegrate.bottom, Math.min(rawSize, faceRect.bottom + 15));
            }

            // The crop window only grows here: each side moves outward just far enough to contain
            // the padded face box, converted back to pixels.
            cropWindow.left = Math.min(cropWindow.left, (int) (faceIntegrate.left / widthRatio));
            cropWindow.right = Math.max(cropWindow.right, (int) (faceIntegrate.right / widthRatio));
            cropWindow.top = Math.min(cropWindow.top, (int) (faceIntegrate.top / heightRatio));
            cropWindow.bottom = Math.max(cropWindow.bottom, (int) (faceIntegrate.bottom / heightRatio));

            float aspectRatio = (float) windowWidth / windowHeight;
            // Gets the frame's width-to-height ratio; `item.to` then becomes the centre of the
            // resulting window, in 300-space units.
            CropCalculator.fixAspectRatio(cropWindow, aspectRatio, windowWidth, windowHeight);
            float xCenter = ((cropWindow.right + cropWindow.left) / 2) * widthRatio;
            float yCenter = ((cropWindow.bottom + cropWindow.top) / 2) * heightRatio;
            item.to = new PointF(xCenter, yCenter);
        }

        if (item.to != null) {
            float objYpos = item.to.y;

            // avoid sky
            if (objYpos > imageSize * 0.5) {
                // Runs only when the target sits in the lower half (y above 150); both rules below
                // and the fallback pull it back toward y 150.
                boolean suggestAvoidSky = false;
                boolean hasPerson = false;
                PointF objectTo = item.to;
                // `saliencyObjects` must be non-null when this branch runs, as it is iterated
                // directly.
                for (ObjectResult object : saliencyObjects) {
                    if (object.label.equals("sky")) {
                        suggestAvoidSky = true;
                    } else if (object.label.equals("person")) {
                        hasPerson = true;
                    }
                }
                if (suggestAvoidSky) {
                    item.to = new PointF(objectTo.x, imageSize * 0.5f);
                }

                // persons or faces without any large face
                boolean noLargeFaces = true;
                // A null face list is treated as empty.
                for (FaceDetected face : faces != null ? faces : new ArrayList<FaceDetected>()) {
                    RectF f = face.rect;
                    // A face counts as large above 9000 px², for example 95 x 95 (9025).
                    if (area(f) > 9000) {
                        noLargeFaces = false;
                        break;
                    }
                }
                // Persons, or any faces, with none of the faces large move the target straight to
                // the middle row.
                if ((hasPerson || (faces != null && !faces.isEmpty())) && noLargeFaces) {
                    item.to = new PointF(objectTo.x, imageSize * 0.5f);
                }

                // PointF equality compares coordinates, so this fallback runs only when neither
                // rule above moved the target.
                if (item.to.equals(objectTo)) {
                    item.to = new PointF(objectTo.x,
                            ComposeMath.interpolate(objectTo.y, imageSize * 0.5f, 0.4f, imageSize * 0.5f));
                }

                // The vertical shift of the target is converted back to pixels and applied to both
                // edges, so the window keeps its height. Example: height 1200 gives scale 0.25,
                // and a target moved from y 200 to 150 shifts the window by -50 / 0.25 = -200 px.
                float scale = 300f / windowHeight;
                int offset = (int) ((item.to.y - objectTo.y) / scale);
                cropWindow.top += offset;
                cropWindow.bottom += offset;
            }
        }
        return item;
    }

    // Smooths suggestions over recent frames
    private static SuggestionItem smoothSuggestion(SuggestionItem item, boolean forceCallSmooth) {
        // With smoothing off the item is returned untouched and the shared history is neither read
        // nor changed.
        if (!forceCallSmooth) {
            return item;
        }
        SuggestionItem newItem;
        // Items without points do not enter the history; three such calls in a row empty it.
        if (item.from == null || item.to == null) {
            missingFrameCount++;
            if (missingFrameCount == 3) {
                fromHistory.clear();
                toHistory.clear();
                missingFrameCount = 0;
            }
            return item;
        }
        missingFrameCount = 0;

        newItem = new SuggestionItem();
        newItem.direction = Direction.noSuggestion;

        // The first frame only seeds the history and yields `noSuggestion`.
        if (fromHistory.size() == 0) {
            fromHistory.add(item.from);
            toHistory.add(item.to);
            return newItem;
        }

        // Averages of the earlier frames, taken before the current one is added; they serve the
        // jump test and later the direction.
        PointF from = averagePoint(fromHistory);
        PointF to = averagePoint(toHistory);

        double distanceFrom = distance(from, item.from);
        double distanceTo = distance(to, item.to);

        // A jump over 30 px of either point against the recent average restarts the history with
        // this frame and yields `noSuggestion` for it.
        if (distanceFrom > 30 || distanceTo > 30) {
            // too far from the recent frames: start over
            fromHistory.clear();
            toHistory.clear();

            fromHistory.add(item.from);
            toHistory.add(item.to);

            return newItem;
        }

        fromHistory.add(item.from);
        toHistory.add(item.to);

        // Output begins on the fifth consecutive compatible frame; polling the oldest entry keeps
        // four behind, so from then on every compatible frame produces a smoothed item.
        if (fromHistory.size() >= 5) {
            newItem.from = averagePoint(fromHistory);
            newItem.to = averagePoint(toHistory);
            // The direction comes from the averages before this frame, while `from` and `to` also
            // include it.
            newItem.direction = directionBetween(from, to);
            newItem.angle = item.angle;

            newItem.suggestionRuleStr = item.suggestionRuleStr;

            fromHistory.poll();
            toHistory.poll();
        }

        return newItem;
    }

    // Combines the person, face, rotation, saliency, vanishing point, line and object rules
    public static SuggestionItem generateSuggestion(List<ObjectResult> saliencyObjects, LineDetectResult lineDetectResult,
                                                    List<FaceDetected> faces, boolean capturing, float angle, double zoomScale,
                                                    float ratio, boolean forceCallSmooth, float topRatio, float bottomRatio) {
        // The main objects are the highest-ranked class only; as a side effect, species labels in
        // `saliencyObjects` become "animal".
        List<ObjectResult> copies = filterMainObjects(saliencyObjects);

        // person and face rules
        SuggestionItem item = applyPersonRule(faces, copies, ratio, capturing, topRatio, bottomRatio);
        // Any person or face result other than `noSuggestion` counts as an object-detection
        // suggestion and is returned unsmoothed below.
        if (item.direction == Direction.noSuggestion) {
            item.isObjectDetRule = false;
        } else {
            item.isObjectDetRule = true;
        }

        // rotation rule
        SuggestionItem rotationItem = rotationRule(angle, zoomScale, false);
        // The rotation rule is run without smoothing and contributes only its angle, or 0 when the
        // tilt is within limits; the item's direction is never replaced by the rotation.
        if (rotationItem != null) {
            item.angle = rotationItem.angle;
        } else {
            item.angle = 0f;
        }

        // a person or face suggestion takes precedence
        if (item.isObjectDetRule) {
            // Person and face results bypass every later rule and the smoothing history.
            return item;
        }

        // The saliency, vanishing point and line rules apply only when no main object was found.
        if (copies == null || copies.isEmpty()) {
            // Falls back to `saliencyCenter` when no weighted centre exists; both are taken as
            // fractions of the frame.
            PointF midPt = weightedCenter(saliencyObjects);
            if (midPt == null) {
                midPt = lineDetectResult.saliencyCenter;
            }
            // Only a centre within 0.2..0.8 on both axes is used; otherwise the code continues to
            // the vanishing point rules.
            if (saliencyObjects == null || midPt.x < 0.2 || midPt.x >= 0.8 || midPt.y < 0.2 || midPt.y >= 0.8) {
                // out of target regions
            } else {
                PointF refPt = new PointF((float) imageSize / 2, (float) imageSize / 2);
                // Example: a centre of (0.5, 0.78) becomes (150, 234), snaps to (100,200), and
                // since 234 - 200 = 34 exceeds 30, `from` is raised to y 204.
                item = snapToPointOfInterest(new PointF(midPt.x * imageSize, midPt.y * imageSize));
                if (item.to.y - item.from.y > 30) {
                    // make sure it starts from higher position
                    item.from = new PointF(item.from.x, item.to.y - 30);
                }
                item.suggestionRuleStr = "Saliency Emphasis - move the center of saliency region to the nearest thirds point or center of the image.";
                return smoothSuggestion(item, forceCallSmooth);
            }
        }

        PointF[] vanishingPoints = lineDetectResult.vanishingPoints;
        if ((copies == null || copies.isEmpty()) && vanishingPoints != null) {
            for (PointF vanishingPoint : vanishingPoints) {
                // Rescales the caller's vanishing points in place from detector pixels to the 300
                // space, so the array must not be reused expecting pixel values; it must also hold
                // at least one point.
                vanishingPoint.x = vanishingPoint.x / lineDetectResult.width * imageSize;
                vanishingPoint.y = vanishingPoint.y / lineDetectResult.height * imageSize;
            }
            PointF vp = vanishingPoints[0];
            // First case: the first vanishing point lies inside the band 50..250 on both axes.
            if (vp.x >= imageSize * 1 / 6 && vp.x < imageSize - imageSize * 1 / 6 && vp.y >= imageSize * 1 / 6 && vp.y < imageSize - imageSize * 1 / 6) {
                // vanishing point near the thirds points
                item = snapToPointOfInterest(vp);
                item.suggestionRuleStr = "Rule of Vanishing Point - move the vanishing point to the nearest thirds point or center of the image.";
                if (item.to.y - item.from.y > 30) {
                    // make sure it starts from higher position
                    item.from = new PointF(item.from.x, item.to.y - 30);
                }
                return smoothSuggestion(item, forceCallSmooth);
            }
            // Second case: two points at similar heights (within 50 px) and at least a full frame
            // width (300) apart; their midpoint is used when it lies in x 100..200 and y 40..250.
            if (vanishingPoints.length == 2 && Math.abs(vp.y - vanishingPoints[1].y) <= imageSize * 1 / 6 && Math.abs(vp.x - vanishingPoints[1].x) >= imageSize) {
                float midy = (vp.y + vanishingPoints[1].y) / 2;
                float midx = (vp.x + vanishingPoints[1].x) / 2;
                if (midx >= 100 && midx <= 200 && midy >= 40 && midy <= 250) {
                    // middle of two vanishing points
                    item = snapToVerticalLine(new PointF(midx, midy));
                    item.suggestionRuleStr = "Rule of Vanishing Point - move the middle of two vanishing points vertically to the nearest thirds line or center line.";
                    if (item.to.y - item.from.y > 30) {
                        // make sure it starts from higher position
                        item.from = new PointF(item.from.x, item.to.y - 30);
                    }
                    return smoothSuggestion(item, forceCallSmooth);
                }
            }
            // The wider windows reach 150 px past the side edges; for these points only a vertical
            // move is suggested, to y 100, 150 or 200.
            if (vp.x >= -150 && vp.x < imageSize + 150 && vp.y >= 50 && vp.y < imageSize - 50) {
                // one vanishing point at the edge or outside, moved vertically
                item = snapToVerticalLine(vp);
                item.suggestionRuleStr = "Rule of Vanishing Point - move the vanishing point (at edge or outside) vertically to the nearest thirds line or center line.";
                if (item.to.y - item.from.y > 30) {
                    // make sure it starts from higher position
                    item.from = new PointF(item.from.x, item.to.y - 30);
                }
                return smoothSuggestion(item, forceCallSmooth);
            }
            // Points off the top or bottom but horizontally inside 50..250 get a horizontal move
            // to x 100, 150 or 200 instead.
            if (vp.x >= imageSize * 1 / 6 && vp.x < imageSize - imageSize * 1 / 6 && vp.y >= -150 && vp.y < imageSize + 150) {
                // one vanishing point at the edge or outside, moved horizontally
                item = snapToHorizontalLine(vp);
                item.suggestionRuleStr = "Rule of Vanishing Point - move the vanishing point (at edge or outside) horizontally to the nearest thirds line or center line.";
                return smoothSuggestion(item, forceCallSmooth);
            }
        }

        List<Integer[]> lines = lineDetectResult.lines;
        // Removes, from the caller's own list, every line whose third value is below 180;
        // iterating backwards keeps the indices valid while removing.
        for (int i = lines.size() - 1; i >= 0; i--) {
            Integer[] line = lines.get(i);
            if (line[2] < 180) lines.remove(i);
        }
        if (lines.size() > 0) {
            int ver = 0;
            int goal = 0, minGap = 181;
            for (int i = 0; i < lines.size(); i++) {
                int ang = lines.get(i)[1];
                // Distance of the line angle from 0, 90 or 180 degrees, for example 88 and 178
                // both give 2; the line with the smallest value wins and ties keep the first.
                int gap = Math.min(Math.min(ang, Math.abs(ang - 90)), 180 - ang);
                if (gap < minGap) {
                    goal = ang;
                    minGap = gap;
                    ver = lines.get(i)[0];
                }
            }

            if (copies == null || copies.isEmpty()) {
                // The line rules need no main objects and exactly one remaining line.
                if (lines.size() == 1) {
                    if (minGap <= 2) {
                        // Angles near 0 or 180 are treated as vertical here, angles near 90 as
                        // horizontal.
                        boolean isVertical = Math.abs(goal > 90 ? goal - 180 : goal) < Math.abs(goal - 90);
                        // The line's offset is counted from the frame centre and scaled to 300;
                        // example: height 1000 and offset -200 give (500 - 200) / 1000 * 300 = 90.
                        int start = (int) (((double) lineDetectResult.height / 2.0 + ver) / lineDetectResult.height * imageSize);
                        if (isVertical) {
                            start = (int) (((double) (goal < 90 ? lineDetectResult.width / 2 + ver : -ver + lineDetectResult.width / 2)) / lineDetectResult.width * imageSize);
                        }
                        // Lines too close to an edge (outside 40..260) get no suggestion from this
                        // rule.
                        if (start >= 40 && start < 260) {
                            // strong line suggestion
                            if (isVertical) {
                                item = snapToHorizontalLine(new PointF(start, imageSize * 0.5f));
                            } else {
                                item = snapToVerticalLine(new PointF(imageSize * 0.5f, start));
                            }
                            item.suggestionRuleStr = "Vertical/Horizontal Dominant Line - move the major line to thirds line, or to center for symmetry.";
                            return smoothSuggestion(item, forceCallSmooth);
                        }
                    } else {
                        // The image diagonal's angle in degrees, taken from 90: for 1920 x 1080,
                        // atan2 gives about 29.4, cut to 29, so `cen_off` is 61 and lines at
                        // 56..66 or 114..124 count as diagonal.
                        int cen_off = 90 - (int) (Math.atan2(lineDetectResult.height, lineDetectResult.width) / Math.PI * 180);
                        if (Math.abs(goal - cen_off) <= 5 || Math.abs(goal - (180 - cen_off)) <= 5) {
                            // scale to 300px size
                            double off = (double) ver / Math.cos(cen_off / 180.0 * Math.PI) / 2 / lineDetectResult.width * imageSize;
                            // The offset is moved along the chosen diagonal from the centre, with
                            // the sign of x depending on which diagonal matched.
                            if (Math.abs(goal - cen_off) <= 5) {
                                item.to = new PointF((float) (imageSize * 0.5 + off), (float) (imageSize * 0.5 + off));
                            } else {
                                item.to = new PointF((float) (imageSize * 0.5 - off), (float) (imageSize * 0.5 + off));
                            }
                            item.from = new PointF(imageSize * 0.5f, imageSize * 0.5f);
                            item.direction = directionBetween(item.from, item.to);
                            item.suggestionRuleStr = "Diagonal Dominant Line - move the dominant line to diagonal of the image.";
                            return smoothSuggestion(item, forceCallSmooth);
                        }
                    }
                }
            }
        }

        // Without main objects the person-rule item, still `noSuggestion` with no points, is
        // passed on; when smoothing is on it counts there as a missing frame.
        if (copies == null || copies.isEmpty()) {
            return smoothSuggestion(item, forceCallSmooth);
        }

        // attention-based rules
        item.direction = Direction.stay;
        // Defaults for the attention rules: stay at the centre unless a rule below overrides it.
        item.from = new PointF(150, 150);
        item.to = new PointF(150, 150);
        PointF refPt = new PointF((float) imageSize / 2, (float) imageSize / 2);

        // first to check head and feet
        if (copies.get(0).label.equals("person")) {
            // Any person box touching the top (top below 15) or looking like a full body whose
            // feet reach the bottom (ratio-scaled height/width between 2.8 and 3.4, bottom beyond
            // 290, top below it at more than 25) ends the rule with a fixed 25 or 20 px move.
            for (ObjectResult object : copies) {
                RectF box = object.box;
                if (box.top < 15) {
                    item.direction = Direction.up;
                    item.from = new PointF(150, 150);
                    item.to = new PointF(150, 125);
                    item.suggestionRuleStr = "Avoid Amputation - do not amputate head.";
                    return smoothSuggestion(item, forceCallSmooth);
                } else if (aspectRatio(box) * ratio > 2.8 && aspectRatio(box) * ratio < 3.4 && box.bottom > 290 && box.top > 25) {
                    // object feet is already very low position
                    item.direction = Direction.down;
                    item.from = new PointF(150, 150);
                    item.to = new PointF(150, 170);
                    item.suggestionRuleStr = "Avoid Amputation - do not amputate feet.";
                    return smoothSuggestion(item, forceCallSmooth);
                }
            }
        }

        Set<String> oddObjects = new HashSet<>(Arrays.asList("sky", "landscape", "ground", "wall", "dining table", "table-tennis table"));
        // `ratio` is passed as `applyObjectRule`'s zoom factor; smoothing happens once at the end
        // of this method.
        if (copies.size() == 1) {
            // main objects have only one member
            item = applyObjectRule(copies.get(0), item, false, ratio);
        } else {
            // Area-weighted centroid of the main objects; more than 25 px from the centre adds a
            // direction, otherwise the `stay` default stays.
            float sumWeight = 0;
            float xSum = 0, ySum = 0;
            for (ObjectResult object : copies) {
                if (oddObjects.contains(object.label)) {
                    continue;
                }
                RectF box = object.box;
                double area = area(box);
                sumWeight += area;
                xSum += area * box.centerX();
                ySum += area * box.centerY();
            }
            if (xSum == 0 && ySum == 0) {
                return smoothSuggestion(item, forceCallSmooth);
            }
            float midPtX = xSum / sumWeight;
            float midPtY = ySum / sumWeight;
            double gap = distance(new PointF(midPtX, midPtY), refPt);
            if (gap > 25) {
                item.direction = directionBetween(refPt, new PointF(midPtX, midPtY));
            }
            item.from = refPt;
            item.to = new PointF(midPtX, midPtY);
            item.suggestionRuleStr = "Balancing Elements - move the centroid of multiple objects to the center of image.";
        }
        return smoothSuggestion(item, forceCallSmooth);
    }

    public static SuggestionItem applyPersonRule(List<FaceDetected> faces, List<ObjectResult> saliency, float ratio,
                                                 boolean tightAspectRatio, float topRatio, float bottomRatio) {
        // Falls back to `noSuggestion` when no branch below applies; `saliency` must be non-null.
        SuggestionItem item = new SuggestionItem();
        item.direction = Direction.noSuggestion;
        // Exactly one face larger than 400 px² (for example 21 x 21) hands over to the face rule;
        // a smaller single face falls through to the body rules.
        if (faces != null && faces.size() == 1 && area(faces.get(0).rect) > 400) {
            return applyFaceRule(faces, tightAspectRatio, topRatio, bottomRatio);
        }
        // The lowest person bottom; values between 0 and 255 later shift the targets down by 255
        // minus that bottom, so the group sits lower in the frame.
        float lowestY = 0;
        if (!saliency.isEmpty() && saliency.get(0).label.equals("person")) {
            for (ObjectResult object : saliency) {
                lowestY = Math.max(lowestY, object.box.bottom);
            }
        }


        if (faces == null || faces.size() <= 1) {
            if (!saliency.isEmpty() && saliency.get(0).label.equals("person")) {
                // exact location rule applied
                for (ObjectResult object : saliency) {
                    RectF box = object.box;
                    // Head amputation needs a box touching the top and not wider than about 1.25
                    // times its height after scaling; with a face, its top must also be above 75.
                    if (box.top < 15 && aspectRatio(box) * ratio > 0.8) {
                        if (faces == null || faces.isEmpty() || faces.get(0).rect.top < 75) {
                            item.direction = Direction.up;
                            item.from = new PointF(150, 150);
                            item.to = new PointF(150, 125);
                            item.suggestionRuleStr = "Avoid Amputation - do not amputate head.";
                            return item;
                        }
                    } else if (aspectRatio(box) * ratio > 2.8 && aspectRatio(box) * ratio < 3.4) {
                        // Feet near the bottom: the target moves 1 px up for each pixel of margin
                        // below the box, for example bottom 295 gives to y 170 - 5 = 165.
                        if (box.bottom > 290 && box.top > 25) {
                            // object feet is already very low position
                            int size = imageSize;
                            item.direction = Direction.down;
                            item.from = new PointF(150, 150);
                            item.to = new PointF(150, 170 - (size - (int) box.bottom));
                            item.suggestionRuleStr = "Avoid Amputation - do not amputate feet.";
                            return item;
                        }
                        // Any full-body box whose feet are not at the bottom ends the rule with
                        // `noSuggestion`, so later boxes and the rules below are skipped.
                        return item;
                    }
                }
                // One tall person: the target row is its centre, shifted by the lowest-bottom
                // rule. Example: a box 120..240 has centre 180 and lowestY 240, so the row is 195.
                if (saliency.size() == 1 && aspectRatio(saliency.get(0).box) * ratio > 2.8) {
                    float targetTo = saliency.get(0).box.centerY();
                    if (lowestY > 0 && lowestY < 255) {
                        targetTo = targetTo + 255 - lowestY;
                    }
                    PointF refTo = new PointF(saliency.get(0).box.centerX(), saliency.get(0).box.centerY());
                    item = snapToHorizontalLineAt(refTo, targetTo);
                    item.suggestionRuleStr = "Person Rule - move the portrait to nearest thirds-line or center-line of the image.";
                }
                if (saliency.size() > 1) {
                    RectF combinedBox = new RectF(saliency.get(0).box);
                    for (ObjectResult object : saliency) {
                        RectF box = object.box;
                        combinedBox.left = Math.min(combinedBox.left, box.left);
                        combinedBox.top = Math.min(combinedBox.top, box.top);
                        combinedBox.right = Math.max(combinedBox.right, box.right);
                        combinedBox.bottom = Math.max(combinedBox.bottom, box.bottom);
                    }
                    // Keeps the union centre between height/2 + 25 and 285 - height/2; for a box
                    // too tall for both, the lower bound wins because `max` is applied last.
                    float centerY = Math.max(Math.min(imageSize - 15 - combinedBox.height() * 0.5f, combinedBox.centerY()), combinedBox.height() * 0.5f + 25);
                    if (lowestY > 0 && lowestY < 255) {
                        centerY = centerY + 255 - lowestY;
                    }

                    item.from = new PointF(imageSize * 0.5f, centerY);
                    item.to = new PointF(combinedBox.centerX(), combinedBox.centerY());
                    item.direction = directionBetween(item.from, item.to);
                    item.suggestionRuleStr = "Multiple Persons Rule - move multiple persons to center of the image in X direction, and make sure the position in Y direction is not too low or too high.";
                }
            }
            // end with person body rule
        } else {
            // considering multiple faces only
            RectF faceRect = new RectF(faces.get(0).rect);
            // Two or more faces: their union box is centred horizontally at x 150.
            for (FaceDetected f : faces) {
                RectF box = f.rect;
                faceRect.left = Math.min(faceRect.left, box.left);
                faceRect.top = Math.min(faceRect.top, box.top);
                faceRect.right = Math.max(faceRect.right, box.right);
                faceRect.bottom = Math.max(faceRect.bottom, box.bottom);
            }
            // The anchor row is at most the middle (150) and leaves room for the union above it:
            // at least half its height plus the smaller of 50 and that half.
            float yStart = Math.min(imageSize * 1 / 2, faceRect.centerY());
            yStart = Math.max(yStart, Math.min(imageSize * 1 / 6, faceRect.height() * 0.5f) + faceRect.height() * 0.5f);
            // After the lowest-bottom shift the row is capped again at 150.
            if (lowestY > 0 && lowestY < 255) {
                yStart = Math.min(imageSize * 1 / 2, yStart + 255 - lowestY);
            }

            item.from = new PointF(imageSize * 0.5f, yStart);
            item.to = new PointF(faceRect.centerX(), faceRect.centerY());
            item.direction = directionBetween(item.from, item.to);
            item.suggestionRuleStr = "Multiple Faces Rule - move multiple faces to center of the image in X direction, and make sure the faces are not too low or high in Y direction.";
        }

        return item;
    }

    public static SuggestionItem applyFaceRule(List<FaceDetected> faces, boolean tightAspectRatio,
                                               float topRatio, float bottomRatio) {
        SuggestionItem item = new SuggestionItem();
        item.direction = Direction.noSuggestion;
        item.suggestionRuleStr = "Face Rule - no face or more than one face detected.";

        // Reduces the list in place first; reached from `applyPersonRule` it holds a single face,
        // so nothing is removed there.
        removeOutlierFaces(faces, 0.4, 0.8, 0.1);

        if (faces == null || faces.isEmpty()) {
            return item;
        }

        if (faces.size() > 1) {
            return item;
        }

        // A face whose centre lies outside the allowed vertical band is not framed by this rule.
        if (isFaceOutOfWindow(faces.get(0), topRatio, bottomRatio)) {
            item.suggestionRuleStr = "Face Rule - face is out of window";
            return item;
        }

        // While capturing, a smaller turn (0.07 instead of 0.1) already counts as a turned face.
        float thresholdRatio = 0.1f;
        if (tightAspectRatio) {
            thresholdRatio = 0.07f;
        }
        FaceDetected vision = faces.get(0);
        RectF faceRect = vision.rect;
        // Clamps the caller's face rectangle itself to the 300 space, so the change remains
        // visible after the call.
        faceRect.left = Math.max(0, faceRect.left);
        faceRect.top = Math.max(0, faceRect.top);
        faceRect.right = Math.min(imageSize, faceRect.right);
        faceRect.bottom = Math.min(imageSize, faceRect.bottom);

        PointF faceCenter = new PointF(faceRect.centerX(), faceRect.centerY());

        // face area relative to the whole image
        double faceAreaRatio = area(faceRect) / (imageSize * imageSize);
        // the turn of the face is only judged for faces that are not tiny and have nose and face landmarks
        boolean hasTurnInfo = faceAreaRatio > 0.01 && vision.nose.x != 0 && vision.leftFace.x != 0;
        // Without turn information the face is treated as frontal.
        boolean isLeftFacing = false;
        boolean isFrontalFace = true;

        if (hasTurnInfo) {
            float noseRatio = faceTurnRatio(vision);
            // Below the negative threshold the face counts as left-facing, above the positive one
            // as turned the other way; in between it stays frontal.
            if (noseRatio < -thresholdRatio) {
                isLeftFacing = true;
                isFrontalFace = false;
            } else if (noseRatio > thresholdRatio) {
                isFrontalFace = false;
            }
        }

        // Target row: at most 150 and at least half the face height plus the smaller of 50 and
        // that half. Example: heights 80 and 140 give minimums of 80 and 120.
        float y = Math.min(150, faceRect.centerY());
        y = Math.max(y, Math.min(50, faceRect.height() * 0.5f) + faceRect.height() * 0.5f);

        // Faces close to a side (within 25 px) are anchored on that side's thirds line before any
        // eye logic.
        if (faceRect.left < 25) {
            item.from = new PointF(100, y);
            item.to = faceCenter;
            item.direction = directionBetween(item.from, item.to);
            item.suggestionRuleStr = "Face Rule (use face box) - if face box is too close to left edge, move the face to left 1/3 line in X direction.";
            return item;

        } else if (faceRect.right > 275) {
            item.from = new PointF(200, y);
            item.to = faceCenter;
            item.direction = directionBetween(item.from, item.to);
            item.suggestionRuleStr = "Face Rule (use face box) - if face box is too close to right edge, move the face to right 1/3 line in X direction.";
            return item;
        }
        // Midpoint of the two eyes; only its y is used below.
        PointF eyeCenter = new PointF((vision.leftEye.x + vision.rightEye.x) / 2,
                (vision.leftEye.y + vision.rightEye.y) / 2);
        float eyeY = eyeCenter.y;

        int outPrecise = 0;
        // Only turned faces above 12 % of the frame (10800 px²) get the eye row snapped to 90, 100
        // or 110.
        if (!isFrontalFace && faceAreaRatio > 0.12) {
            if (eyeY > 110) {
                eyeY = 110;
            } else if (eyeY < 90) {
                eyeY = 90;
            } else {
                eyeY = 100;
            }
            outPrecise = 1;
        }

        // Because `outPrecise` is set exactly for turned faces above 12 %, this branch takes every
        // other face, including one at exactly 12 %; only large turned faces reach the eye rules
        // below.
        if (faceAreaRatio < 0.12 || isFrontalFace || !(outPrecise > 0)) {
            // small face or frontal face
            SuggestionItem drop = clampToThirdsLine(faceCenter, y);
            drop.suggestionRuleStr = "Face Rule (use face center) - small face or frontal face: move face to thirds line or center line in X direction.";
            return drop;
        }

        if (isLeftFacing) {
            // right eye point matters most important here
            if (vision.rightEye.x > 150) {
                // on the right region
                item.from = new PointF(200, eyeY);
                // The eye on the side the face turns away from is anchored at the right third (x
                // 200) when it is already right of centre, otherwise at the centre column.
                item.to = vision.rightEye;
                item.direction = directionBetween(item.from, item.to);
                item.suggestionRuleStr = "Face Rule (use eye location) - left-facing face: move right eye to near 1/3 point on the right-upper region.";
                return item;
            } else {
                item.from = new PointF(150, eyeY);
                item.to = vision.rightEye;
                item.direction = directionBetween(item.from, item.to);
                item.suggestionRuleStr = "Face Rule (use eye location) -  left-facing face: move right eye to X = 1/2 and Y = near upper 1/3.";
                return item;
            }
        } else {
            // left eye matters
            if (vision.leftEye.x < 150) {
                // Mirror of the left-facing case: the left eye goes to the left third (x 100) or
                // the centre column.
                item.from = new PointF(100, eyeY);
                item.to = vision.leftEye;
                item.direction = directionBetween(item.from, item.to);
                item.suggestionRuleStr = "Face Rule (use eye location) - right-facing face: move left eye to near 1/3 point on the left-upper region.";
                return item;
            } else {
                item.from = new PointF(150, eyeY);
                item.to = vision.leftEye;
                item.direction = directionBetween(item.from, item.to);
                item.suggestionRuleStr = "Face Rule (use eye location) - right-facing face: move left eye to to X = 1/2 and Y = near upper 1/3.";
                return item;
            }
        }
    }

    /**
     * Removes faces that are much smaller than the largest face, or smaller and turned differently from it.
     *
     * @param faces             list of face results, changed in place
     * @param sizeRatioThresh   faces below this share of the largest face's area are removed
     * @param sizeRatioThreshV2 faces below this share of the largest face's area are removed if their turn differs
     * @param angleThresh       largest allowed difference of the turn ratio to the largest face
     */
    private static void removeOutlierFaces(List<FaceDetected> faces, double sizeRatioThresh, double sizeRatioThreshV2,
                                           double angleThresh) {
        // With zero or one face there is nothing to compare.
        if (faces == null || faces.size() <= 1) {
            return;
        }
        // Finds the largest face by area; on ties the first wins, and if all areas are zero
        // nothing is removed below because no size is below zero.
        int maxIndex = 0;
        double maxSize = 0;
        int count = 0;
        for (FaceDetected face : faces) {
            double faceSize = area(face.rect);
            if (faceSize > maxSize) {
                maxSize = faceSize;
                maxIndex = count;
            }
            count++;
        }
        float angle = faceTurnRatio(faces.get(maxIndex));
        // Walks backwards so removals do not shift unvisited indices; the largest face itself
        // always passes both tests.
        for (int i = faces.size() - 1; i >= 0; i--) {
            FaceDetected face = faces.get(i);
            double faceSize = area(face.rect);
            float deltaAngle = faceTurnRatio(face);
            // With the thresholds used here and a largest face of 10000 px²: 3000 px² is removed;
            // 7000 px² is removed only if its turn differs by more than 0.1; 8500 px² is always
            // kept.
            if (faceSize < maxSize * sizeRatioThresh || (faceSize < maxSize * sizeRatioThreshV2 && Math.abs(deltaAngle - angle) > angleThresh)) {
                faces.remove(i);
            }
        }
    }

    /**
     * Example: topRatio 0.1 and bottomRatio 0.2 allow face centres with y from 30 to 240.
     */
    private static boolean isFaceOutOfWindow(FaceDetected face, float topRatio, float bottomRatio) {
        return (face.rect.centerY() < imageSize * topRatio || face.rect.centerY() > imageSize - imageSize * bottomRatio);
    }
}
