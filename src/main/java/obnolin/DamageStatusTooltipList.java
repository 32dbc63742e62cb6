package obnolin;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;

/**
 * Moves tooltips up near the bottom of the list so they are not cut off.
 */
class DamageStatusTooltipList extends JList
{
    final DamagePanel panel;

    DamageStatusTooltipList(DamagePanel panel, Vector listData)
    {
        super(listData);
        this.panel = panel;
    }

    // Move the tooltip up when pointing near the bottom of the list.
    public Point getToolTipLocation(MouseEvent e)
    {
        //Figure out where to show the tooltip to account for scrolling...
        if ((panel.damageStatusList.getLocation().getY() + panel.damageStatusList.getHeight()) - e.getPoint().y < 100) //lets see if we are pointing at a location where we can scoot upwards and not have the tooltip be cutoff
        {
            // Lifts the tooltip 100 pixels above the pointer.
            return new Point(e.getPoint().x, e.getPoint().y - 100);
        }

        // Null lets Swing place the tooltip itself.
        return null;
    }
}
