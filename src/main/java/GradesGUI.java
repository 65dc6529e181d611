import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The main window of one grades file: the document's tree on the left, the table of its students
 * on the right, and the commands in the menu bar and the tool bar.
 */
public class GradesGUI extends JFrame
{
	/**
	 * Counts the open windows; closing the last one ends the program.
	 */
	static int windowRefCount = 0;
	private static File currentDirectory = new File(System.getProperty("user.dir"));

	JTree tree;
	UndoManager undoManager = new UndoManager();

	private File fileName;
	private DomToTreeModelAdapter treeModel;
	private DomToTableModelAdapter tableModel;
	private UndoCommand undoCommand;
	private RedoCommand redoCommand;
	private DeleteCommand deleteCommand;
	private CloseFileCommand closeCommand;

	/**
	 * Opens a grades file. The parser validates against the file's own DTD and drops the white
	 * space between elements, because the tree indexes DOM children by tree position.
	 */
	public GradesGUI(File file)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(true);
			factory.setIgnoringElementContentWhitespace(true);
			open(factory.newDocumentBuilder().parse(file), file);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null, e.getMessage(), "Cannot open " + file.getName(),
						      JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Makes a new document, named untitled.xml in the current directory until it is saved as
	 * another file.
	 */
	public GradesGUI(String year, String course, String description)
	{
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element grades = document.createElement(Tags.GRADES);
			grades.setAttribute(Tags.COURSE, course);
			grades.setAttribute(Tags.YEAR, year);
			grades.appendChild(DomToTreeModelAdapter.createTextElement(document, Tags.DESCRIPTION, description));
			document.appendChild(grades);
			open(document, new File(currentDirectory, "untitled.xml"));
		}
		catch (ParserConfigurationException e)
		{
			throw new Error("unexpected ParserConfigurationException");
		}
	}

	private void open(Document document, File file)
	{
		setFileName(file);
		setTitle(file.getName());
		treeModel = new DomToTreeModelAdapter(this, document);
		tableModel = new DomToTableModelAdapter((TreeAdapterNode)treeModel.getRoot());

		tree = new JTree(treeModel);
		tree.setEditable(true);
		tree.addTreeSelectionListener(new TreeSelectionListener()
		{
			public void valueChanged(TreeSelectionEvent e)
			{
				deleteCommand.setEnabled(tree.getSelectionPath() != null);
			}
		});

		TableSorter sorter = new TableSorter(tableModel);
		final JTable table = new JTable(sorter);
		sorter.addMouseListenerToHeaderInTable(table);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// The view row is taken as the model row, which holds until a header click sorts.
				if (table.getSelectedRow() >= 0)
				{
					scrollTree(tableModel.getStudent(table.getSelectedRow()));
				}
			}
		});

		JMenu fileMenu = new JMenu("File");
		JMenu editMenu = new JMenu("Edit");
		JToolBar toolBar = new JToolBar();
		addCommand(fileMenu, toolBar, new NewFileCommand(this));
		addCommand(fileMenu, toolBar, new OpenFileCommand(this));
		addCommand(fileMenu, toolBar, new SaveFileCommand(this));
		addCommand(fileMenu, toolBar, new SaveFileAsCommand(this));
		JMenuItem exportItem = new JMenuItem("Export as HTML");
		exportItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					XtPlugin.exportAsHTML(GradesGUI.this);
					new PreviewDialog(GradesGUI.this, getHTMLFileName().toURI().toURL(), getWidth() - 20);
				}
				catch (Exception ex)
				{
					JOptionPane.showMessageDialog(GradesGUI.this, ex.getMessage(), "Export as HTML",
								      JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		fileMenu.add(exportItem);
		addCommand(fileMenu, toolBar, closeCommand = new CloseFileCommand(this));
		addCommand(editMenu, toolBar, undoCommand = new UndoCommand(this));
		addCommand(editMenu, toolBar, redoCommand = new RedoCommand(this));
		addCommand(editMenu, toolBar, new AddStudentCommand(this));
		addCommand(editMenu, toolBar, new AddExerciseCommand(this));
		addCommand(editMenu, toolBar, deleteCommand = new DeleteCommand(this));
		JMenuItem findItem = new JMenuItem("Find student");
		findItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				new InputWindowFind(GradesGUI.this).showDialog();
			}
		});
		editMenu.add(findItem);
		addCommand(editMenu, toolBar, new CollapseCommand(this));
		addCommand(editMenu, toolBar, new RefreshCommand(this));

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		setJMenuBar(menuBar);
		getContentPane().add(BorderLayout.NORTH, toolBar);
		getContentPane().add(BorderLayout.CENTER, new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
									 new JScrollPane(tree), new JScrollPane(table)));

		// The close button does what Close does.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				closeCommand.actionPerformed(null);
			}
		});

		// The dialogs centre themselves on this 750x460 area.
		setSize(750, 460);
		windowRefCount++;
		setVisible(true);
	}

	private void addCommand(JMenu menu, JToolBar toolBar, Command command)
	{
		if (command.getMenuItem() != null)
		{
			menu.add(command.getMenuItem());
		}
		if (command.getButton() != null)
		{
			toolBar.add(command.getButton());
		}
	}

	public static File getCurrentDirectory()
	{
		return currentDirectory;
	}

	public static void setCurrentDirectory(File directory)
	{
		currentDirectory = directory;
	}

	public File getFileName()
	{
		return fileName;
	}

	public void setFileName(File file)
	{
		fileName = file;
	}

	/**
	 * The file name with ".html" in place of ".xml", or added where it has no ".xml".
	 */
	public File getHTMLFileName()
	{
		return new File(fileName.getPath().replaceFirst("(\\.xml)?$", ".html"));
	}

	public DomToTreeModelAdapter getTreeModel()
	{
		return treeModel;
	}

	public DomToTableModelAdapter getTableModel()
	{
		return tableModel;
	}

	public void scrollTree(TreeAdapterNode node)
	{
		TreePath path = node.getPath();
		tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
	}

	public void postEdit(UndoableEdit edit)
	{
		undoManager.addEdit(edit);
		refreshUndoRedo();
	}

	public void refreshUndoRedo()
	{
		undoCommand.setEnabled(undoManager.canUndo());
		redoCommand.setEnabled(undoManager.canRedo());
		undoCommand.setText(undoManager.getUndoPresentationName());
		redoCommand.setText(undoManager.getRedoPresentationName());
		refresh();
	}

	/**
	 * Rebuilds the table from the document: rows first, then columns, which also drops a sort.
	 */
	public void refresh()
	{
		tableModel.fireTableDataChanged();
		tableModel.fireTableStructureChanged();
	}

	public static void main(String[] args) throws Exception
	{
		// The XT plug-in, xt.jar, lies in the folder that holds the program's jar or classes
		// folder.
		File runDir = new File(GradesGUI.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
		try
		{
			XtPlugin.initializeXt(runDir);
		}
		catch (NoClassDefFoundError e)
		{
			System.err.println(e.getMessage());
		}

		for (int i = 0; i < args.length; i++)
		{
			new GradesGUI(new File(args[i]));
		}
		if (args.length == 0)
		{
			new InputWindowNew(null).showDialog();
		}
	}
}
