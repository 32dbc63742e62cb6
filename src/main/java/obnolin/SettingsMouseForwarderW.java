package obnolin;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks only to the owner's onMouseW.
 */
class SettingsMouseForwarderW extends MouseAdapter
{
    final SettingsPanel owner;

    SettingsMouseForwarderW(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        owner.onMouseW(e);
    }
}
