/*
 * After a Yes/No confirmation, sorts the panel's status comments in place and refreshes their
 * list.
 */
package obnolin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JOptionPane;

class SortCommentsAction implements ActionListener
{
    final DamagePanel panel;

    SortCommentsAction(DamagePanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        Object[] options = {"Yes", "No"};
        // "No" (index 1) is the default button; closing the dialog returns -1, so only "Yes" (0)
        // sorts.
        int answer = JOptionPane.showOptionDialog(Main.mainFrame,
                "Are you SURE you want to sort these comments alphabetically?",
                "Hold on!",
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE,
                null,
                options,
                options[1]);

        if (answer == 0)
        {
            // The comments are copied to an array for sorting and written back one by one, so the
            // list keeps the same Vector it was built on.
            String[] comments = new String[panel.damageStatusVector.size()];

            for (int i = 0; i < panel.damageStatusVector.size(); i++)
                comments[i] = (String) panel.damageStatusVector.elementAt(i);
            // Ordered by the text that is shown, without its colour code.
            Arrays.sort(comments, Comparator.comparing(DebugLog::stripColorCode, Collator.getInstance()));
            for (int i = 0; i < panel.damageStatusVector.size(); i++)
                panel.damageStatusVector.setElementAt(comments[i], i);
            panel.damageStatusList.updateUI();
            // Old selected indices would now point at other comments, so the selection is cleared.
            panel.damageStatusList.clearSelection();
        }
    } //actionperformed
}
