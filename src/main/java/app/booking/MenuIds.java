/*
 * Fixed integer ids for three menu resources, kept as compile-time constants.
 */
package app.booking;

public final class MenuIds {

    public static final int actionmenu = 2131492864;

    public static final int add_payment_method = 2131492865;
    public static final int payment_auth_web_view_menu = 2131492866;
}
