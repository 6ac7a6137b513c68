package app.device.report;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.device.listener.Listener;

/**
 * Posts report options (JSON text) to the report server over HTTP and hands the server's reply to
 * a listener.
 */
public class RequestSenderImpl
{
    private static final int TIMEOUT_MS = 15000;

    public final String serverUrl;

    public RequestSenderImpl(String serverUrl)
    {
        this.serverUrl = serverUrl;
    }

    /**
     * Posts options to the server and gives the reply to listener.
     *
     * @throws d.c.a.e_2 if the server cannot be reached or answers with a status outside 200-299.
     * @throws JSONException if the reply is not a JSON object or array.
     */
    public void send(Listener listener, String options) throws JSONException, d.c.a.e_2
    {
        byte[] body = options.getBytes(StandardCharsets.UTF_8);
        String reply;
        HttpURLConnection conn = null;
        try
        {
            conn = (HttpURLConnection) new URL(serverUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream())
            {
                out.write(body);
            }

            int status = conn.getResponseCode();
            if( status < 200 || status > 299 )
            {
                InputStream err = conn.getErrorStream();
                String detail = err == null ? "" : ": " + readAll(err);
                throw new d.c.a.e_2("report server answered HTTP " + status + detail);
            }
            reply = readAll(conn.getInputStream());
        }
        catch (IOException ex)
        {
            throw new d.c.a.e_2("cannot reach report server " + serverUrl + ": " + ex, ex);
        }
        finally
        {
            if( conn != null )
                conn.disconnect();
        }

        Object value = new JSONTokener(reply).nextValue();
        if( !(value instanceof JSONObject) && !(value instanceof JSONArray) )
            throw new JSONException("report server reply is not JSON: " + reply);
        listener.onReply(reply);
    }

    private static String readAll(InputStream in) throws IOException
    {
        try (InputStream stream = in)
        {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ( (n = stream.read(chunk)) != -1 )
                buf.write(chunk, 0, n);
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
