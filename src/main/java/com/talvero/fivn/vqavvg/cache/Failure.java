package com.talvero.fivn.vqavvg.cache;

public class Failure {
    /**
     * NONE holds a null message; the field is not final, so it can be reassigned.
     */
    public static Failure NONE = new Failure(null);
    String message;
    private Object[] args;
    private Throwable cause;

    public Failure(String message) {
        this(message, null, null);
    }

    // Only the message is kept; args and cause are always cleared.
    private Failure(String message, Object[] args, Throwable cause) {
        this.message = message;
        this.cause = null;
        this.args = null;
    }
}
