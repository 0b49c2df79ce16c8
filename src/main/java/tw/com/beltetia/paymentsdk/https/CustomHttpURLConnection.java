/*
 * Form-encoded POST that returns the raw reply text. Unlike HttpClient, it lets every exception
 * reach the caller.
 */
package tw.com.beltetia.paymentsdk.https;

import android.content.ContentValues;
import android.net.Uri;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

public class CustomHttpURLConnection {

    /**
     * 表单POST，返回服务器的回应内容
     */
    public static String postByHttpURLConnection(String url, ContentValues values) throws Exception {
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, Object> value : values.valueSet()) {
            // String.valueOf turns each value into text, so a null value is sent as the text null.
            form.appendQueryParameter(value.getKey(), String.valueOf(value.getValue()));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                // getEncodedQuery joins the percent-encoded pairs as k1=v1&k2=v2. Empty
                // ContentValues gives a null query, and getBytes then throws.
                out.write(form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                // The \\A delimiter reads the whole body as one token. HTTP error statuses make
                // getInputStream throw before any reading.
                return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
        } finally {
            // Runs after success and after any failure once the connection was opened.
            connection.disconnect();
        }
    }
}
