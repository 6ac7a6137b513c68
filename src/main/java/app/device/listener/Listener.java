package app.device.listener;

/**
 * Receives the report server's reply.
 */
public interface Listener
{
    /**
     * Called with the reply text (JSON) of the report server.
     */
    void onReply(String reply);
}
