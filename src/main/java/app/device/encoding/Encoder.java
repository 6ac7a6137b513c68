package app.device.encoding;

/**
 * Encoder set up from an EncoderConfig.
 */
public class Encoder
{
    public final EncoderConfig config;

    public Encoder(EncoderConfig config)
    {
        this.config = config;
    }
}
