/*
 * A Runnable that sends one request to its target using the stored listener and options, and
 * converts the two checked failures it catches into ReportException.
 */
package app.device.report;

import org.json.JSONException;

import app.device.listener.Listener;
import app.tls.core.errors.ReportException;

public class ReportTask implements Runnable
{
    public final Request request;
    public final Listener listener;

    public ReportTask(Request request, Listener listener)
    {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // request.target must be a RequestSenderImpl; any other type causes a ClassCastException,
        // which is not caught here.
        try
        {
            ((RequestSenderImpl) request.target).send(listener, request.options);
        }
        catch (JSONException | d.c.a.e_2 e)
        {
            // Wraps the exception twice, first in a RuntimeException and then in ReportException.
            throw new ReportException(new RuntimeException(e));
        }
    }

}
