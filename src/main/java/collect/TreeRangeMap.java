/*
 * Maps non-empty ranges to non-null values. Each range is stored as a RangeMapEntry in a navigable
 * map keyed by its lower Cut. A lookup takes the floor entry below the key and checks containment.
 * put first clears the target range through remove, which trims or splits overlapping entries via
 * putUnchecked, so the new entry doesn't overlap older ones. asMapOfRanges exposes the stored
 * entries ordered by lower bound, and equals and hashCode both go through that view.
 */
package collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;

import com.google.common.base.Preconditions;

/**
 * 基于 NavigableMap 的 RangeMap 实现，以范围的下边界为键。
 */
public final class TreeRangeMap implements RangeMap {

  /**
   * A constant whose range view is always the empty immutable map.
   */
  public static final RangeMap EMPTY_RANGE_MAP = new RangeMap() {
    @Override
    public Map asMapOfRanges() {
      return Collections.EMPTY_MAP;
    }
  };

  public final NavigableMap ranges = Maps.newNavigableMap();

  /**
   * Creates an empty {@code TreeRangeMap} instance.
   */
  public static TreeRangeMap create() {
    return new TreeRangeMap();
  }

  @Override
  public Map asMapOfRanges() {
    return new AsMapOfRanges(ranges.values());
  }

  public Object get(Comparable key) {
    Map.Entry entry = getEntry(key);
    return (entry == null) ? null : entry.getValue();
  }

  /**
   * 返回与给定键关联的范围映射条目。如果实际上找不到键与非空值关联的任何范围，则返回{@code null}。
   */
  public Map.Entry getEntry(Comparable key) {
    // Using Cut.belowValue(key) as the probe makes floorEntry return the entry with the greatest
    // lower bound not above the key. With disjoint ranges only that entry can hold the key, and
    // contains then checks its upper bound.
    Map.Entry mapEntry = ranges.floorEntry(Cut.belowValue(key));
    if (mapEntry != null && ((RangeMapEntry)mapEntry.getValue()).contains(key)) {
      return (Map.Entry) mapEntry.getValue();
    } else {
      return null;
    }
  }

  /**
   * Compares range views, so this map equals any RangeMap holding the same ranges and values, and
   * hashCode below stays consistent with that.
   */
  public boolean equals(Object o) {
    if (o instanceof RangeMap) {
      RangeMap other = (RangeMap) o;
      return this.asMapOfRanges().equals(other.asMapOfRanges());
    }
    return false;
  }

  public void put(Range range, Object value) {
    // An empty range is ignored entirely, even with a null value. Otherwise a null value fails
    // checkNotNull before any entry is touched.
    if (!range.isEmpty()) {
      Preconditions.checkNotNull(value);
      remove(range);
      ranges.put(range.lowerBound, new RangeMapEntry(range, value));
    }
  }

  public void putAll(RangeMap rangeMap) {
    // Entries are put one by one, so where they overlap, later entries overwrite parts of earlier
    // ones.
    for (Map.Entry entry : (Set<Map.Entry>) rangeMap.asMapOfRanges().entrySet()) {
      put((Range)entry.getKey(), entry.getValue());
    }
  }

  /**
   * Writes directly without clearing overlaps. Callers must make sure the span is already free, as
   * remove does when it re-inserts trimmed pieces.
   */
  public final void putUnchecked(Cut lowerBound,
      Cut upperBound, Object value) {
    ranges.put(lowerBound,
        new RangeMapEntry(lowerBound, upperBound, value));
  }

  public int hashCode() {
    return asMapOfRanges().hashCode();
  }

