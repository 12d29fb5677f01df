/* Stand-in for the Kakao SDK's ErrorResult (not served here): the answer to a failed request. */
package com.kakao.network;

public class ErrorResult {
    public ErrorResult() {
    }
}
