/*
 * Dialog that looks up a student by ID, e-mail or name and scrolls the main tree to the match. It
 * is also the base class for the add-exercise and add-student dialogs, which reuse its selection
 * box, input field and buttons. The lookup mode is kept in a static field, so it carries over
 * between dialogs. Pressing Enter in the input field or clicking Commit runs studentExists, while
 * Close and the window's close box both dispose the dialog. showDialog places the dialog relative
 * to the main window and shows it.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputWindowFind extends JDialog {

 /**
  * Set by casting the constructor's frame, so a frame that is not a GradesGUI fails with a
  * ClassCastException.
  */
 protected GradesGUI parent;

 protected final JTextField inputField = new JTextField(10);
 protected final JButton closeButton = new JButton("Close");
 protected final JButton commitButton = new JButton("Commit");

 /**
  * Static lookup mode shared by every dialog of this class and its subclasses; it starts as
  * "E-mail".
  */
 static String selection = "E-mail";
 protected final JComboBox selectionBox = new JComboBox();

 protected final ActionListener closeButtonHandler = new ActionListener() {

  public void actionPerformed(ActionEvent ae) {
   dispose();
  }

 };                             // ActionListener

 /**
  * Subclasses declare their own class with this name and detach the instance below.
  */
 class CommitButtonHandler implements ActionListener {

  public CommitButtonHandler() { }

  public void actionPerformed(ActionEvent ae) {

   studentExists(inputField.getText());

  }

 }                              // CommitButtonHandler

 /**
  * Kept in a field so that subclasses can remove this exact listener from the input field and the
  * Commit button.
  */
 protected final CommitButtonHandler commitButtonHandler =
   new CommitButtonHandler();   // creates ActionListener implementor

 public InputWindowFind(JFrame p) {

  parent = (GradesGUI)p;

  Container north = new JPanel();
  Container south = new JPanel();

  setTitle("Look for student");

  selectionBox.addItem("Student ID");
  selectionBox.addItem("E-mail");
  selectionBox.addItem("Name");

  // Restored before the listener is attached, so this initial selection does not write back to the
  // static field.
  selectionBox.setSelectedItem(selection);

  selectionBox.addItemListener(new ItemListener() {
   public void itemStateChanged(ItemEvent e) {
    selection = (String)e.getItem();
   }

  });                           // anonymous inner class

  north.add(selectionBox);
  north.add(inputField);

  south.add(commitButton);
  south.add(closeButton);

  inputField.addActionListener(commitButtonHandler);
  closeButton.addActionListener(closeButtonHandler);
  commitButton.addActionListener(commitButtonHandler);

  addWindowListener(

    new WindowAdapter() {

     public void windowClosing(WindowEvent e) {
      dispose();
     }

    }

  );                            // Window adapter

  getContentPane().add(BorderLayout.NORTH, north);
  getContentPane().add(BorderLayout.SOUTH, south);

 }

 /**
  * Centers the dialog inside a 750 by 460 area whose top-left corner is the parent's screen
  * position; a preferred size of 300 by 100 gives an offset of (225, 180).
  */
 public void showDialog() {

  Point loc = parent.getLocationOnScreen();

  Dimension size = getPreferredSize();

  loc.translate((750/2)-((int)size.getWidth()/2),
                (460/2)-((int)size.getHeight()/2));

  setLocation(loc);

  // Calling pack after setLocation resizes the dialog but keeps the position already set.
  pack();

  setVisible(true);

 }

 /**
  * studentExists looks for a student matching data in input field
  *
  * @param id the text entered for the student; the input field is read directly
  * @return the matching node, or null if no match was found
  */
 protected TreeAdapterNode studentExists(String id) {

  TreeAdapterNode tan = null;

  try {

   // Index 0 searches by ID and 1 by e-mail; any other index, including "Name" at 2, searches by
   // name.
   switch (selectionBox.getSelectedIndex()) {

    case 0:
     tan = parent.getTreeModel().getNodeByStudentID(inputField.getText());
    break;

    case 1:
     tan = parent.getTreeModel().getNodeByStudentMail(inputField.getText());
    break;

    default:
     tan = parent.getTreeModel().getNodeByStudentName(inputField.getText());
   }

   // Reached only when the lookup did not throw.
   parent.scrollTree(tan);

  }
  catch(NoSuchStudentException nsse) {
   // The exception message already carries the "No such student: " prefix.
   JOptionPane.showMessageDialog(this, nsse.getMessage(), "No such student",
                                          JOptionPane.ERROR_MESSAGE);
  }

  // Null whenever the lookup threw.
  return tan;

 }

}                               // InputWindowFind
