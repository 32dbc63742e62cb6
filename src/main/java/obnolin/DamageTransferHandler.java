/*
 * Moves status comments as plain text. Dragging or copying joins the selected comments with
 * newlines; pasting or dropping splits the text back into lines and appends each line that is not
 * blank.
 */
package obnolin;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Copies the selected status comments as lines of text; pasted or dropped text adds each of its
 * lines as a status comment.
 */
class DamageTransferHandler extends TransferHandler {
    final DamagePanel panel;

    DamageTransferHandler(DamagePanel panel) {
        this.panel = panel;
    }

    public int getSourceActions(JComponent c) {
        // Offering only COPY means a drag never removes comments from the source list.
        return COPY;
    }

    protected Transferable createTransferable(JComponent c) {
        List selected = panel.damageStatusList.getSelectedValuesList();
        // Comments are joined as stored, so a "||CODE||" prefix travels with a comment and
        // survives a paste back.
        return new StringSelection(String.join("\n", selected));
    }

    public boolean canImport(TransferSupport support) {
        return support.isDataFlavorSupported(DataFlavor.stringFlavor);
    }

    public boolean importData(TransferSupport support) {
        if (!canImport(support)) {
            return false;
        }
        try {
            String text = (String) support.getTransferable().getTransferData(DataFlavor.stringFlavor);
            // This split takes both LF and CRLF endings. For example, "a\r\n\r\n b " gives "a", ""
            // and " b ", which add "a" and "b"; the same comment can be added more than once.
            String[] lines = text.split("\\r?\\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].trim().length() > 0) {
                    panel.damageStatusVector.add(lines[i].trim());
                }
            }
            // The list shows the vector only through setListData, so it must be called again after
            // the vector changes.
            panel.damageStatusList.setListData(panel.damageStatusVector);
            return true;
        }
        catch (Exception ex) {
            DebugLog.log("Could not paste the comments: " + ex);
            return false;
        }
    }
}
