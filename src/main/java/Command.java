/*
 * Action listener that also supplies its button and menu item and toggles both.
 */
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JMenuItem;

public interface Command extends ActionListener
{
	public JButton getButton();

	public JMenuItem getMenuItem();

	public void setEnabled(boolean enabled);
}
