package app.device.encoding;

/**
 * Settings for an Encoder.
 */
public class EncoderConfig
{
}
