// Stand-in for the AElfred2 SAX driver, which no registry reached here serves: a SAX1 Parser
// that hands the parsing on to the JDK's own SAX parser.
package xml.aelfred2;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderAdapter;

public class SAXDriver extends XMLReaderAdapter {

  public SAXDriver() {
    super(newXMLReader());
  }

  private static XMLReader newXMLReader() {
    try {
      return SAXParserFactory.newInstance().newSAXParser().getXMLReader();
    } catch (Exception e) {
      throw new IllegalStateException("No SAX parser: " + e.getMessage());
    }
  }
}
