package app.device.registry;

/**
 * Registry of T objects.
 */
public class Registry<T>
{
}
