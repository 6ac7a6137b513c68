/*
 * Holds one stored payment method, parsed from and serialized back to a comma-separated line of
 * type code, label, number, expiry, issuer, token and status. The numeric type code maps to a
 * PaymentMethod, and any unknown code gives NotSet.
 */
package app.booking;

import app.util.text.parse.NumberParser;

public class FormData {
    public  PaymentMethod  type;
    public  String label;
    public  String number;
    public  String expiry;
    public  String  issuer;
    public String token;
    public String status;

    public FormData(String info){
        String[] array = info.split(",");

        PaymentMethod t= PaymentMethod.NotSet;
        // For example, "4,Office" gives Account with label Office, leaving number through status
        // null.
        switch (NumberParser.toInt(array[0])){
            case 2: t= PaymentMethod.ChipPin; break;
            case 5: t= PaymentMethod.SingleCard; break;
            case 4: t= PaymentMethod.Account; break;
            case 3: t= PaymentMethod.Card; break;
            case 1: t= PaymentMethod.Cash; break;
            case -1: t= PaymentMethod.Deleted; break;
            default:  t= PaymentMethod.NotSet;
        }
        this.type=t;

        // array[1] is read outside the try, so a line without a comma throws from the constructor.
        this.label= array[1];
        // A short line stops at its first missing index; fields before it are kept and the rest
        // stay null.
        try {
            this.number = array[2];
            this.expiry = array[3];
            this.issuer = array[4];
            this.token = array[5];
            this.status = array[6];
        } catch (Exception e) {

        }
    }

    public FormData(){
            this.type= PaymentMethod.NotSet;
            this.label= "";
            this.number = "";
            this.expiry ="" ;
            this.issuer ="";
    }

    public String serialize(){
        String data ="";
        // Null fields are written as the text "null", for example token and status after the
        // no-argument constructor.
        data += type.code+","+this.label+","+this.number+","+this.expiry+","+this.issuer+","+this.token+","+this.status;
        return data;
    }
}
