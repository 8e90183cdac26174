/*
 * Sends HTTP requests through an Apache HttpClient and returns the whole response body as one
 * string. Each call gets a fresh client from HTTPUtils, passing a flag that is true when the URL
 * begins with "https", and reads the body through convertStreamToString. Errors while sending or
 * reading are caught and leave the result as an empty string, so callers cannot tell a failure
 * from an empty body. getInstance hands out one shared instance, though the class keeps no
 * per-request state.
 */
package com.jalnevia.recipes.tamil.utils.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONStringer;

public class RestClient {
    private static final String HTTPS_STRING = "https";

    /**
     * Created by getInstance on its first call and reused afterwards.
     */
    private static RestClient instance = null;

    public static RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    public String postRequestToServer(String urlString, JSONStringer jsonStringer) {
        String responseStringData = "";
        HttpClient t_client = null;
        HttpEntity t_entity = null;
        HttpResponse t_response;
        boolean httpsFlag = urlString.startsWith(HTTPS_STRING);
        t_client = HTTPUtils.getNewHttpClient(httpsFlag);
        URI r_uri = URI.create(urlString);
        HttpPost postMethod = new HttpPost(r_uri);
        try {
            // Body is the stringer's JSON text, encoded as UTF-8 and labelled application/json by
            // the header below.
            postMethod.setEntity(new StringEntity(jsonStringer.toString(), "UTF-8"));
            postMethod.setHeader("Content-Type", "application/json");
            t_response = t_client.execute(postMethod);
            t_entity = t_response.getEntity();
            InputStream is = t_entity.getContent();
            responseStringData = convertStreamToString(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseStringData;
    }

    /**
     * Sends the same JSON POST as postRequestToServer with a body, then also logs the status code
     * and the response text at error level.
     */
    public String sendPostReq(String urlString, JSONStringer map) {
        String responseStringData = "";
        HttpClient t_client = null;
        HttpEntity t_entity = null;
        HttpResponse t_response = null;
        boolean httpsFlag = urlString.startsWith(HTTPS_STRING);

        t_client = HTTPUtils.getNewHttpClient(httpsFlag);

        URI r_uri = URI.create(urlString);

        HttpPost postMethod = new HttpPost(r_uri);

        try {

            postMethod.setEntity(new StringEntity(map.toString(), "UTF-8"));
            postMethod.setHeader("Content-Type", "application/json");
            t_response = t_client.execute(postMethod);
            t_entity = t_response.getEntity();
            InputStream is = t_entity.getContent();
            responseStringData = convertStreamToString(is);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // no response when the request itself failed
        String tag = "Code:-" + (t_response != null ? String.valueOf(t_response.getStatusLine().getStatusCode()) : "none");
        Log.e(tag, "Response:-" + responseStringData);
        return responseStringData;
    }

    /**
     * Joins lines with no separator, so a body of "a\nb" comes back as "ab"; bytes are decoded
     * with the platform default charset since none is given.
     */
    public static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        // Closes the stream only after the last line has been read.
        is.close();
        return sb.toString();
    }


    /**
     * Despite the name, sends a GET with no body; any exception is dropped silently and the empty
     * string is returned.
     */
    public String postRequestToServer(String urlString) {
        String responseStringData = "";
        HttpClient t_client = null;
        HttpEntity t_entity = null;
        HttpResponse t_response;
        boolean httpsFlag = urlString.startsWith(HTTPS_STRING);
        t_client = HTTPUtils.getNewHttpClient(httpsFlag);
        URI r_uri = URI.create(urlString);
        HttpGet getMethod = new HttpGet(r_uri);
        try {
            t_response = t_client.execute(getMethod);
            t_entity = t_response.getEntity();
            InputStream is = t_entity.getContent();
            responseStringData = convertStreamToString(is);
        } catch (Exception e) {
        }
        return responseStringData;
    }
}
