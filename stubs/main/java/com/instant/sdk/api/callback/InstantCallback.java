package com.instant.sdk.api.callback;

/**
 * Stand-in for the instant-app SDK, plain: the callback of an instant-app request. Code 1 means
 * the instant app was opened.
 */
public abstract class InstantCallback {

    public InstantCallback() {
    }

    public abstract void onResponse(Response response);

    public static class Response {
        private final int code;
        private final String msg;

        public Response(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
