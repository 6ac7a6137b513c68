package app.booking;

import app.util.text.parse.NumberParser;

public class RateLine
{
    public String category;
    public float amount;
    public float fee;
    public boolean flagged;

    public RateLine(String line)
    {
        // Needs at least four comma-separated fields, or ArrayIndexOutOfBoundsException is thrown;
        // only category "B" sets flagged.
        String[] sep = line.split(",");
        line = sep[0];
        NumberParser.toInt(line);
        this.amount = NumberParser.toFloat(sep[1]);
        this.fee = NumberParser.toFloat(sep[2]);
        this.category = sep[3];
        if (this.category.compareTo("B") == 0)
        {
            this.flagged = true;
        }

    }
}
