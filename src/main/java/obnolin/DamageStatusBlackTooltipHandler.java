package obnolin;

import javax.swing.JList;

/**
 * The tooltip of the black list's row under the pointer.
 */
class DamageStatusBlackTooltipHandler extends DamageStatusTooltipHandler {
    DamageStatusBlackTooltipHandler(DamagePanel panel) {
        super(panel);
    }

    /**
     * Only the list differs; the base class's mouseMoved does the rest.
     */
    JList getList() {
        return panel.damageStatusBlackList;
    }
}
