package support;

import org.junit.After;
import org.junit.Before;

import stubs.server.PlatformServer;

/** Base of the tests that run against a fresh server stand-in. */
public abstract class ServerTest {
    protected PlatformServer server;

    @Before
    public void startServer() {
        server = Sdk.startServer();
    }

    @After
    public void stopServer() {
        // Stopped after every test, so each test gets a fresh server.
        server.stop();
    }
}
