package app.net.request;

import app.navi.core.AppContext;

/**
 * Default {@link Request} implementation.
 */
public class DefaultRequest implements Request {

    /**
     * DefaultRequest.
     *
     * @param context Context
     */
    public DefaultRequest(AppContext context) {
    }
}
