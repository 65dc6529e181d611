/*
 * Undoable edit that puts an exercise back at a fixed position under its parent. Redo finds the
 * DOM sibling at that index, inserts the exercise before it, adds the adapter child at the same
 * index, notifies the tree model and scrolls to the node; undo deletes it through the model.
 */
import javax.swing.JFrame;
import javax.swing.event.TreeModelEvent;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.w3c.dom.Node;

public class AddExerciseEdit extends AbstractUndoableEdit
{
	private TreeAdapterNode exercise;
	private GradesGUI gui;
	private int index;

	public AddExerciseEdit(JFrame f, TreeAdapterNode exercise, int index)
	{
		this.exercise = exercise;
		this.gui = (GradesGUI)f;
		this.index = index;
	}

	public boolean canRedo() { return true;	}

	public boolean canUndo() { return true; }

	public String getPresentationName() { return "add exercise"; }

	public void redo() throws CannotRedoException
	{
		TreeAdapterNode parent = exercise.getParent();
		int i = 0;
		Node refNode = parent.getDomNode().getFirstChild();

		// Stops early if the parent has too few children, leaving refNode null so insertBefore
		// appends; e.g. index 4 with two children appends.
		while ((refNode != null) && (i < index))
		{
			refNode = refNode.getNextSibling();
			i++;
		}

		parent.getDomNode().insertBefore(exercise.getDomNode(), refNode);
		gui.getTreeModel().fireTreeNodesInserted(new TreeModelEvent(this, parent.getPath(),
								     new int[] { index }, new Object[] { parent.addChild(exercise, index) }));
		gui.scrollTree(exercise);
	}

	public void undo() throws CannotUndoException
	{
		gui.getTreeModel().deleteNode(exercise.getPath());
	}
}
