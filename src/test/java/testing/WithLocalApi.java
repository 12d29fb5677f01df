package testing;

import org.junit.AfterClass;
import org.junit.Before;

import stubs.server.LocalApiServer;

/**
 * Screen tests that read web data: the local replacement server runs while the class's tests do. It is started inside
 * the test environment, so its TLS comes from the same provider as the app's (start() runs it once).
 */
public abstract class WithLocalApi {
    @Before
    public void startLocalApi() throws Exception {
        LocalApiServer.start();
    }

    @AfterClass
    public static void stopLocalApi() {
        LocalApiServer.stop();
    }
}
