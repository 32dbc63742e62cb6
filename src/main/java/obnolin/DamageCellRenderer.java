/*
 * Draws a comment in a list with its "||CODE||" prefix removed and, when a code is present, in the
 * colour that code names.
 */
package obnolin;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a comment without its colour code, in the colour that the code names.
 */
class DamageCellRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        String comment = value.toString();
        // The superclass sets the text and the default colours, so the stripped text goes in here
        // and the custom foreground must be set afterwards.
        super.getListCellRendererComponent(list, DebugLog.stripColorCode(comment), index, isSelected,
                                           cellHasFocus);
        if (comment.contains("||")) {
            try {
                setForeground(DebugLog.parseColorCode(comment));
            }
            catch (Exception ex) {
                DebugLog.log("Error, color code isn't an int");
            }
        }
        return this;
    }
}
