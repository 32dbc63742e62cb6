package obnolin;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks only, to the owner's onMouseP handler.
 */
class SettingsMouseForwarderP extends MouseAdapter
{
        final SettingsPanel owner;

        SettingsMouseForwarderP(SettingsPanel owner)
        {
            this.owner=owner;
        }

        @Override
        public void mouseClicked(MouseEvent e)
        {
            owner.onMouseP(e);
        }
}
