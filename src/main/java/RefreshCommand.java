/*
 * Toolbar button and menu item that both call the parent window's refresh.
 */
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class RefreshCommand extends AbstractCommand {

 public RefreshCommand(JFrame parent) {
  super(parent);

  ImageIcon refreshIcon =
     new ImageIcon(ImageLoader.getImage("images/Refresh24.gif"));

  button = new JButton(refreshIcon);
  button.setToolTipText("Refresh");
  button.addActionListener(this);

  menuItem = new JMenuItem("Refresh", refreshIcon);
  menuItem.addActionListener(this);

 }

 public void actionPerformed(ActionEvent ae) {

  parent.refresh();

 }

}
