/*
 * File chooser filter that shows directories and any file whose name contains ".xsl".
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class StylesheetFileOpenFilter extends FileFilter {

 public boolean accept(File f) {

  // Directories are always accepted so the user can move through folders; the name test matches
  // ".xsl" anywhere, so "style.xsl.bak" and "style.xslt" also pass.
  if (f.isDirectory())
   return true;

  else
   return (f.getName().indexOf(".xsl") != -1);

 }

 public String getDescription() {

  return "XSL files (*.xsl)";

 }

}
