/*
 * Forwards every key press in the add-comment text pane to the panel's damageTextPane_keyPressed
 * handler through the owning action.
 */
package obnolin;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CommentKeyAdapter extends KeyAdapter
{
    final AddCommentAction owner;

    CommentKeyAdapter(AddCommentAction owner)
    {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent keyEvent)
    {
        owner.panel.damageTextPane_keyPressed(keyEvent);
    }
}
