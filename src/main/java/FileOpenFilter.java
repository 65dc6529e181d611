/*
 * Lets a file chooser list folders and files whose names contain ".xml".
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FileOpenFilter extends FileFilter {

 public boolean accept(File f) {

  // Folders pass so the user can browse into them; "a.xml.bak" passes too, since ".xml" may appear
  // anywhere in the name.
  if (f.isDirectory())
   return true;

  else
   return (f.getName().indexOf(".xml") != -1);

 }

 public String getDescription() {

  return "Grades files (*.xml)";

 }

}
