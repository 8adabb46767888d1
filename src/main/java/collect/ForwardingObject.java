package collect;

/**
 * Base class for objects that forward to a delegate instance.
 */
public abstract class ForwardingObject {

  /** Returns the backing delegate instance that methods are forwarded to. */
  public abstract Object delegate();

  /**
   * Prints the delegate's own text; a null delegate makes this throw NullPointerException.
   */
  @Override public String toString() {
    return delegate().toString();
  }
}
