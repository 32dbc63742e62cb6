package obnolin;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item events to the owner's onItemI.
 */
class SettingsItemForwarderI implements ItemListener
{
    final SettingsPanel owner;

    SettingsItemForwarderI(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        owner.onItemI(e);
    }
}
