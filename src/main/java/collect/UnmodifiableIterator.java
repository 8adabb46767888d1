/*
 * Iterator base whose remove always throws UnsupportedOperationException.
 */
package collect;

import java.util.Iterator;

/**
 * 不支持 remove 的 iterator。
 */
public abstract class UnmodifiableIterator implements Iterator {
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
