/*
 * Undoable edit of one tree node's text: undo and redo both pass a stored string to update on the
 * path's last node, then tell the GUI's tree model that this one child changed.
 */
import javax.swing.JFrame;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class TreeEdit extends AbstractUndoableEdit {
  private GradesGUI gui;
  /**
   * Stored with a "dummy: " prefix because update drops everything up to the first ':', which
   * leaves just the old content.
   */
  private String oldValue;
  private String newValue;
  private TreePath path;

  public TreeEdit(JFrame gui, TreePath path,
                  String oldName, String newName) {
    this.gui = (GradesGUI) gui;
    this.path = path;
    // save changes as elementName: content
    this.oldValue = "dummy: " + oldName;
    // after editing, the TreeAdapterNode class will split up this string !
    this.newValue = newName;
  }

  public boolean canRedo() {
    return true;
  }

  public boolean canUndo() {
    return true;
  }

  public String getPresentationName() {
    return "tree change";
  }

  public void redo() throws CannotRedoException {
    update(newValue);
  }

  public void undo() throws CannotUndoException {
    update(oldValue);
  }

  private void update(String updateStr) {
    TreeAdapterNode node =
        (TreeAdapterNode) path.getLastPathComponent();
    // The index is taken among the parent's visible children before the change, and the event
    // fired below uses it.
    int childIndices[] =
        {node.getParent().index(node)};
    Object children[] = {node};

    node.update(updateStr);

    // make sure you fire event EXACTLY ONCE:
    TreeModelEvent event =
        new TreeModelEvent(this, path.getParentPath(),
            childIndices, children);
    gui.getTreeModel().fireTreeNodesChanged(event);
  }
}
