package obnolin;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks only, to the owner's onMouseO handler.
 */
class SettingsMouseForwarderO extends MouseAdapter
{
        final SettingsPanel owner;

        SettingsMouseForwarderO(SettingsPanel owner)
        {
            this.owner=owner;
        }

        @Override
        public void mouseClicked(MouseEvent e)
        {
            owner.onMouseO(e);
        }
}
