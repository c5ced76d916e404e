/*
 * Fetches a URL over HttpURLConnection and parses the UTF-8 answer as a JSON object or array. Both
 * public overloads pass through request, which URL-encodes the params and sends them in the query
 * string for GET or as the body for any other method, then reads the whole response. An
 * IOException or JSONException is logged under the tag JSONParser and turned into a null return,
 * so callers must check for null.
 */
package org.cocos2dx.cpp.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    // Requests the url and returns the JSON object that it answers, or null on a failure
    public JSONObject makeHttpRequest(String url, String method) {
        try {
            // An empty map leaves the URL unchanged for GET and makes any other method send an
            // empty body.
            return new JSONObject(request(url, method, new HashMap<String, String>()));
        } catch (IOException | JSONException e) {
            Log.e("JSONParser", "Error requesting " + url, e);
            return null;
        }
    }

    // Requests the url with the params and returns the JSON array that it answers, or null on a failure
    public JSONArray makeHttpRequest(String url, String method, HashMap<String, String> params) {
        try {
            return new JSONArray(request(url, method, params));
        } catch (IOException | JSONException e) {
            Log.e("JSONParser", "Error requesting " + url, e);
            return null;
        }
    }

    // GET sends the params in the query, other methods in the body
    private String request(String url, String method, HashMap<String, String> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Pairs join in HashMap iteration order, not insertion order; for example {a: "x y",
            // b: "1"} can give a=x+y&b=1, with URLEncoder turning the space into a plus.
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        if (method.equals("GET") && query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            // The method is compared case-sensitively, so "get" is treated as a body-carrying
            // method; setDoOutput has to come before getOutputStream.
            if (!method.equals("GET")) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            // HttpURLConnection throws an IOException here for an error status such as 404, so an
            // error page never reaches the JSON parser and the caller gets null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // Decoding once after all chunks are collected keeps a multi-byte UTF-8 character from
            // being split across two 4096-byte reads.
            return body.toString("UTF-8");
        } finally {
            // Runs even when writing or reading throws, so the connection is released on every
            // path out of the try.
            connection.disconnect();
        }
    }
}
