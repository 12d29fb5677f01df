/* Stand-in for KakaoLink v2's KakaoLinkResponse (not served here): the answer to a sent link. */
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
    KakaoLinkResponse() {
    }
}
