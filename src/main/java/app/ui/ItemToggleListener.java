/*
 * Callback taking an item position and a boolean status on toggle.
 */
package app.ui;

public interface ItemToggleListener {

    void onItemToggled(int position, boolean status);
}
