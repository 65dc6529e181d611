/*
 * Menu-only command (Ctrl+W) that closes its window and ends the program once the shared
 * open-window count reaches zero.
 */
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class CloseFileCommand extends AbstractCommand
{
	public CloseFileCommand(JFrame f)
	{
		super(f);

		ImageIcon icon = new ImageIcon(ImageLoader.getImage("images/Remove24.gif"));
		menuItem = new JMenuItem("Close", icon);
		menuItem.addActionListener(this);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK, true));
	}

	public void actionPerformed(ActionEvent e)
	{
		parent.dispose();

		// The counter is static and shared by all windows, so only the last close exits.
		GradesGUI.windowRefCount--;
		if (GradesGUI.windowRefCount == 0)
		{
			System.exit(0);
		}
	}
}
