/*
 * Iterable whose iterator is chosen by kind: 0 gives an ItemIterator and any other value gives a
 * SequenceIterator, each built around this wrapper.
 */
package iteration;

import java.util.Iterator;

import sequence.IterableSource;
import sequence.SequenceIterator;

public final class SwitchIterable implements IterableSource {

  public final int kind;
  public final Object source;

  public SwitchIterable(Object obj, int kind) {
    this.kind = kind;
    this.source = obj;
  }

  @Override
  public final Iterator iterator() {
    switch (this.kind) {
      case 0: {
        return new ItemIterator(this);
      }
      default: {
        return new SequenceIterator(this);
      }
    }
  }
}
