/*
 * Starts the program through main, the menu commands and window events, and checks what a user
 * sees: titles, table cells, tree labels, dialogs, written files and the open-window count.
 * Windows are looked up among the showing frames by title, and every window is disposed after each
 * test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The program's start and its main window: opening, new files, closing, the tree and the table.
 */
public class GradesGUITest {

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  @After
  public void closeWindows() throws Exception {
    TestWindows.disposeAll();
  }

  /**
   * Disposed or never shown frames are not showing, so they are skipped; the first match wins, and
   * null means none.
   */
  static GradesGUI frameTitled(String title) {
    for (Frame f : Frame.getFrames())
      if (f.isShowing() && f instanceof GradesGUI && f.getTitle().equals(title))
        return (GradesGUI) f;
    return null;
  }

  @Test
  public void startWithAFileShowsItsTreeAndTable() throws Exception {
    File file = TestWindows.copyOfExample(dir.getRoot());
    // One path argument opens one window, titled with the file's name.
    TestWindows.onEdt(() -> GradesGUI.main(new String[] {file.getPath()}));
    GradesGUI gui = frameTitled("grades.xml");
    assertNotNull(gui);
    JTable table = TestWindows.table(gui);
    assertEquals(3, table.getRowCount());
    assertEquals("Ex. 3", table.getColumnName(5));
    assertEquals("Jane Doe", table.getValueAt(0, 0));
    assertEquals("1001", table.getValueAt(0, 1));
    assertEquals(8.0f, table.getValueAt(0, 4));
    // Columns 3 to 5 hold exercises 1 to 3; John, row 1, shows 0.0 in column 5.
    assertEquals(0.0f, table.getValueAt(1, 5));
    assertEquals("grades: Programming 2 2026", gui.tree.getModel().getChild(gui.tree.getModel().getRoot(), 0).toString());
    // getHTMLFileName swaps the trailing ".xml" for ".html" in the same folder.
    assertEquals(new File(dir.getRoot(), "grades.html"), gui.getHTMLFileName());
  }

  @Test
  public void startWithoutAFileAsksForANewOneThatSaveWrites() throws Exception {
    // The current directory is static and a new document is named untitled.xml inside it, so
    // pointing it at the temporary folder keeps Save there.
    GradesGUI.setCurrentDirectory(dir.getRoot());
    TestWindows.onEdt(() -> GradesGUI.main(new String[0]));
    InputWindowNew dialog = TestWindows.showing(InputWindowNew.class);
    assertEquals(new java.awt.Point(100, 100), dialog.getLocation());

    // With year and course empty, pressing OK gives a message and the dialog stays open.
    assertEquals("Enter year and course.", TestWindows.message(() -> dialog.okButton.doClick()));
    assertTrue(dialog.isShowing());

    TestWindows.onEdt(() -> {
      dialog.yearField.setText("2027");
      dialog.courseField.setText("Databases");
      dialog.okButton.doClick();
    });
    assertFalse(dialog.isShowing());
    GradesGUI gui = frameTitled("untitled.xml");
    assertNotNull(gui);
    assertEquals(0, TestWindows.table(gui).getRowCount());

    // Save writes to the file name the window holds, untitled.xml, and reopening shows the course
    // and year in the grades label.
    TestWindows.click(gui, "Save");
    assertTrue(new File(dir.getRoot(), "untitled.xml").exists());
    GradesGUI again = TestWindows.open(new File(dir.getRoot(), "untitled.xml"));
    assertEquals("grades: Databases 2027", again.tree.getModel().getChild(again.tree.getModel().getRoot(), 0).toString());
  }

  @Test
  public void openShowsGradesFilesAndOpensTheChosenOne() throws Exception {
    GradesGUI gui = TestWindows.openExample(dir.getRoot());
    File other = new File(dir.getRoot(), "other.xml");
    // example.xml is read from the working directory.
    java.nio.file.Files.copy(new File("example.xml").toPath(), other.toPath());
    JFileChooser chooser = TestWindows.answer(JFileChooser.class, () -> TestWindows.item(gui, "Open").doClick(), c -> {
      c.setSelectedFile(other);
      c.approveSelection();
    });
    // The filter accepts any name containing ".xml" and rejects grades.xsl.
    assertTrue(chooser.getFileFilter().accept(other));
    assertFalse(chooser.getFileFilter().accept(new File("grades.xsl")));
    assertNotNull(frameTitled("other.xml"));
  }

