/*
 * Tests start the program through GradesGUI.main on the event thread over a temporary copy of
 * example.xml, then drive Export as HTML by answering the stylesheet file chooser from a watcher
 * thread. The export helper waits until the preview dialog's editor pane has text before handing
 * the dialog back. Tests check the written page, the preview's text, its link cursor and
 * scrolling, and the message shown on cancelling. Windows are disposed after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Export as HTML through the XT plug-in that GradesGUI.main loads, and its preview.
 */
public class XtPluginTest {

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  /**
   * main returns no frame, so the frame is looked up by its title.
   */
  GradesGUI gui;
  File html;

  @Before
  public void start() throws Exception {
    File file = TestWindows.copyOfExample(dir.getRoot());
    TestWindows.onEdt(() -> GradesGUI.main(new String[] {file.getPath()}));
    gui = GradesGUITest.frameTitled("grades.xml");
    // The export is expected to write this file beside the grades copy; the tests only read it.
    html = new File(dir.getRoot(), "grades.html");
  }

  @After
  public void closeWindows() throws Exception {
    TestWindows.disposeAll();
  }

  PreviewDialog export(File stylesheet) throws Exception {
    // The watcher selects and approves the stylesheet while the click's modal chooser holds the
    // event thread.
    TestWindows.answer(JFileChooser.class, () -> TestWindows.item(gui, "Export as HTML").doClick(), c -> {
      c.setSelectedFile(stylesheet);
      c.approveSelection();
    });
    PreviewDialog preview = TestWindows.showing(PreviewDialog.class);
    JEditorPane pane = TestWindows.find(preview, JEditorPane.class);
    // The preview may fill after the click returns, so this polls for at most 100 × 50 ms, five
    // seconds.
    for (int i = 0; i < 100 && pane.getDocument().getLength() == 0; i++)
      Thread.sleep(50);
    // Flushes events still queued so the caller sees the finished document.
    TestWindows.onEdt(() -> { });
    return preview;
  }

  @Test
  public void exportWritesTheHtmlFileAndPreviewsIt() throws Exception {
    // Relative, so it resolves against the working directory.
    PreviewDialog preview = export(new File("grades.xsl"));
    String page = new String(Files.readAllBytes(html.toPath()), "UTF-8");
    assertTrue(page.contains("<h1>Programming 2, 2026</h1>"));
    assertTrue(page.contains("<td>John Smith</td><td>1002</td><td>john@example.org</td>"));
    JEditorPane pane = TestWindows.find(preview, JEditorPane.class);
    String shown = pane.getDocument().getText(0, pane.getDocument().getLength());
    assertTrue(shown.contains("Ann Lee"));
  }

  @Test
  public void previewLinksShowTheHandAndScrollToTheirAnchor() throws Exception {
    File stylesheet = new File(dir.getRoot(), "anchors.xsl");
    // Eighty paragraphs push the anchor well down the page, so scrolling to it moves the view past
    // 1000 pixels.
    Files.write(stylesheet.toPath(), ("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
        + "<xsl:template match=\"/grades\"><html><body><a href=\"#last\">last student</a>"
        + "<p>.</p>".repeat(80)
        + "<a name=\"last\"><xsl:value-of select=\"student[last()]/name\"/></a>"
        + "</body></html></xsl:template></xsl:stylesheet>").getBytes("UTF-8"));
    PreviewDialog preview = export(stylesheet);
    JEditorPane pane = TestWindows.find(preview, JEditorPane.class);

    // Events are fired directly, as the mouse would, so the dialog's cursor and scroll can be
    // checked at once.
    TestWindows.onEdt(() -> pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ENTERED, null, "#last")));
    assertEquals(Cursor.HAND_CURSOR, preview.getCursor().getType());
    assertEquals(0, pane.getVisibleRect().y);
    TestWindows.onEdt(() -> pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, null, "#last")));
    assertTrue(pane.getVisibleRect().y > 1000);
    TestWindows.onEdt(() -> pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.EXITED, null, "#last")));
    assertEquals(Cursor.DEFAULT_CURSOR, preview.getCursor().getType());
  }

  @Test
  public void cancellingTheStylesheetChooserWritesNothing() throws Exception {
    AtomicReference<JFileChooser> chooser = new AtomicReference<>();
    // A second watcher cancels the chooser, while message answers the option pane that follows;
    // the join returns once the chooser was found or ten seconds passed.
    Thread watcher = TestWindows.watch(JFileChooser.class, chooser, c -> c.cancelSelection());
    String message = TestWindows.message(() -> TestWindows.item(gui, "Export as HTML").doClick());
    watcher.join();
    assertEquals("No XSL file selected", message);
    assertFalse(html.exists());
  }
}
