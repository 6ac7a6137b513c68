package app.device.params;

/**
 * What a Registry holds for the report builder.
 */
public interface Provider
{
}
