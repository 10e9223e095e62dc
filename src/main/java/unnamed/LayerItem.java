/*
 * Common position, offset, flip flags and type code shared by tile and actor layer items.
 */
package unnamed;

public abstract class LayerItem {

    protected int type;
    protected short x;
    protected short y;
    protected short offset;
    protected boolean flipX;
    protected boolean flipY;
}
