package unnamed;

/**
 * Custom view bound to the element that created it.
 */
public class ElementView extends Sprite {

    protected Element2 owner;

    public ElementView(Element2 element) {
        owner = element;
    }

    public Element2 getOwner() {
        return owner;
    }
}
