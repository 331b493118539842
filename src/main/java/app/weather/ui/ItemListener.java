/*
 * Callbacks given to each holder at bind, for item state changes and binds.
 */
package app.weather.ui;

public interface ItemListener {

    void onItemStateChanged(boolean state, Object item, int position);

    void onItemBind(Object item, int position);
}
