/*
 * Undo action shown as a toolbar button and a menu item that share one icon and one handler; it
 * starts disabled, undoes through the parent's undo manager, and then has the parent refresh its
 * undo and redo state.
 */
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class UndoCommand
    extends AbstractCommand {
  public UndoCommand(JFrame gui) {
    super(gui);
    ImageIcon icon =
        new ImageIcon(
            ImageLoader.getImage("images/Undo24.gif"));
    button = new JButton(icon);
    button.setToolTipText("Undo previous action");
    button.addActionListener(this);
    menuItem = new JMenuItem("Undo", icon);
    menuItem.addActionListener(this);
    // The final true binds Ctrl+Z to the key release.
    menuItem.setAccelerator(
        KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK, true));
    setEnabled(false);
  }

  public void actionPerformed(ActionEvent e) {
    parent.undoManager.undo();
    parent.refreshUndoRedo();
  }

  public void setText(String s) {
    menuItem.setText(s);
  }
}
