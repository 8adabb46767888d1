package collect;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Hash maps and sets sized to hold an expected number of entries without growing.
 */
public final class MapSetFactory {

  private MapSetFactory() {
  }

  public static Map newHashMap(int expectedSize) {
    return new HashMap(capacity(expectedSize));
  }

  public static Set newHashSet(int expectedSize) {
    return new HashSet(capacity(expectedSize));
  }

  private static int capacity(int expectedSize) {
    return (int) (expectedSize / 0.75f) + 1;
  }
}
