package com.esri.arcgis.discovery.util;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLUtil
{
  // Maps the tag name of each element node to its text content; other nodes are skipped.
  public static Map<String, String> extractProperties(NodeList nodes)
  {
    Map<String, String> props = new HashMap();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node node = nodes.item(i);
      // Skips whitespace text and comments, as in an Info block; a repeated tag keeps only the
      // last one's text.
      if (node.getNodeType() == Node.ELEMENT_NODE)
        props.put(((Element)node).getTagName(), node.getTextContent());
    }
    return props;
  }

  // Appends a new child element to parent, with the given text when it is not null.
  public static Element createChildElement(Element parent, String tagName, String text)
  {
    // Parent must belong to a document; null text leaves the element empty.
    Element child = parent.getOwnerDocument().createElement(tagName);
    if (text != null)
      child.setTextContent(text);
    parent.appendChild(child);
    return child;
  }
}
