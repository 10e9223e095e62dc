/*
 * Loads a list of elements from an XML resource during construction, then forwards each cycle's
 * update, draw and reposition calls to every element in list order. While loading, elements reach
 * the view factory through getFactory.
 */
package unnamed;

import java.util.Vector;

public class ElementGroup {

    // ---------------------------------------------------------------
    //  VARIABLES PROTEGIDAS
    // ---------------------------------------------------------------
    protected String name;
    protected Vector elements;
    protected ViewFactory factory;

    // ---------------------------------------------------------------
    //  METODOS PUBLICOS
    // ---------------------------------------------------------------
    public ElementGroup(ViewFactory viewFactory, String xmlfile) {
        elements = new Vector();
        factory = viewFactory;
        // Loads immediately, so the factory must be set first, since Element reads it while
        // loading.
        loadFromXml(xmlfile, "/");
    }

    /**
     * Linear scan that returns the first element whose data equals the argument; a null argument
     * returns null.
     */
    public Element findElement(String data) {
        if (data == null) {
            return null;
        }

        for (int i = 0; i < elements.size(); i++) {
            Element element = (Element) elements.elementAt(i);
            if (data.equals(element.getData())) {
                return element;
            }
        }
        return null;
    }

    public ViewFactory getFactory() {
        return factory;
    }

    /**
     * Only elements with a custom view are moved; plain elements take the offset at draw time
     * instead.
     */
    public void moveElements(float offsetX, float offsetY) {
        for (int i = 0; i < elements.size(); i++) {
            Element element = (Element) elements.get(i);
            ElementView actor = element.getActor();
            if (actor != null) {
                actor.setPosition(element.getPosX() + offsetX, element.getPosY() + offsetY);
            }
        }
    }

    public void addElement(Element element) {
        // Null elements are ignored, so the list never holds null.
        if (element != null) {
            elements.addElement(element);
        }
    }

    /**
     * Every element gets the same offsets and adds its own position to them.
     */
    public void drawElements(Graphics g, float offsetX, float offsetY) {
        for (int i = 0; i < elements.size(); i++) {
            Element element = (Element) elements.elementAt(i);
            element.drawElement(g, offsetX, offsetY);
        }
    }

    public void loadFromXml(String name, String pkg) {
        try {
            this.name = name;
            // The resource path is built as "/" + name + ".xml", so the name "level" reads
            // "/level.xml".
            ConfigNode cfg = DocumentLoader.create("/" + name + ".xml").load();
            Vector vsTagElement = cfg.getChildren();
            for (int i = 0; i < vsTagElement.size(); i++) {
                ConfigNode element = (ConfigNode) vsTagElement.elementAt(i);
                Element byView = new Element(this);
                byView.loadElement(element);
                addElement(byView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Vector getElements() {
        return elements;
    }

    /**
     * Each element updates its view and its active animator.
     */
    public void updateElements() {
        for (int i = 0; i < elements.size(); i++) {
            Element element = (Element) elements.elementAt(i);
            element.updateElement();
        }
    }
}
