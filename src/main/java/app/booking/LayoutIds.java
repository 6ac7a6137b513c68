/*
 * Gives each of the twenty-one screen layouts a constant in app.booking that holds the same value
 * as its R.layout namesake, listed alphabetically. Screens hand one of them back from getLayoutId.
 */
package app.booking;

/** Layout ids, taken from the R that aapt makes. */
public final class LayoutIds {
    /**
     * Unlike MenuIds and StringIds, these values are read from R and not written as literals, so
     * they take whatever R holds when the app is built and leave no literal to keep in step.
     */
    public static final int bookloyaltycode = R.layout.bookloyaltycode;
    public static final int bookmain = R.layout.bookmain;
    public static final int bookoptions = R.layout.bookoptions;
    public static final int bookpayment = R.layout.bookpayment;
    public static final int booksearch = R.layout.booksearch;
    public static final int bookselect = R.layout.bookselect;
    public static final int booktime = R.layout.booktime;
    public static final int jobcancel = R.layout.jobcancel;
    public static final int jobcomplete = R.layout.jobcomplete;
    public static final int listjobs = R.layout.listjobs;
    public static final int makebooking = R.layout.makebooking;
    public static final int message = R.layout.message;
    public static final int payaccount = R.layout.payaccount;
    public static final int payadd = R.layout.payadd;
    public static final int paycard = R.layout.paycard;
    public static final int quickscreen = R.layout.quickscreen;
    public static final int setup3pinentry = R.layout.setup3pinentry;
    public static final int splash = R.layout.splash;
    public static final int trakinfo = R.layout.trakinfo;
    public static final int trakmap = R.layout.trakmap;
    public static final int viewjob = R.layout.viewjob;
}
