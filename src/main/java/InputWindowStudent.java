/*
 * Dialog that adds a new student. It reuses the find dialog's input field as the student ID field,
 * forces the selection box to "Student ID" and disables it. It replaces the inherited commit
 * handler with one that calls addStudent. addStudent rejects an ID that already exists or does not
 * parse as an int, then adds the student through the tree model, refreshes the table, scrolls to
 * the new node and posts an undoable edit.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputWindowStudent extends InputWindowFind {

 private final JTextField e_mailField = new JTextField(20);
 private final JTextField nameField = new JTextField(20);
 private final JTextField studyField = new JTextField(20);

 /**
  * Hides the parent's handler class of the same name; the constructor attaches this one to the
  * Commit button only.
  */
 class CommitButtonHandler implements ActionListener {

  public CommitButtonHandler() { }

  public void actionPerformed(ActionEvent ae) {

   addStudent();

  }

 }                              // CommitButtonHandler


 public InputWindowStudent(JFrame parent) {

  super(parent);

  setTitle("Add new student");

  Container west = new JPanel();
  Container center = new JPanel();

  inputField.removeActionListener(commitButtonHandler);
  commitButton.removeActionListener(commitButtonHandler);
  commitButton.addActionListener(new CommitButtonHandler());

  // Through the inherited listener this also stores "Student ID" as the static lookup mode, so
  // later find dialogs open in that mode.
  selectionBox.setSelectedIndex(0);
  selectionBox.setEnabled(false);

  west.setLayout(new GridLayout(3, 1));
  center.setLayout(new GridLayout(3, 1));

  west.add(new JLabel("Name:   "));
  west.add(new JLabel("E-mail: "));
  west.add(new JLabel("Study:  "));

  center.add(nameField);
  center.add(e_mailField);
  center.add(studyField);

  getContentPane().add(BorderLayout.CENTER, center);
  getContentPane().add(BorderLayout.WEST, west);

 }

 /**
  * addStudent adds a student with the data in JTextFields if all the
  * conditions are met
  */
 private void addStudent() {

  // Starts true and is cleared only when the ID lookup throws NoSuchStudentException.
  boolean idExists = true;

  try {                         // check if id already exists
   parent.getTreeModel().getNodeByStudentID(inputField.getText());
  }
  catch(NoSuchStudentException nsse) {  // ok, id doesn't exist
   idExists = false;
  }

  if (idExists == true) {       // id is not unique

    JOptionPane.showMessageDialog(this,
                 "Student ID must be unique", "Fill in required fields", JOptionPane.ERROR_MESSAGE);
  }

  else {                        // checks whether id number is integer

   try {

    // Used only as a check: "123" passes, while "12a", an empty field and a value beyond int range
    // such as "9999999999" throw and reach the error message below.
    Integer.parseInt(inputField.getText());

    // The ID is stored as the entered text, so "007" passes the check as 7 but is stored as "007".
    TreeAdapterNode tan = parent.getTreeModel().addStudent(inputField.getText(),
                                    nameField.getText(), studyField.getText(),
                                    e_mailField.getText());

    // Refreshes the table view after the model gains a row.
    parent.getTableModel().fireTableDataChanged();

    parent.scrollTree(tan);

    parent.postEdit(new AddStudentEdit(parent, tan));

   }

   catch(NumberFormatException nfe) {  // id number is not integer

    JOptionPane.showMessageDialog(this,
                 "Fill in student id number", "Fill in required fields", JOptionPane.ERROR_MESSAGE);
   }

  }
 }

}
