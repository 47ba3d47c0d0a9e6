/*
 * Wraps one ArrayList whose element kind depends on the type code set at construction. It offers
 * several separate views over that list: animator creation and static checks for keyframe data,
 * reverse-order path trimming through shape modifiers, encoder lookup by data class, collection of
 * the target types reachable through transform entries, and a slash-joined string for type 5. Each
 * method casts the elements to the kind it expects, so calling it on a list that holds other
 * elements throws ClassCastException. The int-capacity constructor sets type 4, and the list
 * constructor sets type 7.
 */
package app.pathing;

import app.image.pipeline.StrategyEncoder;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import shape.ShapeModifier;

import animation.Animator2;
import animation.ParallelAnimator;
import animation.SequentialAnimator;

import container.PathContainer;

import lottie.util.PathUtils;

import encoding.ConverterEntry;

import threads.ThreadLocalFactory;

import keyframe.KeyframeData;

import frames.Keyframe;

/**
 * A list-backed container whose use depends on its type: path modifiers, keyframes,
 * encoder and transformer lookups, or path segments.
 */
public final class PathOperations implements PathContainer {
  public ArrayList items;

  public final int type;

  public PathOperations(int type, byte unused) {
    this.type = type;

    // Every type gets a fresh list except type 5, which leaves items null until the public field
    // is assigned.
    switch (type) {
      case 1:
        items = new ArrayList();
        break;
      case 2:
        items = new ArrayList();
        break;
      case 3:
        items = new ArrayList();
        break;
      case 5:
        break;
      case 6:
        items = new ArrayList();
        break;
      default:
        items = new ArrayList();
        break;
    }
  }

  public PathOperations(int capacityHint) {
    this.type = 4;
    items = new ArrayList(capacityHint);
  }

  /**
   * Keeps the caller's list as items, so a change made through either reference shows through the
   * other.
   */
  public PathOperations(ArrayList list) {
    this.type = 7;
    items = list;
  }

  @Override
  public Animator2 createAnimator() {
    // Only the first element decides the animator. A static first keyframe gives a
    // SequentialAnimator over all the items, and any other first keyframe gives a
    // ParallelAnimator. An empty list throws IndexOutOfBoundsException.
    if (((KeyframeData) items.get(0)).isStatic()) {
      return new SequentialAnimator(items, 1);
    } else {
      return new ParallelAnimator(items);
    }
  }

  public void add(Object element) {
    items.add(element);
  }

  public void add(Keyframe keyframe) {
    items.add(keyframe);
  }

  /**
   * Spreads an array, collection, iterable or iterator into items in its own order. Null is
   * ignored, and any other type throws UnsupportedOperationException.
   */
  public void addAll(Object source) {
    if (source == null) return;

    if (source instanceof Object[]) {
      Object[] array = (Object[]) source;
      // An empty array adds nothing and simply ends the method.
      if (array.length > 0) {
        items.ensureCapacity(this.items.size() + array.length);
        Collections.addAll(this.items, array);
        return;
      }
    } else {
      // Collection is tested before Iterable, so a collection is added in a single addAll call and
      // not element by element.
      if (source instanceof Collection) {
        items.addAll((Collection<?>) source);
        return;
      }

      if (source instanceof Iterable) {
        Iterable iterable = (Iterable) source;
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
          Object element = iterator.next();
          items.add(element);
        }
        return;
      }

      if (source instanceof Iterator) {
        Iterator iterator = (Iterator) source;
        while (iterator.hasNext()) {
          Object element = iterator.next();
          items.add(element);
        }
        return;
      }

      throw new UnsupportedOperationException(
          "Don't know how to spread " + String.valueOf(source.getClass()));
    }
  }

  public void applyToPath(Path p) {
    // Apply in reverse order.
    for (int i = items.size() - 1; i >= 0; i--) {
      ShapeModifier contents = (ShapeModifier) items.get(i);
      ThreadLocalFactory local = PathUtils.threadLocal;
      if (contents != null && !contents.hidden) {
        PathUtils.trim(
            p,
            contents.start.getFloatValue() / 100.0F,
            contents.end.getFloatValue() / 100.0F,
            contents.offset.getFloatValue() / 360.0F);
      }
    }
  }

  /**
   * Returns the encoder of the first entry whose data class is the given type or one of its
   * supertypes, so entry order decides between overlapping classes. It returns null when no entry
   * matches. The scan holds the same lock on this as getCompatibleTypes.
   */
  public StrategyEncoder getByType(Class type) {
    synchronized (this) {
      int count = items.size();
      for (int i = 0; i < count; i++) {
        ConverterEntry entry = (ConverterEntry) items.get(i);
        if (entry.dataClass.isAssignableFrom(type)) {
          return entry.encoder;
        }
      }
      return null;
    }
  }

  public Keyframe get(int index) {
    return (Keyframe) items.get(index);
  }

  /**
   * If from is already assignable to to, the result is just to and no entries are scanned.
   * Otherwise each entry that accepts from and produces a subtype of to adds its toType once, in
   * entry order.
   */
  public synchronized ArrayList getCompatibleTypes(Class from, Class to) {
    ArrayList matchingEntries = new ArrayList();

    if (to.isAssignableFrom(from)) {
      matchingEntries.add(to);
      return matchingEntries;
    }

    int count = items.size();
    for (int i = 0; i < count; i++) {
      TransformEntry entry = (TransformEntry) items.get(i);
      if (entry.fromType.isAssignableFrom(from) && to.isAssignableFrom(entry.toType)) {
        if (!matchingEntries.contains(entry.toType)) {
          matchingEntries.add(entry.toType);
        }
      }
    }

    return matchingEntries;
  }

  @Override
  public List getPages() {
    // Returns the live list, so callers can change the container through it.
    return items;
  }

  @Override
  public boolean isSingleStatic() {
    // True only when the list holds exactly one element and that element is static.
    return items.size() == 1 && ((KeyframeData) items.get(0)).isStatic();
  }

  @Override
  public String toString() {
    switch (type) {
      case 5:
          ArrayList list = items;

          StringBuffer sb = new StringBuffer();
          Keyframe k;
          // The loop starts at index 1, so the first keyframe is never printed. A slash follows an
          // element only when the next element has kind 1 or 2. For example, for elements a, b, c,
          // d where c has kind 1 and d has kind 0, the result is b, a slash, then c and d.
          for (int i = 1; i < list.size(); i++) {
            sb.append(get(i));
            int next = i + 1;
            if (next < list.size()) {
              k = get(next);
              if (k.kind == 1 || k.kind == 2) {
                sb.append('/');
              }
            }
          }
          return sb.toString();
    }
    // Types other than 5 use Object's default string.
    return super.toString();
  }
}
