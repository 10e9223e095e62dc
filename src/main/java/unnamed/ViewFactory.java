package unnamed;

/**
 * Subclasses return a view for an element's data, or null for none.
 */
public abstract class ViewFactory {

    /**
     * Metodo para crear vistas custom para cada tipo de Element.
     * @param element
     * Elemento base
     * @param data
     * Tipo de objeto solicitado
     * @return
     * ElementView propia del objeto solicitado
     */
    public abstract ElementView createView(Element element, String data);
}
