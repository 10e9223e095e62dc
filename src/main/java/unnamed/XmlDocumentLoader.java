/*
 * Reads an XML resource with dom4j's SAXReader and copies it into a ConfigNode tree. The root
 * element becomes the root node, each element's attributes become node attributes, and child
 * elements are added recursively in document order. Text content is not copied. Any failure while
 * opening, parsing or copying is printed and yields null.
 */
package unnamed;

import java.io.InputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlDocumentLoader extends DocumentLoader {

  public XmlDocumentLoader(String path) {
    super(path);
  }

  private void readAttributes(ConfigNode node, Element element) {
    Iterator attributes = element.attributeIterator();
    while (attributes.hasNext()) {
      Attribute attribute = (Attribute) attributes.next();
      node.setAttribute(attribute.getName(), attribute.getValue());
    }
  }

  private void readChildren(ConfigNode parent, Element element) {
    Iterator children = element.elementIterator();
    while (children.hasNext()) {
      Element childElement = (Element) children.next();
      String childTag = childElement.getName();
      ConfigNode node = new ConfigNode(childTag);
      readAttributes(node, childElement);
      parent.addChild(node);
      // The child is attached before its own subtree is read, so the recursion depth follows the
      // document's nesting.
      readChildren(node, childElement);
    }
  }

  @Override
  public ConfigNode load() {
    ConfigNode root = null;
    // try-with-resources closes the stream even when parsing throws.
    try (InputStream stream = FileHandle.getInputStream(path)) {
      SAXReader reader = new SAXReader();
      // external entities resolve to empty content
      reader.setEntityResolver(new EntityResolver() {
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
          return new InputSource(new StringReader(""));
        }
      });
      Document document = reader.read(stream);
      Element rootElement = document.getRootElement();
      root = new ConfigNode(rootElement.getName());
      readAttributes(root, rootElement);
      readChildren(root, rootElement);
    } catch (Exception e) {
      e.printStackTrace();
      // A partly built tree is dropped, so callers get either a whole tree or null.
      root = null;
    }
    return root;
  }
}
