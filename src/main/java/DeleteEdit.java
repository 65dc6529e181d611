/*
 * Undoable delete of a tree node. While the node is still attached, the constructor records its
 * index among its parent's children and its next DOM sibling. Undo reinserts the node at that
 * spot, notifies the tree model and scrolls to it; redo deletes it again.
 */
import javax.swing.JFrame;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.w3c.dom.Node;

public class DeleteEdit extends AbstractUndoableEdit
{
	private TreePath selectionPath;
	private GradesGUI gui;
	private int index = 0;
	private Node refNode = null;

	public DeleteEdit(JFrame f, TreePath selectionPath)
	{
		this.selectionPath = selectionPath;
		this.gui = (GradesGUI)f;

		// store parent index & next sibling
		TreeAdapterNode child = (TreeAdapterNode)this.selectionPath.getLastPathComponent();
		index = child.getParent().index(child);
		// For a last child this is null, so insertBefore in undo appends the node at the end.
		refNode = child.getDomNode().getNextSibling();
	}

	public boolean canRedo() { return true;	}

	public boolean canUndo() { return true; }

	public String getPresentationName() { return "delete"; }

	public void redo() throws CannotRedoException
	{
		gui.getTreeModel().deleteNode(selectionPath);
	}

	public void undo() throws CannotUndoException
	{
		TreeAdapterNode child = (TreeAdapterNode)selectionPath.getLastPathComponent();
		TreeAdapterNode parent = child.getParent();
		parent.getDomNode().insertBefore(child.getDomNode(), refNode);
		gui.getTreeModel().fireTreeNodesInserted(new TreeModelEvent(this, parent.getPath(),
			     			    new int[] { index }, new Object[] { parent.addChild(child, index) }));
		gui.scrollTree(child);
	}
}
