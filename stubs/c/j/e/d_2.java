/* Stand-in for the Kakao SDK's KakaoException (not served here). */
package c.j.e;

public class d_2 extends RuntimeException {
    public d_2(String message) {
        super(message);
    }
}
