/*
 * Deletes the selected tree node from a toolbar button, a menu item or Ctrl+X, recording an
 * undoable edit first.
 */
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

public class DeleteCommand extends AbstractCommand
{
	public DeleteCommand(JFrame f)
	{
		super(f);

		ImageIcon icon = new ImageIcon(ImageLoader.getImage("images/Cut24.gif"));
		button = new JButton(icon);
		button.setToolTipText("Delete selection");
		button.addActionListener(this);
		menuItem = new JMenuItem("Delete", icon);
		menuItem.addActionListener(this);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK, true));
		// disable by default
		setEnabled(false);
	}

	public void actionPerformed(ActionEvent e)
	{
		TreePath path = parent.tree.getSelectionPath();
		// The edit must be built before deleteNode, because its constructor reads the node's index
		// and next sibling while the node is still in place.
		parent.postEdit(new DeleteEdit(parent, path));
		parent.getTreeModel().deleteNode(path);
		parent.refresh();

		setEnabled(false);
	}
}
