/*
 * Plain holder for an account's label, note, amount and fee, kept as strings.
 */
package app.booking;

public class AccountInfo {
	
	   public String label="";
	   public String note="";
	   public String amount="0";
	   public String fee="0";

}
