/* Stand-in for Fast Android Networking (com.androidnetworking): a failed request, with the server's body if one came. */
package com.androidnetworking.error;

public class ANError extends Exception {
    private final String errorBody;

    public ANError(String message, String errorBody, Throwable cause) {
        super(message, cause);
        this.errorBody = errorBody;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
