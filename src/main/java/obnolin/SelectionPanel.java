/*
 * Shows a titled, multi-select list of text choices whose items and selection are read and
 * restored as whole collections. Every panel built registers itself in the static
 * selectionPanelList, and all panels share the static editMode flag. So setEditMode shows or hides
 * the Add/Delete row on every registered panel, and panels built later start in the current mode.
 */
package obnolin;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * A titled list of choices (materials, locations...) on a page; the chosen ones are the selected
 * rows. In Edit Mode a field with Add and Delete changes the choices.
 */
public class SelectionPanel extends JPanel {
    /**
     * Holds every SelectionPanel constructed, in creation order; this file only adds to it.
     */
    public static ArrayList selectionPanelList = new ArrayList();
    static boolean editMode = false;
    private JLabel selectionLabel = new JLabel();
    private DefaultListModel itemModel = new DefaultListModel();
    JList itemList = new JList(itemModel);
    JTextField itemField = new JTextField();
    JButton addButton = new JButton(DebugLog.getString("Add_Item", DebugLog.labelResources));
    JButton deleteButton = new JButton(DebugLog.getString("Delete_Item", DebugLog.labelResources));
    JPanel editPanel = new JPanel(new BorderLayout());
    String selectionName = "";
    int id = 0;

    public SelectionPanel(String selectionName, int id) {
        this.id = id;
        selectionPanelList.add(this);
        this.setLayout(new BorderLayout());
        selectionLabel.setHorizontalAlignment(JLabel.CENTER);
        updatePanelName(selectionName);
        this.add(selectionLabel, BorderLayout.NORTH);
        this.add(new JScrollPane(itemList), BorderLayout.CENTER);
        itemField.addMouseListener(new ContextMenuListener());
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Trimmed text is added and duplicates are accepted; blank input is ignored and
                // the field keeps its contents.
                String item = itemField.getText().trim();
                if (item.length() > 0) {
                    itemModel.addElement(item);
                    itemField.setText("");
                }
            }
        });
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The selected values are copied to a list before anything is removed, so the
                // removals do not disturb the loop; removeElement drops the first row equal to
                // each value.
                List selected = itemList.getSelectedValuesList();
                for (int x = 0; x < selected.size(); x++) {
                    itemModel.removeElement(selected.get(x));
                }
            }
        });
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(addButton);
        buttonPanel.add(deleteButton);
        editPanel.add(itemField, BorderLayout.CENTER);
        editPanel.add(buttonPanel, BorderLayout.EAST);
        editPanel.setVisible(editMode);
        this.add(editPanel, BorderLayout.SOUTH);
    }

    /**
     * Shows or hides the Add/Delete controls of every selection panel.
     */
    public static void setEditMode(boolean edit) {
        editMode = edit;
        for (int x = 0; x < selectionPanelList.size(); x++) {
            SelectionPanel panel = (SelectionPanel) selectionPanelList.get(x);
            panel.editPanel.setVisible(edit);
            // revalidate lets the layout give the hidden row's space back to the list.
            panel.revalidate();
        }
    }

    public void updatePanelName(String selectionName) {
        this.selectionName = selectionName;
        selectionLabel.setText(selectionName);
    }

    public String getSelectionName() {
        return selectionName;
    }

    public DPSPInfo getDPSPInfo() {
        // Built fresh on each call from the current name and id, with false as its third argument.
        return new DPSPInfo(selectionName, id, false);
    }

    public Vector getItems() {
        // A new Vector is filled, so changing it does not change the list model.
        Vector items = new Vector();
        for (int x = 0; x < itemModel.size(); x++) {
            items.add(itemModel.get(x));
        }
        return items;
    }

    public void setItems(Vector items) {
        // Replaces all choices, and the old selection goes with them, so restore the items before
        // calling setSelectedItems.
        itemModel.clear();
        for (int x = 0; x < items.size(); x++) {
            itemModel.addElement(items.get(x));
        }
    }

    public List getSelectedItems() {
        return itemList.getSelectedValuesList();
    }

    public void setSelectedItems(List selected) {
        // The selection is cleared first. Each value then selects the first equal row, and values
        // no longer among the items are skipped: restoring [Brick, Tile] against the items [Tile,
        // Wood] selects only Tile.
        itemList.clearSelection();
        for (int x = 0; x < selected.size(); x++) {
            int index = itemModel.indexOf(selected.get(x));
            if (index >= 0) {
                itemList.addSelectionInterval(index, index);
            }
        }
    }
}
