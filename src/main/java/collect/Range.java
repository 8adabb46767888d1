/*
 * A half-open interval between two Cuts. create rejects a lower bound above the upper one, and
 * contains wraps the value in a cut and checks lower <= cut < upper, so [1..5) holds 1 and 4 but
 * not 5.
 */
package collect;

import com.google.common.base.Preconditions;

/**
 * The values between a lower and an upper {@link Cut}: [lower..upper).
 */
public final class Range {

  public final Cut lowerBound;
  public final Cut upperBound;

  private Range(Cut lowerBound, Cut upperBound) {
    this.lowerBound = lowerBound;
    this.upperBound = upperBound;
  }

  public static Range create(Cut lowerBound, Cut upperBound) {
    Preconditions.checkArgument(lowerBound.compareTo(upperBound) <= 0, "Invalid range");
    return new Range(lowerBound, upperBound);
  }

  public boolean isEmpty() {
    // Equal bounds, for example [3..3), hold no value.
    return lowerBound.equals(upperBound);
  }

  public boolean contains(Comparable value) {
    Cut cut = Cut.belowValue(value);
    return lowerBound.compareTo(cut) <= 0 && cut.compareTo(upperBound) < 0;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Range && lowerBound.equals(((Range) o).lowerBound)
        && upperBound.equals(((Range) o).upperBound);
  }

  @Override
  public int hashCode() {
    // The hash is built from both bounds' hashes, so equal ranges hash alike.
    return lowerBound.hashCode() * 31 + upperBound.hashCode();
  }

  @Override
  public String toString() {
    return "[" + lowerBound.endpoint + ".." + upperBound.endpoint + ")";
  }
}
