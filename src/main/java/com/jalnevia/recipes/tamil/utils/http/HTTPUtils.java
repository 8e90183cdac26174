/*
 * Builds a new Apache HttpClient for one scheme only: https on port 443 with the library's default
 * SSL socket factory, or plain http on port 80. The client sits behind a single-connection
 * manager, and both share one empty parameter set.
 */
package com.jalnevia.recipes.tamil.utils.http;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * Builds the HttpClient that RestClient uses for one request, with the scheme of its address.
 */
public class HTTPUtils {

    public static HttpClient getNewHttpClient(boolean httpsFlag) {
        HttpParams params = new BasicHttpParams();
        SchemeRegistry registry = new SchemeRegistry();
        if (httpsFlag) {
            // Only the chosen scheme is registered, so a client made for https cannot open an http
            // address, and the reverse holds too.
            registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        } else {
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        }
        // SingleClientConnManager keeps one connection at a time, so a client serves requests one
        // after another and not in parallel.
        return new DefaultHttpClient(new SingleClientConnManager(params, registry), params);
    }
}
