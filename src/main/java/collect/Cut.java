package collect;

/**
 * A boundary in an ordered domain. {@code belowValue(v)} lies just below v, so a range from
 * belowValue(a) to belowValue(b) holds a and stops before b.
 */
public final class Cut implements Comparable {

  public final Comparable endpoint;

  private Cut(Comparable endpoint) {
    this.endpoint = endpoint;
  }

  public static Cut belowValue(Comparable endpoint) {
    return new Cut(endpoint);
  }

  @Override
  public int compareTo(Object o) {
    return endpoint.compareTo(((Cut) o).endpoint);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Cut && compareTo(o) == 0;
  }

  @Override
  public int hashCode() {
    return endpoint.hashCode();
  }
}
