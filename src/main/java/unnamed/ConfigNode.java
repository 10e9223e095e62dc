/*
 * A named tree node for parsed configuration: a string-to-string attribute table plus an ordered
 * list of child nodes, which a loader fills and callers read.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class ConfigNode {

  private String name;
  private Hashtable attributes;
  private Vector children;
  
  public ConfigNode(String header) {
    this.attributes = new Hashtable();
    this.children = new Vector(1);
    this.name = header;
  }
  
  public String getName() {
    return name;
  }
  
  /**
   * Returns null both for a null name and for an attribute never set.
   */
  public String getAttribute(String name) {
    if (name == null) {
      return null;
    } 
    return (String) attributes.get(name);
  }
  
  public void addChild(ConfigNode child) {
    if(child != null) {
      children.add(child);
    }
  }
  
  public void setAttribute(String name, String value) {
    // Null names or values are dropped silently, because Hashtable rejects nulls.
    if(name != null && value != null) {
      attributes.put(name, value);
    }
  }
  
  public Vector getChildren() {
    return children;
  }
  
}
