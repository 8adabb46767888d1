package com.selveno.bdregion.entity.live;

/**
 * Asks for the live of a place by its house code.
 */
public class PositionParam {
    private final String houseCode;

    public PositionParam(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getHouseCode() {
        return houseCode;
    }
}
