/*
 * Wraps a DOM tree in a parallel tree of adapter nodes for a Swing tree view, and the constructor
 * builds the whole subtree at once. A static compress flag, shared by every node, switches between
 * showing all DOM children and showing only element children whose names appear in
 * treeElementNames. In compressed mode getContent and toString render a node as "name: content",
 * with an exercise shown as "weight * text". update parses that same form back into the DOM and
 * returns the old value in that form, so the value can be applied again.
 */
import java.util.ArrayList;

import javax.swing.tree.TreePath;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class TreeAdapterNode {
  /**
   * Indexed by DOM node type code, so Node.DOCUMENT_NODE (9) selects "Document" and
   * Node.DOCUMENT_TYPE_NODE (10) selects "DocType".
   */
  private final static String[] typeName =
      {"none", "Element", "Attr", "Text", "CDATA", "EntityRef", "Entity",
          "ProcInstr", "Comment", "Document", "DocType", "DocFragment", "Notation",};
  private final static int ELEMENT_TYPE = Node.ELEMENT_NODE;
  private final static int TEXT_TYPE = Node.TEXT_NODE;
  private final static int DOCUMENT_TYPE = Node.DOCUMENT_NODE;
  private final static int DOC_TYPE = Node.DOCUMENT_TYPE_NODE;

  private final static String[] treeElementNames = new String[]{
      Tags.GRADES, Tags.DESCRIPTION, Tags.STUDENT, Tags.NAME, Tags.E_MAIL,
      Tags.STUDY, Tags.NOTE, Tags.EXAM, Tags.EXERCISE};

  private static boolean compress = true;
  private Node domNode;
  private TreeAdapterNode parent;
  /**
   * Holds one adapter per DOM child in DOM order; child() indexes this list by DOM child position,
   * so the two must stay aligned one to one.
   */
  private ArrayList children = new ArrayList();

  public TreeAdapterNode(TreeAdapterNode parent, Node domNode) {
    this.domNode = domNode;
    this.parent = parent;
    // build children nodes:
    for (int i = 0; i < this.domNode.getChildNodes().getLength(); i++)
      children.add(new TreeAdapterNode(this,
          this.domNode.getChildNodes().item(i)));
  }

  public TreeAdapterNode addChild(TreeAdapterNode newNode) {
    children.add(newNode);
    return newNode;
  } // add child as last element

  public TreeAdapterNode addChild(TreeAdapterNode newNode, int pos) {
    children.add(pos, newNode);
    return newNode;
  } // add child at position pos

  public TreeAdapterNode addChild(Node newDomNode) {
    return addChild(new TreeAdapterNode(this, newDomNode));
  }

  public TreeAdapterNode child(int pos) {
    TreeAdapterNode childNode = (TreeAdapterNode) children.get(pos);
    // Here pos counts only listed element children: for DOM children [text, student, text, foo],
    // child(0) returns the student adapter at list index 1, because text nodes and the unlisted
    // foo are skipped.
    if (compress) {
      // search for position pos (counting only tree elements)
      //
      int count = 0;
      for (int i = 0; i < domNode.getChildNodes().getLength(); i++) {
        childNode = (TreeAdapterNode) children.get(i);
        if ((childNode.getDomNode().getNodeType() == ELEMENT_TYPE) &&
            treeElement(childNode.getDomNode().getNodeName()))
          if (count++ == pos) return childNode;
      }
    }
    return childNode;
  }

  public int childCount() {
    int count = 0;
    // Counts from the DOM rather than from the children list; with compress off this is the raw
    // DOM child count, text nodes included.
    if (compress) {
      // count only tree elements
      //
      for (int i = 0; i < domNode.getChildNodes().getLength(); i++) {
        Node childNode = domNode.getChildNodes().item(i);
        if ((childNode.getNodeType() == ELEMENT_TYPE) &&
            treeElement(childNode.getNodeName())) count++;
      }
    } else
      count = (domNode.getChildNodes().getLength());
    return count;
  } // return number of children

  public TreeAdapterNode deleteChild(int pos) {
    return (TreeAdapterNode) children.remove(pos);
  }

  public String getContent() {
    String input = "";
    // Student and grades nodes put all their attribute values first, each followed by a space,
    // before any text.
    if (domNode.getNodeName().equals(Tags.STUDENT) ||
        domNode.getNodeName().equals(Tags.GRADES))
      for (int i = 0; i < domNode.getAttributes().getLength(); i++)
        input += domNode.getAttributes().item(i).getNodeValue() + " ";

    if ((domNode.getNodeType() == DOCUMENT_TYPE) ||
        (domNode.getNodeType() == DOC_TYPE)) {
      input += typeName[domNode.getNodeType()];
    } else if (domNode.getNodeType() == ELEMENT_TYPE) {
      // Only the first weight attribute is used, so weight "2" with text "17" gives "2 * 17", the
      // form that update splits at '*'.
      if (domNode.getNodeName().equals(Tags.EXERCISE))
        for (int i = 0; i < domNode.getAttributes().getLength(); i++) {
          Node exAttributeNode = domNode.getAttributes().item(i);
          if (exAttributeNode.getNodeName().equals(Tags.WEIGHT)) {
            input += exAttributeNode.getNodeValue() + " * ";
            break;
          }
        }

      // get involved text nodes & return their concatenation (hopefully 1 text node)
      NodeList nl = domNode.getChildNodes();
      for (int i = 0; i < nl.getLength(); i++) {
        Node currentNode = nl.item(i);
        if (currentNode.getNodeType() == TEXT_TYPE)
          input += currentNode.getNodeValue();
      }
    }
    return input.trim();
  } // return concatenation of all text children (incl. e.g. attribs)

  public Node getDomNode() {
    return domNode;
  }

  public TreeAdapterNode getParent() {
    return parent;
  }

  public TreePath getPath() {
    ArrayList nodes = new ArrayList();
    TreeAdapterNode currentNode = this;
    nodes.add(this);
    // Prepends each ancestor until it reaches one with no parent, so the path runs from the root
    // down to this node; the parent is read before it is tested, so this node must itself have a
    // parent.
    do {
      currentNode = currentNode.getParent();
      nodes.add(0, currentNode);
    } while (currentNode.getParent() != null);

    return new TreePath(nodes.toArray());
  }

  /**
   * Identity search over the visible children that returns -1 when the node is absent; in
   * compressed mode each child(i) rescans the DOM, so the cost grows with the square of the child
   * count.
   */
  public int index(TreeAdapterNode childNode) {
    int childCount = childCount();
    for (int i = 0; i < childCount; i++)
      if (childNode == child(i))
        return i;
    return -1;
  }

  public void setCompress(boolean value) {
    compress = value;
  }

  public String toString() {
    String output = "";
    String nodeName = domNode.getNodeName();
    if (!nodeName.startsWith("#"))
      output += nodeName + ":";
    if (compress) {
      // Only the first line is shown, so a name element holding "A\nB" prints as "name: A".
      String content = getContent().trim();
      int crIdx = content.indexOf("\n");
      if (crIdx >= 0)
        content = content.substring(0, crIdx);
      output += " " + content;
    } else if (domNode.getNodeValue() != null) {
      String content = domNode.getNodeValue().trim();
      int crIdx = content.indexOf("\n");
      if (crIdx >= 0)
        content = content.substring(0, crIdx);
      output += content;
    }

    return output;
  } // return name + if leaf (text or attrib) also value

  boolean treeElement(String name) {
    boolean found = false;
    for (int j = 0; j < treeElementNames.length; j++) {
      if (name.equals(treeElementNames[j])) {
        found = true;
        break;
      }
    }
    return found;
  }

  /**
   * Everything up to the first ':' is dropped, so "note: good" becomes "good"; when there is no
   * ':', indexOf gives -1 and the whole string is kept.
   */
  public String update(String inputStr) {
    // remove leading e.g. "text: "
    // if student: put in place of the id attribute
    // else if the first child is a text node: put in place of its value

    inputStr = inputStr.substring(inputStr.indexOf(":") + 1).trim();
    String oldValue = "";

    if (domNode.getNodeType() == ELEMENT_TYPE) {
      if (domNode.getNodeName().equals(Tags.EXERCISE)) {
        int starIdx = inputStr.indexOf("*");
        // A '*' after at least one character splits "3 * 15" into weight "3" and text "15"; the
        // old weight is returned as, for example, "2 * 12".
        if (starIdx > 0) {
          Attr weightAttr =
              ((Element) domNode).getAttributeNode(Tags.WEIGHT);
          Attr oldAttr =
              ((Element) domNode).removeAttributeNode(weightAttr);
          oldValue = oldAttr.getValue();
          ((Element) domNode).setAttribute(Tags.WEIGHT,
              inputStr.substring(0, starIdx).trim());
          inputStr = inputStr.substring(starIdx + 1).trim();
          oldValue += " * ";
        }
      }

      // For a student the whole remaining input replaces the id attribute, and oldValue is
      // overwritten rather than appended to.
      if (domNode.getNodeName().equals(Tags.STUDENT)) {
        Attr oldAttrStudentID =
            ((Element) domNode).getAttributeNode(Tags.ID);
        Attr oldAttr =
            ((Element) domNode).removeAttributeNode(oldAttrStudentID);
        oldValue = oldAttr.getValue();
        ((Element) domNode).setAttribute(Tags.ID, inputStr);
      } else {
        // check the first child for a text node
        // and replace its value by inputStr

        int ndx = 0;
        // Only the first child is examined; if it is not a text node nothing changes, and oldValue
        // keeps only any weight part.
        if (ndx < children.size()) {
          TreeAdapterNode node = (TreeAdapterNode) children.get(ndx);
          if (node.getDomNode().getNodeType() == TEXT_TYPE) {
            oldValue += ((Text) node.getDomNode()).getData();
            ((Text) node.getDomNode()).setData(inputStr);
          }
        }
      }
    }
    return oldValue;
  }
}
