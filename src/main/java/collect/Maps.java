package collect;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

/**
 * Map helpers for the collections of this package.
 */
public final class Maps {

  private Maps() {
  }

  /** An empty map sorted by the keys' natural order. */
  public static NavigableMap newNavigableMap() {
    return new TreeMap();
  }

  /**
   * A read-only map whose entries are the ones {@link #iterator()} gives.
   */
  public abstract static class AbstractMapView extends AbstractMap {

    public abstract Iterator iterator();

    @Override
    public abstract int size();

    @Override
    public Set entrySet() {
      return new AbstractSet() {
        @Override
        public Iterator iterator() {
          return AbstractMapView.this.iterator();
        }

        @Override
        public int size() {
          return AbstractMapView.this.size();
        }
      };
    }
  }
}
