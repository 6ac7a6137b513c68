/*
 * Payment methods, each with a fixed int code. Deleted is -1 and NotSet is 0, below the real
 * methods 1 to 5.
 */
package app.booking;

//*****************************************************************************
//        Payments
//*****************************************************************************
public enum PaymentMethod {
    Deleted (-1),
    NotSet(0),
    Cash(1),
    ChipPin(2),
    Card(3),
    Account(4),
    SingleCard(5);

    public final int code;
    PaymentMethod(int code){ this.code = code; } //Constructor.
}
