/*
 * Fixed symbol description whose data is split over 10 interleaved blocks, with 156 error
 * codewords for dimensions up to 8 and 155 above.
 */
package datamatrix;

public final class SymbolInfo144 extends SymbolInfo {
    public SymbolInfo144() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    @Override
    public int getInterleavedBlockCount() {
        return 10;
    }

    @Override
    public int getErrorCodewordCount(int dimension) {
        return dimension <= 8 ? 156 : 155;
    }
}
