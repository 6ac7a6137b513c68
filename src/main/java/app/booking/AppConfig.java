/*
 * Holds one process-wide static string, uniqueId, which is null until something assigns it.
 */
package app.booking;

public class AppConfig {
  public static String uniqueId;
}
