// Stand-in for Vivo push's VivoPushException: thrown when the push client cannot be initialised.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
