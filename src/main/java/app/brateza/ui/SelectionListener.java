/*
 * One callback that reports the index a user selected.
 */
package app.brateza.ui;

public interface SelectionListener {
    void onSelected(int selectedIndex);
}
