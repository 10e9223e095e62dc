/*
 * Sprite that keeps a reference to the element it displays.
 */
package unnamed;

public class ElementView extends Sprite {

    protected Element owner;

    public ElementView(Element element) {
        owner = element;
    }

    public Element getOwner() {
        return owner;
    }
}
