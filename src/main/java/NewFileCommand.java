/*
 * Toolbar button and menu item that open the new-file dialog; both use this command as their
 * listener, and the command is enabled from the start.
 */
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class NewFileCommand extends AbstractCommand {

 public NewFileCommand(JFrame parent) {
  super(parent);

  ImageIcon newIcon =
     new ImageIcon(ImageLoader.getImage("images/New24.gif"));

  button = new JButton(newIcon);
  button.setToolTipText("New file");
  button.addActionListener(this);

  menuItem = new JMenuItem("New", newIcon);
  menuItem.addActionListener(this);

  setEnabled(true);

 }

 public void actionPerformed(ActionEvent ae) {

  // A new dialog is built on each click.
  InputWindowNew iw = new InputWindowNew(parent);

  iw.showDialog();

 }

}
