/*
 * Drives one grades window through its dialogs, menu items and tree editor, and checks that each
 * change shows in the tree and the table and can be undone and redone. Each test gets a window
 * from openExample on its temporary folder, and all windows are disposed afterwards. The helpers
 * fill a dialog, press commit and return what TestWindows.message reports, which the tests expect
 * to be null when the input is accepted. In the table, column 0 is the name, 1 the id, 2 the
 * e-mail and 3 onwards the exercises.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The document jobs that run through the tree model: add, find, delete, edit, undo, redo, save.
 */
public class DomToTreeModelAdapterTest {

  /**
   * JUnit deletes this folder after each test, so files saved into it, such as copy.xml, do not
   * carry over.
   */
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  GradesGUI gui;
  JTable table;

  @Before
  public void openExample() throws Exception {
    gui = TestWindows.openExample(dir.getRoot());
    table = TestWindows.table(gui);
    // A static field, so without this reset its value would carry over from one test to the next.
    InputWindowAdd.exerciseNumber = 0;
  }

  @After
  public void closeWindows() throws Exception {
    TestWindows.disposeAll();
  }

  String addStudent(String id, String name, String eMail) throws Exception {
    InputWindowStudent dialog = new InputWindowStudent(gui);
    dialog.inputField.setText(id);
    ((JTextField) TestWindows.field(dialog, "nameField")).setText(name);
    ((JTextField) TestWindows.field(dialog, "e_mailField")).setText(eMail);
    ((JTextField) TestWindows.field(dialog, "studyField")).setText("Biology");
    return TestWindows.message(() -> dialog.commitButton.doClick());
  }

  /**
   * The criterion is the index in the dialog's selection box: 0 finds the student by id, 1 by
   * e-mail and 2 by name. Weight is always 3, so a new exercise's tree label reads "exercise: 3 *
   * mark".
   */
  String addExercise(int criterion, String student, String mark, int exercise) throws Exception {
    InputWindowAdd dialog = new InputWindowAdd(gui, gui.tree.getSelectionPath());
    dialog.selectionBox.setSelectedIndex(criterion);
    dialog.inputField.setText(student);
    ((JTextField) TestWindows.field(dialog, "markField")).setText(mark);
    ((JTextField) TestWindows.field(dialog, "partnerField")).setText("Ann Lee");
    ((JComboBox) TestWindows.field(dialog, "weightBox")).setSelectedItem("3");
    ((JComboBox) TestWindows.field(dialog, "exerciseBox")).setSelectedItem(String.valueOf(exercise));
    return TestWindows.message(() -> dialog.commitButton.doClick());
  }

  String selected() {
    return gui.tree.getSelectionPath().getLastPathComponent().toString();
  }

  /**
   * refreshUndoRedo sets the undo item's text to the manager's presentation name, so that name
   * finds the item, e.g. "Undo add student".
   */
  void undo() throws Exception {
    TestWindows.click(gui, gui.undoManager.getUndoPresentationName());
  }

  void redo() throws Exception {
    TestWindows.click(gui, gui.undoManager.getRedoPresentationName());
  }

  @Test
  public void addStudentShowsItInTreeAndTableAndUndoes() throws Exception {
    // addStudent in the tree model appends under grades, so the new student is the last row, row 3
    // of four, and it ends up selected in the tree.
    assertNull(addStudent("1004", "Bob Ray", "bob@example.org"));
    assertEquals(4, table.getRowCount());
    assertEquals("Bob Ray", table.getValueAt(3, 0));
    assertEquals("student: 1004", selected());
    assertEquals("Undo add student", TestWindows.item(gui, "Undo add student").getText());

    undo();
    assertEquals(3, table.getRowCount());
    assertEquals("Redo add student", TestWindows.item(gui, "Redo add student").getText());
    redo();
    assertEquals("bob@example.org", table.getValueAt(3, 2));
  }

  @Test
  public void addStudentRefusesABadOrTakenId() throws Exception {
    // "12a" is not a number and 1002 already belongs to a student, so both are refused and the
    // table keeps three rows.
    assertEquals("Fill in student id number", addStudent("12a", "Bob Ray", "bob@example.org"));
    assertEquals("Student ID must be unique", addStudent("1002", "Bob Ray", "bob@example.org"));
    assertEquals(3, table.getRowCount());
  }

