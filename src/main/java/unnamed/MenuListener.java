/*
 * Notifications an ExpandMenu sends for anchor clicks, child clicks, and the end of each slide.
 */
package unnamed;

public interface MenuListener
{
    public void onRootClick(ExpandMenu menu);
    public void onChildClick(ExpandMenu menu, Item item2);
    public void onCollapsed(ExpandMenu menu);
    public void onExpanded(ExpandMenu menu);
}
