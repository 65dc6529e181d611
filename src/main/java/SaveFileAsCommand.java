/*
 * Lets the user pick a target file, records it as the parent's file name, and moves the shared
 * current directory to that file's folder. It then writes the tree model there as XML and retitles
 * the window with the file's name. The refresh at the end runs even when the chooser is cancelled.
 */
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class SaveFileAsCommand extends AbstractCommand {

 public SaveFileAsCommand(JFrame parent) {
  super(parent);

  ImageIcon saveasIcon =
     new ImageIcon(ImageLoader.getImage("images/SaveAs24.gif"));

  button = new JButton(saveasIcon);
  button.setToolTipText("Save file as...");
  button.addActionListener(this);

  menuItem = new JMenuItem("Save as", saveasIcon);
  menuItem.addActionListener(this);

 }

 public void actionPerformed(ActionEvent ae) {

  JFileChooser jfc = new JFileChooser();

  jfc.setDialogTitle("Select a grades xml-file");

  jfc.setCurrentDirectory(GradesGUI.getCurrentDirectory());

  jfc.setFileFilter(new FileOpenFilter());

  int choosed = jfc.showSaveDialog(parent);

  if (choosed == JFileChooser.APPROVE_OPTION) {

   File f = jfc.getSelectedFile();

   // Must come before the save, because the save call reads its target back through getFileName.
   parent.setFileName(f);

   GradesGUI.setCurrentDirectory(f.getParentFile());

   // The second argument is the column count minus three; for a table with 8 columns it is 5.
   parent.getTreeModel().saveAsXML(parent.getFileName(),
              parent.getTableModel().getColumnCount()-3);

   parent.setTitle(parent.getFileName().getName());

  }

  // Outside the if, so it also runs when the user cancels the chooser.
  parent.refresh();

 }

}
