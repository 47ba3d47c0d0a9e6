/*
 * Turns detection results expressed in a 300-unit square frame (faces, labelled object boxes,
 * detected lines, vanishing points and a device tilt angle) into a SuggestionItem. Each item pairs
 * a grid target ("from") with the feature's current position ("to") and a Direction. getSuggestion
 * is the main entry: it filters priority objects, tries the person and face rules, then saliency,
 * vanishing points, dominant lines and finally object placement, and the first rule that matches
 * wins. Most of those later results pass through smoothSuggestion, whose static history is shared
 * by every caller, so the order of calls across frames changes the output. adjustForFaceWindow
 * separately widens and shifts a crop window, and several methods modify their inputs in place.
 */
package co.miveza.mgcsc.rule;

import android.graphics.PointF;
import android.graphics.RectF;

import co.miveza.mgcsc.MgcConfig;
import co.miveza.mgcsc.entities.CropWindow;
import co.miveza.mgcsc.entities.Direction;
import co.miveza.mgcsc.entities.FaceDetected;
import co.miveza.mgcsc.entities.ObjectResult;
import co.miveza.mgcsc.entities.SuggestionItem;
import co.miveza.mgcsc.utils.LineDetectResult;
import co.miveza.mgcsc.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class SuggestionRules {
  private static final Logger log = MgcConfig.worker;
  /**
   * Recent from/to points kept by smoothSuggestion; they persist across calls and across all
   * callers until cleared.
   */
  private static Queue<PointF> fromHistory = new LinkedList<>();
  private static Queue<PointF> toHistory = new LinkedList<>();
  private static Queue<Direction> directionHistory = new LinkedList<>();
  /**
   * Counts consecutive smoothSuggestion calls whose item lacked a from or to point; the third one
   * in a row clears the histories.
   */
  private static int skipCount = 0;

  private static int pendingCount = 0;

  /**
   * Side of the square working frame; the thirds lines sit at 100 and 200 and the centre at 150,
   * and many methods write 300, 100, 150 and 200 as literals that match this value.
   */
  private static int imageSize = 300;

  private static double distance(PointF p1, PointF p2) {
    return Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
  }

  /**
   * Height over width, so above 1 means tall and below 1 means wide; a zero-width box gives an
   * infinite float ratio.
   */
  private static double aspectRatio(RectF box) {
    return box.height()/box.width();
  }
  /**
   * Picks whichever of five fixed points is nearest: four near the thirds intersections, at 110
   * and 190 instead of 100 and 200, plus the centre. The starting distance of 10000 is larger than
   * any in-frame distance, so the first point always replaces it.
   */
  private static SuggestionItem snapToGridPoint(PointF to) {
    PointF dest = new PointF(110, 110);
    PointF dest2 = new PointF(190, 110);
    PointF dest3 = new PointF(110, 190);
    PointF dest4 = new PointF(190, 190);
    PointF dest5 = new PointF(150, 150);
    PointF[] destList = new PointF[]{dest, dest2, dest3, dest4, dest5};

    PointF nearestFrom = dest;
    double nearest = 10000;
    for (PointF from : destList) {
      double t = distance(to, from);
      if (t < nearest) {
        nearestFrom = from;
        nearest = t;
      }
    }

    SuggestionItem t = new SuggestionItem();

    /**
     * nearly perfect grid positions -> stay
     */
    t.direction = nearest < 10 ? Direction.stay : directionBetween(nearestFrom, to);
    t.from = nearestFrom;
    t.to = to;
    return t;
  }

  /**
   * All three candidates share to.y, so only the horizontal gap matters and to moves to the
   * nearest of x = 100, 150 or 200.
   */
  private static SuggestionItem snapToHorizontalThirds(PointF to) {
    PointF dest = new PointF(100, to.y);
    PointF dest2 = new PointF(150, to.y);
    PointF dest3 = new PointF(200, to.y);
    PointF[] destList = new PointF[]{dest, dest2, dest3};

    PointF nearestFrom = dest;
    double nearest = 10000;
    for (PointF from : destList) {
      double t = distance(to, from);
      if (t < nearest) {
        nearestFrom = from;
        nearest = t;
      }
    }

    SuggestionItem t = new SuggestionItem();
    // A gap under 1 is an exact hit, and directionBetween also returns stay for any gap under 10.
    t.direction = nearest < 1 ? Direction.stay : directionBetween(nearestFrom, to);
    t.from = nearestFrom;
    t.to = to;
    return t;
  }

  /**
   * computes the area of the rectangle.
   * @param box a rectangle.
   * @return the area of the rectangle object.
   */
  private static double area(RectF box) {
    return box.width() * box.height();
  }

  /**
   * gives away a suggestion of moving direction by computing the angle of two points.
   * @param from starting point.
   * @param to ending point.
   * @return a computed direction to a destination point.
   */
  private static Direction directionBetween(PointF from, PointF to) {
    // Points closer than 10 units count as already aligned.
    if (distance(from, to) < 10) {
      return Direction.stay;
    }
    // Image y grows downward, so the y difference is negated to get a conventional
    // counter-clockwise angle from "from" towards "to".
    double theta = Math.atan2(-to.y + from.y, to.x - from.x);

    Direction[] directions = Direction.values();
    // Shifts atan2's range of -π..π into 0..2π so that the sector index below is never negative.
    theta += theta < 0 ? 2 * Math.PI : 0;
    log.debug("Suggested Moving Direction: from two points theta = " + theta/Math.PI * 180, new Object[0]);
    // Rounds to the nearest 45° sector and wraps 8 back to 0, then indexes the first eight
    // Direction constants counter-clockwise from pointing right. Example: from (150, 150) to (200,
    // 100) gives 45°, sector 1. An angle of 341.6° gives 7.59, which rounds to 8 and wraps to
    // sector 0.
    return directions[((int)Math.round(theta/(Math.PI/4))%8)];
  }

  /**
   * normalizes difference between nose and face based on face box.
   * @param faceDetected a sample face result.
   * @return value of the normalized difference between nose and face.
   */
  private static float noseOffsetRatio(FaceDetected faceDetected) {
    // Both positions are measured as fractions of the face box width from its left edge. The
    // result is the nose position minus the midpoint of the two face-side points.
    RectF rect = faceDetected.rect;
    float deltaX = faceDetected.nose.x - rect.left;
    deltaX /= rect.width();

    float deltaX1 = (faceDetected.leftFace.x + faceDetected.rightFace.x)/2;
    deltaX1 -= rect.left;
    deltaX1 /= rect.width();
    // Example: box left 100 and width 100, nose.x 160 gives 0.6; face sides at 110 and 190 have
    // midpoint 150, which gives 0.5; the result is 0.1. A positive value means the nose sits right
    // of the face midline.
    return deltaX - deltaX1;
  }

  /**
   * provide a suggestion for snapping button together with the grid to the vertical thirds.
   * @param to button location.
   * @return suggestion item snapping to vertical thirds.
   */
  private static SuggestionItem snapToVerticalThirds(PointF to) {

    // The candidates share to.x, so the point moves only vertically, to the nearest of y = 100,
    // 150 or 200.
    PointF dest = new PointF(to.x, 100);
    PointF dest2 = new PointF(to.x, 150);
    PointF dest3 = new PointF(to.x, 200);
    PointF[] destList = new PointF[]{dest, dest2, dest3};

    PointF nearestFrom = dest;
    double nearest = 10000;
    for (PointF from : destList) {
      double t = distance(to, from);
      if (t < nearest) {
        nearestFrom = from;
        nearest = t;
      }
    }

    SuggestionItem t = new SuggestionItem();
    t.direction = nearest < 1 ? Direction.stay : directionBetween(nearestFrom, to);
    t.from = nearestFrom;
    t.to = to;
    return t;
  }

  /**
   * computes the area-weighted center of the salient regions.
   * @param saliencyRegions saliency regions detected from detection algorithm.
   * @return the normalized saliency center, (-1, -1) if several regions together cover most of the image,
   * or null if there is none.
   */
  public static PointF computeSaliencyCenter(List<ObjectResult> saliencyRegions) {

    PointF saliencyCenter = null;
    if (saliencyRegions != null && !saliencyRegions.isEmpty()) {
      ArrayList<ObjectResult> salientSaliencyRegions = new ArrayList<>();
      HashSet<String> badObjects = new HashSet<>(Arrays.asList("sky", "landscape", "ground", "wall", "dining table"));
      // filter out background labels
      for (ObjectResult object : saliencyRegions) {
        if (!badObjects.contains(object.label)) {
          salientSaliencyRegions.add(object);
        }
      }

      // Each remaining box contributes its centre weighted by its area, so large regions dominate
      // the centroid.
      float totalX = 0;
      float totalY = 0;
      float totalWeight = 0;
      for (ObjectResult object : salientSaliencyRegions) {
        RectF rect = object.box;
        double weight = area(rect);
        totalWeight += weight;
        totalX += rect.centerX() * weight;
        totalY += rect.centerY() * weight;
      }
      // Both sums stay zero when every region was filtered out as background, and also when the
      // weighted centres add up to zero. Returning null here means the division below is never
      // made with zero total weight.
      if (totalX == 0 && totalY == 0) {
        return null;
      }

      float x = totalX / totalWeight;
      float y = totalY / totalWeight;

      // With two or more regions, their union bounding box is tested against 60% of the frame area
      // (54000 square units at size 300). The sentinel (-1, -1) then lies outside the 0.2 to 0.8
      // window that getSuggestion checks, so saliency is not used for that frame.
      if (salientSaliencyRegions.size() > 1) {
        // if the region is too big, put it to the center
        RectF boundingBox = new RectF(salientSaliencyRegions.get(0).box);
        for (ObjectResult object : salientSaliencyRegions) {
          RectF rect = object.box;
          boundingBox.left = Math.min(boundingBox.left, rect.left);
          boundingBox.top = Math.min(boundingBox.top, rect.top);
          boundingBox.right = Math.max(boundingBox.right, rect.right);
          boundingBox.bottom = Math.max(boundingBox.bottom, rect.bottom);

        }
        MgcConfig.worker.debug("multiple saliency: " + salientSaliencyRegions.size() + ", area = " + area(boundingBox)/(300*300), new Object[0]);
        if (area(boundingBox) > 0.6 * imageSize * imageSize) {
          return new PointF(-1, -1);
        }
      }


      // Dividing by imageSize normalises to 0..1. Example: a centroid at (90, 150) becomes (0.3,
      // 0.5).
      saliencyCenter = new PointF(x / imageSize, y / imageSize);
    }
    return saliencyCenter;
  }

  /**
   * provide a suggestion for snapping button together with the grid to one of the thirds.
   * @param to button location.
   * @param targetY height offset to the thirds.
   * @return suggestion item snapping to the grid thirds.
   */
  private static SuggestionItem snapToThirdsLine(PointF to, float targetY) {
    // x picks a fixed column rather than the nearest one: 100 when to.x ≤ 100, 200 when to.x ≥
    // 200, otherwise 150. For example, to.x = 120 targets 150.
    PointF dest = new PointF(150, targetY);

    if (to.x <= 100) {
      dest = new PointF(100, targetY);
    } else if (to.x >= 200) {
      dest = new PointF(200, targetY);
    }

    double nearest = distance(to, dest);
    SuggestionItem t = new SuggestionItem();
    t.direction = nearest < 1 ? Direction.stay : directionBetween(dest, to);
    t.from = dest;
    t.to = to;
    return t;
  }

  /**
   * finds the average point of points in the queue.
   * @param queue a set of points.
   * @return a centroid of the points.
   */
  private static PointF averagePoint(Queue<PointF> queue){
    Iterator<PointF> itr = queue.iterator();
    float x = 0; float y = 0;
    while(itr.hasNext()){
      PointF point = itr.next();
      x += point.x;
      y += point.y;
    }
    // Dividing by an empty queue's size would give NaN; smoothSuggestion calls this only on queues
    // that hold at least one point.
    return new PointF(x/queue.size(), y/queue.size());
  }

  /**
   * single face composition rule, based on the face box and the eye locations.
   * @param allFaces face detect results. (will be modified to remove extra faces)
   * @param selfie whether a smaller nose offset already counts as a side face
   * @param offsetX relative top margin for the out of window check
   * @param offsetY relative bottom margin for the out of window check
   * @return suggestion item for the face
   */
  public static SuggestionItem faceRule(List<FaceDetected> allFaces, boolean selfie, float offsetX, float offsetY) {
    SuggestionItem suggestion = new SuggestionItem();
    suggestion.direction = Direction.noSuggestion;
    suggestion.suggestionRuleStr = "Face Rule - no face or more than one face detected.";

    MgcConfig.worker.debug("face1: face number = " + allFaces.size(), new Object[0]);
    // Keeps the largest face plus faces similar to it, removing the rest from the caller's list;
    // the single-face test below counts only the faces that remain.
    removeExtraFaces(allFaces, 0.4, 0.8, 0.1);
    MgcConfig.worker.debug("face1: excluded face number = " + allFaces.size(), new Object[0]);

    if (allFaces.isEmpty() || allFaces.size() > 1) {
      log.info("Face Logic: %s", suggestion.suggestionRuleStr);
      return suggestion;
    }

    // out of window?
    if (isFaceOutOfWindow(allFaces.get(0), offsetX, offsetY)) {
      suggestion.suggestionRuleStr = "Face Rule - face is out of window";
      log.info("Face Logic: %s", suggestion.suggestionRuleStr);
      return suggestion;
    }

    // In selfie mode a smaller nose offset (0.07 of face width instead of 0.1) is enough to count
    // the face as turned.
    float deltaEye = selfie ? 0.07f : 0.1f;

    FaceDetected face = allFaces.get(0);
    // adjusting the face box inside the image if it is out of boundary
    RectF someFaceBox = face.rect;

    // Clamps the face rect itself, not a copy, so the caller's FaceDetected keeps the clamped box
    // after this returns.
    someFaceBox.left = Math.max(0, someFaceBox.left);
    someFaceBox.top = Math.max(0, someFaceBox.top);
    someFaceBox.right = Math.min(300, someFaceBox.right);
    someFaceBox.bottom = Math.min(300, someFaceBox.bottom);

    PointF faceCenter = new PointF(someFaceBox.centerX(), someFaceBox.centerY());
    MgcConfig.worker.debug("face1: face box = " + someFaceBox, new Object[0]);
    MgcConfig.worker.debug("face1: face area = " + area(someFaceBox)/(300*300), new Object[0]);

    // backFace marks a face turned one way (rule text calls it left-facing). far marks a frontal
    // face, a face under 1% of the frame, or a face whose nose or face-side x is 0, which is taken
    // as missing landmarks.
    boolean backFace = false;
    boolean far = false;
    if (area(someFaceBox)/(300*300) > 0.01 && face.nose.x != 0 && face.leftFace.x != 0) {
      float deltaX = noseOffsetRatio(face);

      MgcConfig.worker.debug(String.format("face1: deltaX = %s", deltaX), new Object[0]);
      MgcConfig.worker.debug("face1: d left face = " + face.leftFace.x, new Object[0]);
      // Example with deltaEye 0.1: an offset of -0.15 gives backFace, 0.15 gives a right-facing
      // face, and 0.05 gives a frontal face.
      if (deltaX < -deltaEye) {
        backFace = true;
      } else if (deltaX > deltaEye) {
        backFace = false;
      } else {
        far = true;
      }
    } else {
      far = true;
    }

    // if face box center is too close to the image left or right edge
    float targetY = Math.min(105 + 45, someFaceBox.centerY());
    // Example: box top 20, bottom 140 (height 120, centre 80) gives min(150, 80) = 80, then
    // max(80, 60 + 50) = 110.
    targetY = Math.max(targetY, someFaceBox.height() * 0.5f + Math.min(50, someFaceBox.height() * 0.5f));
    // A face box hugging a side edge (within 25 units) is sent to the nearer vertical thirds line
    // at the computed height before any eye-based rule runs.
    if (someFaceBox.left < 25) {
      suggestion.from = new PointF(100, targetY);
      suggestion.to = faceCenter;
      suggestion.direction = directionBetween(suggestion.from, suggestion.to);

      suggestion.suggestionRuleStr = "Face Rule (use face box) - if face box is too close to left edge, move the face to left 1/3 line in X direction.";
      log.info("Face Logic: %s", suggestion.suggestionRuleStr);
      return  suggestion;
    } else if (someFaceBox.right > 275) {
      suggestion.from = new PointF(200, targetY);
      suggestion.to = faceCenter;
      suggestion.direction = directionBetween(suggestion.from, suggestion.to);

      suggestion.suggestionRuleStr = "Face Rule (use face box) - if face box is too close to right edge, move the face to right 1/3 line in X direction.";
      log.info("Face Logic: %s", suggestion.suggestionRuleStr);
      return suggestion;
    }

    // Eye-based targets use the midpoint height of the two eyes.
    float eyeTargetY = (face.leftEye.y + face.rightEye.y)/2;
    PointF faceCenter2 = new PointF((face.leftEye.x + face.rightEye.x)/2, (face.leftEye.y + face.rightEye.y)/2);

    boolean tilt = false;
    // Only large turned faces (over 12% of the frame) get an eye target. It is clamped to the band
    // 90..110 around the upper thirds line; for example, eyes at y = 130 give a target of 110.
    if (!far && area(someFaceBox)/(300*300) > 0.12) {
      // keep the eye line near the upper thirds line
      if (eyeTargetY > 100 + 10) {
        tilt = true;
        eyeTargetY = 100 + 10;
      } else if (eyeTargetY < 100 - 10) {
        tilt = true;
        eyeTargetY = 100 - 10;
      } else {
        tilt = true;
        eyeTargetY = 100;
      }
    }


    // tilt is set in every path of the block above, so the eye-based branches run only for a face
    // that is large, not frontal and has landmarks. Every other face snaps by its box centre via
    // snapToThirdsLine.
    if (area(someFaceBox)/(300*300) < 0.12 || far || !tilt) {
      suggestion = snapToThirdsLine(faceCenter, targetY);
      suggestion.suggestionRuleStr = "Face Rule (use face center) - small face or frontal face: move face to thirds line or center line in X direction.";
    } else if (backFace) {
      // For this orientation the right eye is aligned: to the right thirds column if it is already
      // past the centre, otherwise to the centre column.
      if (face.rightEye.x > 150) {
        suggestion.from = new PointF(200, eyeTargetY);
        suggestion.to = face.rightEye;
        suggestion.direction = directionBetween(suggestion.from, suggestion.to);
        suggestion.suggestionRuleStr = "Face Rule (use eye location) - left-facing face: move right eye to near 1/3 point on the right-upper region.";
      } else {
        suggestion.from = new PointF(150, eyeTargetY);
        suggestion.to = face.rightEye;
        suggestion.direction = directionBetween(suggestion.from, suggestion.to);
        suggestion.suggestionRuleStr = "Face Rule (use eye location) -  left-facing face: move right eye to X = 1/2 and Y = near upper 1/3.";
      }
    } else {
      // Mirror of the case above: the left eye goes to the left thirds column if it is left of
      // centre, otherwise to the centre column.
      if (face.leftEye.x < 150) {
        suggestion.from = new PointF(100, eyeTargetY);
        suggestion.to = face.leftEye;
        suggestion.direction = directionBetween(suggestion.from, suggestion.to);
        suggestion.suggestionRuleStr = "Face Rule (use eye location) - right-facing face: move left eye to near 1/3 point on the left-upper region.";
      } else {
        suggestion.from = new PointF(150, eyeTargetY);
        suggestion.to = face.leftEye;
        suggestion.direction = directionBetween(suggestion.from, suggestion.to);
        suggestion.suggestionRuleStr = "Face Rule (use eye location) - right-facing face: move left eye to to X = 1/2 and Y = near upper 1/3.";
      }
    }

    log.info("Face Logic: %s", suggestion.suggestionRuleStr);
    return suggestion;
  }

  /**
   * suggests rotating the device if the current angle exceeds the threshold.
   * @param currentAngle  current horizontal angle
   * @return rotation suggestion, or null if no rotation is needed
   */
  public static SuggestionItem rotationRule(float currentAngle, double angleThreshold, boolean enableSmoothing) {
    // The threshold is 20 × angleThreshold truncated to an int. For example, 0.5 gives 10, so an
    // angle of 12 asks for clockwise rotation and -12 for counter-clockwise.
    if (Math.abs(currentAngle) > (int) (20 * angleThreshold)) {
      SuggestionItem t = new SuggestionItem();
      t.angle = currentAngle;
      t.direction = currentAngle > 0 ? Direction.rotateCW : Direction.rotateCCW;
      t.suggestionRuleStr = "Rotation - rotate to make the device oriented in vertical direction";

      // getSuggestion calls this with smoothing off, so the item comes back unchanged and the
      // rotation angle does not enter the shared history.
      return smoothSuggestion(t, enableSmoothing);
    }

    return null;
  }

  /**
   * provide a suggestion for snapping button together with the grid to one of the five best grid points.
   * @param to button location.
   * @return suggestion item snapping to the nearest grid points.
   */
  private static SuggestionItem snapToNearestThirds(PointF to) {
    PointF dest = new PointF(150, 150);
    PointF dest2 = new PointF(100, 100);
    PointF dest3 = new PointF(200, 100);
    PointF dest4 = new PointF(100, 200);
    PointF dest5 = new PointF(200, 200);
    PointF[] destList = new PointF[]{dest, dest2, dest3, dest4, dest5};

    PointF nearestFrom = dest;
    double nearest = distance(dest, to);
    // The centre is preferred: the other four points are considered only when the target is more
    // than 50 units from it. Example: (180, 160) is 31.6 from the centre, so it snaps to the
    // centre even though (200, 200) is not far away.
    boolean offCenter = nearest> 50;

    if (offCenter) {
      for (PointF from : destList) {
        double t = distance(to, from);
        if (t < nearest) {
          nearestFrom = from;
          nearest = t;
        }
      }
    }

    SuggestionItem t = new SuggestionItem();
    /**
     * nearly perfect grid positions -> stay
     */
    t.direction = nearest < 10 ? Direction.stay : directionBetween(nearestFrom, to);
    t.from = nearestFrom;
    t.to = to;
    return t;
  }

  /**
   * provide a suggestion for snapping button together with the grid to one of the thirds.
   * @param to button location.
   * @param targetY height offset to the thirds.
   * @return suggestion item snapping to the grid thirds.
   */
  private static SuggestionItem snapToRowThirds(PointF to, float targetY) {

    // Like snapToHorizontalThirds, but the three columns sit at a caller-chosen height, so the
    // distance includes the vertical gap to targetY.
    PointF dest = new PointF(100, targetY);
    PointF dest2 = new PointF(150, targetY);
    PointF dest3 = new PointF(200, targetY);
    PointF[] destList = new PointF[]{dest, dest2, dest3};

    PointF nearestFrom = dest;
    double nearest = 10000;
    for (PointF from : destList) {
      double t = distance(to, from);
      if (t < nearest) {
        nearestFrom = from;
        nearest = t;
      }
    }

    SuggestionItem t = new SuggestionItem();
    t.direction = nearest < 1 ? Direction.stay : directionBetween(nearestFrom, to);
    t.from = nearestFrom;
    t.to = to;
    return t;
  }

  /**
   * Single-Object composition (including emphasis, aspect ratio, etc.).
   * @param object the detected object
   * @param lastSuggestion suggestion to update
   * @param forcePortrait unused
   * @return suggestion item for the object
   */
  public static SuggestionItem singleObjectRule(ObjectResult object, SuggestionItem lastSuggestion,
                                                boolean forcePortrait, double multiScale) {

    // The caller's item is edited and returned. Only the small-object branch swaps in a fresh item
    // from snapToGridPoint, so any field a branch does not set keeps the caller's value.
    SuggestionItem suggestionItem = lastSuggestion;

    PointF imageCenter = new PointF(imageSize/2, imageSize/2);

    RectF box = object.box;
    String label = object.label;
    HashSet<String> badObjects = new HashSet<>(Arrays.asList("sky", "landscape", "ground", "wall", "dining table", "table-tennis table"));
    // Persons are exempt from the wide-object rule: for them it returns noSuggestion rather than
    // moving them vertically.
    boolean keepCenterLabel = label.equals("person");
    String suggestionRuleString = "";

    log.debug("Suggested Moving Direction: single object box " + box, new Object[0]);
    // Ground-like areas whose top edge sits above y = 100 get an upward move towards y = max(top,
    // 70). Otherwise the item comes back untouched.
    if (label.equals("landscape") || label.equals("ground")) {
      if (box.top < 100) {
        suggestionItem.direction = Direction.up;
        suggestionItem.from = new PointF(150, 150);
        suggestionItem.to = new PointF(150, Math.max(box.top, 70));
        suggestionItem.suggestionRuleStr = "Landscape Rule - move the ground-like objects to the lower part of the image.";
      }
      return suggestionItem;
    } else if (label.equals("sky")) {
      if (box.bottom > 140 && box.top < 20) {
        suggestionItem.direction = Direction.down;
        suggestionItem.from = new PointF(150, 100);
        suggestionItem.to = new PointF(150, Math.min(box.bottom, 200));
        suggestionItem.suggestionRuleStr = "Landscape Rule - move sky to the upper part of the image.";
      }
      return suggestionItem;
    }

    double aspectRatio = aspectRatio(box);
    double adjustedAspectRatio = aspectRatio(box) * multiScale;
    PointF center = new PointF(box.centerX(), box.centerY());
    double distFromImageCenter = distance(center , imageCenter);

    log.info("Suggested Moving Direction: single object center " + center, new Object[0]);
    log.info("Suggested Moving Direction: aspectRatio = " + aspectRatio, new Object[0]);

    // A tall object needs its raw ratio over 1.4, its ratio scaled by multiScale over 1.7, and a
    // height over 150, so a scale factor can veto the rule.
    if (aspectRatio > 1.4 && (adjustedAspectRatio > 1.7) && box.height() > 150 ) {
      // Don't amputate. and move to nearest thirds or center.
      if (box.centerX() < 80) {
        suggestionItem.direction = Direction.left;
        suggestionItem.from = new PointF(100, 150);
        suggestionItem.to = new PointF(box.centerX(), 150);
      } else if (box.centerX() > 220) {
        suggestionItem.direction = Direction.right;
        suggestionItem.from = new PointF(200, 150);
        suggestionItem.to = new PointF(box.centerX(), 150);

      } else if (box.centerX() > 120 && box.centerX() < 140) {
        suggestionItem.direction = Direction.right;
        suggestionItem.from = new PointF(100, 150);
        suggestionItem.to = new PointF(box.centerX(), 150);

      } else if (box.centerX() > 160 && box.centerX() < 180) {
        suggestionItem.direction = Direction.left;
        suggestionItem.from = new PointF(200, 150);
        suggestionItem.to = new PointF(box.centerX(), 150);
      }
      // from/to are then reset to the left column for centres below 140 and the right column above
      // 160. The band 140 to 160 keeps the caller's points. Example: centreX 130 gives direction
      // right, from (100, 150) and to (130, 150).
      if (box.centerX() < 140) {
        suggestionItem.from = new PointF(100, 150);
        suggestionItem.to = new PointF(box.centerX(), 150);

      } else if (box.centerX() > 160) {
        suggestionItem.from = new PointF(200, 150);
        suggestionItem.to = new PointF(box.centerX(), 150);
      }
      suggestionRuleString = "Rule of Thirds - move the long-shape object to nearest thirds line or let it stay at center.";

    } else if (aspectRatio< 0.7142857142857143 && (adjustedAspectRatio < 1.0 / 1.7) && (box.width() > 150)) {
      // wide object: don't amputate and move to nearest thirds or center.
      if (keepCenterLabel) {
        suggestionItem.direction = Direction.noSuggestion;
        return suggestionItem;
      }
      if (box.centerY() < 80) {
        suggestionItem.direction = Direction.up;
        suggestionItem.from = new PointF(150, 100);
        suggestionItem.to = new PointF(150, box.centerY());
      } else if (box.centerY() > 220) {
        suggestionItem.direction = Direction.down;
        suggestionItem.from = new PointF(150, 200);
        suggestionItem.to = new PointF(150, box.centerY());
      } else if (box.centerY() > 120 && box.centerY() < 140) {
        suggestionItem.direction = Direction.down;
        suggestionItem.from = new PointF(150, 100);
        suggestionItem.to = new PointF(150, box.centerY());
      } else if (box.centerY() > 160 && box.centerY() < 180) {
        suggestionItem.direction = Direction.up;
        suggestionItem.from = new PointF(150, 200);
        suggestionItem.to = new PointF(150, box.centerY());
      }
      if (box.centerY() < 140) {
        suggestionItem.from = new PointF(150, 100);
        suggestionItem.to = new PointF(150, box.centerY());
      } else if (box.centerY() > 160) {
        suggestionItem.from = new PointF(150, 200);
        suggestionItem.to = new PointF(150, box.centerY());
      }
      suggestionRuleString = "Rule of Thirds - move the long-shape object to nearest thirds line or let it stay at center.";

    } else if (area(box) > 0.15 * imageSize * imageSize) {

      log.debug("Suggested Moving Direction: single object large area  " + area(box), new Object[0]);
      if (distFromImageCenter > 25) {
        suggestionItem.direction = directionBetween(imageCenter, center);
        suggestionItem.from = imageCenter;
        suggestionItem.to = center;
      } else {
        suggestionItem.from = new PointF(150, 150);
        suggestionItem.to = new PointF(150, 150);
      }

      suggestionRuleString = "Object Emphasis - move the large, square-like object to the center of the image.";
    } else {
      log.debug("Suggested Moving Direction: single object small area  " + area(box), new Object[0]);

      // Smaller objects snap to the nearest point of snapToGridPoint's five candidates, and that
      // call supplies a new item.
      suggestionItem = snapToGridPoint(center);

      suggestionRuleString = "Rule of Thirds - move the small, square-like object to the nearest thirds point or center of the image.";
    }

    suggestionItem.suggestionRuleStr = suggestionRuleString;

    // For a person that would be moved down from the centre, the start point is lowered to
    // min(185, to.y), which shortens the move. Example: to.y = 200 gives from (150, 185).
    if (object.label.equals("person") && suggestionItem.direction == Direction.down
            && suggestionItem.from.equals(150, 150) && box.width() < 200) {
      suggestionItem.from = new PointF(suggestionItem.from.x,
              Math.min(185, suggestionItem.to.y));
    }
    return suggestionItem;

  }

  /**
   * Window adjustment logic
   * @param button button
   * @param crop current crop window
   * @param width original image width
   * @param height original image height
   * @param detectedObjects detected objects
   * @param faces detected faces
   * @return direction to put the button
   */
  public static SuggestionItem adjustForFaceWindow(SuggestionItem button, CropWindow crop, final int width, final int height,
                                                   List<ObjectResult> detectedObjects, List<FaceDetected> faces, boolean enableSmoothing) {

    if (faces != null && !faces.isEmpty()) {
      // The union, padded by 15 on the sides and bottom and 20 on top and clamped to the frame, is
      // built in a copy of the first face's rect.
      RectF someFaceBox = new RectF(faces.get(0).rect);

      for (FaceDetected face : faces) {
        RectF faceRect = face.rect;
        someFaceBox.left = Math.min(someFaceBox.left, Math.max(0, faceRect.left - 15));
        someFaceBox.top = Math.min(someFaceBox.top, Math.max(0, faceRect.top - 20));
        someFaceBox.right = Math.max(someFaceBox.right, Math.min(300, faceRect.right + 15));
        someFaceBox.bottom = Math.max(someFaceBox.bottom, Math.min(300, faceRect.bottom + 15));
      }

      // Factors map original pixels to the 300-unit frame. Example: width 1200 gives 0.25, so a
      // face union left edge of 60 becomes pixel 240.
      float factorX = (float) 300 / width;
      float factorY = (float) 300 / height;

      // The crop can only grow here, so that it contains the padded face union. CropHelper then
      // reshapes it to the image aspect ratio.
      crop.left = Math.min(crop.left, (int) (someFaceBox.left / factorX));
      crop.right = Math.max(crop.right, (int) (someFaceBox.right / factorX));
      crop.top = Math.min(crop.top, (int) (someFaceBox.top / factorY));
      crop.bottom = Math.max(crop.bottom, (int) (someFaceBox.bottom / factorY));

      float imageRatio = (float)width/height;
      CropHelper.adjustToAspect(crop, imageRatio,width, height);

      // The button target becomes the crop centre, converted back into the 300-unit frame.
      button.to = new PointF((crop.right + crop.left) / 2 * factorX, (crop.bottom + crop.top) / 2 * factorY);
    }

    PointF originalTo = button.to;
    // Only targets below center are adjusted; this block iterates detectedObjects, so it must be
    // non-null. Null faces count as none.
    if (originalTo != null && originalTo.y > 150) {
      boolean sky = false;
      boolean person = false;
      // Starts true and is cleared as soon as any face exceeds 9000 square units (10% of the
      // frame).
      boolean smallFaces = true;
      for (ObjectResult detectedObject : detectedObjects) {
        if (detectedObject.label.equals("sky")) {
          sky = true;
        } else if (detectedObject.label.equals("person")) {
          person = true;
        }
      }

      if (sky) {
        button.to = new PointF(originalTo.x, 150);
        MgcConfig.worker.debug("sky: adjust smart crop", new Object[0]);
      }
      // A null faces list is swapped for an empty one, so the loop just leaves smallFaces true.
      for (FaceDetected face : faces != null ? faces : new ArrayList<FaceDetected>()) {
        if (area(face.rect) > 9000) {
          smallFaces = false;
          break;
        }
      }
      // and no faces or small faces
      if ((person || (faces != null && !faces.isEmpty())) && smallFaces) {
        button.to = new PointF(originalTo.x, 150);
        MgcConfig.worker.debug("person small face: adjust smart crop", new Object[0]);
      }
      // Neither sky nor small-faced people applied. Example: a target at y = 200 is pulled to (200
      // - 150) × 0.4 + 150 = 170.
      if (button.to.equals(originalTo)) {
        // pull the target partway back towards the center line
        button.to = new PointF(originalTo.x, (originalTo.y - 150) * 0.4f + 150);
      }

      // The vertical change of the target is converted back to pixels and applied to both crop
      // edges, shifting the crop without resizing it. Example: height 1200 (factor 0.25) and a
      // change from 200 to 170 gives -120 pixels.
      float factorY = (float) 300 / height;
      float deltaY = (button.to.y - originalTo.y) / factorY;
      crop.top += (int) deltaY;
      crop.bottom += (int) deltaY;

      return button;

    }
    return button;

  }

  /**
   * smoothing suggestions based on history of suggestions.
   * @param currentSuggestion current suggestion.
   * @return a suggestion item after smoothing.
   */
  private static SuggestionItem smoothSuggestion(SuggestionItem currentSuggestion, boolean enableSmoothing){
    if (!enableSmoothing) {
      return currentSuggestion;
    }

    // Items without both points cannot be averaged and pass through unchanged. Three such calls in
    // a row drop the history so stale points do not blend into a new scene.
    if (currentSuggestion.from == null || currentSuggestion.to == null) {
      skipCount++;
      if (skipCount == 3) {
        fromHistory.clear();
        toHistory.clear();
        skipCount = 0;
      }
      return currentSuggestion;
    }

    skipCount = 0;

    // Every return path below, except the full-history one, returns this blank noSuggestion item,
    // so no suggestion is shown until the history fills.
    SuggestionItem smoothSuggestion = new SuggestionItem();
    smoothSuggestion.direction = Direction.noSuggestion;
    // The first point only seeds the history.
    if(fromHistory.size()==0) {
      fromHistory.add(currentSuggestion.from);
      toHistory.add(currentSuggestion.to);
      return smoothSuggestion;
    }


    PointF averageFrom = averagePoint(fromHistory);
    PointF averageTo = averagePoint(toHistory);
    double fromDelta = distance(averageFrom, currentSuggestion.from);
    double toDelta = distance(averageTo, currentSuggestion.to);
    // A jump of more than 30 units from the running average, at either end, restarts the history
    // with the current points.
    if (fromDelta>30 || toDelta >30){
      fromHistory.clear();
      toHistory.clear();
      fromHistory.add(currentSuggestion.from);
      toHistory.add(currentSuggestion.to);
      return smoothSuggestion;
    }
    fromHistory.add(currentSuggestion.from);
    toHistory.add(currentSuggestion.to);
    // Trace: call 1 seeds one point, calls 2 to 4 grow the queue to 4, and call 5 reaches 5 and
    // emits averages. polling then brings the queue back to 4, so every later consistent call also
    // emits.
    if (fromHistory.size() >= 5) {
      smoothSuggestion.from = averagePoint(fromHistory);
      smoothSuggestion.to = averagePoint(toHistory);
      // The direction uses the averages taken before the current points were added, while from/to
      // include them.
      smoothSuggestion.direction = directionBetween(averageFrom, averageTo);
      smoothSuggestion.angle = currentSuggestion.angle;
      smoothSuggestion.suggestionRuleStr = currentSuggestion.suggestionRuleStr;
      fromHistory.poll();
      toHistory.poll();
    }
    return smoothSuggestion;
  }

  /**
   * Returns every object of the most important class present: person, then animal, food, building.
   * A class counts as present only when one of its boxes covers over 4% of the frame (3600 square
   * units). Once a class is chosen, its smaller boxes are included too; an empty list means no
   * class qualified.
   */
  public static List<ObjectResult> filterPriorityObjects(List<ObjectResult> result) {
    ArrayList<ObjectResult> objectResults = new ArrayList<>();
    if (result == null || result.size() == 0) {
      return objectResults;
    }
    HashMap<String, Integer> mappings = new HashMap<>();
    mappings.put("person", 1);
    mappings.put("animal", 2);
    mappings.put("food", 3);
    mappings.put("building", 4);
    HashSet<String> animals = new HashSet<>(Arrays.asList("bird", "cat", "cow", "dog", "horse", "sheep"));

    float imageArea = imageSize * imageSize;
    int minPriority = 7;

    for (ObjectResult item: result) {
      // Renames the animal labels in the caller's own objects, so they read "animal" afterwards.
      if (animals.contains(item.label)) {
        item.label = "animal";
      }
      String label = item.label;
      if (mappings.containsKey(label) && area(item.box) > imageArea * 0.04) {
        int priority = mappings.get(label);
        minPriority = Math.min(minPriority, priority);
      }
    }

    ArrayList<ObjectResult> potential = new ArrayList<>();

    // 7 is only a start value above every mapped priority, so a minimum still above 4 means
    // nothing qualified.
    if (minPriority <= 4) {
      for (ObjectResult item : result) {
        String label = item.label;
        if (mappings.containsKey(label) && mappings.get(label) == minPriority) {
          potential.add(item);
        }
      }
    }

    return potential;
  }
  /**
   * Using only objects and faces, compute the suggestion based on setting set for compositional rules.
   *
   * @param objects   output from instance segmentation algorithm
   *
   * @return suggestion item, direction for the button
   */
  public static SuggestionItem getSuggestion(List<ObjectResult> objects, LineDetectResult linesResult, List<FaceDetected> faces,
                                             boolean selfie, float horizontalAngle, double angleSensitivity, float multiScale, boolean enableSmoothing, float topMargin, float bottomMargin) {
    // Unless faces is empty, the face rule path of personOrFaceRule can trim faces and clamp face
    // rects in place.
    List<ObjectResult> priorityObjects = filterPriorityObjects(objects);
    SuggestionItem suggestion = personOrFaceRule(faces, priorityObjects, multiScale, selfie, topMargin, bottomMargin);
    if (suggestion.direction != Direction.noSuggestion) {
      suggestion.isObjectDetRule = true;
    }else {
      suggestion.isObjectDetRule = false;
    }
    // The rotation angle is attached to every result of this call, with 0 when under threshold.
    // The returned item's direction never comes from rotation.
    SuggestionItem suggestionItem_rotation = rotationRule(horizontalAngle, angleSensitivity, false);
    suggestion.angle = suggestionItem_rotation != null ? suggestionItem_rotation.angle : 0;

    // Person and face results return here without going through smoothing.
    if (suggestion.isObjectDetRule) {
      return suggestion;
    }

    log.debug("Saliency Center line: " + linesResult.saliencyCenter, new Object[0]);

    // Focus on the saliency center (if no person or small face exists.)
    if (priorityObjects == null || priorityObjects.isEmpty()) {
      // use saliency region
      PointF saliencyCenter = computeSaliencyCenter(objects);
      log.debug("Saliency Center object: " + saliencyCenter, new Object[0]);

      if (saliencyCenter == null) {
        saliencyCenter = linesResult.saliencyCenter;
      }
      // Only a saliency centre inside the middle 60% of the frame is used. The null objects check
      // comes before the coordinates are read, and the (-1, -1) sentinel fails the range test.
      if (objects != null && saliencyCenter.x >= 0.2 && saliencyCenter.x < 0.8 && saliencyCenter.y >= 0.2 && saliencyCenter.y < 0.8) {
        PointF center = new PointF(imageSize/2,imageSize/2);
        suggestion = snapToNearestThirds(new PointF(saliencyCenter.x * imageSize, saliencyCenter.y * imageSize));
        // Keeps from at most 30 units above to. Example: from (150, 100) with to (160, 180)
        // becomes from (150, 150).
        if (suggestion.to.y - suggestion.from.y > 30) {
          suggestion.from = new PointF(suggestion.from.x, suggestion.to.y - 30);
        }
        suggestion.suggestionRuleStr = "Saliency Emphasis - move the center of saliency region to the nearest thirds point or center of the image.";

        return smoothSuggestion(suggestion, enableSmoothing);
      }
    }

    PointF[] vanishingPoints = linesResult.vanishingPoints;

    // Vanishing points are used only when no priority object exists. The cases are tried in order:
    // well inside the frame, then a pair of distant points, then beyond the left/right edges, then
    // beyond the top/bottom edges.
    if ((priorityObjects == null || priorityObjects.isEmpty()) && vanishingPoints != null) {

      // convert to the coordinate familiar to image;
      for (PointF point: vanishingPoints){
        point.x = point.x/linesResult.width * imageSize;
        point.y = point.y/linesResult.height * imageSize;
      }

      log.debug("vanishing point 1: " + vanishingPoints[0], new Object[0]);

      if (vanishingPoints[0].x >= 50 && vanishingPoints[0].x < imageSize - 50 && vanishingPoints[0].y >= 50 && vanishingPoints[0].y < imageSize - 50) {
        suggestion = snapToNearestThirds(vanishingPoints[0]);
        suggestion.suggestionRuleStr = "Rule of Vanishing Point - move the vanishing point to the nearest thirds point or center of the image.";
        if (suggestion.to.y - suggestion.from.y > 30) {
          suggestion.from = new PointF(suggestion.from.x, suggestion.to.y - 30);
        }
        return smoothSuggestion(suggestion, enableSmoothing);
      }

      if (vanishingPoints.length == 2) {
        PointF second_vanishing = vanishingPoints[1];

        log.debug("vanishing point 2: " + vanishingPoints[1], new Object[0]);


        // vertical
        if (Math.abs(vanishingPoints[0].y-vanishingPoints[1].y) <= 50 && Math.abs(vanishingPoints[0].x-vanishingPoints[1].x) >= 300) {
          float y = (vanishingPoints[0].y + second_vanishing.y)/2;
          float x = (vanishingPoints[0].x + second_vanishing.x)/2;
          if (x >= 100 && x <= 200 && y >= 40 && y <= 250) {
            PointF vanishingPoint = new PointF(x, y);
            log.debug("mid vanishing point: " + vanishingPoint, new Object[0]);

            suggestion = snapToVerticalThirds(vanishingPoint);
            suggestion.suggestionRuleStr = "Rule of Vanishing Point - move the middle of two vanishing points vertically to the nearest thirds line or center line.";
            if (suggestion.to.y - suggestion.from.y > 30) {
              suggestion.from = new PointF(suggestion.from.x, suggestion.to.y - 30);
            }
            return smoothSuggestion(suggestion, enableSmoothing);
          }
        }
      }


      // Allows x up to 150 units beyond either side edge but keeps y inside 50..250, so only the
      // height is snapped.
      if (vanishingPoints[0].x >= -150 && vanishingPoints[0].x < imageSize + 150 && vanishingPoints[0].y >= 50 && vanishingPoints[0].y < imageSize - 50) {
        suggestion = snapToVerticalThirds(vanishingPoints[0]);
        suggestion.suggestionRuleStr = "Rule of Vanishing Point - move the vanishing point (at edge or outside) vertically to the nearest thirds line or center line.";
        if (suggestion.to.y - suggestion.from.y > 30) {
          suggestion.from = new PointF(suggestion.from.x, suggestion.to.y - 30);
        }
        return smoothSuggestion(suggestion, enableSmoothing);
      }


      // The transpose of the previous case: y may lie up to 150 units outside, and only x is
      // snapped.
      if (vanishingPoints[0].x >= 50 && vanishingPoints[0].x < imageSize - 50 && vanishingPoints[0].y >= -150 && vanishingPoints[0].y < imageSize + 150) {
        suggestion = snapToHorizontalThirds(vanishingPoints[0]);
        suggestion.suggestionRuleStr = "Rule of Vanishing Point - move the vanishing point (at edge or outside) horizontally to the nearest thirds line or center line.";
        return smoothSuggestion(suggestion, enableSmoothing);
      }
    }

    // filter out the lines outside
    List<Integer[]> lines = linesResult.lines;
    for (int i = lines.size() - 1; i >= 0; i--) {
      if (lines.get(i)[2] < 180) {
        lines.remove(i);
      }
    }

    if (lines.size() > 0) {
      int minr = 0;
      int mint = 0;
      int mindelta = 181;
      // Among the remaining lines, the one whose angle (second element, in degrees) is closest to
      // an axis wins. Its distance is min(|90 - t|, 180 - t, t); for example, t = 88 gives 2.
      for (int i=0; i < lines.size(); i++){
        int t = lines.get(i)[1];

        int delta = 90 - t;
        int delta1 = Math.abs(delta);
        int delta2 = 180 - t;

        delta = Math.min(Math.min(delta1, delta2), t);

        if (delta < mindelta) {
          mindelta = delta;
          minr = lines.get(i)[0];
          mint = lines.get(i)[1];
        }
      }
      if ((priorityObjects == null || priorityObjects.isEmpty())) {
        if (lines.size() == 1) {
          // A single line within 2° of an axis is treated as vertical or horizontal. A larger
          // deviation goes to the diagonal check.
          if (mindelta <= 2) {
            // verticality is the angle's distance from 0/180, and vertical holds when that is
            // smaller than its distance from 90. Example: t = 1 gives 1 < 89, so vertical; t = 89
            // gives 1, which is not below 1, so horizontal.
            int verticality = mint > 90 ? mint - 180 : mint;
            verticality = Math.abs(verticality - 0);
            verticality = Math.min(verticality, Math.abs(mint - 90));
            boolean vertical =  verticality < Math.abs(mint - 90);

            // The line offset (first element) is measured from the image centre. Example: height
            // 600 and offset -100 gives (300 - 100) / 600 × 300 = 100.
            int lineLoc = (int) ((linesResult.height / 2.0 + minr) / linesResult.height * imageSize);
            if (vertical) {
              // For vertical lines the offset runs along the width, and its sign flips when the
              // angle is past 90.
              lineLoc = mint < 90 ? (int) ((minr * 1.0 + linesResult.width/2) * 1.0/linesResult.width * imageSize) : (int) ((-minr * 1.0 + linesResult.width/2) * 1.0/linesResult.width * imageSize);
            }
            log.debug("line location is: " + lineLoc, new Object[0]);

            if (lineLoc >= 40 && lineLoc < 260) {

              if (vertical) {
                suggestion = snapToHorizontalThirds(new PointF(lineLoc, 150));
              } else {
                suggestion = snapToVerticalThirds(new PointF(150, lineLoc));
              }
              suggestion.suggestionRuleStr = "Vertical/Horizontal Dominant Line - move the major line to thirds line, or to center for symmetry.";

              return smoothSuggestion(suggestion, enableSmoothing);
            }
          } else {
            // diagonal
            int diag = (int) (Math.atan2(linesResult.height, linesResult.width)/Math.PI * 180);
            // diag is the angle of the image diagonal expressed in the same convention as the line
            // angles. The degree value is truncated before this step. Example: a square image
            // gives 90 - 45 = 45; 400×300 gives 36.87 → 36 → 54.
            diag = 90 - diag;
            log.debug("diagonal theta: " + diag, new Object[0]);

            int delta_diagonal1 = mint - diag;
            int delta_diagonal2 = mint - (180 - diag);

            // Only a line within 5° of one of the two diagonals gets a suggestion. Any other line
            // falls through to the object rules.
            if (Math.abs(delta_diagonal1) > 5 && Math.abs(delta_diagonal2) > 5) {
              // do nothing.
            } else {
              // The line offset is projected onto the diagonal. Example: a 300×300 image, diag 45
              // and offset 42.4 gives x = 42.4 / 0.707 / 2 = 30, so to = (180, 180) or (120, 180).
              double x = minr/Math.cos((diag*1.0/180)*Math.PI)/2/linesResult.width*imageSize;
              log.debug("diagonal x is " + x, new Object[0]);


              if (Math.abs(delta_diagonal1) <= 5) {
                suggestion.to = new PointF((float) (150 + x), (float) (150 + x));
              } else {
                suggestion.to = new PointF((float) (150 - x), (float) (150 + x));
              }
              log.debug("diagonal to is " + suggestion.to, new Object[0]);

              suggestion.direction = directionBetween(new PointF(150, 150), suggestion.to);
              suggestion.from = new PointF(150, 150);
              suggestion.suggestionRuleStr = "Diagonal Dominant Line - move the dominant line to diagonal of the image.";

              return smoothSuggestion(suggestion, enableSmoothing);
            }
          }
        }
      }
    }

    // Starts from a stay at the centre, which the single-object rule edits and the multi-object
    // branch keeps when the centroid is within 25 units.
    if (priorityObjects != null && !priorityObjects.isEmpty()) {

      suggestion.direction = Direction.stay;
      suggestion.from = new PointF(150, 150);
      suggestion.to = new PointF(150, 150);


      PointF projectedCenterOfObjects = new PointF(imageSize/2, imageSize/2);

      // Priority objects share one class, so checking the first label decides the class for all of
      // them.
      if (priorityObjects.get(0).label.equals("person")) {
        for (ObjectResult object : priorityObjects) {
          // A person box starting within 15 units of the top triggers a fixed upward move, checked
          // before the feet rule of the same box.
          RectF box = object.box;

          // don't crop head
          if (box.top < 15) {
            suggestion.direction = Direction.up;
            suggestion.from = new PointF(150, 150);
            suggestion.to = new PointF(150, 125);
            suggestion.suggestionRuleStr = "Avoid Amputation - do not amputate head.";
            return smoothSuggestion(suggestion, enableSmoothing);
          }

          double aspectRatio = aspectRatio(box);
          double adjustedAspectRatio = aspectRatio(box) * multiScale;

          // A person of scaled aspect between 2.8 and 3.4 that reaches the bottom edge (beyond
          // 290) and does not touch the top gets a fixed downward move.
          if  (adjustedAspectRatio >  2.8 && adjustedAspectRatio <  3.4 && box.bottom > 290 && box.top > 25) {
            log.info("Suggested Moving Direction: down, don't amputate feet, aspect is " + aspectRatio * multiScale, new Object[0]);

            suggestion.direction = Direction.down;
            suggestion.from = new PointF(150, 150);
            suggestion.to = new PointF(150, 170);
            suggestion.suggestionRuleStr = "Avoid Amputation - do not amputate feet.";
            return smoothSuggestion(suggestion, enableSmoothing);
          }
        }
      }

      HashSet<String> badObjects = new HashSet<>(Arrays.asList("sky", "landscape", "ground", "wall", "dining table", "table-tennis table"));

      // A single object gets singleObjectRule, which may edit this preset item in place.
      if (priorityObjects.size() == 1) {
        ObjectResult object = priorityObjects.get(0);
        suggestion = singleObjectRule(object, suggestion, false, multiScale);
      } else {

        // Area-weighted centroid of the objects, the same weighting computeSaliencyCenter uses.
        float centroid_x = 0;
        float centroid_y = 0;
        float totalWeight = 0;

        for (ObjectResult object : priorityObjects) {

          if (badObjects.contains(object.label)) {
            continue;
          }

          RectF box = object.box;

          double weight = area(box);
          totalWeight += weight;
          centroid_x += box.centerX() * weight;
          centroid_y += box.centerY() * weight;
          log.debug("Suggested Moving Direction: multiple box " + box, new Object[0]);
        }

        // With zero sums there is nothing to weight, and the centred stay preset is returned.
        if (centroid_x == 0 && centroid_y == 0) {
          return smoothSuggestion(suggestion, enableSmoothing);
        }

        centroid_x = centroid_x / totalWeight;
        centroid_y = centroid_y / totalWeight;


        log.debug("Suggested Moving Direction: centroid_x = " + centroid_x + ", centroid_y = " + centroid_y, new Object[0]);

        if (distance(new PointF(centroid_x, centroid_y), projectedCenterOfObjects) > 25) {
          suggestion.direction = directionBetween(projectedCenterOfObjects, new PointF(centroid_x, centroid_y));
        }
        suggestion.from = projectedCenterOfObjects;
        suggestion.to = new PointF(centroid_x, centroid_y);
        suggestion.suggestionRuleStr = "Balancing Elements - move the centroid of multiple objects to the center of image.";

      }

      return smoothSuggestion(suggestion, enableSmoothing);
    }

    // No rule matched. The noSuggestion item from personOrFaceRule is returned, normally without
    // from/to, so it counts towards smoothSuggestion's skip counter.
    return smoothSuggestion(suggestion, enableSmoothing);
  }

  /**
   * Face and person composition rules.
   * @param faces detected faces.
   * @param objects detected objects.
   * @param multiScale object detection scale bar value.
   * @return suggestion item, noSuggestion if no face or person rule applies.
   */
  public static SuggestionItem personOrFaceRule(List<FaceDetected> faces, List<ObjectResult> objects, float multiScale,
                                                boolean selfie, float topMargin, float bottomMargin) {

    // faces and objects are read without null checks, so both must be non-null lists;
    // getSuggestion always passes a list from filterPriorityObjects.
    SuggestionItem suggestion = new SuggestionItem();
    suggestion.direction = Direction.noSuggestion;

    log.debug("face number: " + faces.size(), new Object[0]);


    // single face rule.
    if (faces.size() == 1 && area(faces.get(0).rect) > 400) {
      // A lone face over 400 square units goes to faceRule and nothing below applies. A smaller
      // lone face is handled with the zero-or-one-face person rules.
      return faceRule(faces, selfie, topMargin, bottomMargin);
    }


    // person detection rule.
    float centerY_persons = 0;

    // Lowest bottom edge among the persons, used to push targets down when people end above y =
    // 255.
    if (!objects.isEmpty() && objects.get(0).label.equals("person")) {
      for (ObjectResult object : objects) {
        RectF rect = object.box;
        centerY_persons = Math.max(centerY_persons, rect.bottom);
      }
    }

    // multiple faces rule
    if (faces.size() > 1) {
      // multiple faces
      RectF someFaceBox = new RectF(faces.get(0).rect);
      for (FaceDetected face : faces) {
        RectF rect = face.rect;
        someFaceBox.left = Math.min(someFaceBox.left, rect.left);
        someFaceBox.top = Math.min(someFaceBox.top, rect.top);

        someFaceBox.right = Math.max(someFaceBox.right, rect.right);
        someFaceBox.bottom = Math.max(someFaceBox.bottom, rect.bottom);
      }

      // The same height target as faceRule's, but built from the union of all faces.
      float targetY = Math.min(100 + 50, someFaceBox.centerY());
      targetY = Math.max(targetY, someFaceBox.height() * 0.5f + Math.min(50, someFaceBox.height() * 0.5f));

      // Example: persons ending at y = 235 raise the target by 20, still capped at 150.
      if (centerY_persons > 0 && centerY_persons < 255) {
        targetY = Math.min(100 + 50, targetY + 255 - centerY_persons);
      }

      suggestion.from = new PointF(150, targetY);
      suggestion.to = new PointF(someFaceBox.centerX(), someFaceBox.centerY());
      suggestion.direction = directionBetween(suggestion.from, suggestion.to);
      suggestion.suggestionRuleStr = "Multiple Faces Rule - move multiple faces to center of the image in X direction, and make sure the faces are not too low or high in Y direction.";
      return suggestion;

    } else if (faces.size() <= 1) {
      // single face (may be obscured due to large size)
      if (objects.isEmpty() || !objects.get(0).label.equals("person")) {
        // no objects or first object is not a person
        return  suggestion;
      }

      // check if person is portrait only
      for (ObjectResult object : objects) {
        // Each person is checked in list order, and the first one that matches a case returns.
        RectF box = object.box;
        double adjustedAspectRatio = aspectRatio(box)*multiScale;
        MgcConfig.worker.debug("person aspect: " +  adjustedAspectRatio, new Object[0]);


        // A head cut at the top moves the frame up, unless a detected face sits well below the top
        // (face top ≥ 75).
        if (box.top  < 15 && adjustedAspectRatio > 0.8) {
          if (faces.isEmpty() || faces.get(0).rect.top < 75) {
            suggestion.direction = Direction.up;
            suggestion.from = new PointF(150, 150);
            suggestion.to = new PointF(150, 125);
            suggestion.suggestionRuleStr = "Avoid Amputation - do not amputate head.";
            return suggestion;
          }
        } else if ( adjustedAspectRatio >  2.8 && adjustedAspectRatio <  3.4) {
          // A full-length figure touching the bottom moves down by an amount that shrinks as it
          // nears the edge. Example: bottom 295 gives to.y = 170 - 5 = 165.
          if (box.bottom > 290 && box.top > 25) {
            int cropFactor = imageSize - (int) box.bottom;
            suggestion.direction = Direction.down;
            suggestion.from = new PointF(150, 150);
            suggestion.to = new PointF(150, 170 - cropFactor);
            suggestion.suggestionRuleStr = "Avoid Amputation - do not amputate feet.";
            return suggestion;
          }
          // A person in the full-length aspect band that does not touch the bottom stops the
          // search with noSuggestion, so later persons and the placement rules are skipped.
          return suggestion;
        }
      }

      // single object boundary check
      if (objects.size() == 1) {
        RectF box = objects.get(0).box;
        // Only a tall single person (scaled aspect over 2.8) is snapped to a column; shorter
        // single persons fall through with noSuggestion.
        if (aspectRatio(box) * multiScale > 2.8) {
          float targetY = box.centerY();

          if (centerY_persons > 0 && centerY_persons < 255) {
            targetY = targetY + 255 - centerY_persons;
          }

          suggestion = snapToRowThirds(new PointF(box.centerX(), box.centerY()), targetY);
          suggestion.suggestionRuleStr = "Person Rule - move the portrait to nearest thirds-line or center-line of the image.";
        }
      }

      if (objects.size() > 1) {
        // person positioning

        RectF bodyBox = new RectF(objects.get(0).box);
        for (ObjectResult object : objects) {
          RectF rect = object.box;
          bodyBox.left = Math.min(bodyBox.left, rect.left);
          bodyBox.top = Math.min(bodyBox.top, rect.top);

          bodyBox.right = Math.max(bodyBox.right, rect.right);
          bodyBox.bottom = Math.max(bodyBox.bottom, rect.bottom);
        }

        // Keeps the union's target centre between 25 + half its height and 285 - half its height
        // before the persons-bottom shift is applied.
        float targetY = Math.min(285 - bodyBox.height() * 0.5f, bodyBox.centerY());
        targetY = Math.max(targetY, 25 + bodyBox.height() * 0.5f);
        if (centerY_persons > 0 && centerY_persons < 255) {
          targetY = targetY + 255 - centerY_persons;
        }

        suggestion.from = new PointF(150, targetY);
        suggestion.to = new PointF(bodyBox.centerX(), bodyBox.centerY());
        suggestion.direction = directionBetween(suggestion.from, suggestion.to);
        suggestion.suggestionRuleStr = "Multiple Persons Rule - move multiple persons to center of the image in X direction, and make sure the position in Y direction is not too low or too high.";
        return suggestion;
      }
    }

    return suggestion;
  }

  /**
   * Positions a single in-window face: faces above the size threshold are aimed at the centre
   * column, smaller ones at the nearest of three columns, both at a computed height. Zero or
   * several faces, or a face outside the window, return noSuggestion, and no extra faces are
   * removed first. Like faceRule, it clamps the face rect in place.
   */
  public static SuggestionItem selfieRule(List<FaceDetected> allFaces, boolean selfie, float offsetX, float offsetY) {

    SuggestionItem suggestion = new SuggestionItem();
    suggestion.direction = Direction.noSuggestion;
    suggestion.suggestionRuleStr = "Selfie Rule - no face or more than one face detected.";

    MgcConfig.worker.debug("selfie: face number = " + allFaces.size(), new Object[0]);

    MgcConfig.worker.debug("selfie: " + suggestion.suggestionRuleStr, new Object[0]);

    if (allFaces.isEmpty()|| allFaces.size() > 1) {
      log.info("Face Logic: %s", suggestion.suggestionRuleStr);
      return suggestion;
    }

    if (isFaceOutOfWindow(allFaces.get(0), offsetX, offsetY)) {
      suggestion.suggestionRuleStr = "Face Rule - face is out of window";
      log.info("Face Logic: %s", suggestion.suggestionRuleStr);
      return suggestion;
    }


    // Selfie mode treats a face as large from 10% of the frame, other mode from 25%, and it also
    // allows a larger margin above the face.
    double size_threshold = selfie ? 0.1f : 0.25f;
    float target_y_offset = selfie ? 0.5f : 0.25f;

    FaceDetected face = allFaces.get(0);
    // adjusting the face box inside the image if it is out of boundary
    RectF someFaceBox = face.rect;

    someFaceBox.left = Math.max(0, someFaceBox.left);
    someFaceBox.top = Math.max(0, someFaceBox.top);
    someFaceBox.right = Math.min(300, someFaceBox.right);
    someFaceBox.bottom = Math.min(300, someFaceBox.bottom);

    PointF faceCenter = new PointF(someFaceBox.centerX(), someFaceBox.centerY());
    MgcConfig.worker.debug("selfie: face box = " + someFaceBox, new Object[0]);

    MgcConfig.worker.debug("selfie: face area = " + area(someFaceBox)/(300*300), new Object[0]);

    float targetY1 = Math.min(100 + 50, someFaceBox.centerY());

    MgcConfig.worker.debug("selfie: targetY 1 = " + targetY1, new Object[0]);

    float targetY = targetY1;
    // Example in selfie mode (offset 0.5): a face 120 high centred at 80 gives max(80, 60 +
    // min(50, 60)) = 110.
    targetY = Math.max(targetY, someFaceBox.height() * 0.5f + Math.min(100 * target_y_offset, someFaceBox.height() * target_y_offset));
    MgcConfig.worker.debug("selfie: targetY 2 = " + targetY, new Object[0]);

    if (area(someFaceBox) > size_threshold * (300 * 300)) {
      suggestion.from = new PointF(150, targetY);
      suggestion.to = faceCenter;
      suggestion.direction = directionBetween(suggestion.from, suggestion.to);
      suggestion.suggestionRuleStr = "Selfie Rule - move larger front-facing face to center line.";
    } else {
      suggestion = snapToRowThirds(faceCenter, targetY);
      suggestion.suggestionRuleStr = "Selfie Rule - move smaller front-facing face to nearest center line or thirds line.";
    }

    log.info("Face Logic: %s", suggestion.suggestionRuleStr);
    return suggestion;
  }

  /**
   * filter out the small faces, keeping the largest face and faces similar to it (in place).
   * @param faces face detect results. (will be modified to remove extra faces)
   * @param excludeRatio minimum relative size ratio
   * @param secondRatio minimum relative size ratio for faces facing another way
   * @param secondDelta maximum nose offset delta (normalized) below which a face counts as facing the same way
   */
  private static void removeExtraFaces(List<FaceDetected> faces, double excludeRatio, double secondRatio, double secondDelta) {
    if (faces != null && faces.size() > 1) {
      // The largest face wins, and on equal areas the earliest one is kept because the comparison
      // is strict.
      int mainFaceIndex = 0;
      double mainFaceArea = 0;
      int index = 0;
      for (FaceDetected face: faces) {
        double curArea = area(face.rect);
        if (curArea > mainFaceArea) {
          mainFaceArea = curArea;
          mainFaceIndex = index;
        }
        index++;
      }
      // Every face needs nose and face-side points, since offsets are computed for all of them.
      float mainFaceNorD = noseOffsetRatio(faces.get(mainFaceIndex));
      // Walking backwards lets faces be removed by index without shifting the ones not yet
      // visited.
      for (int i = faces.size() - 1; i >= 0; i--) {
        FaceDetected face = faces.get(i);
        double faceArea = area(face.rect);
        float noseOffset = noseOffsetRatio(face);
        // Example with a main face of 10000: 3000 is removed; 7000 is removed if its nose offset
        // differs by more than 0.1 and kept otherwise. The main face is never removed, since its
        // area is not below its own.
        if (faceArea < mainFaceArea * excludeRatio
                || (faceArea < mainFaceArea * secondRatio && Math.abs(noseOffset - mainFaceNorD) > secondDelta)) {
          faces.remove(i);
        }
      }
    }
  }

  /**
   * faceRule and selfieRule pass their offsetX and offsetY arguments as these two margins, each a
   * fraction of the frame height. Example: 0.1 and 0.2 keep face centres from 30 to 240.
   */
  private static boolean isFaceOutOfWindow(FaceDetected detectedObject, float topMargin, float bottomMargin) {
    float centerY = detectedObject.rect.centerY();
    return centerY < imageSize * topMargin || centerY > imageSize - imageSize * bottomMargin;
  }


}
