/*
 * Dialog that collects year, course and description for a new grades file. When year and course
 * are both non-empty, OK opens a new GradesGUI window with the three values and disposes the
 * dialog. Otherwise it shows an error and leaves the dialog open for correction. Cancel and the
 * window's close box only dispose the dialog. showDialog places the dialog near the parent frame,
 * or at a fixed point when there is none.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputWindowNew extends JDialog {

 /**
  * May be null; showDialog checks for this before reading its position.
  */
 protected JFrame parent;

 class OkButtonHandler implements ActionListener {

  public void actionPerformed(ActionEvent ae) {

   // Only year and course are required; an empty description is passed on as is.
   if (yearField.getText().equals("") || courseField.getText().equals("")) {

    JOptionPane.showMessageDialog(InputWindowNew.this,
           "Enter year and course.", "Fill in 1st two fields", JOptionPane.ERROR_MESSAGE);
   }
   else {
    // Opens a separate main window; the dialog then closes, and the frame that launched it stays
    // open.
    new GradesGUI(yearField.getText(), courseField.getText(),
                       descriptionField.getText());
    dispose();
   }
  }

 }

 protected final JTextField yearField = new JTextField(10);
 protected final JTextField courseField = new JTextField(10);
 protected final JTextField descriptionField = new JTextField(20);
 protected final JButton okButton = new JButton("OK");

 public InputWindowNew(JFrame p) {

  this.parent = p;

  setTitle("Enter data required for new file");

  AbstractButton cancelButton = new JButton("Cancel");

  Container west = new JPanel();
  Container center = new JPanel();
  Container south = new JPanel();

  // Three rows so that each label in the west column lines up with its field in the center column.
  west.setLayout(new GridLayout(3, 1, 0, 0));

  center.setLayout(new GridLayout(3, 1, 0, 0));

  center.add(yearField);
  center.add(courseField);
  center.add(descriptionField);

  west.add(new JLabel("Year:        "));
  west.add(new JLabel("Course:      "));
  west.add(new JLabel("Description: "));

  south.add(okButton);
  south.add(cancelButton);

  okButton.addActionListener(new OkButtonHandler());

  cancelButton.addActionListener(

    new ActionListener() {

     public void actionPerformed(ActionEvent ae) {
      dispose();
     }

    }

  );                            // anonymous inner class

  addWindowListener(

    new WindowAdapter() {

     public void windowClosing(WindowEvent we) {
      dispose();
     }

    }

  );                            // Window adapter

  getContentPane().add(BorderLayout.WEST, west);
  getContentPane().add(BorderLayout.CENTER, center);
  getContentPane().add(BorderLayout.SOUTH, south);

 }

 /**
  * Without a parent the dialog goes to (100, 100) on screen; with a parent it is centered in a 750
  * by 460 area from the parent's corner, as in the find dialog.
  */
 public void showDialog() {

  Dimension size = getPreferredSize();

  Point loc = new Point(100, 100);

  if (parent != null) {

   loc = parent.getLocationOnScreen();

   loc.translate((750/2) - ((int)size.getWidth()/2),
                 (460/2) - ((int)size.getHeight()/2));
  }

  setLocation(loc);

  pack();

  setVisible(true);

 }

}
