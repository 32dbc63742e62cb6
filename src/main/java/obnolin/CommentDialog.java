package obnolin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;

/**
 * The comment editor: a text pane, and a row to place an insert at the caret. Each placed insert
 * becomes a combo box in the pane and is added, with its position, to the list given.
 */
public class CommentDialog extends JPanel implements ActionListener {
    JTextPane textPane = new JTextPane();
    JComboBox insertNameComboBox = new JComboBox(Insert.getInsertNames());
    JButton insertButton = new JButton("Insert");
    final ArrayList<CommentComboBox> comboBoxList;

    public CommentDialog(ArrayList<CommentComboBox> comboBoxList) {
        this.comboBoxList = comboBoxList;
        // Black is the colour stored without a "||CODE||" prefix; the look and feel's text colour
        // may be a near-black.
        textPane.setForeground(Color.black);
        this.setLayout(new BorderLayout());
        JPanel insertPanel = new JPanel();
        insertPanel.add(new JLabel("Insert:"));
        insertPanel.add(insertNameComboBox);
        insertPanel.add(insertButton);
        insertButton.addActionListener(this);
        this.add(insertPanel, BorderLayout.NORTH);
        this.add(new JScrollPane(textPane), BorderLayout.CENTER);
    }

    public JTextPane getTextPane() {
        return textPane;
    }

    /**
     * Places the chosen insert's combo box at the caret, in place of any selected text.
     */
    public void actionPerformed(ActionEvent e) {
        Insert insert = Insert.getInsertWithName((String) insertNameComboBox.getSelectedItem());
        if (insert == null) {
            return;
        }
        CommentComboBox cb = insert.getInsertCombobox();
        // Capping the size at the preferred size stops the text pane's layout from stretching the
        // box.
        cb.setMaximumSize(cb.getPreferredSize());
        // Up to 26 rows show before the list scrolls.
        cb.setMaximumRowCount(26);
        // The lower end of the selection, which is the caret when nothing is selected.
        // insertComponent replaces the selection, so the box lands at this offset.
        int offset = Math.min(textPane.getSelectionStart(), textPane.getSelectionEnd());
        textPane.insertComponent(cb);
        try {
            cb.setPosition(textPane.getDocument().createPosition(offset));
            // The box is listed only once its position exists.
            comboBoxList.add(cb);
            DebugLog.log("Insert " + cb.getName() + " placed at " + offset);
        }
        catch (BadLocationException ex) {
            DebugLog.log("Bad Position Location");
        }
        // Focus goes back to the pane so typing can go on.
        textPane.requestFocusInWindow();
    }
}
