package app.booking;

import app.util.text.parse.NumberParser;

public class CarPosition
{
    public String category;
    public float latitude;
    public float longitude;
    public boolean busy;

    public CarPosition(String line)
    {
        // Needs at least four comma-separated fields, or ArrayIndexOutOfBoundsException is thrown;
        // only category "B" sets busy.
        String[] sep = line.split(",");
        line = sep[0];
        NumberParser.toInt(line);
        this.latitude = NumberParser.toFloat(sep[1]);
        this.longitude = NumberParser.toFloat(sep[2]);
        this.category = sep[3];
        if (this.category.compareTo("B") == 0)
        {
            this.busy = true;
        }

    }
}
