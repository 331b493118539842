package app.cps.login.detail;

/**
 * The title row of the live detail list; it carries no data.
 */
public class PlaceholderItem {
}
