package xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for the VAST library's XML document (its own internal, not served by a registry): parses
 * the text with the platform's DOM parser and keeps the parse outcome; paths are slash-separated
 * element names from the root, e.g. "VAST/Ad".
 */
public class XmlDocument {

    public enum ParseError {
        NONE, PARSE_CONFIGURATION_EXCEPTION, SAX_EXCEPTION, IO_EXCEPTION
    }

    private Document document;
    private ParseError parseError = ParseError.NONE;

    public XmlDocument(String text) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            document = builder.parse(new InputSource(new StringReader(text)));
        } catch (ParserConfigurationException e) {
            parseError = ParseError.PARSE_CONFIGURATION_EXCEPTION;
        } catch (SAXException e) {
            parseError = ParseError.SAX_EXCEPTION;
        } catch (IOException e) {
            parseError = ParseError.IO_EXCEPTION;
        }
    }

    public ParseError getParseError() {
        return parseError;
    }

    /** The elements at the path, the first name matching the root element; none if the parse failed. */
    public List<XmlNode> findNodes(String path) {
        if (document == null) {
            return Collections.emptyList();
        }
        return XmlNode.find(Collections.singletonList(document.getDocumentElement()), path.split("/"), 0);
    }
}
