package app;

import common.model.DragTarget;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import patch.table.PatchTable;
import patch.table.PatchTreeModel;

/**
 * The main window's view: the device's tree beside its patch table.
 *
 */
public final class PatchView
    extends JSplitPane
{


  //  Instance Variables

  private final JTree          tree;
  private final DragTarget     root;


  //  Constructor

  PatchView(PatchTreeModel treeModel,
            PatchTable     table)
  { super(JSplitPane.HORIZONTAL_SPLIT);
    root = treeModel.getRootNode();
    tree = new JTree(treeModel);
    setLeftComponent(new JScrollPane(tree));
    setRightComponent(new JScrollPane(table));
    setDividerLocation(360);
    // Registered after the tree model, so the memory opens again after each structure change.
    root.addChangeListener(e -> refresh());
    refresh();
  }


  //  Methods

  /**
   * Shows the memory's patches in the tree and redraws.
   */
  public void refresh()
  { tree.expandPath(new TreePath(new Object[] { root, root.getChild(0) }));
    repaint();
  }
}
