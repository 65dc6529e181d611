/*
 * Shows an HTML page from a URL in a read-only editor pane inside a scrollable dialog. The
 * hyperlink handler shows a hand cursor over links, and on a click it scrolls to the named anchor
 * in the same page instead of loading the link. The constructor loads the page before returning,
 * turns any failure into a RuntimeException, then places, sizes and shows the dialog.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;

/**
 * PreviewDialog class is responsible for HTML mode viewing
 */
public class PreviewDialog extends JDialog {

 /**
  * Entering and leaving a link switch the dialog's cursor between the hand and the cursor saved at
  * construction.
  */
 class HyperlinkHandler implements HyperlinkListener {

  public void hyperlinkUpdate(HyperlinkEvent e) {

   if (e.getEventType() == HyperlinkEvent.EventType.ENTERED)
    setCursor(handCursor);

   if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {

    // Passes the link text as written, such as "#results", to the overriding method below.
    hep.scrollToReference(e.getDescription());

   }

   if (e.getEventType() == HyperlinkEvent.EventType.EXITED)
    setCursor(defaultCursor);

  }
 }

 static class HTMLEditorPane extends JEditorPane {

  public HTMLEditorPane(String type, String text) {

   super(type, text);

  }

  /**
   * Drops the first character, so "#results" becomes "results", the anchor name without its
   * leading "#"; an empty reference throws StringIndexOutOfBoundsException.
   */
  public void scrollToReference(String reference) {

   super.scrollToReference(reference.substring(1));

  }

 }

 private final HTMLEditorPane hep = new HTMLEditorPane("text/html", "");
 private static final Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
 /**
  * Static, so each new dialog overwrites it with its own starting cursor.
  */
 private static Cursor defaultCursor;

 public PreviewDialog(GradesGUI parent, URL u, int w) {

  // Saved before any link event changes the cursor.
  defaultCursor = getCursor();

  addWindowListener(new WindowAdapter() {

   public void windowClosing(WindowEvent e) {
    dispose();
   }

  });                           // anonymous inner class

  try {

   hep.setEditable(false);

   hep.setBackground(new Color(192, 192, 255));

   // Opens the page before setPage returns, so a page that cannot be read throws here.
   ((AbstractDocument) hep.getDocument()).setAsynchronousLoadPriority(-1);

   hep.setPage(u);

   hep.addHyperlinkListener(new HyperlinkHandler());

   JScrollPane js = new JScrollPane(hep);

   getContentPane().add(js);

  }

  catch(Exception e) { throw new RuntimeException(e.getMessage(), e); }

  // Placed 10 pixels right of and 90 below the parent's top-left corner.
  Point loc = parent.getLocationOnScreen();

  loc.translate(10, 90);

  setLocation(loc);

  // The width comes from the caller, and the height is fixed at 460.
  setSize(w, 460);

  setTitle("HTML viewing pane");

  // The dialog shows itself, so the caller only needs to construct it.
  setVisible(true);

 }

}
