/*
 * Watches presses on a comment list and, for a second press on the same row within 600 ms, opens a
 * modal editor for that row's stored text. The text is decoded into a JTextPane: a leading colour
 * code sets the text colour, and each "<<name>>" or "<<name::choice>>" marker naming a known
 * Insert becomes an embedded combo box. On "OK" or "Flatten List(s)" the boxes are turned back
 * into markers that carry their current choice, the colour prefix is added again, and the result
 * replaces the entry at the same index. "Flatten List(s)" also passes the text through
 * TextFormatter.format and replays the press so the editor can reopen.
 */
package obnolin;

import com.inet.jortho.PopupListener;
import com.inet.jortho.SpellChecker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Position;

/**
 * Turns two presses on the same black-list row into an edit dialog; clickDate and clickIndex carry
 * the first press between calls. The red list's editor reuses it through getList and getVector.
 */
class DamageListMouseAdapter extends MouseAdapter
{
    /**
     * Row under the pending first press, as given by JList.locationToIndex, which is -1 only for
     * an empty list.
     */
    int clickIndex;
    /**
     * Stays null until the first press ever; after that it is always set, so every later press
     * either completes a double press or restarts the timer.
     */
    Date clickDate;

    final DamagePanel panel;

    DamageListMouseAdapter(DamagePanel panel)
    {
        this.panel = panel;
    }

    /**
     * Rows from this list are used directly as indices into getVector, so the two must describe
     * the same data.
     */
    JList getList()
    {
        return panel.damageStatusBlackList;
    }

