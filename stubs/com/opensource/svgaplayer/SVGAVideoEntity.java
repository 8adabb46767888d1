// Stand-in for SVGA's SVGAVideoEntity: a downloaded SVGA animation file, kept as its bytes.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
