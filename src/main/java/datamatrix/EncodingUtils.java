/*
 * Static helpers for Data Matrix encoding: character tests, plus lookAheadMode, which keeps a
 * running codeword cost for each scheme, counted in twelfths, and returns the scheme to continue
 * in. The mode ints follow the numbering listed at Encoder.getEncodingMode.
 */
package datamatrix;

/**
 * Character classes of the Data Matrix encodation schemes and the look-ahead test of ISO/IEC 16022
 * (annex P) that picks the scheme giving the fewest codewords.
 */
public final class EncodingUtils {
    private static final int ASCII = 0;
    private static final int C40 = 1;
    private static final int TEXT = 2;
    private static final int X12 = 3;
    private static final int EDIFACT = 4;
    private static final int BASE256 = 5;

    private EncodingUtils() {
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isExtendedAscii(char c) {
        // Covers 128 to 255 only; a char above 255 gets the non-extended costs in lookAheadMode.
        return c >= 128 && c <= 255;
    }

    /**
     * Counts digits from start up to the first non-digit or the end of the message, e.g. "12a"
     * from 0 gives 2; it gives 0 when start is on a non-digit or at the end.
     */
    public static int countConsecutiveDigits(CharSequence message, int start) {
        int end = start;
        while (end < message.length() && isDigit(message.charAt(end))) {
            end++;
        }
        return end - start;
    }

    /**
     * The mode to go on in from startPos when currently in currentMode. Costs are counted in
     * twelfths of a codeword, so thirds (C40, Text, X12) and quarters (EDIFACT) add up exactly.
     */
    public static int lookAheadMode(CharSequence message, int startPos, int currentMode) {
        int[] cost;
        if (currentMode == ASCII) {
            // When starting from ASCII, every other scheme first pays one latch codeword (12);
            // Base256 starts at 15 twelfths.
            cost = new int[]{0, 12, 12, 12, 12, 15};
        } else {
            // When starting from a non-ASCII mode, ASCII pays one codeword to return, the other
            // modes pay two, and the current mode pays nothing.
            cost = new int[]{12, 24, 24, 24, 24, 27};
            cost[currentMode] = 0;
        }
        for (int i = startPos; ; i++) {
            // At the end of the message the rounded counts decide, and ASCII wins a tie.
            if (i == message.length()) {
                int[] n = roundUp(cost);
                if (n[ASCII] <= minOf(n, ASCII)) {
                    return ASCII;
                }
                // In this order, a mode wins only when it is strictly cheaper than every other
                // mode; otherwise the result is C40.
                for (int mode : new int[]{BASE256, EDIFACT, TEXT, X12}) {
                    if (n[mode] < minOf(n, mode)) {
                        return mode;
                    }
                }
                return C40;
            }
            char c = message.charAt(i);
            if (isDigit(c)) {
                // Two digits share one ASCII codeword, so each digit costs half a codeword.
                cost[ASCII] += 6;
            } else {
                // Rounds up to a whole codeword, then adds one codeword, or two for an extended
                // char; e.g. 6 becomes 12 and then 24.
                cost[ASCII] = (cost[ASCII] + 11) / 12 * 12 + (isExtendedAscii(c) ? 24 : 12);
            }
            // A native char costs 2/3 of a codeword (8), a shifted char 4/3 (16) and an extended
            // char 8/3 (32).
            cost[C40] += isNativeC40(c) ? 8 : isExtendedAscii(c) ? 32 : 16;
            cost[TEXT] += isNativeText(c) ? 8 : isExtendedAscii(c) ? 32 : 16;
            // X12 has no shifts, so a non-native char costs 10/3 (40), or 13/3 (52) if it is
            // extended.
            cost[X12] += isNativeX12(c) ? 8 : isExtendedAscii(c) ? 52 : 40;
            // A char in the range space to ^ costs 3/4 of a codeword (9).
            cost[EDIFACT] += c >= ' ' && c <= '^' ? 9 : isExtendedAscii(c) ? 51 : 39;
            cost[BASE256] += 12;
            // Once at least four chars have been read, a non-ASCII mode must beat the others by
            // more than one codeword before the scan stops early.
            if (i - startPos + 1 >= 4) {
                int[] n = roundUp(cost);
                if (n[ASCII] < minOf(n, ASCII)) {
                    return ASCII;
                }
                // Base256 wins outright if it is already cheaper than ASCII.
                if (n[BASE256] < n[ASCII] || n[BASE256] + 1 < minOf(n, BASE256, ASCII)) {
                    return BASE256;
                }
                for (int mode : new int[]{EDIFACT, TEXT, X12}) {
                    if (n[mode] + 1 < minOf(n, mode)) {
                        return mode;
                    }
                }
                if (n[C40] + 1 < minOf(n, C40, X12)) {
                    if (n[C40] < n[X12]) {
                        return C40;
                    }
                    // On a C40/X12 tie, the scan looks ahead through the X12-native chars that
                    // follow.
                    if (n[C40] == n[X12]) {
                        // X12 only if an X12 terminator or separator comes before any non-X12 character
                        for (int j = i + 1; j < message.length() && isNativeX12(message.charAt(j)); j++) {
                            char next = message.charAt(j);
                            if (next == '\r' || next == '*' || next == '>') {
                                return X12;
                            }
                        }
                        return C40;
                    }
                }
            }
        }
    }

    private static boolean isNativeC40(char c) {
        return c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
    }

    private static boolean isNativeText(char c) {
        return c == ' ' || isDigit(c) || (c >= 'a' && c <= 'z');
    }

    private static boolean isNativeX12(char c) {
        return c == '\r' || c == '*' || c == '>' || isNativeC40(c);
    }

    /**
     * Ceiling division for each mode, e.g. 25 twelfths gives 3 codewords.
     */
    private static int[] roundUp(int[] twelfths) {
        int[] counts = new int[twelfths.length];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = (twelfths[i] + 11) / 12;
        }
        return counts;
    }

    /**
     * The smallest count among the modes other than those left out.
     */
    private static int minOf(int[] counts, int... leftOut) {
        // If every mode is left out, the result stays Integer.MAX_VALUE.
        int min = Integer.MAX_VALUE;
        outer:
        for (int mode = 0; mode < counts.length; mode++) {
            for (int l : leftOut) {
                if (mode == l) {
                    continue outer;
                }
            }
            min = Math.min(min, counts[mode]);
        }
        return min;
    }
}
