/*
 * Loads XSLT processor classes from an xt.jar in a given directory at run time and drives them by
 * reflection. initializeXt must run first: it creates the class loader, the processor and its
 * output handler, and wires in the AElfred SAX parser, keeping all of them in static fields.
 * exportAsHTML then asks for a stylesheet and transforms the GUI's current file into its HTML
 * file.
 */
import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.JFileChooser;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXParseException;

import xml.aelfred2.SAXDriver;

public class XtPlugin {
  private static Class xslClass;        // plugin for XT
  private static Class xslImplClass;    // plugin for XT
  private static Class outputImplClass; // plugin for XT
  private static Object xsl;
  private static Object outputMethodHandler;

  private final static Parser parser =
      new SAXDriver();

  /**
   * Created by initializeXt and reused by exportAsHTML, so the destination classes come from the
   * same jar as the processor.
   */
  private static URLClassLoader cl;

  // the following method controls:
  // choosing an XSL file (further standard style sheet option)
  // starting the XT file transformation process.

  public static void exportAsHTML(GradesGUI gui) throws Exception {
    File stylesheetFile = null;
    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle("Select an XSL(T) file");
    chooser.setCurrentDirectory(GradesGUI.getCurrentDirectory());
    chooser.setFileFilter(new StylesheetFileOpenFilter());
    if (stylesheetFile != null)
      chooser.setSelectedFile(stylesheetFile);
    // Cancelling the chooser throws, so no transformation runs without a stylesheet.
    if (chooser.showOpenDialog(gui) == JFileChooser.APPROVE_OPTION) {
      stylesheetFile = chooser.getSelectedFile();
      GradesGUI.setCurrentDirectory(stylesheetFile.getParentFile());
    } else
      throw new Exception("No XSL file selected");

    // Now we can perform the transformation (this code uses the Java API)
    try {
      // instantiate some com.jclark.xsl.sax.xxx classes via reflection:
      Class destinationImplClass = Class.forName("com.jclark.xsl.sax.FileDestination", false, cl);
      Class destinationClass = Class.forName("com.jclark.xsl.sax.Destination", false, cl);
      // Output goes to gui.getHTMLFileName(), and it is set on the output handler before the
      // stylesheet is loaded and the source is parsed.
      Object dest =
          destinationImplClass.getConstructor(new Class[]{File.class}).
              newInstance(new Object[]{gui.getHTMLFileName()});
      Method setDestination = outputImplClass.getMethod("setDestination", new Class[]{destinationClass});
      setDestination.invoke(outputMethodHandler, new Object[]{dest});

      Method loadStylesheet = xslClass.getMethod("loadStylesheet", new Class[]{InputSource.class});
      loadStylesheet.invoke(xsl, new Object[]{fileInputSource(stylesheetFile)});
      Method parse = xslImplClass.getMethod("parse", new Class[]{InputSource.class});
      parse.invoke(xsl, new Object[]{fileInputSource(gui.getFileName())});
    } catch (Exception e) {
      // Any reflective or processing failure is rethrown as a plain Exception that keeps only the
      // message.
      throw new Exception("SAX exception: " + e.getMessage());
    }
  }

  // this method creates an InputSource (XSL) from a File:
  private static InputSource fileInputSource(File file) {
    // Separators become '/' and a leading '/' is added, so "C:\a\s.xsl" becomes the path
    // "/C:/a/s.xsl" before the file URL is built.
    String path = file.getAbsolutePath();
    String fSep = System.getProperty("file.separator");
    if (fSep != null && fSep.length() == 1)
      path = path.replace(fSep.charAt(0), '/');
    if (path.length() > 0 && path.charAt(0) != '/')
      path = '/' + path;
    try {
      return new InputSource(new URL("file", "", path).toString());
    } catch (MalformedURLException e) {
      throw new Error("unexpected MalformedURLException");
    }
  }

  private static String getErrorString(SAXParseException err) {
    String s = null;
    String systemId = err.getSystemId();
    int lineno = err.getLineNumber();
    if (systemId != null)
      s = systemId + ": ";
    if (lineno >= 0)
      s = (s == null ? "" : s) + new Integer(lineno).toString() + ": ";
    if (s != null || lineno >= 0)
      s = (s == null ? "" : s) + " ";
    s = (s == null ? "" : s) + err.getMessage();
    return s;
  }

  // loads the XT plugin from runDir/xt.jar
  // initializes XT plugin
  public static void initializeXt(File runDir)
      throws java.lang.NoClassDefFoundError {
    try {
      // The jar must sit directly in runDir, and the canonical path resolves relative parts before
      // the URL is built.
      URL xtURL = new URL("file:" + runDir.getCanonicalPath() +
          File.separator + "xt.jar");
      cl = new URLClassLoader(new URL[]{xtURL});

      xslClass = Class.forName("com.jclark.xsl.sax.XSLProcessor", false, cl);
      xslImplClass = Class.forName("com.jclark.xsl.sax.XSLProcessorImpl", false, cl);
      Class outputMethodHandlerClass = Class.forName("com.jclark.xsl.sax.OutputMethodHandler", false, cl);
      outputImplClass = Class.forName("com.jclark.xsl.sax.OutputMethodHandlerImpl", false, cl);

      xsl = xslImplClass.getConstructor(new Class[]{}).newInstance(new Object[]{});
      // The output handler is built around the processor and then registered on it, so the two
      // refer to each other.
      outputMethodHandler = outputImplClass.getConstructor(new Class[]{xslClass}).newInstance(new Object[]{xsl});

      // call methods:
      Method setParser = xslClass.getMethod("setParser", new Class[]{Parser.class});
      setParser.invoke(xsl, new Object[]{parser});
      Method setOutputMethodHandler = xslClass.getMethod("setOutputMethodHandler", new Class[]{outputMethodHandlerClass});
      setOutputMethodHandler.invoke(xsl, new Object[]{outputMethodHandler});
    } catch (NoClassDefFoundError e) {
      throw e;
    } catch (Exception e) {
      // Every other failure becomes a NoClassDefFoundError carrying the message, so callers deal
      // with a missing or broken jar as one error type.
      throw new NoClassDefFoundError("Cannot find " + e.getMessage());
    }
  }

}
