import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * TableSorter is a decorator for TableModels; adding sorting
 * functionality to a supplied TableModel. TableSorter does
 * not store or copy the data in its TableModel; instead it maintains
 * a map from the row indexes of the view to the row indexes of the
 * model. As requests are made of the sorter (like getValueAt(row, col))
 * they are passed to the underlying model after the row numbers
 * have been translated via the internal mapping array. This way,
 * the TableSorter appears to hold another copy of the table
 * with the rows in a different order.
 * <p/>
 * The sorting algorithm used is stable which means that it does not
 * shuffle rows around that are already sorted.
 */
public class TableSorter extends TableMap {
  /**
   * Maps view row to model row: indexes[viewRow] is the model row shown at that position. Its
   * length must equal the model's row count.
   */
  int indexes[];
  Vector sortingColumns = new Vector();
  boolean ascending = true;
  /**
   * Counts compare() calls; sort() resets it to 0.
   */
  int compares;

  //
  //  Contructors and initializers
  //

  public TableSorter() {
    // Empty rather than null, so indexes.length can be read before a model is set.
    indexes = new int[0]; // For consistency.
  }

  public TableSorter(TableModel model) {
    setModel(model);
  }

  /**
   * Add a mouse listener to the Table to trigger a table sort
   * when a column heading is clicked in the JTable.
   */
  public void addMouseListenerToHeaderInTable(JTable table) {
    final TableSorter sorter = this;
    final JTable tableView = table;
    tableView.setColumnSelectionAllowed(false);
    MouseAdapter listMouseListener = new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // Shown on every header click, before the column is resolved, even when the click ends up
        // not sorting.
        JOptionPane.showMessageDialog(null,
            "Correspondence between table-view and tree-view will be lost!\n" +
                "Press refresh button to restore",
            "Warning (will be fixed in future)",
            JOptionPane.WARNING_MESSAGE);
        TableColumnModel columnModel = tableView.getColumnModel();
        int viewColumn = columnModel.getColumnIndexAtX(e.getX());
        // Header hit-testing gives a view column; sorting needs the model column because columns
        // may have been reordered. -1 means the click was outside any column.
        int column = tableView.convertColumnIndexToModel(viewColumn);
        if (e.getClickCount() == 1 && column != -1) {
          // shift-click sorts descending
          boolean ascending = (e.getModifiers() & InputEvent.SHIFT_MASK) == 0;
          sorter.sortByColumn(column, ascending);
        }
      }
    };
    JTableHeader th = tableView.getTableHeader();
    th.addMouseListener(listMouseListener);
  }

  public void checkModel() {
    if (indexes.length != model.getRowCount()) {
      System.err.println("Sorter not informed of a change in model.");
    }
  }

  /**
   * Compares two model rows by each sorting column in turn. The first column that differs decides.
   * For descending order only that deciding result is negated.
   */
  public int compare(int row1, int row2) {
    compares++;
    for (int level = 0; level < sortingColumns.size(); level++) {
      Integer column = (Integer) sortingColumns.elementAt(level);
      int result = compareRowsByColumn(row1, row2, column.intValue());
      if (result != 0)
        return ascending ? result : -result;
    }
    return 0;
  }

  /**
   * Returns -1, 0 or 1. A null sorts below any value, so in descending order nulls come last.
   */
  public int compareRowsByColumn(int row1, int row2, int column) {
    Class type = model.getColumnClass(column);
    TableModel data = model;

    // Check for nulls.

    Object o1 = data.getValueAt(row1, column);
    Object o2 = data.getValueAt(row2, column);

    // If both values are null return 0
    if (o1 == null && o2 == null) {
      return 0;
    } else if (o1 == null) { // Define null less than everything.
      return -1;
    } else if (o2 == null) {
      return 1;
    }

    // Matches only classes whose direct superclass is Number, such as Integer or Double. A column
    // declared as Number itself falls through to the toString comparison.
    if (type.getSuperclass() == Number.class) {
      double d1 = ((Number) data.getValueAt(row1, column)).doubleValue();
      double d2 = ((Number) data.getValueAt(row2, column)).doubleValue();
      if (d1 < d2)
        return -1;
      else if (d1 > d2)
        return 1;
      else
        return 0;
    } else if (type == Date.class) {
      long n1 = ((Date) data.getValueAt(row1, column)).getTime();
      long n2 = ((Date) data.getValueAt(row2, column)).getTime();
      if (n1 < n2)
        return -1;
      else if (n1 > n2)
        return 1;
      else
        return 0;
    } else if (type == String.class) {
      String s1 = (String) data.getValueAt(row1, column);
      String s2 = (String) data.getValueAt(row2, column);
      // Case-sensitive and ordered by char value, so "B" sorts before "a".
      int result = s1.compareTo(s2);
      if (result < 0)
        return -1;
      else if (result > 0)
        return 1;
      else
        return 0;
    } else if (type == Boolean.class) {
      Boolean bool1 = (Boolean) data.getValueAt(row1, column);
      boolean b1 = bool1.booleanValue();
      Boolean bool2 = (Boolean) data.getValueAt(row2, column);
      boolean b2 = bool2.booleanValue();
      // false sorts before true.
      if (b1 == b2)
        return 0;
      else if (b1) // Define false < true
        return 1;
      else
        return -1;
    } else {
      // Any other type is compared by its toString() text.
      Object v1 = data.getValueAt(row1, column);
      Object v2 = data.getValueAt(row2, column);
      String s1 = v1.toString();
      String s2 = v2.toString();
      int result = s1.compareTo(s2);

      if (result < 0)
        return -1;
      else if (result > 0)
        return 1;
      else
        return 0;
    }
  }

  public Object getValueAt(int row, int column) {
    checkModel();
    // checkModel only prints a warning. If the model's row count changed without an event,
    // indexes[row] can still be out of range.
    return model.getValueAt(indexes[row], column);
  }

  public void n2sort() {
    for (int i = 0; i < getRowCount(); i++) {
      for (int j = i + 1; j < getRowCount(); j++) {
        // compare only ever yields -1, 0 or 1, so only a strict -1 causes a swap.
        if (compare(indexes[i], indexes[j]) == -1) {
          swap(i, j);
        }
      }
    }
  }

  public void reallocateIndexes() {
    int rowCount = model.getRowCount();

    // Set up a new array of indexes with the right number of elements
    // for the new data model.
    indexes = new int[rowCount];

    // Initialise with the identity mapping.
    for (int row = 0; row < rowCount; row++)
      indexes[row] = row;
  }

  public void setModel(TableModel model) {
    super.setModel(model);
    reallocateIndexes();
  }

  public void setValueAt(Object aValue, int row, int column) {
    checkModel();
    model.setValueAt(aValue, indexes[row], column);
  }

  /**
   * Stable merge sort of from[low, high) into to[low, high). Each recursion level swaps the roles
   * of the two arrays, so both must hold the same indexes on entry. Example: low=0, high=5 gives
   * halves [0,2) and [2,5).
   */
  public void shuttlesort(int from[], int to[], int low, int high) {
    if (high - low < 2)
      return;
    int middle = (low + high) / 2;
    shuttlesort(to, from, low, middle);
    shuttlesort(to, from, middle, high);

    int p = low;
    int q = middle;

    /* This is an optional short-cut; at each recursive call,
    check to see if the elements in this subset are already
    ordered.  If so, no further comparisons are needed; the
    sub-array can just be copied.  The array must be copied rather
    than assigned otherwise sister calls in the recursion might
    get out of sinc.  When the number of elements is three they
    are partitioned so that the first set, [low, mid), has one
    element and and the second, [mid, high), has two. We skip the
    optimisation when the number of elements is three or less as
    the first compare in the normal merge will produce the same
    sequence of steps. */

    if (high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0) {
      for (int i = low; i < high; i++) {
        to[i] = from[i];
      }
      return;
    }

    // A normal merge.

    for (int i = low; i < high; i++) {
      // On ties the left run is taken first; this keeps equal rows in their previous order.
      if (q >= high || (p < middle && compare(from[p], from[q]) <= 0))
        to[i] = from[p++];
      else
        to[i] = from[q++];
    }
  }

  public void sort(Object sender) {
    checkModel();

    compares = 0;
    // The clone provides the second array with identical contents. The sorted result lands in
    // indexes.
    shuttlesort((int[]) indexes.clone(), indexes, 0, indexes.length);
  }

  public void sortByColumn(int column) {
    sortByColumn(column, true);
  }

  public void sortByColumn(int column, boolean ascending) {
    this.ascending = ascending;
    // Sorting always uses a single column; earlier sort columns are discarded.
    sortingColumns.removeAllElements();
    sortingColumns.addElement(new Integer(column));
    sort(this);
    // Goes to the TableMap version, not this class's override. The override would reset indexes to
    // identity and discard the sort just made.
    super.tableChanged(new TableModelEvent(this));
  }

  public void swap(int i, int j) {
    int tmp = indexes[i];
    indexes[i] = indexes[j];
    indexes[j] = tmp;
  }

  public void tableChanged(TableModelEvent e) {
    // Any model change restores model order; the view stays unsorted until the next sortByColumn.
    reallocateIndexes();
    super.tableChanged(e);
  }
}
