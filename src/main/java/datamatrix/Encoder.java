package datamatrix;

/**
 * One Data Matrix encodation scheme: writes codewords for the message from the context's position.
 */
public interface Encoder {

    /**
     * 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base256.
     */
    int getEncodingMode();

    void encode(EncoderContext context);
}
