/*
 * Makes each selection call toggle its range instead of replacing the selection, and ignores any
 * call arriving within 10 ms of the previous one. The timing is kept in the panel's listClickDate.
 */
package obnolin;

import java.util.Date;

import javax.swing.DefaultListSelectionModel;

class ThrottledSelectionModel extends DefaultListSelectionModel
{
    final DamagePanel panel;

    ThrottledSelectionModel(DamagePanel panel)
    {
        this.panel = panel;
    }

    public void setLeadSelectionIndex(int leadIndex)
    {
        DebugLog.log("setLeadSelectionIndex");
        super.setLeadSelectionIndex(leadIndex);
    }

    /**
     * If index0 is already selected, the range index0..index1 is removed, otherwise it is added.
     * listClickDate is updated either way, so an ignored call still restarts the 10 ms window.
     */
    public void setSelectionInterval(int index0, int index1)
    {
        if (isSelectedIndex(index0))
        {
            DebugLog.log("index0: setSelectionInterval " + index0 + " to " + index1);
            // panel.listClickDate must be set before the first call, since it is read here.
            long deltaMillis = new Date().getTime() - panel.listClickDate.getTime();
            DebugLog.log("Time since last click: " + deltaMillis);
            panel.listClickDate = new Date();
            // Example: calls at 0 ms and 5 ms toggle only once; a third call at 20 ms is 15 ms
            // after the last and toggles again.
            if (deltaMillis > 10)
            {
                super.removeSelectionInterval(index0, index1);
            }
        } else {
            DebugLog.log("index1: setSelectionInterval " + index0 + " to " + index1);
            long deltaMillis = new Date().getTime() - panel.listClickDate.getTime();
            DebugLog.log("Time since last click: " + deltaMillis);
            panel.listClickDate = new Date();
            if (deltaMillis > 10)
            {
                super.addSelectionInterval(index0, index1);
            }
        }
    }
}
