/*
 * Opens a dialog for writing one new status comment and, on "OK" or "Add Another Comment", appends
 * the typed text to the panel's damageStatusVector and refreshes the list. Each combo box in the
 * pane stands on one character of the text, and that character is swapped for the box's name
 * before saving. Text in any colour but black is saved behind a colour prefix. "Add Another
 * Comment" then presses the panel's add button.
 */
package obnolin;

import com.inet.jortho.PopupListener;
import com.inet.jortho.SpellChecker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.Document;

class AddCommentAction implements ActionListener
{
    final DamagePanel panel;

    AddCommentAction(DamagePanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        //POP UP A COMMENT ENTRY BOX, WITH INSERTS
        List<Insert> insertsInComment = new ArrayList<Insert>();
        // Shared with the comment dialog, which registers the combo boxes for the inserts it places.
        panel.selectCommentComboBoxArray = new ArrayList<CommentComboBox>();

        CommentDialog commentDialog = new CommentDialog(panel.selectCommentComboBoxArray);
        JTextPane damageTextPane = commentDialog.getTextPane();

        Document doc = damageTextPane.getDocument();

        // Key presses are passed on to the panel's damageTextPane_keyPressed through
        // CommentKeyAdapter.
        damageTextPane.addKeyListener(new CommentKeyAdapter(this));

        // Minimum, maximum and preferred sizes are all set, so the pane stays at 750 by 400.
        damageTextPane.setMinimumSize(new Dimension(750, 400));
        damageTextPane.setMaximumSize(new Dimension(750, 400));
        damageTextPane.setPreferredSize(new Dimension(750, 400));

        SpellChecker.register(damageTextPane);
        // Spell checking is registered first; this listener then shows the checker's suggestion
        // popup on mouse events.
        damageTextPane.addMouseListener(new PopupListener(SpellChecker.createCheckerPopup()));
        damageTextPane.addMouseListener(new ContextMenuListener());

        Object[] options = {"OK", "Add Another Comment", "Cancel"};

        // The result is the index of the pressed option (0 OK, 1 Add Another, 2 Cancel), or -1
        // when the dialog is closed, and only 0 and 1 save.
        int choice = JOptionPane.showOptionDialog(Main.mainFrame,
                commentDialog,
                "Enter Comment Text",
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.PLAIN_MESSAGE,
                null,
                options,
                options[0]);


        if (choice == 0 || choice == 1)
        {
            String textToAddToList = damageTextPane.getText();

            //Put each combo box's insert name back in place of its placeholder character
            Collections.sort(panel.selectCommentComboBoxArray, new InsertPositionComparator());

            // The loop walks back from the last sorted entry, so each splice moves only text after
            // the offsets still to be used, given the comparator orders by offset; a name longer
            // than its one placeholder character would otherwise shift them.
            for (int i = panel.selectCommentComboBoxArray.size()-1; i > -1; i--)
            {
                textToAddToList = textToAddToList.substring(0, panel.selectCommentComboBoxArray.get(i).getPosition().getOffset()) + panel.selectCommentComboBoxArray.get(i).getName() +
                        textToAddToList.substring(panel.selectCommentComboBoxArray.get(i).getPosition().getOffset() + 1, textToAddToList.length());
            }

            // Empty text adds nothing, but choice 1 still presses the add button below.
            if (textToAddToList != null && textToAddToList.length() > 0)
            {
                // Black text gets no prefix; any other colour is stored as "||code||".
                if (!damageTextPane.getForeground().equals(Color.black))
                {
                    textToAddToList = "||" + ColorCodec.encode(damageTextPane.getForeground()) + "||" + textToAddToList;
                }
                panel.damageStatusVector.add(textToAddToList);

                panel.damageStatusList.updateUI();
            }

            if (choice == 1)
            {
                // This runs after the comment has been stored.
                panel.addButton.doClick();
            }

        }
    }
}
