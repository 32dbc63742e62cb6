package obnolin;

import java.util.Date;

import javax.swing.DefaultListSelectionModel;

/**
 * Makes each selection call toggle that row, ignoring calls within 10 ms of the previous one.
 */
class ThrottledSelectionModel extends DefaultListSelectionModel
{
    final DamagePanel panel;

    ThrottledSelectionModel(DamagePanel panel)
    {
        this.panel = panel;
    }

    public void setLeadSelectionIndex(int i)
    {
        DebugLog.log("setLeadSelectionIndex");
        super.setLeadSelectionIndex(i);
    }

    /**
     * A selected row is deselected, any other is added; listClickDate is always reset, even when a
     * call is ignored.
     */
    public void setSelectionInterval(int i, int i1)
    {
        if (isSelectedIndex(i))
        {
            DebugLog.log("index0: setSelectionInterval " + i + " to " + i1);
            Date d1 = new Date();
            long deltaMillis = d1.getTime() - panel.listClickDate.getTime();
            DebugLog.log("Time since last click: " + deltaMillis);
            panel.listClickDate = new Date();
            if (deltaMillis > 10)
            {
                super.removeSelectionInterval(i, i1);
            }
        } else {
            DebugLog.log("index1: setSelectionInterval " + i + " to " + i1);
            Date d1 = new Date();
            long deltaMillis = d1.getTime() - panel.listClickDate.getTime();
            DebugLog.log("Time since last click: " + deltaMillis);
            panel.listClickDate = new Date();
            if (deltaMillis > 10)
            {
                super.addSelectionInterval(i, i1);
            }
        }
    }
}
