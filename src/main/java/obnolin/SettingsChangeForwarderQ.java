package obnolin;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards change events, such as a spinner or slider moving, to onChangeQ.
 */
class SettingsChangeForwarderQ implements ChangeListener
{
    final SettingsPanel owner;

    SettingsChangeForwarderQ(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void stateChanged(ChangeEvent nod)
   {
        owner.onChangeQ(nod);
    }
}
