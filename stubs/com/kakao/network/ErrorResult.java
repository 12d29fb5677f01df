/* Stand-in for the Kakao SDK's ErrorResult (not served here): why a request failed. */
package com.kakao.network;

public class ErrorResult {
    private final Exception exception;

    public ErrorResult(Exception exception) {
        this.exception = exception;
    }

    /** The reason the request failed. */
    public String getErrorMessage() {
        return exception.getMessage();
    }
}
