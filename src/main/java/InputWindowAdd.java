/*
 * Dialog that adds an exercise result to a student who is found through the lookup controls
 * inherited from InputWindowFind. It reuses the parent dialog's selection box, input field and
 * Commit button, but swaps the inherited commit handler for one that calls addExercise. It also
 * adds fields for mark and partner and combo boxes for weight and exercise number. Weight and
 * exercise number live in static fields that the combo box listeners update, so the last choice
 * carries over to the next dialog. addExercise resolves the student, has the tree model add the
 * exercise, scrolls to the new node, posts an undoable edit and refreshes the main window.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

public class InputWindowAdd extends InputWindowFind {

 private final JTextField markField = new JTextField(4);
 private final JTextField partnerField = new JTextField(10);
 private final JComboBox weightBox = new JComboBox();
 private final JComboBox exerciseBox = new JComboBox();

 /**
  * Static and shared by every dialog of this class; the item listener writes the chosen weight
  * here, and the constructor reselects it on the next dialog.
  */
 static String weight = "1";
 static int exerciseNumber = 0;

 public InputWindowAdd(JFrame frame, TreePath tp) {
  super(frame);

  setTitle("Add exercise");

  // Offers the weights "1" through "5".
  for(int i = 1; i < 6; i++)
   weightBox.addItem(Integer.toString(i));

  weightBox.addItemListener(new ItemListener() {
   public void itemStateChanged(ItemEvent e) {
    // A selection change fires a deselect event for the old item and then a select event for the
    // new one, so the value left here is the newly selected item.
    weight = (String)e.getItem();
   }
  });                           // anonymous inner class

  weightBox.setSelectedItem(weight);

  int i;

  // The number of exercises is the column count minus two; with 7 columns the items are "1" to
  // "5", and i ends at 6.
  for(i = 1; i <= parent.getTableModel().getColumnCount()-2; i++) {
   exerciseBox.addItem(new Integer(i).toString());
  }

  // Keeps the stored number in range, falling back to the last exercise (i-1) when it is below 1
  // or past the end; with i = 6, a stored 8 or 0 becomes 5 and a stored 3 stays 3.
  exerciseNumber = exerciseNumber < 1 || exerciseNumber >= i ? (i-1) : exerciseNumber;

  exerciseBox.addItemListener(new ItemListener() {
   public void itemStateChanged(ItemEvent e) {
    exerciseNumber = Integer.parseInt((String)e.getItem());
   }
  });                           // anonymous inner class

  // A stored number beyond the exercise count of this table was reset above. Zero gives index -1,
  // which clears the selection.
  exerciseBox.setSelectedIndex(exerciseNumber-1);

  // When a student node is selected in the tree, its content is copied into the input field and
  // the lookup mode is set to the first entry, "Student ID".
  if (tp != null) {
   TreeAdapterNode tan = (TreeAdapterNode)tp.getLastPathComponent();
   if (tan.getDomNode().getNodeName().equals(Tags.STUDENT)) {
    inputField.setText(tan.getContent());
    // This also fires the inherited selection listener, which stores "Student ID" as the static
    // lookup mode for later dialogs.
    selectionBox.setSelectedIndex(0);
   }
  }

  Container west = new JPanel();
  Container center = new JPanel();

  // Both uses of the inherited lookup handler are removed, so pressing Enter in the input field no
  // longer starts a lookup.
  inputField.removeActionListener(commitButtonHandler);
  commitButton.removeActionListener(commitButtonHandler);
  // This is this class's own CommitButtonHandler, which hides the parent's inner class of the same
  // name and calls addExercise.
  commitButton.addActionListener(new CommitButtonHandler());

  west.setLayout(new GridLayout(4, 1));
  center.setLayout(new GridLayout(4, 1));

  west.add(new JLabel("Mark:     "));
  west.add(new JLabel("Partner:  "));
  west.add(new JLabel("Weight:   "));
  west.add(new JLabel("Exercise: "));

  center.add(markField);
  center.add(partnerField);
  center.add(weightBox);
  center.add(exerciseBox);

  getContentPane().add(BorderLayout.WEST, west);
  getContentPane().add(BorderLayout.CENTER, center);

 }


 class CommitButtonHandler implements ActionListener {

  public CommitButtonHandler() { }

  public void actionPerformed(ActionEvent ae) {

   addExercise();

  }

 }                              // CommitButtonHandler

 /**
  * addExercise adds a new exercise for an existing student
  * with the values entered into JDialog
  */
 private void addExercise() {

  // studentExists already shows an error dialog when nothing matches, so a null result just ends
  // the method.
  TreeAdapterNode tan = studentExists(inputField.getText());

  if (tan == null) {
   return;
  }

  try {

   // The exercise number is one-based and the tree model takes a zero-based index; for exercise 3,
   // index 2 is passed, and the same index picks the new node out of the returned node.
   TreeAdapterNode exam =
      parent.getTreeModel().addExercise(tan, markField.getText(),
                                weight, partnerField.getText(), exerciseNumber-1);

   parent.scrollTree(exam.child(exerciseNumber-1));

   // Registers the addition with the main window so that it can be undone.
   parent.postEdit(new AddExerciseEdit(parent, exam.child(exerciseNumber-1), exerciseNumber-1));

   parent.refresh();

  }
  catch(NoSuchStudentException nsse) {
   // no student: don't bother
  }

 }

 /**
  * Adds the exercise and then closes the dialog.
  */
 class OkButtonHandler implements ActionListener {

  public void actionPerformed(ActionEvent ae) {

   addExercise();

   dispose();

  }

 }

}