  public void remove(Range range) {
    if (range.isEmpty()) {
      return;
    }

    /** lowerEntry返回最接近于小于该范围下边界的 {@code Cut}的另一个Map.Entry的 {@code Cut}的范围条目，
     * 如果不存在这样的Cut，则返回null
      */
    Map.Entry lowerEntry = ranges.lowerEntry(range.lowerBound);
    if (lowerEntry != null) {
      RangeMapEntry rangeMapEntry = (RangeMapEntry) lowerEntry.getValue();
      // An entry starting before the removed range overlaps it only if its upper bound lies past
      // range.lowerBound. Example: removing [3,5) from a stored [1,10) ends with [1,3) and [5,10).
      if (rangeMapEntry.getUpperBound().compareTo(range.lowerBound) > 0) {
        // When the entry also reaches beyond range.upperBound, its tail is stored first under its
        // own key. The next put then replaces the original entry at the same lower key with the
        // trimmed head.
        if (rangeMapEntry.getUpperBound().compareTo(range.upperBound) > 0) {
          putUnchecked(range.upperBound,
              rangeMapEntry.getUpperBound(), ((RangeMapEntry) lowerEntry.getValue()).getValue());
        }
        // 保留该条目中位于删除范围下边界之前的部分
        putUnchecked(rangeMapEntry.getLowerBound(),
            range.lowerBound, ((RangeMapEntry) lowerEntry.getValue()).getValue());
      }
    }

    // This second pass handles the entry that starts inside the range and runs past its end. Its
    // tail is re-keyed at upperBound. Example: removing [3,5) from a stored [4,8) adds [5,8). An
    // entry split above now ends at range.lowerBound, so it is not split twice.
    Map.Entry upperEntry = ranges.lowerEntry(range.upperBound);
    if (upperEntry != null) {
      RangeMapEntry rangeMapEntry = (RangeMapEntry) upperEntry.getValue();
      if (rangeMapEntry.getUpperBound().compareTo(range.upperBound) > 0) {
        putUnchecked(range.upperBound,
            rangeMapEntry.getUpperBound(), ((RangeMapEntry) upperEntry.getValue()).getValue());
      }
    }

    // The submap is lower-inclusive and upper-exclusive. It drops every entry starting inside the
    // range, such as [4,8) in the example above, and keeps the tail re-keyed at upperBound.
    ranges.subMap(range.lowerBound, range.upperBound).clear();
  }

  public String toString() {
    return ranges.values().toString();
  }

  /**
   * A view over ranges.values(), so iteration yields the stored RangeMapEntry objects in
   * lower-bound order and follows later changes.
   */
  public final class AsMapOfRanges extends Maps.AbstractMapView {

    public final Iterable entries;

    public AsMapOfRanges(Iterable entries) {
      this.entries = entries;
    }

    @Override
    public Iterator iterator() {
      return entries.iterator();
    }

    public boolean containsKey(Object key) {
      return get(key) != null;
    }

    public Object get(Object key) {
      if (key instanceof Range) {
        Range range = (Range) key;

        // Only an exact range matches: the entry found by lower bound must also equal the whole
        // Range, so sub-ranges and overlapping ranges give null.
        RangeMapEntry rangeMapEntry = (RangeMapEntry) TreeRangeMap.this.ranges.get(range.lowerBound);
        if (rangeMapEntry != null && rangeMapEntry.getKey().equals(range)) {
          return rangeMapEntry.getValue();
        }
      }
      return null;
    }

    public int size() {
      return ranges.size();
    }

  }

  /**
   * 表示连接边界对的范围映射条目。
   */
  public static final class RangeMapEntry
      extends AbstractMap.SimpleImmutableEntry {

    public RangeMapEntry(Range range, Object value) {
      super(range, value);
    }

    public RangeMapEntry(Cut lowerBound, Cut upperBound, Object
        value) {
      this(Range.create(lowerBound, upperBound), value);
    }

    public Cut getLowerBound() {
      return ((Range)getKey()).lowerBound;
    }

    public Cut getUpperBound() {
      return ((Range)getKey()).upperBound;
    }

    public boolean contains(Comparable value) {
      return ((Range)getKey()).contains(value);
    }

  }

}
