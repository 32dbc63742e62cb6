package obnolin;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks only to the owner's onMouseY.
 */
class SettingsMouseForwarderY extends MouseAdapter
{
    final SettingsPanel owner;

    SettingsMouseForwarderY(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        owner.onMouseY(e);
    }
}
