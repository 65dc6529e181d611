/*
 * Opens the add-exercise dialog from a toolbar button, a menu item or Ctrl+A, passing it the
 * tree's current selection.
 */
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class AddExerciseCommand extends AbstractCommand
{
	public AddExerciseCommand(JFrame f)
	{
		super(f);

		ImageIcon icon = new ImageIcon(ImageLoader.getImage("images/Edit24.gif"));
		button = new JButton(icon);
		button.setToolTipText("Add an exercise");
		button.addActionListener(this);
		menuItem = new JMenuItem("Add exercise", icon);
		menuItem.addActionListener(this);
		// The final true makes the accelerator fire on key release, not key press.
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK, true));
	}

	public void actionPerformed(ActionEvent e)
	{
		// The selection path is null when nothing is selected, and it is passed to the dialog as
		// it is.
		InputWindowAdd iw = new InputWindowAdd(parent, parent.tree.getSelectionPath());
		iw.showDialog();
	}
}
