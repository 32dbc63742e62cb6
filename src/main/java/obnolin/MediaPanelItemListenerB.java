package obnolin;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item events to the owner's onItemChangedB.
 */
class MediaPanelItemListenerB implements ItemListener
{
    final MediaPanel owner;

    MediaPanelItemListenerB(MediaPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        owner.onItemChangedB(e);
    }
}
