/*
 * Exercises RestClient against a TestServer on 127.0.0.1. It checks the JSON POST with its method,
 * content type and exact body, and the log line sendPostReq writes. It checks that the
 * one-argument overload sends a GET. It checks that every call returns "" once the server is gone.
 * Last, it checks that an https address is reached over TLS, with a key pair generated for the
 * test.
 */
package com.jalnevia.recipes.tamil;

import static org.junit.Assert.assertEquals;

import com.jalnevia.recipes.tamil.utils.http.RestClient;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONStringer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class RestClientTest {
    private TestServer server;
    private final RestClient client = RestClient.getInstance();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Each test gets a new server, and this answer holds for every request unless the test
        // changes it.
        server.answer = "{\"flag\":\"true\"}";
    }

    @After
    public void tearDown() {
        server.server.stop(0);
    }

    private static JSONStringer json() throws Exception {
        return new JSONStringer().object().key("app_name").value("Tamil Recipes").endObject();
    }

    @Test
    public void postsJsonAndReturnsTheBody() throws Exception {
        assertEquals("{\"flag\":\"true\"}", client.postRequestToServer(server.url("Main/Avts_List"), json()));
        assertEquals("POST", server.method);
        assertEquals("application/json", server.contentType);
        assertEquals("{\"app_name\":\"Tamil Recipes\"}", server.body);

        // Clearing the body first proves the next assertion reads what sendPostReq sent, and not
        // what the earlier call left behind.
        server.body = null;
        assertEquals("{\"flag\":\"true\"}", client.sendPostReq(server.url("Main/Avts_List"), json()));
        assertEquals("{\"app_name\":\"Tamil Recipes\"}", server.body);
        // sendPostReq logs under the tag "Code:-" followed by the status, here 200, with the
        // message "Response:-" followed by the body; ShadowLog keeps those entries for the test to
        // read.
        assertEquals("Response:-{\"flag\":\"true\"}", ShadowLog.getLogsForTag("Code:-200").get(0).msg);
    }

    @Test
    public void getsTheBody() {
        // Despite its name, the overload without a JSON body sends a GET.
        assertEquals("{\"flag\":\"true\"}", client.postRequestToServer(server.url("Main/Avts_List")));
        assertEquals("GET", server.method);
    }

    @Test
    public void failedRequestsGiveEmptyText() throws Exception {
        String url = server.url("Main/Avts_List");
        // The url is taken before the stop, so it points at a port with nothing listening; each of
        // the three calls fails to connect and returns "".
        server.server.stop(0);
        assertEquals("", client.postRequestToServer(url, json()));
        assertEquals("", client.sendPostReq(url, json()));
        assertEquals("", client.postRequestToServer(url));
    }

    @Test
    public void httpsAddressesUseTls() throws Exception {
        File keys = File.createTempFile("server", ".p12");
        // keytool is handed a path with no file, so it creates a new keystore there instead of
        // trying to read the empty temp file as one.
        keys.delete();
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-alias", "server", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "2",
                "-keystore", keys.getPath(), "-storepass", "secret").start().waitFor();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new FileInputStream(keys), "secret".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "secret".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store is used as the trust store, so the generated self-signed certificate is
        // trusted on the client side.
        tmf.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // This replaces the JVM-wide default factory for HttpsURLConnection; it trusts the
        // generated certificate and stays set for the rest of the run.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        // Because the server is an HttpsServer, TestServer.url builds https addresses.
        TestServer secure = new TestServer(https);
        secure.answer = "secure";
        assertEquals("secure", client.postRequestToServer(secure.url("Main/Avts_List"), json()));
        https.stop(0);
    }
}
