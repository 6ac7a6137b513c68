package app.tls.core.callback;

/**
 * Callback handed to the device report builder.
 */
public interface Callback
{
}
