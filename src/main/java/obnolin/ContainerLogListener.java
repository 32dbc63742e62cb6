/*
 * Writes a DebugLog line whenever the container it watches gains or loses a child component,
 * naming the child and the source container.
 */
package obnolin;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

class ContainerLogListener implements ContainerListener
{
    final DamageListMouseAdapter owner;

    ContainerLogListener(DamageListMouseAdapter owner)
    {
        this.owner = owner;
    }

    public void componentAdded(ContainerEvent e)
    {
        DebugLog.log("componentAdded method with name: " + e.getChild() + " " + e.getSource().toString());
    }

    public void componentRemoved(ContainerEvent e)
    {
        DebugLog.log("componentRemoved method with name: " + e.getChild() + " " + e.getSource().toString());
    }

}
