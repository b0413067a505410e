/*
 * Base for PhotoAdapter entries, whose view type number chooses each row's layout.
 */
package taltazo;

public abstract class ListItem {
    public abstract int getViewType();
}
