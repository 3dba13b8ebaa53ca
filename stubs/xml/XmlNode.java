package xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the VAST library's XML element (its own internal, not served by a registry): a DOM
 * element with lookups by slash-separated child names, e.g. "TrackingEvents/Tracking".
 */
public class XmlNode {

    private final Element element;

    XmlNode(Element element) {
        this.element = element;
    }

    static List<XmlNode> find(List<Element> level, String[] names, int index) {
        List<XmlNode> found = new ArrayList<>();
        for (Element element : level) {
            if (!element.getTagName().equals(names[index])) {
                continue;
            }
            if (index == names.length - 1) {
                found.add(new XmlNode(element));
            } else {
                found.addAll(find(children(element), names, index + 1));
            }
        }
        return found;
    }

    private static List<Element> children(Element parent) {
        List<Element> children = new ArrayList<>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                children.add((Element) child);
            }
        }
        return children;
    }

    public List<XmlNode> findNodes(String path) {
        return find(children(element), path.split("/"), 0);
    }

    /** The text of the first element at the path, or "" when there is none. */
    public String getChildText(String path) {
        List<XmlNode> nodes = findNodes(path);
        return nodes.isEmpty() ? "" : nodes.get(0).getText();
    }

    /** The attribute's value, or "" when it is absent. */
    public String getAttribute(String name) {
        return element.getAttribute(name);
    }

    /** The element's text (CDATA included) without surrounding white space. */
    public String getText() {
        return element.getTextContent().trim();
    }
}
