/*
 * Holds a company's identity, read from string resources in the constructor, and its payment
 * options, parsed by setPayOptions from a tag string. A non-numeric CompID resource gives compId 0
 * and the name "Invalid ID". The boxed Boolean fields stay null until setPayOptions runs, and
 * unboxing one of them before then throws NullPointerException.
 */
package app.booking;

public class CompanyInfo {
    public String name;
    public String town;
    public String number;
    public String address;
    public String latitude;
    public String longitude;
    public String appId;
    public int compId;
    public String optionList;
    public boolean paymentEnabled;

    public Boolean cardPresent;
    public Boolean accountAllowed;
    public Boolean scdRequired;
    public String paymentKey;
    public Boolean pending;
    public int maxPassengers;
    public boolean enabled;
    public String reference;
    public String availMessage;

    public CompanyInfo(EasybookActivity owner)
    {
        this.optionList = "";
        this.maxPassengers = 8;
        this.paymentEnabled = false;
        this.paymentKey = "";
        this.name = owner.getString(StringIds.CompName);
        this.town = owner.getString(StringIds.CompTown);
        this.number = owner.getString(StringIds.CompNumber);
        this.address = owner.getString(StringIds.CompAddr);
        this.latitude = owner.getString(StringIds.CompLocN);
        this.longitude = owner.getString(StringIds.CompLocE);
        this.appId = owner.getString(StringIds.App_ID);
        String id_s = owner.getString(StringIds.CompID);

        try {
            // Integer.valueOf throws NumberFormatException for non-numeric text, and the catch
            // block turns that into the invalid-ID defaults.
            this.compId = Integer.valueOf(id_s);
        } catch (Exception e) {
            this.compId = 0;
            this.name = "Invalid ID";
        }
        String next = owner.getString(StringIds.Set);
        if (next.contains("#NoPin"))
        { }

    }
    public void setPayOptions(String data)
    {
        TagList tagList = new TagList(data);
        if (tagList.valid)
        {
            paymentEnabled = true;
        }
        scdRequired = tagList.contains("SCD");
        String labelText = "#SCD=";
        // Takes the text between "#SCD=" and the next "#". For example, tags "#SCD=abc#CP#" give
        // the paymentKey "abc". The value must end with "#", because without one substring gets an
        // end of -1 and throws.
        int i = tagList.tags.indexOf(labelText);
        int l = labelText.length();
        if (i == -1)
            paymentKey= "";
        else
        {
            int t = tagList.tags.indexOf("#", i+l);
            paymentKey = tagList.tags.substring(i+l, t);
        }
        cardPresent = tagList.contains("CP");
        accountAllowed = tagList.contains("ACC");
        // Every parse clears pending, while paymentEnabled is only ever switched on here and never
        // back off.
        pending = false;

    }
}
