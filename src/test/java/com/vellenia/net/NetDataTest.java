/*
 * Runs the network calls against the backend supplied by BackendRule, under Robolectric so that
 * string resources, the application and started activities are available. Each call reports into a
 * Back, and await blocks until its success or fail field is set. The assertions compare those
 * fields with the string resources the client maps its outcomes to: success, status 401, business
 * failure, error status and transport failure.
 */
package com.vellenia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.google.gson.JsonElement;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.api.NetDataClientUser;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.net.bean.ClientUserLoginVo;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.util.EncryptionUtil;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.syslzx.App;
import com.vellenia.syslzx.BackendRule;
import com.vellenia.syslzx.SignedIn.Back;
import com.vellenia.syslzx.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/**
 * Robolectric supplies the Application, the resources and the shadow that records activity starts,
 * which these tests use.
 */
@RunWith(RobolectricTestRunner.class)
public class NetDataTest {
    /**
     * The rule supplies the server for each test; its server() also reveals the codes it has
     * issued.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Messages are compared with resource text, so the assertions follow whichever language the
     * resources give.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Blocks until the callback arrives and returns the filled Back, so callers can read success
     * or fail.
     */
    private Back<String> requestCode(String email) throws InterruptedException {
        Back<String> code = new Back<>();
        new NetDataAuth().getCode(email, code);
        return code.await();
    }

    @Test
    public void registerWithCodeThenSignIn() throws Exception {
        // The full path: requesting a code opens a session cookie, the issued code completes
        // registration, then a password login is followed by a profile read.
        String email = "ann@mail.example";
        assertEquals(text(R.string.net_success), requestCode(email).success);
        assertNotNull(SessionUtil.getCookie());

        ClientUserLoginVo vo = new ClientUserLoginVo();
        vo.contactKey = email;
        vo.code = backend.server().codeFor(email);
        // Registration and login both send the same sha256Up hash, so the stored password matches
        // on login.
        vo.password = EncryptionUtil.sha256Up("password1");
        Back<JsonElement> reg = new Back<>();
        new NetDataAuth().regWithAll(vo, reg);
        assertNull(reg.await().fail);

        Back<String> login = new Back<>();
        new NetDataAuth().loginWithPwd(email, EncryptionUtil.sha256Up("password1"), login);
        assertEquals(text(R.string.net_success), login.await().success);

        Back<JsonElement> info = new Back<>();
        new NetDataClientUser().getUserInfo(info);
        ClientUser user = ReBean.getBean(info.await().success, ClientUser.class);
        assertEquals(email, user.getEmail());
        // A freshly registered user has sex 0 and an info object already present.
        assertEquals(0, (int) user.getSex());
        assertNotNull(user.getClientUserInfo());
    }

    @Test
    public void lostSessionIsClearedAndLeadsToSignIn() throws Exception {
        // A cookie the server does not know yields status 401; the client must clear the session,
        // start LoginActivity and drop App.clientUser.
        SessionUtil.saveSession("SESSION=expired");
        Back<JsonElement> info = new Back<>();
        new NetDataClientUser().getUserInfo(info);
        assertEquals(text(R.string.net_failed_401), info.await().fail);
        assertNull(info.success);
        assertNull(SessionUtil.getCookie());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(App.clientUser);
    }

    @Test
    public void failuresReachRequestFailAlway() throws Exception {
        String email = "bob@mail.example";
        // The first request succeeds and is not checked; it only starts the wait before another
        // code is allowed.
        requestCode(email);
        // Too soon for another code: a business failure.
        assertEquals(text(R.string.frequent_operation), requestCode(email).fail);

        // A wrong code: the server's status 400 gives the default error text.
        ClientUserLoginVo vo = new ClientUserLoginVo();
        vo.contactKey = email;
        vo.code = "wrong";
        vo.password = EncryptionUtil.sha256Up("password1");
        Back<JsonElement> reg = new Back<>();
        new NetDataAuth().regWithAll(vo, reg);
        assertEquals(text(R.string.net_failed_204), reg.await().fail);

        // No server at all: a transport failure.
        int closedPort;
        // Binding to port 0 yields a free port, and closing the socket at the end of the try
        // leaves nothing listening there, so the request below is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // setFront changes the base address used by the requests that follow in this test.
        LocationData.setFront("http://127.0.0.1:" + closedPort + "/");
        Back<JsonElement> info = new Back<>();
        new NetDataClientUser().getUserInfo(info);
        assertEquals(text(R.string.net_on_failure), info.await().fail);
    }

    @Test
    public void aGatewaysErrorBodiesReachTheCallerAsFailures() throws Exception {
        // A gateway before the server answers 502: a JSON body with no status, or an HTML page.
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every answer has status 502: the login and code paths get an HTML page, all others a
        // JSON body without a status.
        gateway.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] body = (path.endsWith("/login") || path.endsWith("/sendCode_1") ? "<html>502 Bad Gateway</html>"
                    : "{\"error\":\"Bad Gateway\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(502, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        gateway.start();
        try {
            LocationData.setFront("http://127.0.0.1:" + gateway.getAddress().getPort() + "/api/");
            Back<JsonElement> info = new Back<>();
            new NetDataClientUser().getUserInfo(info);
            // A JSON error body maps to net_failed_204, while an HTML body cannot be read and maps
            // to net_on_failure.
            assertEquals(text(R.string.net_failed_204), info.await().fail);
            Back<String> login = new Back<>();
            new NetDataAuth().loginWithPwd("ann@mail.example", EncryptionUtil.sha256Up("password1"), login);
            assertEquals(text(R.string.net_on_failure), login.await().fail);
            assertEquals(text(R.string.net_on_failure), requestCode("ann@mail.example").fail);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            gateway.stop(0);
        }
    }
}