    Vector getVector()
    {
        return panel.damageStatusBlackVector;
    }

    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}
    public void mouseClicked(MouseEvent e){}

    @SuppressWarnings("unchecked")
    public void mousePressed(MouseEvent e)
    {
        // The very first press only records the time and the row.
        if (clickDate == null)
        {
            clickDate = new Date();
            clickIndex = getList().locationToIndex(e.getPoint());
            DebugLog.log("Date was null, selected index: " + clickIndex);
            return;
        }

        Date date = new Date();

        // Example: a first press at time t and a second at t+450 on the same row opens the editor,
        // while one at t+700 falls to the final else and becomes the new first press.
        long deltaMillis = date.getTime() - clickDate.getTime();
        DebugLog.log("Date was not null: selected index: "+ clickIndex + " current selection: " + getList().locationToIndex(e.getPoint()) );

        if (deltaMillis < 600 && clickIndex == getList().locationToIndex(e.getPoint()))
        {
            DebugLog.log("Double click in less that 1 second: " + deltaMillis);
            int selected = getList().locationToIndex(e.getPoint());
            if (getVector().size() > 0)
            {
                //POP UP A COMMENT ENTRY BOX, WITH INSERTS
                List<Insert> insertsInComment = new ArrayList<Insert>();
                // A fresh list replaces whatever an earlier dialog left on the panel, and the OK
                // and flatten branches read the boxes back from it.
                panel.selectCommentComboBoxArray = new ArrayList<CommentComboBox>();

                final JTextPane damageTextPane = new JTextPane();
                // Starts black, the colour that is stored without a prefix (the look and feel's
                // text colour may be a near-black).
                damageTextPane.setForeground(Color.black);
                Document doc = damageTextPane.getDocument();

                damageTextPane.addKeyListener(new DamageListKeyListener(this));

                // Logs the components the pane gains and loses, which include the combo boxes
                // embedded below.
                damageTextPane.addContainerListener(new ContainerLogListener(this));

                String storedComment = getVector().elementAt(selected).toString();


                String displayText = storedComment;
                // If the colour code cannot be parsed, the error is logged and the pane keeps
                // black text while still showing the stripped text.
                if(storedComment.contains("||"))
                {
                    displayText = DebugLog.stripColorCode(storedComment);
                    try
                    {
                        damageTextPane.setForeground(DebugLog.parseColorCode(storedComment));
                    }
                    catch (Exception re) {
                        DebugLog.log("Error, color code isn't an int");
                        re.printStackTrace();
                    }
                }
                // The pane reads each "\r\n" as one "\n"; the text is given to it in that form, so
                // the shadow string below keeps the document's offsets.
                displayText = displayText.replace("\r\n", "\n");
                damageTextPane.setText(displayText);

                // Each marker is replaced in both this string and the document, so indices found
                // here can be used as document offsets.
                String commentString = displayText;

                //Replace each <<insert>> marker in the text with its combo box
                int regCommentEndIndex = 0;
                // Search cursor: the index from which the next "<<" is looked for.
                int regCommentStartIndex = 0;
                int zIndex = 0;
                int firstOrSecond = 0;
                int aCounter = 0;
                int firstInsertEnd = 0;
                int secondInsertEnd = 0;
                int bCounter = 0;
                int secondCommentLocation = -1;

                // Each pass takes the next "<<" at or after the cursor and either turns its marker
                // into a combo box or moves the cursor past that "<<".
                while (commentString.indexOf("<<", regCommentStartIndex) >= 0)
                {
                    regCommentStartIndex = commentString.indexOf("<<", regCommentStartIndex);
                    int oldStartIndex = regCommentStartIndex;
                    // The ">>" and the "::" are searched from after the "<<", so the "<<" itself
                    // can't match as part of them.
                    regCommentEndIndex = commentString.indexOf(">>", regCommentStartIndex+2);
                    int secondStartIndex = commentString.indexOf("<<", regCommentStartIndex+2);
                    int selectedInsertMarkerIndex = commentString.indexOf("::", regCommentStartIndex+2);

                    DebugLog.log("Current << is at " + regCommentStartIndex + ", current :: is at " + selectedInsertMarkerIndex + ", next >> is at " + regCommentEndIndex + ", next << is at " + secondStartIndex);

                    // No ">>" is left anywhere after this "<<", so no later marker can close and
                    // the rest of the text is kept as is.
                    if (regCommentEndIndex == -1)
                    {
                        break;
                    }
                    else if ((secondStartIndex == -1 && regCommentEndIndex > regCommentStartIndex)
                        || regCommentEndIndex < secondStartIndex)
                    {
                        String insertName;
                        String insertComboBoxSelected = "";
                        if (selectedInsertMarkerIndex > -1 && selectedInsertMarkerIndex < regCommentEndIndex)
                        {
                            // The chosen value is cut out of the lookup name, so "<<Color::Red>>"
                            // looks up "<<Color>>" and preselects "Red".
                            insertName = commentString.substring(regCommentStartIndex, selectedInsertMarkerIndex) + ">>";
                            insertComboBoxSelected = commentString.substring(selectedInsertMarkerIndex+2, regCommentEndIndex);
                            DebugLog.log("Insert Comment Selected: " + insertComboBoxSelected);
                        }
                        else
                        {
                            // A "::" after the ">>" belongs to a later marker, so it is ignored
                            // here.
                            insertName = commentString.substring(regCommentStartIndex, regCommentEndIndex + 2);
                        }

                        // Covers the whole marker, choice included: "<<Color::Red>>" at offset 0
                        // has its ">>" at 12, giving 14 characters.
                        int insertNameLength = (regCommentEndIndex + 2) - regCommentStartIndex;
                        DebugLog.log("Insert Name is: " + insertName);
                        Insert insert = Insert.getInsertWithName(insertName);
                        insertsInComment.add(insert);

                        if (insert != null)
                        {

                            CommentComboBox cb = insert.getInsertCombobox();

                            // Capping at the preferred size keeps the embedded box from stretching
                            // across the pane, and its drop-down shows up to 26 rows before
                            // scrolling.
                            cb.setMaximumSize(cb.getPreferredSize());
                            cb.setMaximumRowCount(26);

                            if(insertComboBoxSelected != null && insertComboBoxSelected.length() > 0)
                            {
                                cb.setSelectedItem(insertComboBoxSelected);
                            }

                            panel.selectCommentComboBoxArray.add(cb);

                            // insertComponent below inserts at the caret, so the caret is placed
                            // at the marker's start before the marker text is removed.
                            damageTextPane.setCaretPosition(regCommentStartIndex);

                            try
                            {
                                DebugLog.log("Doc: '" + doc.getText(0, doc.getLength()) + "'");
                                String textInDoc = doc.getText(regCommentStartIndex, insertNameLength);
                                DebugLog.log("Text in doc at " + regCommentStartIndex + " is '" + textInDoc + "'");
                                doc.remove(regCommentStartIndex, insertNameLength);

                                DebugLog.log("Narrative pre replacement: " + commentString);
                                // The marker shrinks to the single "X" that stands in for the one
                                // document character the embedded component takes. For example "a
                                // <<Color>> b" becomes "a X b", and later offsets in the string
                                // still match the document.
                                commentString = commentString.substring(0, regCommentStartIndex) + "X" + commentString.substring(regCommentEndIndex+2, commentString.length());
                                DebugLog.log("Narrative post replacement: " + commentString);
                                // The cursor returns to the marker's start; the "X" there can't
                                // match "<<", so the next pass finds the following marker.
                                regCommentStartIndex = oldStartIndex;

                            } catch (Exception e1)
                            {
                                DebugLog.log("Error removing text");
                                e1.printStackTrace();
                            }

                            damageTextPane.insertComponent(cb);
                            try {

                                // A document Position moves with edits made before it, so later
                                // its offset still points at this box's character after the user
                                // types.
                                cb.setPosition(doc.createPosition(regCommentStartIndex));
                                Position newPos = cb.getPosition();
                                if(newPos != null)
                                {
                                    DebugLog.log("Current Position: " + newPos.getOffset());
                                }
                                else
                                {
                                    DebugLog.log("Position is null immediately after setting it");
                                }
                                DebugLog.log("Current Insert Locations After Setting: ");
                                for (int ins = 0; ins < panel.selectCommentComboBoxArray.size(); ins++)
                                {
                                    Position pos = panel.selectCommentComboBoxArray.get(ins).getPosition();
                                    if(pos != null)
                                    {
                                        DebugLog.log("Position: " + pos.getOffset());
                                    }
                                    else
                                    {
                                        DebugLog.log("Position is null");
                                    }
                                }

                            }
                            catch (BadLocationException badLocationException)
                            {
                                DebugLog.log("Bad Position Location");
                            }
                        }
                        else
                        {
                            DebugLog.log("Not a real insert or an error");
                            // An unknown name leaves the marker text in the pane, and the search
                            // goes on just past its "<<".
                            regCommentStartIndex = oldStartIndex + 2;
                        }
                    }
                    else
                    {
                        // This "<<" has no ">>" before the next "<<", so it is left as text.
                        regCommentStartIndex = oldStartIndex + 2;
                    }


                }


                DebugLog.log("Current Insert Locations: ");
                for (int ins = 0; ins < panel.selectCommentComboBoxArray.size(); ins++)
                {
                    Position pos = panel.selectCommentComboBoxArray.get(ins).getPosition();
                    if(pos != null)
                    {
                        DebugLog.log("Position: " + pos.getOffset());
                    }
                    else
                    {
                        DebugLog.log("Position is null");
                    }
                }

                damageTextPane.setMinimumSize(new Dimension(750, 400));
                damageTextPane.setMaximumSize(new Dimension(750, 400));
                damageTextPane.setPreferredSize(new Dimension(750, 400));

                JScrollPane jScrollPane = new JScrollPane(damageTextPane);

                jScrollPane.setPreferredSize(new Dimension(750,400));

                SpellChecker.register(damageTextPane);
                damageTextPane.addMouseListener(new PopupListener(SpellChecker.createCheckerPopup()));
                damageTextPane.addMouseListener(new ContextMenuListener());

                Object[] options = {"OK", "Cancel", "Flatten List(s)"};
                // The option pane is built by hand rather than shown with showOptionDialog, so a
                // listener can be added to its dialog before it appears.
                final JOptionPane optionPane = new JOptionPane(jScrollPane,
                        JOptionPane.PLAIN_MESSAGE,
                        JOptionPane.DEFAULT_OPTION,
                        null,
                        options,
                        options[0]);

                JDialog myJDialog = optionPane.createDialog(Main.mainFrame, "Enter comment text");

                // Puts keyboard focus in the text pane as soon as the dialog appears.
                myJDialog.addComponentListener(new FocusOnShowListener(this, damageTextPane));

                myJDialog.setMinimumSize(new Dimension(750, 400));
                myJDialog.setMaximumSize(new Dimension(750, 400));
                myJDialog.setPreferredSize(new Dimension(750, 400));
                myJDialog.setLocationRelativeTo(null);
                // Dialogs from createDialog are modal, so this call returns only after the dialog
                // is closed.
                myJDialog.setVisible(true);

                String newValue = "";

                // Closing the window leaves a value that is not a String, so the entry is left
                // unchanged; "Cancel" is a String but matches neither branch below, with the same
                // result.
                if (optionPane != null &&
                        optionPane.getValue() != null &&
                        optionPane.getValue().getClass() == new String().getClass())
                {
                    newValue = (String) optionPane.getValue();

                } else {

                    myJDialog.dispose();
                    return;
                }

                myJDialog.dispose();

                if(newValue != null)
                {
                    // Re-serialises the same way as the OK branch but also passes the text through
                    // TextFormatter.format before storing it.
                    if (newValue.equals("Flatten List(s)"))
                    {
                        String textToAddToList = damageTextPane.getText();

                        Collections.sort(panel.selectCommentComboBoxArray, new InsertPositionComparator());


                        for (int i = panel.selectCommentComboBoxArray.size()-1; i > -1; i--)
                        {
                            String insertCommentEnder = ">>";
                            String insertComboBoxSelected = (String)panel.selectCommentComboBoxArray.get(i).getSelectedItem();
                            if(insertComboBoxSelected != null && insertComboBoxSelected.length() > 0)
                            {
                                insertCommentEnder = "::" + insertComboBoxSelected + ">>";
                            }

                            // Each box's character becomes its name minus the closing ">>" plus an
                            // ender. "<<Color>>" with "Red" chosen gives "<<Color::Red>>", and
                            // with nothing chosen gives "<<Color>>" back, the same form the parser
                            // above reads.
                            textToAddToList = textToAddToList.substring(0, panel.selectCommentComboBoxArray.get(i).getPosition().getOffset()) + panel.selectCommentComboBoxArray.get(i).getName().substring(0, panel.selectCommentComboBoxArray.get(i).getName().length() - 2) + insertCommentEnder +
                                    textToAddToList.substring(panel.selectCommentComboBoxArray.get(i).getPosition().getOffset() + 1, textToAddToList.length());
                        }

                        if(!damageTextPane.getForeground().equals(Color.black))
                        {
                            String  colorCodePrefix = "||" + ColorCodec.encode(damageTextPane.getForeground()) + "||";
                            textToAddToList = colorCodePrefix + textToAddToList;
                        }


                        textToAddToList = TextFormatter.format(textToAddToList);


                        // Empty text leaves the stored entry as it was.
                        if (textToAddToList != null && textToAddToList.length() > 0)
                        {
                            getVector().setElementAt(textToAddToList, selected);

                            getList().updateUI();
                        }

                        // Both calls replay the original press. If the dialog was open longer than
                        // 600 ms, the first call restarts the timer on the same row and the second
                        // counts as a double press, reopening the editor on the stored text.
                        mousePressed(e); //restore proper selection
                        mousePressed(e);
                    }
                    // A flatten never reaches this branch, because newValue still holds "Flatten
                    // List(s)".
                    if (newValue.equals("OK"))
                    {
                        String textToAddToList = damageTextPane.getText();

                        Collections.sort(panel.selectCommentComboBoxArray, new InsertPositionComparator());


                        for (int i = panel.selectCommentComboBoxArray.size()-1; i > -1; i--)
                        {
                            String insertCommentEnder = ">>";
                            String insertComboBoxSelected = (String)panel.selectCommentComboBoxArray.get(i).getSelectedItem();
                            if(insertComboBoxSelected != null && insertComboBoxSelected.length() > 0)
                            {
                                insertCommentEnder = "::" + insertComboBoxSelected + ">>";
                            }

                            textToAddToList = textToAddToList.substring(0, panel.selectCommentComboBoxArray.get(i).getPosition().getOffset()) + panel.selectCommentComboBoxArray.get(i).getName().substring(0, panel.selectCommentComboBoxArray.get(i).getName().length() - 2) + insertCommentEnder +
                                    textToAddToList.substring(panel.selectCommentComboBoxArray.get(i).getPosition().getOffset() + 1, textToAddToList.length());
                        }

                        if(!damageTextPane.getForeground().equals(Color.black))
                        {
                            String  colorCodePrefix = "||" + ColorCodec.encode(damageTextPane.getForeground()) + "||";
                            textToAddToList = colorCodePrefix + textToAddToList;
                        }

                        if (textToAddToList != null && textToAddToList.length() > 0)
                        {
                            getVector().setElementAt(textToAddToList, selected);

                            getList().updateUI();
                        }

                        return;
                    }


                }

            }
        } else {
            // A slow press, or a press on another row, becomes the new first press.
            clickDate = new Date(); //reset the timer
            clickIndex = getList().locationToIndex(e.getPoint());
            DebugLog.log("First Click: " + getList().locationToIndex(e.getPoint()));
        }
    }

}
