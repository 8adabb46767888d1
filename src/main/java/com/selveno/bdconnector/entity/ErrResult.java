package com.selveno.bdconnector.entity;

/**
 * The body the backend sends with an HTTP error status.
 */
public class ErrResult {

    private String message;

    public String getMessage() {
        return message;
    }
}
