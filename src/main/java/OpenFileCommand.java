/*
 * Toolbar button, menu item and Ctrl+O shortcut that let the user pick a grades XML file and open
 * it in a new GradesGUI window. The chooser starts in the shared current directory and shows only
 * files accepted by FileOpenFilter. After an approved choice, that directory becomes the chosen
 * file's folder.
 */
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class OpenFileCommand extends AbstractCommand {

 public OpenFileCommand(JFrame parent) {
  super(parent);

  ImageIcon openIcon =
     new ImageIcon(ImageLoader.getImage("images/Open24.gif"));

  button = new JButton(openIcon);
  button.setToolTipText("Open file");
  button.addActionListener(this);

  menuItem = new JMenuItem("Open", openIcon);
  menuItem.addActionListener(this);
  // The final true makes the shortcut fire on key release.
  menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
             InputEvent.CTRL_MASK, true));

 }

 public void actionPerformed(ActionEvent ae) {

  JFileChooser jfc = new JFileChooser();

  jfc.setDialogTitle("Select a grades xml-file");

  jfc.setFileFilter(new FileOpenFilter());

  jfc.setCurrentDirectory(GradesGUI.getCurrentDirectory());

  int choose = jfc.showOpenDialog(parent);

  if (choose == JFileChooser.APPROVE_OPTION) {

   File f = jfc.getSelectedFile();

   // Each opened file gets its own window, and the current window is left as it is.
   new GradesGUI(f);

   GradesGUI.setCurrentDirectory(f.getParentFile());

  }

 }

}
