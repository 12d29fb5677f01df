package app.net.request;

import app.navi.core.RequestQueue;
import app.navi.core.ResponseListener;
import app.navi.http.BaseRequest;

/**
 * Request that carries a url.
 */
public abstract class NamedRequest extends BaseRequest {

    public final String url;

    /**
     * NamedRequest.
     *
     * @param requestQueue RequestQueue
     * @param listener     ResponseListener
     * @param url          url
     */
    public NamedRequest(RequestQueue requestQueue, ResponseListener listener,
                        String url) {
        super(requestQueue, listener);
        this.url = url;
    }
}
