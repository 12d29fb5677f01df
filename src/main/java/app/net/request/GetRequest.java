package app.net.request;

import app.navi.core.RequestQueue;
import app.navi.core.ResponseListener;
import app.navi.data.body.JsonRequestBody;
import app.navi.data.body.RequestBody;
import org.json.JSONObject;

/**
 * GET request with a JSON body.
 */
public class GetRequest extends NamedRequest {

    public JSONObject body;

    /**
     * GetRequest.
     *
     * @param requestQueue RequestQueue
     * @param listener     ResponseListener
     * @param url          url
     * @param body         body, expected to be a {@link JsonRequestBody}
     */
    public GetRequest(RequestQueue requestQueue, ResponseListener listener,
                      String url, RequestBody body) {
        super(requestQueue, listener, url);
        this.body = ((JsonRequestBody) body).toJson();
    }

    @Override
    public String httpMethod() {
        return "GET";
    }
}
