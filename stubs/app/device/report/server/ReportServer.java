// Stand-in for the report server that RequestSenderImpl posts device reports to: a small HTTP
// server on loopback that reads each posted report and answers from what it read.
package app.device.report.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens on 127.0.0.1 on a free port. POST /report with a JSON object answers 200
 * {"status":"OK","received":<number of keys>}; a body that is not a JSON object answers 400
 * {"status":"ERROR","error":<why>}. POST /echo answers 200 with the posted body as it came, JSON
 * or not. Any other method answers 405.
 *
 * <pre>
 * ReportServer server = ReportServer.start();
 * new RequestSenderImpl(server.getUrl()).send(listener, "{\"a\":1}");
 * server.close();
 * </pre>
 */
public class ReportServer implements AutoCloseable
{
    private final HttpServer http;
    private volatile String lastBody;

    private ReportServer() throws IOException
    {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/report", this::report);
        http.createContext("/echo", this::echo);
    }

    /**
     * Starts a server on a free loopback port.
     */
    public static ReportServer start() throws IOException
    {
        ReportServer server = new ReportServer();
        server.http.start();
        return server;
    }

    /**
     * The URL to post reports to, e.g. http://127.0.0.1:43210/report.
     */
    public String getUrl()
    {
        return "http://127.0.0.1:" + getPort() + "/report";
    }

    /**
     * The URL that answers with the posted body as it came.
     */
    public String getEchoUrl()
    {
        return "http://127.0.0.1:" + getPort() + "/echo";
    }

    public int getPort()
    {
        return http.getAddress().getPort();
    }

    /**
     * The body of the last POST, or null before the first.
     */
    public String getLastBody()
    {
        return lastBody;
    }

    /**
     * Stops the server; a later post to its URL cannot connect.
     */
    @Override
    public void close()
    {
        http.stop(0);
    }

    private void report(HttpExchange exchange) throws IOException
    {
        String body = readPost(exchange);
        if( body == null )
            return;
        JSONObject reply = new JSONObject();
        int status;
        try
        {
            JSONObject posted = new JSONObject(body);
            reply.put("status", "OK");
            reply.put("received", posted.length());
            status = 200;
        }
        catch (JSONException ex)
        {
            try
            {
                reply.put("status", "ERROR");
                reply.put("error", String.valueOf(ex.getMessage()));
            }
            catch (JSONException never)
            {
                throw new IllegalStateException(never);
            }
            status = 400;
        }
        answer(exchange, status, reply.toString());
    }

    private void echo(HttpExchange exchange) throws IOException
    {
        String body = readPost(exchange);
        if( body != null )
            answer(exchange, 200, body);
    }

    // Reads the body of a POST; answers 405 and gives null for any other method.
    private String readPost(HttpExchange exchange) throws IOException
    {
        if( !"POST".equals(exchange.getRequestMethod()) )
        {
            exchange.getResponseHeaders().set("Allow", "POST");
            answer(exchange, 405, "{\"status\":\"ERROR\",\"error\":\"POST only\"}");
            return null;
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody())
        {
            byte[] chunk = new byte[4096];
            int n;
            while ( (n = in.read(chunk)) != -1 )
                buf.write(chunk, 0, n);
        }
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        lastBody = body;
        return body;
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException
    {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
        exchange.close();
    }
}
