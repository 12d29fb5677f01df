/* Stand-in for the Kakao SDK's ResponseCallback (not served here). */
package c.j.e.h;

public abstract class a_2 {
    /** Success; the response is what the request produced. */
    public abstract void d(Object response);

    /** Failure, with the reason. */
    public abstract void c(c.j.e.d_2 exception);
}
