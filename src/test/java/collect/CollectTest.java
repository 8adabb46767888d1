/*
 * Checks HashMultiset counts, size and element set, and their survival of a Java serialization
 * round trip, along with TreeRangeMap lookups on half-open ranges, splitting on overlapping puts,
 * equality after putAll, and removal back to empty.
 */
package collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

public class CollectTest {

  @Test
  public void multisetCountsAddsAndRemovesAndKeepsThemThroughSerialization() throws Exception {
    HashMultiset multiset = HashMultiset.create();
    multiset.addAll(Arrays.asList("a", "b", "a", "c", "a"));
    // Each remove drops one occurrence: a goes from 3 to 2, c from 1 to 0, and a further remove of
    // c returns false.
    multiset.remove("a");
    multiset.remove("c");
    assertFalse(multiset.remove("c"));
    assertEquals(2, multiset.count("a"));
    assertEquals(1, multiset.count("b"));
    assertEquals(0, multiset.count("c"));
    // Size counts occurrences, 2 + 1 = 3, while the element set holds only the distinct values.
    assertEquals(3, multiset.size());
    assertEquals(new HashSet(Arrays.asList("a", "b")), multiset.elementSet());

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new ObjectOutputStream(bytes).writeObject(multiset);
    HashMultiset copy = (HashMultiset) new ObjectInputStream(
        new ByteArrayInputStream(bytes.toByteArray())).readObject();
    assertEquals(2, copy.count("a"));
    assertEquals(1, copy.count("b"));
    assertEquals(3, copy.size());
    // Iterating the copy yields "a" twice, so iteration visits every occurrence.
    assertEquals(2, Collections.frequency(copy, "a"));
  }

  @Test
  public void rangeMapFindsTheRangeOfAKeyAndSplitsOnPut() {
    TreeRangeMap map = TreeRangeMap.create();
    map.put(range(1, 10), "A");
    // An inner put splits [1..10) into three ranges around [3..5).
    map.put(range(3, 5), "B");
    assertEquals("A", map.get(2));
    assertEquals("B", map.get(3));
    assertEquals("B", map.get(4));
    assertEquals("A", map.get(5));
    // Upper bounds are exclusive, so 10 finds nothing, and 0 lies below every range.
    assertNull(map.get(10));
    assertNull(map.get(0));
    assertEquals("[[1..3)=A, [3..5)=B, [5..10)=A]", map.toString());

    // a put across two ranges trims the end of one and the start of the other
    map.put(range(4, 7), "C");
    assertEquals("[[1..3)=A, [3..4)=B, [4..7)=C, [7..10)=A]", map.toString());
    assertEquals("C", map.asMapOfRanges().get(range(4, 7)));
    // asMapOfRanges matches whole ranges only, so a sub-range is not a key.
    assertNull(map.asMapOfRanges().get(range(4, 6)));

    TreeRangeMap same = TreeRangeMap.create();
    same.putAll(map);
    assertEquals(map, same);
    map.remove(range(0, 20));
    // Removing a range that covers everything leaves a view equal to the empty map's.
    assertEquals(TreeRangeMap.EMPTY_RANGE_MAP.asMapOfRanges(), map.asMapOfRanges());
  }

  /**
   * Both ends use belowValue, giving the closed-open range [from..to).
   */
  private static Range range(int from, int to) {
    return Range.create(Cut.belowValue(from), Cut.belowValue(to));
  }
}
