/*
 * Fourteen booking status constants; ordinal() follows this declaration order.
 */
package app.booking;

public enum BookingStatus
{
	UN,
	BkSvrAck,
	BkEzAck,
	PrBk,
	BkChk,
	AwDi,
	OR,
	ARIV,
	POB,
	COMP,
	NoSh,
	Can,
	Rej,
	WrongC,
}
