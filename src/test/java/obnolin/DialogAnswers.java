/*
 * Registers one application-wide AWT window listener that answers each JDialog as it opens, on a
 * later turn of the event-dispatch thread. A file chooser in the dialog gets chooseFile and is
 * approved. Otherwise the first option pane has its message recorded in messages, its text fields
 * filled from fieldTexts, and its value set to OK. Tests set chooseFile and fieldTexts before the
 * tested code opens a dialog, read messages afterwards, and call close to unregister.
 */
package obnolin;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Answers the modal dialogs the tested code opens: a file chooser takes chooseFile; an option pane
 * gets fieldTexts in its text fields, its message kept, and OK / Yes.
 */
public class DialogAnswers implements AWTEventListener {
    /**
     * Synchronized because answer appends on the event-dispatch thread while a test thread may
     * read the list.
     */
    public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    public File chooseFile;
    /**
     * Empty by default, so an option pane's text fields keep their own text unless a test sets
     * this.
     */
    public String[] fieldTexts = {};

    public DialogAnswers() {
        // The mask limits delivery to window events, but these arrive for every window in the
        // application, not just one dialog.
        Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.WINDOW_EVENT_MASK);
    }

    public void close() {
        // Until this is called the listener stays on the default toolkit and keeps answering
        // dialogs opened by later tests.
        Toolkit.getDefaultToolkit().removeAWTEventListener(this);
    }

    public void eventDispatched(AWTEvent event) {
        if (event.getID() == WindowEvent.WINDOW_OPENED && event.getSource() instanceof JDialog) {
            Container content = ((JDialog) event.getSource()).getContentPane();
            // Queued rather than run at once, so the answer comes after the opening event has been
            // handled; a shown modal dialog keeps pumping events, so the queued task still runs
            // while the dialog blocks its caller.
            SwingUtilities.invokeLater(() -> answer(content));
        }
    }

    void answer(Container content) {
        List<JFileChooser> choosers = find(content, JFileChooser.class);
        List<JOptionPane> panes = find(content, JOptionPane.class);
        // The chooser is checked first, so a dialog holding both a chooser and an option pane only
        // gets the chooser answered.
        if (!choosers.isEmpty()) {
            choosers.get(0).setSelectedFile(chooseFile);
            choosers.get(0).approveSelection();
        }
        else if (!panes.isEmpty()) {
            JOptionPane pane = panes.get(0);
            // String.valueOf turns a null message into "null" and any other object into its
            // toString text instead of throwing.
            messages.add(String.valueOf(pane.getMessage()));
            List<JTextField> fields = find(pane, JTextField.class);
            // Fields are paired with texts in the depth-first order find returns and stop at the
            // shorter of the two; with three fields and two texts, only the first two fields are
            // set.
            for (int x = 0; x < fields.size() && x < fieldTexts.length; x++) {
                fields.get(x).setText(fieldTexts[x]);
            }
            // OK_OPTION and YES_OPTION are the same constant, so this also answers Yes in a yes/no
            // pane; setting the value is what lets the pane's dialog close.
            pane.setValue(JOptionPane.OK_OPTION);
        }
    }

    /**
     * Pre-order depth-first search: the container itself comes first, then each child's matches in
     * child order. Non-Container children are skipped, but every Swing JComponent is a Container.
     */
    static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(container)) {
            found.add(type.cast(container));
        }
        for (Component child : container.getComponents()) {
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }
}