  @Test
  public void closeButtonClosesTheWindowLikeClose() throws Exception {
    GradesGUI first = TestWindows.openExample(dir.getRoot());
    GradesGUI second = TestWindows.open(first.getFileName());
    // The window listener runs the Close command, so the count drops by exactly one and the other
    // window stays.
    int count = GradesGUI.windowRefCount;
    TestWindows.onEdt(() -> second.dispatchEvent(new WindowEvent(second, WindowEvent.WINDOW_CLOSING)));
    assertFalse(second.isDisplayable());
    assertEquals(count - 1, GradesGUI.windowRefCount);
    assertTrue(first.isShowing());
  }

  @Test
  public void collapseClosesEveryRowButTheRoot() throws Exception {
    GradesGUI gui = TestWindows.openExample(dir.getRoot());
    TreeAdapterNode exercise = gui.getTableModel().getStudent(0).child(3).child(0);
    TestWindows.onEdt(() -> gui.scrollTree(exercise));
    // scrollTree expands the path down to the exercise, so many rows show before Collapse.
    assertTrue(gui.tree.getRowCount() > 5);
    TestWindows.click(gui, "Collapse");
    assertEquals(2, gui.tree.getRowCount());
  }

  static String[] names(JTable table) {
    String[] names = new String[table.getRowCount()];
    for (int i = 0; i < names.length; i++)
      names[i] = (String) table.getValueAt(i, 0);
    return names;
  }

  @Test
  public void headerClickWarnsAndSortsUntilRefresh() throws Exception {
    GradesGUI gui = TestWindows.openExample(dir.getRoot());
    JTable table = TestWindows.table(gui);
    JTableHeader header = table.getTableHeader();
    // The first click, over column 0, warns and sorts by name ascending; with Shift it sorts
    // descending.
    String warning = TestWindows.message(() -> header.dispatchEvent(
        new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
    assertTrue(warning.startsWith("Correspondence between table-view and tree-view will be lost!"));
    assertEquals("[Ann Lee, Jane Doe, John Smith]", java.util.Arrays.toString(names(table)));

    TestWindows.message(() -> header.dispatchEvent(
        new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, InputEvent.SHIFT_MASK, 5, 5, 1, false)));
    assertEquals("[John Smith, Jane Doe, Ann Lee]", java.util.Arrays.toString(names(table)));

    // Refresh fires a structure change after the data change, which drops the sort and shows
    // document order again.
    TestWindows.click(gui, "Refresh");
    assertEquals("[Jane Doe, John Smith, Ann Lee]", java.util.Arrays.toString(names(table)));
  }

  @Test
  public void selectingARowSelectsThatStudentInTheTree() throws Exception {
    GradesGUI gui = TestWindows.openExample(dir.getRoot());
    JTable table = TestWindows.table(gui);
    assertFalse(TestWindows.item(gui, "Delete").isEnabled());
    // The table's selection listener selects the row's student in the tree, and that tree
    // selection turns Delete on.
    TestWindows.onEdt(() -> table.setRowSelectionInterval(1, 1));
    assertEquals("student: 1002", gui.tree.getSelectionPath().getLastPathComponent().toString());
    assertTrue(TestWindows.item(gui, "Delete").isEnabled());
  }

  @Test
  public void anUnreadableFileOpensNoWindow() throws Exception {
    File bad = dir.newFile("bad.xml");
    int count = GradesGUI.windowRefCount;
    // An empty file fails to parse, so open never runs: the count stays and no window with that
    // title shows.
    String message = TestWindows.message(() -> new GradesGUI(bad));
    assertNotNull(message);
    assertEquals(count, GradesGUI.windowRefCount);
    assertNull(frameTitled("bad.xml"));
  }
}
