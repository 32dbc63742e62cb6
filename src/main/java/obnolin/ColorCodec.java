package obnolin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * The advanced colours editor: the settings' list of text colours, shown in a table. Colours are
 * added, removed and edited with a colour chooser; row 0 is black and stays so. The colour code
 * of a comment, "||CODE||", is made by encode.
 */
public class ColorCodec extends JPanel {
    AdvancedColorTableModel tableModel = new AdvancedColorTableModel(this);
    JTable table = new JTable(tableModel);
    JButton addButton = new JButton("Add");
    JButton removeButton = new JButton("Remove");

    /**
     * The CODE of a comment's "||CODE||": the colour's RGB as a whole number.
     */
    public static String encode(Color color) {
        // getRGB carries alpha in the top byte, so an opaque colour is negative: opaque red,
        // 0xFFFF0000, gives "-65536".
        return String.valueOf(color.getRGB());
    }

    public ColorCodec() {
        setLayout(new BorderLayout());
        table.setDefaultRenderer(Color.class, new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                           boolean hasFocus, int row, int column) {
                // Empty text leaves only the background, so the cell shows just the colour.
                JLabel label = (JLabel) super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
                label.setBackground((Color) value);
                return label;
            }
        });
        table.setDefaultEditor(Color.class, new ColorCellEditor());
        add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel();
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel returns null, and then nothing is added.
                Color color = JColorChooser.showDialog(ColorCodec.this, "Add Colour", Color.black);
                if (color != null) {
                    addColor(color);
                }
            }
        });
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeSelectedColors();
            }
        });
        buttonPanel.add(addButton);
        buttonPanel.add(removeButton);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    void addColor(Color color) {
        // The new colour goes to the end of the list, stored in the string form
        // DebugLog.colorToString gives.
        AppContext.settings.getAdvancedColors().add(DebugLog.colorToString(color));
        tableModel.fireTableDataChanged();
    }

    /**
     * Removes the selected rows, except row 0.
     */
    void removeSelectedColors() {
        int[] rows = table.getSelectedRows();
        // Rows are removed from last to first. Removing row 2 before row 3 would move the old row
        // 3 to index 2.
        for (int x = rows.length - 1; x >= 0; x--) {
            // Row 0, the black, is never removed.
            if (rows[x] > 0) {
                DebugLog.log("Removing colour " + AppContext.settings.getAdvancedColors().get(rows[x]));
                AppContext.settings.getAdvancedColors().remove(rows[x]);
            }
        }
        tableModel.fireTableDataChanged();
    }

    /**
     * Edits a colour cell: a click on the cell opens the colour chooser, and the chosen colour
     * becomes the cell's value (cancel keeps the old one).
     */
    class ColorCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
        JButton button = new JButton();
        Color color;

        ColorCellEditor() {
            button.setBorderPainted(false);
            button.addActionListener(this);
        }

        public void actionPerformed(ActionEvent e) {
            Color chosen = JColorChooser.showDialog(button, "Edit Colour", color);
            if (chosen != null) {
                color = chosen;
            }
            // Editing stops on cancel too, and the cell keeps its old colour.
            fireEditingStopped();
        }

        public Object getCellEditorValue() {
            return color;
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                     int row, int column) {
            // The cell value must be a Color.
            color = (Color) value;
            button.setBackground(color);
            return button;
        }
    }
}
