/*
 * Performs a blocking HTTP GET for a URL string and returns the body as one string. It returns an
 * empty string when the status is not 200 or the request fails. The stream and connection are
 * released in the finally block whatever the outcome.
 */
package com.teldevan.voterlist;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadUrl {

    public DownloadUrl() {
    }

    // Fetches data from url passed
    public String readUrl(String url) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url_ = new URL(url);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url_.openConnection();

            // Connecting to url
            urlConnection.connect();

            urlConnection.getResponseMessage();
            int responseCode = urlConnection.getResponseCode();

            // Reading data from url
            if(responseCode == 200) {
                iStream = urlConnection.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

                StringBuffer sb = new StringBuffer();

                String line = "";
                // readLine drops line terminators, so a body with the lines "a" and "b" comes back
                // as "ab".
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                data = sb.toString();
                br.close();
            }
        } catch (MalformedURLException e) {
            // MalformedURLException is a subclass of IOException, so it has to be caught first;
            // both cases only print the trace, and data keeps whatever value it held.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            // An IOException thrown while closing here is not caught and reaches the caller.
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

        }
        return data;
    }
}