  @Test
  public void addExerciseFindsTheStudentByEachCriterion() throws Exception {
    // Exercise 1 for 1003, row 2, lands in column 3 as the exam's first child and leaves the 9.0
    // in column 4 alone.
    assertNull(addExercise(0, "1003", "5.5", 1));
    assertEquals(5.5f, table.getValueAt(2, 3));
    assertEquals(9.0f, table.getValueAt(2, 4));
    assertEquals("5.5", gui.getTableModel().getStudent(2).child(3).getDomNode().getFirstChild().getTextContent());
    assertEquals("exercise: 3 * 5.5", selected());
    assertNull(addExercise(1, "john@example.org", "6.5", 3));
    assertEquals(6.5f, table.getValueAt(1, 5));
    // Exercise 4 is one past the example's three exercises, so the table gains column 6; undoing
    // it takes the column away.
    assertNull(addExercise(2, "Jane Doe", "9.5", 4));
    assertEquals("Ex. 4", table.getColumnName(6));
    assertEquals(9.5f, table.getValueAt(0, 6));

    undo();
    assertEquals(6, table.getColumnCount());
    redo();
    assertEquals(9.5f, table.getValueAt(0, 6));

    assertEquals("No such student: nobody@example.org", addExercise(1, "nobody@example.org", "1", 1));
  }

  @Test
  public void addExerciseStartsWithTheSelectedStudent() throws Exception {
    // Selecting table row 2 selects student 1003 in the tree, and the dialog built from that
    // selection starts with its id.
    TestWindows.onEdt(() -> table.setRowSelectionInterval(2, 2));
    InputWindowAdd dialog = new InputWindowAdd(gui, gui.tree.getSelectionPath());
    assertEquals("1003", dialog.inputField.getText());
    assertEquals("Student ID", dialog.selectionBox.getSelectedItem());
  }

  @Test
  public void addExerciseInANarrowerWindowStartsAtItsLastExercise() throws Exception {
    // With the example's three exercises and no selection the box offers 4; a new document with no
    // exercises offers 1. The field gui and so addStudent now use the new window, while table
    // still shows the old one, hence TestWindows.table(gui).
    assertEquals("4", ((JComboBox) TestWindows.field(new InputWindowAdd(gui, null), "exerciseBox")).getSelectedItem());
    TestWindows.onEdt(() -> gui = new GradesGUI("2026", "Logic", ""));
    addStudent("3001", "Eve Moss", "eve@example.org");
    InputWindowAdd dialog = new InputWindowAdd(gui, gui.tree.getSelectionPath());
    assertEquals("1", ((JComboBox) TestWindows.field(dialog, "exerciseBox")).getSelectedItem());
    ((JTextField) TestWindows.field(dialog, "markField")).setText("7");
    assertNull(TestWindows.message(() -> dialog.commitButton.doClick()));
    assertEquals(7.0f, TestWindows.table(gui).getValueAt(0, 3));
  }

  @Test
  public void findSelectsTheStudentByEachCriterion() throws Exception {
    TestWindows.click(gui, "Find student");
    InputWindowFind dialog = TestWindows.showing(InputWindowFind.class);
    String[] texts = {"1002", "ann@example.org", "Jane Doe"};
    String[] found = {"student: 1002", "student: 1003", "student: 1001"};
    for (int i = 0; i < texts.length; i++) {
      dialog.selectionBox.setSelectedIndex(i);
      dialog.inputField.setText(texts[i]);
      TestWindows.onEdt(() -> dialog.commitButton.doClick());
      assertEquals(found[i], selected());
    }
    assertEquals("No such student: Nobody", TestWindows.message(() -> {
      dialog.inputField.setText("Nobody");
      dialog.commitButton.doClick();
    }));
  }

