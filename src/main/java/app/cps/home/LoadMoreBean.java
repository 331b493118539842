package app.cps.home;

/**
 * The load-more footer item at the end of a product list.
 */
public class LoadMoreBean {
}
