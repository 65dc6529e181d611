import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * What the tests share: a grades window over a copy of example.xml, finding components, and
 * modal dialogs answered from a second thread while the event thread waits in them.
 */
class TestWindows {

  interface Action {
    void run() throws Exception;
  }

  static void onEdt(Action action) throws Exception {
    AtomicReference<Exception> failure = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        action.run();
      } catch (Exception e) {
        failure.set(e);
      }
    });
    if (failure.get() != null)
      throw failure.get();
  }

  static GradesGUI open(File file) throws Exception {
    AtomicReference<GradesGUI> gui = new AtomicReference<>();
    onEdt(() -> gui.set(new GradesGUI(file)));
    return gui.get();
  }

  static File copyOfExample(File dir) throws Exception {
    File file = new File(dir, "grades.xml");
    Files.copy(new File("example.xml").toPath(), file.toPath());
    return file;
  }

  static GradesGUI openExample(File dir) throws Exception {
    return open(copyOfExample(dir));
  }

  static <T> T find(Component c, Class<T> type) {
    if (type.isInstance(c))
      return type.cast(c);
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents()) {
        T found = find(child, type);
        if (found != null)
          return found;
      }
    return null;
  }

  static JTable table(GradesGUI gui) {
    return find(gui, JTable.class);
  }

  static JMenuItem item(JFrame frame, String text) {
    for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
      JMenu menu = frame.getJMenuBar().getMenu(i);
      for (int j = 0; j < menu.getItemCount(); j++)
        if (menu.getItem(j) != null && menu.getItem(j).getText().equals(text))
          return menu.getItem(j);
    }
    throw new AssertionError("no menu item " + text);
  }

  static void click(JFrame frame, String text) throws Exception {
    onEdt(() -> item(frame, text).doClick());
  }

  static Object field(Object owner, String name) throws Exception {
    Field f = owner.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(owner);
  }

  static <T> T showing(Class<T> type) {
    for (Window w : Window.getWindows())
      if (w.isShowing() && find(w, type) != null)
        return find(w, type);
    return null;
  }

  /**
   * Starts a thread that waits for a window showing a component of the type, keeps it in found
   * and hands it to the reply on the event thread.
   */
  static <T> Thread watch(Class<T> type, AtomicReference<T> found, Consumer<T> reply) {
    Thread watcher = new Thread(() -> {
      long end = System.currentTimeMillis() + 10000;
      while (found.get() == null && System.currentTimeMillis() < end) {
        T c = showing(type);
        if (c != null) {
          found.set(c);
          SwingUtilities.invokeLater(() -> reply.accept(c));
        }
        try {
          Thread.sleep(50);
        } catch (InterruptedException e) {
          return;
        }
      }
    });
    watcher.start();
    return watcher;
  }

  /**
   * Runs the action on the event thread while a watcher answers the component of the type that
   * it shows. Gives that component, or null when none was shown.
   */
  static <T> T answer(Class<T> type, Action action, Consumer<T> reply) throws Exception {
    AtomicReference<T> found = new AtomicReference<>();
    Thread watcher = watch(type, found, reply);
    onEdt(action);
    // The dialogs answered here are modal: once the action is back, none is left to wait for.
    watcher.interrupt();
    watcher.join();
    onEdt(() -> { });
    return found.get();
  }

  /**
   * The message of the option pane that the action shows, closed with OK.
   */
  static String message(Action action) throws Exception {
    JOptionPane pane = answer(JOptionPane.class, action, p -> p.setValue(JOptionPane.OK_OPTION));
    return pane == null ? null : String.valueOf(pane.getMessage());
  }

  static void disposeAll() throws Exception {
    onEdt(() -> {
      for (Window w : Window.getWindows())
        w.dispose();
    });
  }
}
