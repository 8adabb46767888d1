package collect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Writes and reads back a multiset's contents for its writeObject and readObject.
 */
public final class Serialization {

  private Serialization() {
  }

  /** Writes the number of distinct elements, then each element and its count. */
  public static void writeMultiset(Multiset multiset, ObjectOutputStream stream)
      throws IOException {
    stream.writeInt(multiset.entrySet().size());
    for (Object o : multiset.entrySet()) {
      Multiset.MultisetEntry entry = (Multiset.MultisetEntry) o;
      stream.writeObject(entry.getElement());
      stream.writeInt(entry.getCount());
    }
  }

  /** Adds the given number of element-and-count pairs read from the stream. */
  public static void populateMultiset(MapBasedMultiset multiset, ObjectInputStream stream,
      int distinctElements) throws IOException, ClassNotFoundException {
    for (int i = 0; i < distinctElements; i++) {
      Object element = stream.readObject();
      multiset.add(element, stream.readInt());
    }
  }
}
