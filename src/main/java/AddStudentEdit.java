/*
 * Undoable edit that appends a student as its parent's last child: redo appends the DOM node, adds
 * the adapter child and notifies the tree model, and undo deletes the node through the model.
 */
import javax.swing.JFrame;
import javax.swing.event.TreeModelEvent;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class AddStudentEdit extends AbstractUndoableEdit
{
	private TreeAdapterNode student;
	private GradesGUI gui;

	public AddStudentEdit(JFrame f, TreeAdapterNode student)
	{
		this.student = student;
		this.gui = (GradesGUI)f;
	}

	public boolean canRedo() { return true;	}

	public boolean canUndo() { return true; }

	public String getPresentationName() { return "add student"; }

	public void redo() throws CannotRedoException
	{
		TreeAdapterNode parent = student.getParent();
		// Read before appending, so the count equals the new student's index; e.g. three existing
		// students give index 3.
		int index = gui.getTreeModel().getChildCount(parent);
		parent.getDomNode().appendChild(student.getDomNode());
		gui.getTreeModel().fireTreeNodesInserted(new TreeModelEvent(this, parent.getPath(),
									    new int[] { index }, new Object[] { parent.addChild(student) }));
		gui.scrollTree(student);
	}

	public void undo() throws CannotUndoException
	{
		gui.getTreeModel().deleteNode(student.getPath());
	}
}
