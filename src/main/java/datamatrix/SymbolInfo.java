/*
 * Holds the table of square symbol sizes and picks the smallest entry whose data capacity fits a
 * codeword count. The entries are listed by growing capacity, which lookup relies on, since the
 * first fit is then the smallest. The six-argument constructor puts all data and error codewords
 * into a single Reed-Solomon block, while the eight-argument one gives the sizes of each block for
 * larger symbols.
 */
package datamatrix;

/**
 * One square Data Matrix symbol size of ISO/IEC 16022 (table 7): data and error codewords, data
 * region size and count, and the split into interleaved Reed-Solomon blocks.
 */
public class SymbolInfo {

    /**
     * Width and height here are those of one data region, not of the whole symbol; e.g. 32x32 has
     * 4 regions of 14x14.
     */
    public static final SymbolInfo[] SYMBOLS = {
            new SymbolInfo(false, 3, 5, 8, 8, 1),          // 10x10
            new SymbolInfo(false, 5, 7, 10, 10, 1),        // 12x12
            new SymbolInfo(false, 8, 10, 12, 12, 1),       // 14x14
            new SymbolInfo(false, 12, 12, 14, 14, 1),      // 16x16
            new SymbolInfo(false, 18, 14, 16, 16, 1),      // 18x18
            new SymbolInfo(false, 22, 18, 18, 18, 1),      // 20x20
            new SymbolInfo(false, 30, 20, 20, 20, 1),      // 22x22
            new SymbolInfo(false, 36, 24, 22, 22, 1),      // 24x24
            new SymbolInfo(false, 44, 28, 24, 24, 1),      // 26x26
            new SymbolInfo(false, 62, 36, 14, 14, 4),      // 32x32
            new SymbolInfo(false, 86, 42, 16, 16, 4),      // 36x36
            new SymbolInfo(false, 114, 48, 18, 18, 4),     // 40x40
            new SymbolInfo(false, 144, 56, 20, 20, 4),     // 44x44
            new SymbolInfo(false, 174, 68, 22, 22, 4),     // 48x48
            new SymbolInfo(false, 204, 84, 24, 24, 4, 102, 42),     // 52x52
            new SymbolInfo(false, 280, 112, 14, 14, 16, 140, 56),   // 64x64
            new SymbolInfo(false, 368, 144, 16, 16, 16, 92, 36),    // 72x72
            new SymbolInfo(false, 456, 192, 18, 18, 16, 114, 48),   // 80x80
            new SymbolInfo(false, 576, 224, 20, 20, 16, 144, 56),   // 88x88
            new SymbolInfo(false, 696, 272, 22, 22, 16, 174, 68),   // 96x96
            new SymbolInfo(false, 816, 336, 24, 24, 16, 136, 56),   // 104x104
            new SymbolInfo(false, 1050, 408, 18, 18, 36, 175, 68),  // 120x120
            new SymbolInfo(false, 1304, 496, 20, 20, 36, 163, 62),  // 132x132
            new SymbolInfo144(),                                    // 144x144
    };

    public final boolean rectangular;
    public final int dataCapacity;
    public final int errorCodewords;
    public final int matrixWidth;
    public final int matrixHeight;
    public final int dataRegions;
    public final int rsBlockData;
    /**
     * Counted per block; with the six-argument constructor it equals errorCodewords, which gives
     * one block.
     */
    public final int rsBlockError;

    public SymbolInfo(boolean rectangular, int dataCapacity, int errorCodewords, int matrixWidth,
            int matrixHeight, int dataRegions) {
        this(rectangular, dataCapacity, errorCodewords, matrixWidth, matrixHeight, dataRegions,
                dataCapacity, errorCodewords);
    }

    public SymbolInfo(boolean rectangular, int dataCapacity, int errorCodewords, int matrixWidth,
            int matrixHeight, int dataRegions, int rsBlockData, int rsBlockError) {
        this.rectangular = rectangular;
        this.dataCapacity = dataCapacity;
        this.errorCodewords = errorCodewords;
        this.matrixWidth = matrixWidth;
        this.matrixHeight = matrixHeight;
        this.dataRegions = dataRegions;
        this.rsBlockData = rsBlockData;
        this.rsBlockError = rsBlockError;
    }

    /**
     * The smallest symbol that holds dataCodewords.
     */
    public static SymbolInfo lookup(int dataCodewords) {
        // The first fit wins; a count of zero or less returns the 10x10 entry.
        for (SymbolInfo symbol : SYMBOLS) {
            if (dataCodewords <= symbol.dataCapacity) {
                return symbol;
            }
        }
        // A count larger than every capacity in the table has no fallback, so the caller gets this
        // exception.
        throw new IllegalArgumentException("No symbol holds " + dataCodewords + " data codewords");
    }

    public int getDataCapacity() {
        return dataCapacity;
    }

    public int getInterleavedBlockCount() {
        // Integer division, e.g. 204/102 gives 2 blocks for 52x52 and 1050/175 gives 6 for
        // 120x120; six-argument entries give 1.
        return dataCapacity / rsBlockData;
    }

    /**
     * Returns the error count of one block, e.g. 42 for 52x52, whose 84 error codewords are split
     * over 2 blocks.
     */
    public int getErrorCodewordCount(int dimension) {
        return rsBlockError;
    }
}
