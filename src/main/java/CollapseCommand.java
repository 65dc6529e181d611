/*
 * Collapses the tree from a toolbar button, a menu item or Ctrl+E by collapsing visible rows from
 * the bottom up.
 */
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class CollapseCommand extends AbstractCommand
{
	public CollapseCommand(JFrame f)
	{
		super(f);

		ImageIcon icon = new ImageIcon(ImageLoader.getImage("images/Up24.gif"));
		button = new JButton(icon);
		button.setToolTipText("Collapse tree");
		button.addActionListener(this);
		menuItem = new JMenuItem("Collapse", icon);
		menuItem.addActionListener(this);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK, true));
	}

	public void actionPerformed(ActionEvent e)
	{
		// Walking backwards keeps the rows still to visit at the same indexes, because collapsing
		// a row removes only rows below it; row 0 is left expanded.
		int row = parent.tree.getRowCount();
		while (row > 0)
		{
			parent.tree.collapseRow(row);
			row--;
		}
	}
}
