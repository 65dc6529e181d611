/*
 * Opens the new-student dialog from a toolbar button, a menu item or Ctrl+N, with the main window
 * as its owner.
 */
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class AddStudentCommand extends AbstractCommand
{
	public AddStudentCommand(JFrame f)
	{
		super(f);

		ImageIcon icon = new ImageIcon(ImageLoader.getImage("images/Add24.gif"));
		button = new JButton(icon);
		button.setToolTipText("Add a student");
		button.addActionListener(this);
		menuItem = new JMenuItem("New student", icon);
		menuItem.addActionListener(this);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK, true));
	}

	public void actionPerformed(ActionEvent e)
	{
		// A new dialog is created on each action, so nothing carries over between uses.
		InputWindowStudent iw = new InputWindowStudent(parent);
		iw.showDialog();
	}
}
