package obnolin;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards change events, such as a spinner or slider moving, to onColumnsChange.
 */
class SettingsColumnsForwarder implements ChangeListener
{
    final SettingsPanel owner;

    SettingsColumnsForwarder(SettingsPanel owner)
    {
        this.owner=owner;
    }

    @Override
    public void stateChanged(ChangeEvent e)
   {
        // Fires on each change of the spinner's value, whether by arrows or typing.
        owner.onColumnsChange(e);
    }
}