  @Test
  public void deleteRemovesTheSelectedNodeAndUndoPutsItBack() throws Exception {
    // child(3) is Jane's exam, after name, e-mail and study, and child(1) its second exercise, the
    // 8.0 in column 4.
    TreeAdapterNode jane = gui.getTableModel().getStudent(0);
    TreeAdapterNode exercise = jane.child(3).child(1);
    TestWindows.onEdt(() -> gui.scrollTree(exercise));
    TestWindows.click(gui, "Delete");
    assertEquals(6.0f, table.getValueAt(0, 4));
    // The deleted node was the selection, so the tree has none and the selection listener turns
    // Delete off.
    assertFalse(TestWindows.item(gui, "Delete").isEnabled());

    undo();
    assertEquals(8.0f, table.getValueAt(0, 4));
    // deleteNode keeps the node objects whole, so undo puts back the very same node at the same
    // index.
    assertEquals(exercise, jane.child(3).child(1));

    TestWindows.onEdt(() -> gui.scrollTree(gui.getTableModel().getStudent(1)));
    TestWindows.click(gui, "Delete");
    assertEquals("[Jane Doe, Ann Lee]", java.util.Arrays.toString(GradesGUITest.names(table)));
    // Grades keeps three children once John goes: the description and the two students left.
    assertEquals(3, gui.tree.getModel().getChildCount(jane.getParent()));
    undo();
    redo();
    assertEquals(2, table.getRowCount());
  }

  /**
   * stopEditing commits the typed text, which reaches valueForPathChanged and is posted as one
   * undoable edit.
   */
  void edit(TreePath path, String text) throws Exception {
    TestWindows.onEdt(() -> {
      gui.tree.startEditingAtPath(path);
      TestWindows.find(gui.tree, JTextField.class).setText(text);
      gui.tree.stopEditing();
    });
  }

  @Test
  public void editingALabelChangesTheDocumentAndUndoes() throws Exception {
    TreeAdapterNode jane = gui.getTableModel().getStudent(0);
    edit(jane.child(0).getPath(), "name: Janet Doe");
    edit(jane.child(3).child(0).getPath(), "exercise: 4 * 9.5");
    edit(jane.getPath(), "student: 2001");
    assertEquals("Janet Doe", table.getValueAt(0, 0));
    assertEquals(9.5f, table.getValueAt(0, 3));
    assertEquals("exercise: 4 * 9.5", jane.child(3).child(0).toString());
    assertEquals("2001", table.getValueAt(0, 1));
    assertEquals("Undo tree change", TestWindows.item(gui, "Undo tree change").getText());

    // Undo runs last in first out, so these two undo the id edit and then the exercise edit, and
    // redo reapplies only the exercise.
    undo();
    undo();
    assertEquals("exercise: 1 * 7.5", jane.child(3).child(0).toString());
    assertEquals("1001", table.getValueAt(0, 1));
    redo();
    assertEquals(9.5f, table.getValueAt(0, 3));
  }

  @Test
  public void saveAsWritesAFileThatOpensTheSame() throws Exception {
    addStudent("1004", "Bob Ray", "bob@example.org");
    addExercise(0, "1004", "4", 1);
    File copy = new File(dir.getRoot(), "copy.xml");
    TestWindows.answer(JFileChooser.class, () -> TestWindows.item(gui, "Save as").doClick(), c -> {
      c.setSelectedFile(copy);
      c.approveSelection();
    });
    assertEquals("copy.xml", gui.getTitle());
    assertEquals(copy, gui.getFileName());
    // saveAsXML writes the header and DTD itself, then the grades element with no declaration of
    // its own.
    assertTrue(new String(Files.readAllBytes(copy.toPath()), "UTF-8").startsWith(Tags.XML_HEADER + Tags.DTD + "<grades"));

    GradesGUI again = TestWindows.open(copy);
    JTable reopened = TestWindows.table(again);
    assertEquals(table.getRowCount(), reopened.getRowCount());
    assertEquals(table.getColumnCount(), reopened.getColumnCount());
    for (int row = 0; row < table.getRowCount(); row++)
      for (int column = 0; column < table.getColumnCount(); column++)
        assertEquals(table.getValueAt(row, column), reopened.getValueAt(row, column));
    assertEquals("exercise: 2 * 8", again.getTableModel().getStudent(0).child(3).child(1).toString());
    assertEquals("description: Exercise marks of the autumn course",
        again.getTreeModel().getChild(((TreeAdapterNode) again.getTreeModel().getRoot()).child(0), 0).toString());
  }

  @Test
  public void anExerciseNeedsAStudentWithAnExam() throws Exception {
    TreeAdapterNode jane = gui.getTableModel().getStudent(0);
    // With Jane's exam deleted, addExercise finds no child named exam and throws with the
    // student's content, here 1001.
    gui.getTreeModel().deleteNode(jane.child(3).getPath());
    try {
      gui.getTreeModel().addExercise(jane, "5", "1", "", 0);
      fail();
    } catch (NoSuchStudentException e) {
      assertEquals("No such student: 1001", e.getMessage());
    }
  }
}
