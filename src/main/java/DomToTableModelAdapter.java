import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Each student under the root's "grades" children is one row: name, number, e-mail, then one
 * column per exercise.
 */
public final class DomToTableModelAdapter extends AbstractTableModel
{
	private ArrayList studentCache = new ArrayList();
	private TreeAdapterNode rootNode;
	private int columnCount = 0;

	public DomToTableModelAdapter(TreeAdapterNode rootNode)
	{
		this.rootNode = rootNode;
		// Rows must be cached first, because the column count loops over the cached students.
		this.refreshStudentCache();
		this.refreshColumnCountCache();
	}

	public void fireTableDataChanged()
	{
		// Only the row cache is rebuilt here. A change in the number of exercises needs
		// fireTableStructureChanged.
		refreshStudentCache();
		super.fireTableDataChanged();
	}

	public void fireTableStructureChanged()
	{
		// Counts exercises over the currently cached students, so rows must be refreshed first if
		// students changed.
		refreshColumnCountCache();
		super.fireTableStructureChanged();
	}

	/**
	 * getColumnCount() gets the number of columns in the table the
	 * DomToTableModelAdapter represents
	 * @return The number of exercise columns in the table, plus the
	 * 		constant columns for name, number and e-mail. (int)
	 */
	public final int getColumnCount()
	{
		// +3 for the constant columns for name, number and e-mail
		return (columnCount + 3);
	}

	/**
	 * getColumnName(int column) gets the columnn name of given column index
	 * @param column the column index for the column name the method returns
	 * @return The name of the column. (String)
	 */
	public final String getColumnName(int column)
	{
		String returning = "";

		if ((column >= 0) && (column < 3))
		{
			switch(column)
			{
			case 0: returning = "Name"; break;
			case 1: returning = "Number"; break;
			case 2: returning = "E-mail"; break;
			}
		}
		else { returning = "Ex. " + (column - 2); }

		return returning;
	}

	/**
	 * Gives grade text of exercise num (0-based) in the student's first "exam" child. Gives "0.0"
	 * when there is no exam or the exam is shorter.
	 */
	private final String getExercise(int num, TreeAdapterNode student)
	{
		TreeAdapterNode node = null;
		String grade = "0.0";
		int i = 0;

		while (i < student.childCount())
		{
			node = student.child(i);
			if (node.getDomNode().getNodeName().equals(Tags.EXAM))
			{	// get the appropriate exercise in the student's exam
				if (num < node.childCount()) { grade = node.child(num).getContent(); }
				break;
			}
			else { i++; }
		}

		// Keeps the text after the first '*': "a*7.5" gives "7.5". Without '*', indexOf returns -1
		// and the whole string is kept.
		return grade.substring(grade.indexOf("*") + 1);
	}

	/**
	 * getRowCount() gets the number of rows in the table.
	 * @return The number of rows in the table. (int)
	 */
	public final int getRowCount()
	{
		return studentCache.size();
	}

	/**
	 * getStudent(int row) gets the TreeAdapterNode with data in the given row
	 * @param row The row number of the table for which to get the data
	 * @return The TreeAdapterNode at (row). (TreeAdapterNode)
	 */
	public final TreeAdapterNode getStudent(int row)
	{
		return (TreeAdapterNode)studentCache.get(row);
	}

	public final Object getValueAt(int row, int column)
	{
		Object returning = "";
		TreeAdapterNode student = (TreeAdapterNode)studentCache.get(row);
		// process this student's child nodes
		for (int j = 0; j < student.childCount(); j++)
		{
			TreeAdapterNode node = student.child(j);
			if (column == 0)
			{
				if (node.getDomNode().getNodeName().equals(Tags.NAME))
				{
					returning = node.getContent();
					break;
				}
			}
			else if (column == 1) { returning = student.getContent(); break; }
			else if (column == 2)
			{
				if (node.getDomNode().getNodeName().equals(Tags.E_MAIL))
				{
					returning = node.getContent();
					break;
				}
			}
			else { returning = new Float(this.getExercise(column - 3, student)); break; }
		}

		return returning;
	}

	private final void refreshColumnCountCache()
	{
		// Reset first, so the column count also shrinks when exams lose exercises.
		columnCount = 0;
		// find the largest number of exercises over all students
		for (int i = 0; i < getRowCount(); i++)
		{
			TreeAdapterNode student = getStudent(i);
			// process this student's exams
			for (int j = 0; j < student.childCount(); j++)
			{
				TreeAdapterNode node = student.child(j);
				if (node.getDomNode().getNodeName().equals(Tags.EXAM))
				{
					// The widest exam of any student sets the column count; shorter exams show
					// "0.0" in the extra columns.
					columnCount = (node.childCount() > columnCount) ? node.childCount() : columnCount;
				}
			}
		}
	}

	private final void refreshStudentCache()
	{
		TreeAdapterNode grades = null;
		// Cleared first, so with no "grades" node there are no rows. Students from several
		// "grades" nodes are appended in document order.
		studentCache.clear();

		// find the grades node to refresh cache
		for (int i = 0; i < rootNode.childCount(); i++)
		{
			grades = rootNode.child(i);
			if (grades.getDomNode().getNodeName().equals(Tags.GRADES))
			{
				// collect the student nodes
				for (int j = 0; j < grades.childCount(); j++)
				{
					TreeAdapterNode node = grades.child(j);
					if (node.getDomNode().getNodeName().equals(Tags.STUDENT))
					{
						studentCache.add(node);
					}
				}
			}
		}
	}
}
