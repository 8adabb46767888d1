package collect;

import java.util.Map;

/**
 * Disjoint ranges, each mapped to a value.
 */
public interface RangeMap {

  /** Each stored range with its value, in ascending order of ranges. */
  Map asMapOfRanges();
}
