/*
 * Shows a message label above a progress bar and is driven through the ProgressListener calls plus
 * close. Every update is queued with SwingUtilities.invokeLater, so a worker thread may call it.
 * The Swing components then change only on the event thread, in the order the calls were made.
 */
package obnolin;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Shows a task's progress: a message above a progress bar. It may be told from any thread.
 */
public class ProgressDialog extends JDialog implements ProgressListener {
    JLabel messageLabel = new JLabel(" ");
    JProgressBar progressBar = new JProgressBar();

    public ProgressDialog(Window owner, String title) {
        super(owner, title);
        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(messageLabel, BorderLayout.NORTH);
        content.add(progressBar, BorderLayout.CENTER);
        setContentPane(content);
        setSize(400, 110);
        setLocationRelativeTo(owner);
    }

    public void setMessage(final String message) {
        DebugLog.log(message);
        // The message is logged at once on the caller's thread, while the label changes later on
        // the event thread.
        SwingUtilities.invokeLater(() -> messageLabel.setText(message));
    }

    public void setRange(final int min, final int max) {
        SwingUtilities.invokeLater(() -> {
            progressBar.setMinimum(min);
            progressBar.setMaximum(max);
        });
    }

    public void setProgress(final int value) {
        SwingUtilities.invokeLater(() -> progressBar.setValue(value));
    }

    public void close() {
        // Queued like the updates, so it runs after any update that was called before it.
        SwingUtilities.invokeLater(() -> dispose());
    }
}
