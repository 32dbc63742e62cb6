/*
 * Adapter that registers the media panel's handler as an ItemListener. Each item event, whether a
 * selection or a deselection, is passed on unchanged.
 */
package obnolin;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item events to the owner's onDamagePanelChanged.
 */
class MediaPanelDamagePanelListener implements ItemListener
{
    final MediaPanel owner;

    MediaPanelDamagePanelListener(MediaPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        owner.onDamagePanelChanged(e);
    }
}
