package collect;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.google.common.base.Preconditions;

/**
 * A {@link Multiset} kept as a map from each distinct element to its count.
 */
public abstract class MapBasedMultiset extends AbstractCollection implements Multiset, Serializable {

  /** Element to Integer count; an element whose count falls to 0 is taken out. */
  private transient Map backingMap;
  private transient int size;

  protected MapBasedMultiset(Map backingMap) {
    setMap(backingMap);
  }

  /** Replaces the backing map, e.g. with a fresh one when deserializing. */
  public void setMap(Map backingMap) {
    this.backingMap = backingMap;
    size = 0;
    for (Object count : backingMap.values()) {
      size += (Integer) count;
    }
  }

  /** Makes the empty set that {@link #elementSet()} fills. */
  public abstract Set createElementSet();

  @Override
  public int count(Object element) {
    Integer count = (Integer) backingMap.get(element);
    return count == null ? 0 : count;
  }

  /** Adds occurrences of element and returns its count before. */
  public int add(Object element, int occurrences) {
    Preconditions.checkArgument(occurrences >= 0, "occurrences cannot be negative");
    int before = count(element);
    if (occurrences > 0) {
      backingMap.put(element, before + occurrences);
      size += occurrences;
    }
    return before;
  }

  @Override
  public boolean add(Object element) {
    add(element, 1);
    return true;
  }

  /** Removes one occurrence of element; false when it had none. */
  @Override
  public boolean remove(Object element) {
    int before = count(element);
    if (before == 0) {
      return false;
    }
    if (before == 1) {
      backingMap.remove(element);
    } else {
      backingMap.put(element, before - 1);
    }
    size--;
    return true;
  }

  @Override
  public boolean contains(Object element) {
    return count(element) > 0;
  }

  @Override
  public void clear() {
    backingMap.clear();
    size = 0;
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public Set elementSet() {
    Set elements = createElementSet();
    elements.addAll(backingMap.keySet());
    return elements;
  }

  @Override
  public Set entrySet() {
    Set entries = new LinkedHashSet();
    for (Object o : backingMap.entrySet()) {
      final Map.Entry entry = (Map.Entry) o;
      entries.add(new MultisetEntry() {
        @Override
        public Object getElement() {
          return entry.getKey();
        }

        @Override
        public int getCount() {
          return (Integer) entry.getValue();
        }
      });
    }
    return entries;
  }

  /** Each element as many times as it occurs, equal elements together. */
  @Override
  public Iterator iterator() {
    final Iterator entries = backingMap.entrySet().iterator();
    return new UnmodifiableIterator() {
      Object element;
      int left;

      @Override
      public boolean hasNext() {
        return left > 0 || entries.hasNext();
      }

      @Override
      public Object next() {
        if (left == 0) {
          Map.Entry entry = (Map.Entry) entries.next();
          element = entry.getKey();
          left = (Integer) entry.getValue();
        }
        left--;
        return element;
      }
    };
  }
}
