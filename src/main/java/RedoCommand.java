/*
 * Toolbar button, menu item and Ctrl+R shortcut that redo the last undone edit through the
 * parent's undo manager. After each redo it calls refreshUndoRedo on the parent. The command
 * starts disabled, and setText changes only the menu item's label.
 */
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class RedoCommand extends AbstractCommand {

 public RedoCommand(JFrame parent) {
  super(parent);

  ImageIcon redoIcon =
     new ImageIcon(ImageLoader.getImage("images/Redo24.gif"));

  button = new JButton(redoIcon);
  button.setToolTipText("Redo previous action");
  button.addActionListener(this);

  menuItem = new JMenuItem("Redo", redoIcon);
  menuItem.addActionListener(this);
  menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,
                   InputEvent.CTRL_MASK, true));

  // Starts disabled, since no edit has been undone when the window opens.
  setEnabled(false);

 }

 public void actionPerformed(ActionEvent ae) {

  parent.undoManager.redo();

  // Runs after every redo so the undo and redo controls match the new undo history.
  parent.refreshUndoRedo();

 }

 /**
  * Only the menu item's label changes; the toolbar button keeps its icon and tooltip.
  */
 public void setText(String t) {

  menuItem.setText(t);

 }

}
