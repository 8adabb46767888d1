/*
 * Multiset backed by a hash map of distinct elements, which builds element sets through
 * MapSetFactory using expectedValuesPerKey. Java serialization writes through Serialization after
 * the default fields and rebuilds a fresh map on read.
 */
package collect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;

import com.google.common.base.Preconditions;

/**
 * Multiset 实现使用哈希表作为后备数据存储。
 */
public final class HashMultiset extends MapBasedMultiset {

  public transient int expectedValuesPerKey = 2;

  public HashMultiset() {
    this(12, 2);
  }

  /**
   * Creates a new, empty {@code HashMultiset} using the default
   * initial capacity.
   */
  public static HashMultiset create() {
    return new HashMultiset();
  }

  public HashMultiset(int distinctElements, int expectedValuesPerKey) {
    super(MapSetFactory.newHashMap(distinctElements));
    // A negative value throws IllegalArgumentException, and zero is accepted.
    Preconditions.checkArgument(expectedValuesPerKey >= 0);
    this.expectedValuesPerKey = expectedValuesPerKey;
  }

  @Override
  public Set createElementSet() {
    return MapSetFactory.newHashSet(expectedValuesPerKey);
  }

  private void writeObject(ObjectOutputStream stream) throws IOException {
    stream.defaultWriteObject();
    Serialization.writeMultiset(this, stream);
  }

  private void readObject(ObjectInputStream stream)
      throws IOException, ClassNotFoundException {
    stream.defaultReadObject();
    // The field is transient, so after deserialization it is 2 whatever value the instance was
    // built with.
    expectedValuesPerKey = 2;
    int distinctElements = stream.readInt();
    // The read order must mirror what writeMultiset emits. The map is created with 12 here, and
    // distinctElements is only passed on to populateMultiset.
    setMap(MapSetFactory.newHashMap(12));
    Serialization.populateMultiset(this, stream, distinctElements);
  }

  private static final long serialVersionUID = 0;

}
