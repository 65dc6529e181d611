/*
 * Base for toolbar and menu commands: subclasses build the button and/or menu item and register
 * themselves as their listener, while this class exposes both controls and switches them on or off
 * together.
 */
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

public abstract class AbstractCommand implements Command
{
	protected JButton button;
	protected JMenuItem menuItem;
	protected GradesGUI parent;

	public AbstractCommand()
	{
		parent = null;
	}

	public AbstractCommand(JFrame f)
	{
		parent = (GradesGUI)f;
	}

	public abstract void actionPerformed(ActionEvent e);

	public JButton getButton()
	{
		return button;
	}

	public JMenuItem getMenuItem()
	{
		return menuItem;
	}

	/**
	 * Either control may be absent, so each is checked before use.
	 */
	public void setEnabled(boolean enabled)
	{
		if (button != null)
		{
			button.setEnabled(enabled);
		}
		if (menuItem != null)
		{
			menuItem.setEnabled(enabled);
		}
	}
}
