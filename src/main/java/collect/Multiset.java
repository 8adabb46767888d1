/*
 * Collection contract that reports per-element counts, distinct elements and count entries.
 */
package collect;

import java.util.Collection;
import java.util.Set;

public interface Multiset extends Collection {

  int count(Object element);

  int size();

  Set elementSet();

  Set entrySet();

  interface MultisetEntry {
    Object getElement();
    int getCount();
  }

}
