// Stand-in for James Clark's XT, which no registry reached here serves: the XSL processor's
// interface, as XtPlugin calls it.
package com.jclark.xsl.sax;

import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

public interface XSLProcessor {
  void setParser(Parser parser);

  void setOutputMethodHandler(OutputMethodHandler handler);

  void loadStylesheet(InputSource stylesheet) throws IOException, SAXException;
}
