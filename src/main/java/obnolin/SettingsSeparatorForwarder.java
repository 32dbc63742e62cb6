/*
 * Adapter that registers the settings panel's separator handler as an ItemListener. Both selection
 * and deselection events are passed on unchanged.
 */
package obnolin;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item events to the owner's onSeparatorItem.
 */
class SettingsSeparatorForwarder implements ItemListener
{
    final SettingsPanel owner;

    SettingsSeparatorForwarder(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        owner.onSeparatorItem(e);
    }
}
