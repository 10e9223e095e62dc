/*
 * Base for loaders that turn a path into a ConfigNode tree; create always builds an XML loader.
 */
package unnamed;

public abstract class DocumentLoader {

  protected String path;

  protected DocumentLoader(String path) {
    this.path = path;
  }

  public static DocumentLoader create(String path) {
    return new XmlDocumentLoader(path);
  }

  public abstract ConfigNode load();

}
