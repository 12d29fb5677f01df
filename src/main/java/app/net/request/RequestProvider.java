package app.net.request;

import app.navi.config.DefaultSettings;
import app.navi.core.AppContext;

/**
 * RequestProvider interface.
 */
public interface RequestProvider {

    /**
     * Holds the shared provider instance.
     */
    class Holder {
        /**
         * Shared RequestProvider instance.
         */
        public static RequestProvider instance = new DefaultRequestProvider(
            AppContext.requestQueue(),
            DefaultSettings.Holder.instance
        );
    }
}
