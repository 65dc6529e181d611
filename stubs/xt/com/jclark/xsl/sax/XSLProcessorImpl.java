// Stand-in for James Clark's XT, which no registry reached here serves: transforms with the
// JDK's javax.xml.transform, reading the stylesheet and the input through the SAX1 parser it
// was given, and writes the result where the output method handler says.
package com.jclark.xsl.sax;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.Templates;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.ParserAdapter;

public class XSLProcessorImpl implements XSLProcessor {
  private Parser parser;
  private OutputMethodHandler outputMethodHandler;
  private Templates stylesheet;

  public void setParser(Parser parser) {
    this.parser = parser;
  }

  public void setOutputMethodHandler(OutputMethodHandler handler) {
    this.outputMethodHandler = handler;
  }

  public void loadStylesheet(InputSource source) throws IOException, SAXException {
    try {
      stylesheet = TransformerFactory.newInstance().newTemplates(
          new SAXSource(new ParserAdapter(parser), source));
    } catch (TransformerException e) {
      throw new SAXException(e.getMessageAndLocation());
    }
  }

  public void parse(InputSource source) throws IOException, SAXException {
    OutputStream out = outputMethodHandler.getOutputStream();
    try {
      stylesheet.newTransformer().transform(
          new SAXSource(new ParserAdapter(parser), source), new StreamResult(out));
    } catch (TransformerException e) {
      throw new SAXException(e.getMessageAndLocation());
    } finally {
      out.close();
    }
  }
}
