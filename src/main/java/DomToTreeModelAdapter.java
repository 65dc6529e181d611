import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The tree of a grades document: the root is the document's TreeAdapterNode, and children,
 * counts and indexes come from TreeAdapterNode. Changes made here go to the DOM and to the
 * TreeAdapterNode alike, and the listeners are told.
 */
public class DomToTreeModelAdapter implements TreeModel
{
	private GradesGUI gui;
	private TreeAdapterNode root;
	private Vector listeners = new Vector();

	public DomToTreeModelAdapter(GradesGUI gui, Document document)
	{
		this.gui = gui;
		this.root = new TreeAdapterNode(null, document);
	}

	public Object getRoot()
	{
		return root;
	}

	public Object getChild(Object parent, int index)
	{
		return ((TreeAdapterNode)parent).child(index);
	}

	public int getChildCount(Object parent)
	{
		return ((TreeAdapterNode)parent).childCount();
	}

	public int getIndexOfChild(Object parent, Object child)
	{
		return ((TreeAdapterNode)parent).index((TreeAdapterNode)child);
	}

	public boolean isLeaf(Object node)
	{
		return ((TreeAdapterNode)node).childCount() == 0;
	}

	/**
	 * An edited label, "name: value" as toString gives it, goes to TreeAdapterNode.update and is
	 * posted as an undoable TreeEdit.
	 */
	public void valueForPathChanged(TreePath path, Object newValue)
	{
		TreeAdapterNode node = (TreeAdapterNode)path.getLastPathComponent();
		String oldValue = node.update(newValue.toString());
		gui.postEdit(new TreeEdit(gui, path, oldValue, newValue.toString()));
		fireTreeNodesChanged(new TreeModelEvent(this, path.getParentPath(),
							new int[] { node.getParent().index(node) }, new Object[] { node }));
	}

	public void addTreeModelListener(TreeModelListener l)
	{
		listeners.add(l);
	}

	public void removeTreeModelListener(TreeModelListener l)
	{
		listeners.remove(l);
	}

	public void fireTreeNodesInserted(TreeModelEvent e)
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			((TreeModelListener)listeners.get(i)).treeNodesInserted(e);
		}
	}

	public void fireTreeNodesChanged(TreeModelEvent e)
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			((TreeModelListener)listeners.get(i)).treeNodesChanged(e);
		}
	}

	/**
	 * Removes the path's last node from its parent, in the DOM and in the TreeAdapterNode. The
	 * node objects themselves stay whole, so an undo can put them back.
	 */
	public void deleteNode(TreePath path)
	{
		TreeAdapterNode node = (TreeAdapterNode)path.getLastPathComponent();
		TreeAdapterNode parent = node.getParent();
		TreeModelEvent e = new TreeModelEvent(this, path.getParentPath(),
						      new int[] { parent.index(node) }, new Object[] { node });
		// TreeAdapterNode keeps one child per DOM child, at the same position.
		int position = 0;
		while (parent.getDomNode().getChildNodes().item(position) != node.getDomNode())
		{
			position++;
		}
		parent.deleteChild(position);
		parent.getDomNode().removeChild(node.getDomNode());

		for (int i = 0; i < listeners.size(); i++)
		{
			((TreeModelListener)listeners.get(i)).treeNodesRemoved(e);
		}
	}

	public TreeAdapterNode getNodeByStudentID(String id) throws NoSuchStudentException
	{
		return getStudent(Tags.ID, id);
	}

	public TreeAdapterNode getNodeByStudentMail(String eMail) throws NoSuchStudentException
	{
		return getStudent(Tags.E_MAIL, eMail);
	}

	public TreeAdapterNode getNodeByStudentName(String name) throws NoSuchStudentException
	{
		return getStudent(Tags.NAME, name);
	}

	/**
	 * Gives the first student whose id attribute, or whose first child element named tag, holds
	 * exactly the text.
	 */
	private TreeAdapterNode getStudent(String tag, String text) throws NoSuchStudentException
	{
		TreeAdapterNode grades = root.child(0);
		for (int i = 0; i < grades.childCount(); i++)
		{
			Element student = (Element)grades.child(i).getDomNode();
			NodeList values = student.getElementsByTagName(tag);
			String value = tag.equals(Tags.ID) ? student.getAttribute(Tags.ID)
				: (values.getLength() > 0) ? values.item(0).getTextContent() : null;
			if (student.getNodeName().equals(Tags.STUDENT) && text.equals(value))
			{
				return grades.child(i);
			}
		}
		throw new NoSuchStudentException(text);
	}

	/**
	 * Appends a student, with its children in the DTD's order and an empty exam, under grades.
	 */
	public TreeAdapterNode addStudent(String id, String name, String study, String eMail)
	{
		TreeAdapterNode grades = root.child(0);
		Document document = grades.getDomNode().getOwnerDocument();
		Element student = document.createElement(Tags.STUDENT);
		student.setAttribute(Tags.ID, id);
		student.appendChild(createTextElement(document, Tags.NAME, name));
		student.appendChild(createTextElement(document, Tags.E_MAIL, eMail));
		student.appendChild(createTextElement(document, Tags.STUDY, study));
		student.appendChild(document.createElement(Tags.EXAM));

		int index = grades.childCount();
		grades.getDomNode().appendChild(student);
		TreeAdapterNode node = grades.addChild(student);
		fireTreeNodesInserted(new TreeModelEvent(this, grades.getPath(),
							 new int[] { index }, new Object[] { node }));
		return node;
	}

	static Element createTextElement(Document document, String tag, String text)
	{
		Element element = document.createElement(tag);
		element.appendChild(document.createTextNode(text));
		return element;
	}

	/**
	 * Inserts an exercise at index in the student's exam and returns the exam's node.
	 */
	public TreeAdapterNode addExercise(TreeAdapterNode student, String mark, String weight,
					   String partner, int index) throws NoSuchStudentException
	{
		for (int i = 0; i < student.childCount(); i++)
		{
			TreeAdapterNode exam = student.child(i);
			if (exam.getDomNode().getNodeName().equals(Tags.EXAM))
			{
				Element exercise = createTextElement(exam.getDomNode().getOwnerDocument(), Tags.EXERCISE, mark);
				exercise.setAttribute(Tags.WEIGHT, weight);
				exercise.setAttribute(Tags.PARTNER, partner);
				TreeAdapterNode node = exam.addChild(new TreeAdapterNode(exam, exercise), index);
				exam.getDomNode().insertBefore(exercise, exam.getDomNode().getChildNodes().item(index));
				fireTreeNodesInserted(new TreeModelEvent(this, exam.getPath(),
									 new int[] { index }, new Object[] { node }));
				return exam;
			}
		}
		throw new NoSuchStudentException(student.getContent());
	}

	/**
	 * Writes the XML header, the DTD and the grades element. The exercise-column count that the
	 * save commands pass does not change the file.
	 */
	public void saveAsXML(File file, int exerciseCount)
	{
		try
		{
			Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			out.write(Tags.XML_HEADER);
			out.write(Tags.DTD);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(root.child(0).getDomNode()), new StreamResult(out));
			out.close();
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(gui, e.getMessage(), "Cannot save " + file.getName(),
						      JOptionPane.ERROR_MESSAGE);
		}
	}
}
