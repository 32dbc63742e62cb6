package obnolin;

import javax.swing.JList;

/**
 * The tooltip of the red list's row under the pointer.
 */
class DamageStatusRedTooltipHandler extends DamageStatusTooltipHandler {
    DamageStatusRedTooltipHandler(DamagePanel panel) {
        super(panel);
    }

    /**
     * Only the list differs; the base class's mouseMoved does the rest.
     */
    JList getList() {
        return panel.damageStatusRedList;
    }
}
