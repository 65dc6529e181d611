import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A TableModel that hands every request on to the model it wraps, and passes that model's
 * events on to its own listeners. Subclasses such as TableSorter change what they need.
 */
public class TableMap extends AbstractTableModel implements TableModelListener {
  protected TableModel model;

  public void setModel(TableModel model) {
    this.model = model;
    model.addTableModelListener(this);
  }

  public Object getValueAt(int row, int column) {
    return model.getValueAt(row, column);
  }

  public int getRowCount() {
    return model.getRowCount();
  }

  public int getColumnCount() {
    return model.getColumnCount();
  }

  public String getColumnName(int column) {
    return model.getColumnName(column);
  }

  public void tableChanged(TableModelEvent e) {
    fireTableChanged(e);
  }
}
