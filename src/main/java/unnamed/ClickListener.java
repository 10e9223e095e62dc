/*
 * Callback through which an item group reports a completed click on one of its children.
 */
package unnamed;

public interface ClickListener {
    void onItemClick(Item item);
}
