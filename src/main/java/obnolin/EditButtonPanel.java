/*
 * Builds a one-column panel of edit controls and hands each control out through a getter, so the
 * damage panel that owns it can attach the behaviour; this class adds no listeners of its own. The
 * visible order of the controls is the order in which the constructor adds them.
 */
package obnolin;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The edit-mode controls of a damage panel. The separator choices are in the order of
 * DamagePanel.getSeparator.
 */
public class EditButtonPanel extends JPanel {
    JButton deleteButton = new JButton("Delete");
    /**
     * The HTML entities draw double up and down arrows as the button labels.
     */
    JButton moveUpButton = new JButton("<html>&uArr;</html>");
    JButton moveDownButton = new JButton("<html>&dArr;</html>");
    JButton sortButton = new JButton("Sort");
    JButton addButton = new JButton("Add");
    /**
     * The separator choices, in the order of DamagePanel.getSeparator.
     */
    static final String[] SEPARATOR_NAMES = {"Comma", "Bullet", "Period", "New Line",
        "New Line Bullet", "Blank Line", "Numbered", "Numbered, Blank Line"};
    /**
     * The combo box is built straight from SEPARATOR_NAMES, so a selected index can be looked up
     * in that array.
     */
    JComboBox separatorComboBox = new JComboBox(SEPARATOR_NAMES);
    JTextField descriptionField = new JTextField();

    public EditButtonPanel() {
        // Zero rows with one column lets the grid grow by one row per add, so the adds below stack
        // top to bottom in exactly this order.
        this.setLayout(new GridLayout(0, 1));
        this.add(addButton);
        this.add(deleteButton);
        this.add(moveUpButton);
        this.add(moveDownButton);
        this.add(sortButton);
        this.add(new JLabel("Separator:"));
        this.add(separatorComboBox);
        this.add(new JLabel("Description:"));
        this.add(descriptionField);
    }

    public JButton getDeleteButton() {
        return deleteButton;
    }

    public JButton getMoveUpButton() {
        return moveUpButton;
    }

    public JButton getMoveDownButton() {
        return moveDownButton;
    }

    public JButton getSortButton() {
        return sortButton;
    }

    public JButton getAddButton() {
        return addButton;
    }

    public JComboBox getSeparatorComboBox() {
        return separatorComboBox;
    }

    public JTextField getDescriptionField() {
        return descriptionField;
    }
}
