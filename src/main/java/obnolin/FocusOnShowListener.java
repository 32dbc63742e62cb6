/*
 * Moves keyboard focus into the given text pane once the component it listens to is shown, so
 * typing goes straight into the comment.
 */
package obnolin;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JTextPane;

class FocusOnShowListener extends ComponentAdapter
{
    final JTextPane pane;
    final DamageListMouseAdapter owner;

    FocusOnShowListener(DamageListMouseAdapter owner, JTextPane pane)
    {
        this.owner = owner;
        this.pane = pane;
    }

    @Override
    public void componentShown(ComponentEvent event)
    {
        pane.requestFocusInWindow();
    }
}
