/*
 * Toolbar button, menu item and Ctrl+S shortcut that write the tree model as XML to the parent's
 * current file name, with no chooser, and then refresh the window.
 */
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class SaveFileCommand extends AbstractCommand {

 public SaveFileCommand(JFrame parent) {
  super(parent);

  ImageIcon saveIcon =
     new ImageIcon(ImageLoader.getImage("images/Save24.gif"));

  button = new JButton(saveIcon);
  button.setToolTipText("Save file");
  button.addActionListener(this);

  menuItem = new JMenuItem("Save", saveIcon);
  menuItem.addActionListener(this);
  menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
               InputEvent.CTRL_MASK, true));

 }

 public void actionPerformed(ActionEvent ae) {

  // Passes the column count minus three, the same argument that SaveFileAsCommand uses.
  parent.getTreeModel().saveAsXML(parent.getFileName(),
                                  parent.getTableModel().getColumnCount()-3);

  parent.refresh();

 }

}
