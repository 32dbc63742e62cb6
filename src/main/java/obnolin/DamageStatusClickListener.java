package obnolin;

import com.inet.jortho.PopupListener;
import com.inet.jortho.SpellChecker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Position;

/**
 * Opens a comment editor when a row of the damage status list is pressed twice within 600 ms on
 * the same row; catalog inserts in the row text become combo boxes in the dialog.
 */
class DamageStatusClickListener extends MouseAdapter {

    int clickedRow;
    /**
     * Null until the first press; after that it holds the time of the last press that did not
     * count as a double click.
     */
    Date lastClickTime;
    final DamagePanel damagePanel;

    DamageStatusClickListener(DamagePanel panel) {
        damagePanel = panel;
    }

    public void mouseClicked(MouseEvent me) {

    }

    /**
     * Double clicks are detected here from two presses rather than from the click count, so both
     * presses must map to the same list index.
     */
    public void mousePressed(MouseEvent me) {
        //use mouse pressed to check if this is a double click
        DebugLog.log("Location: " + me.getPoint());

        if (lastClickTime == null) {
            lastClickTime = new Date();
            clickedRow = damagePanel.damageStatusList.locationToIndex(me.getPoint());
            DebugLog.log("Date is null, clicked on row: " + clickedRow);

        } else {
            // A press that completes a double click does not reset lastClickTime or clickedRow, so
            // a third quick press on the same row opens the editor again.
            Date secondClickTime = new Date();
            long timeBetweenClicks = secondClickTime.getTime() - lastClickTime.getTime();
            DebugLog.log("in mousepressed time between clicks: " + timeBetweenClicks);

            //prevent the dialog from opening if the selection changes at all between the first click and second click
            if ((timeBetweenClicks < 600) && (clickedRow == damagePanel.damageStatusList.locationToIndex(me.getPoint()))) {
                //launch the editor on the entry for the row that was double clicked - need to get the item
                int row = damagePanel.damageStatusList.locationToIndex(me.getPoint());
                // An empty vector means there is nothing to edit; row is only checked against
                // emptiness, not against the vector size.
                if (damagePanel.damageStatusVector.size() > 0) {

                    //Catalog Items - need to show text editor insert panes
                    ArrayList<Insert> insertComments = new ArrayList<Insert>();
                    // A fresh list for each dialog; the dialog and the write-back loop both read
                    // this same list from the panel.
                    damagePanel.selectCommentComboBoxArray = new ArrayList<CommentComboBox>();

                    CommentDialog commentDialog = new CommentDialog(damagePanel.selectCommentComboBoxArray);
                    commentDialog.setMaximumSize(new Dimension(750, 400));
                    commentDialog.setMinimumSize(new Dimension(750, 400));
                    commentDialog.setPreferredSize(new Dimension(750, 400));
                    //set up the key listener override
                    JTextPane commentDialogTextPane = commentDialog.getTextPane();
                    Document dialogDoc = commentDialogTextPane.getDocument();
                    try {
                        DebugLog.log("Doc A: '" + dialogDoc.getText(0, dialogDoc.getLength()) + "'");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    commentDialogTextPane.addKeyListener(new DamageTextKeyListener(this));

                    //find the insert elements - catalog items, wrapped in << >>
                    String narrative = damagePanel.damageStatusVector.elementAt(row).toString();
                    String displayText = narrative;
                    int firstCatalogInsertIndex = 0;
                    int secondCatalogInsertIndex = 0;
                    int thirdCatalogInsertIndex = 0;
                    int startingSearchPosition = 0;
                    int firstCatalogEndIndex = 0;
                    int secondCatalogEndIndex = 0;
                    int thirdCatalogEndIndex = 0;
                    int dubColonIndex = -1;
                    int insertLength = 0;

                    //color check - comments with non-black color start with ||
                    if (narrative.contains("||")) {
                        // The color prefix is removed before the text goes into the pane, so
                        // document offsets and narrative offsets start out equal.
                        displayText = DebugLog.stripColorCode(narrative);
                        //parse the codes into a color and set the text pane foreground color based on them
                        try {
                            commentDialogTextPane.setForeground(DebugLog.parseColorCode(narrative));
                        } catch (Exception nfe) {
                            DebugLog.log("Error, color code isn't an int");
                            nfe.printStackTrace();
                        }
                    }

                    // The pane reads each "\r\n" as one "\n"; the text is given to it in that form,
                    // so narrative below keeps the document's offsets.
                    displayText = displayText.replace("\r\n", "\n");
                    commentDialogTextPane.setText(displayText);
                    try {
                        DebugLog.log("Doc A1: '" + dialogDoc.getText(0, dialogDoc.getLength()) + "'");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    //search the text without the color prefix, so that it matches the document
                    narrative = displayText;

                    // Each insert found is replaced in narrative by a single "X" while the
                    // document gets one embedded component, so both stay one character long per
                    // insert and offsets keep matching.
                    while (narrative.indexOf("<<", startingSearchPosition) >= 0) {

                        firstCatalogInsertIndex = narrative.indexOf("<<", startingSearchPosition);
                        // The search for ">>", the next "<<" and "::" starts two past "<<", so the
                        // opening chevrons are not found again.
                        firstCatalogEndIndex = narrative.indexOf(">>", firstCatalogInsertIndex + 2);
                        secondCatalogInsertIndex = narrative.indexOf("<<", firstCatalogInsertIndex + 2);
                        dubColonIndex = narrative.indexOf("::", firstCatalogInsertIndex + 2);
                        DebugLog.log("Current << is at " + firstCatalogInsertIndex + ", current :: is at " + dubColonIndex + ", next >> is at " + firstCatalogEndIndex + ", next << is at " + secondCatalogInsertIndex);

                        //If we can't find a matching terminator (>>), there are no more trackable items
                        if (firstCatalogEndIndex == -1) {
                            // Without a closing ">>" no later "<<" can be closed either, so
                            // parsing stops.
                            break;
                        }

                        String cataName = "";
                        String selectedCataComment = "";
                        //only handle this << if its >> comes before the next <<
                        if ((secondCatalogInsertIndex == -1 && firstCatalogEndIndex > firstCatalogInsertIndex) || firstCatalogEndIndex < secondCatalogInsertIndex) {
                            //need to locate the :: and encapsulate that as the object that has been selected
                            if (dubColonIndex > -1 && dubColonIndex < firstCatalogEndIndex) {

                                // The name keeps "<<" and drops the "::comment" part, e.g.
                                // "<<Roof::Leaking>>" gives name "<<Roof>>" and comment "Leaking".
                                cataName = narrative.substring(firstCatalogInsertIndex, dubColonIndex) + ">>";
                                selectedCataComment = narrative.substring(dubColonIndex + 2, firstCatalogEndIndex);
                                DebugLog.log("Insert Comment Selected: " + selectedCataComment);

                            } else {
                                cataName = narrative.substring(firstCatalogInsertIndex, firstCatalogEndIndex + 2);

                            }
                            // The whole "<<...>>" span, e.g. 17 characters for
                            // "<<Roof::Leaking>>", is what gets removed from the document.
                            insertLength = firstCatalogEndIndex + 2 - firstCatalogInsertIndex;
                        } else {
                            //skip over non-insert and non-comment catalog references
                            startingSearchPosition = firstCatalogInsertIndex + 2;
                            // A "<<" whose ">>" comes after another "<<" is left as plain text and
                            // searching resumes just past it.
                            continue;
                        }

                        //locate the insert that is indicated by name
                        DebugLog.log("Insert Name is: " + cataName);
                        //TODO: locate based on catalog code rather than name
                        Insert insert = Insert.getInsertWithName(cataName);
                        // Null entries are added too; only non-null inserts get a combo box.
                        insertComments.add(insert);

                        //another possible null to watch out for and log
                        if (insert != null) {
                            CommentComboBox cbox = insert.getInsertCombobox();
                            cbox.setMaximumSize(cbox.getPreferredSize());
                            // Caps the visible dropdown at 26 rows before scrolling.
                            cbox.setMaximumRowCount(26);

                            //set the combobox to the current insert comment
                            //FIXME, what happens when the <insert> doesn't have a comment or the comment doesn't match the insert combo choices - nothing now
                            if (selectedCataComment != null && selectedCataComment.length() > 0) {
                                cbox.setSelectedItem(selectedCataComment);
                            }
                            damagePanel.selectCommentComboBoxArray.add(cbox);

                            //move the caret to the position of the insert
                            commentDialogTextPane.setCaretPosition(firstCatalogInsertIndex);
                            try {
                                DebugLog.log("Doc: '" + dialogDoc.getText(0, dialogDoc.getLength()) + "'");
                                DebugLog.log("Text in doc at " + firstCatalogInsertIndex + " is '" + dialogDoc.getText(firstCatalogInsertIndex, insertLength) + "'");
                                dialogDoc.remove(firstCatalogInsertIndex, insertLength);

                                DebugLog.log("Narrative pre replacement: " + narrative);
                                // Searching resumes at the "X", which contains no "<<", so the
                                // next pass moves on to the following insert.
                                narrative = narrative.substring(0, firstCatalogInsertIndex) + "X" + narrative.substring(firstCatalogEndIndex + 2, narrative.length());

                                DebugLog.log("Narrative post replacement: " + narrative);
                                //set the local counter that is still looking at the narrative and not the JTextPane Document
                                startingSearchPosition = firstCatalogInsertIndex;

                            } catch (Exception ex) {
                                DebugLog.log("Error removing text");
                                ex.printStackTrace();
                            }

                            //insert the combo box where the insert text was removed
                            commentDialogTextPane.insertComponent(cbox);
                            try {
                                //setPosition on the combo box and find position on the item to use for sorting
                                cbox.setPosition(dialogDoc.createPosition(firstCatalogInsertIndex));
                                Position pos = cbox.getPosition();
                                if(pos != null) {
                                    DebugLog.log("Current Position: " + pos.getOffset());
                                }else {
                                    DebugLog.log("Position is null immediately after setting it");
                                }

                                DebugLog.log("Current Insert Locations After Setting: ");
                                    for(int k = 0; k < damagePanel.selectCommentComboBoxArray.size(); k++) {
                                        pos = damagePanel.selectCommentComboBoxArray.get(k).getPosition();
                                        if(pos != null) {
                                            DebugLog.log("Position: " + pos.getOffset());
                                        }else {
                                            DebugLog.log("Position is null");
                                        }
                                    }

                            } catch (BadLocationException ble) {
                                DebugLog.log("Bad Position Location");

                            }

                        } else {
                            DebugLog.log("Not a real insert or an error");
                            // An unknown insert name stays as text; skipping past its "<<"
                            // prevents finding it again forever.
                            startingSearchPosition = firstCatalogInsertIndex + 2;

                        }

                    }

                    DebugLog.log("Current Insert Locations: ");
                    for(int k = 0; k < damagePanel.selectCommentComboBoxArray.size(); k++) {
                        Position pos = damagePanel.selectCommentComboBoxArray.get(k).getPosition();
                        if(pos != null) {
                            DebugLog.log("Position: " + pos.getOffset());
                        }else {
                            DebugLog.log("Position is null");
                        }
                    }

                    commentDialogTextPane.setMinimumSize(new Dimension(750, 400));
                    commentDialogTextPane.setMaximumSize(new Dimension(750, 400));
                    commentDialogTextPane.setPreferredSize(new Dimension(750, 400));

                    SpellChecker.register(commentDialogTextPane);
                    commentDialogTextPane.addMouseListener(new PopupListener(SpellChecker.createCheckerPopup()));
                    commentDialogTextPane.addMouseListener(new ContextMenuListener());

                    //show the comment dialog, and on OK rebuild the comment string from the text and the combo boxes
                    Object[] options = {"OK", "Cancel"};
					
                    // Options are OK and Cancel, so index 0 (OK) equals JOptionPane.OK_OPTION;
                    // Cancel or closing the dialog leaves the row unchanged.
                    int result = JOptionPane.showOptionDialog(Main.mainFrame, commentDialog, "Enter Comment Text",    
                                 JOptionPane.DEFAULT_OPTION,
                                 JOptionPane.PLAIN_MESSAGE,
                                 null,
                                 options,
                                 options[0]);

                    if(result == JOptionPane.OK_OPTION) {

                    //intialize the string for processing
                    String selectedComment = "";
                    //get all the text of the pane so that the inserts can be written back into it
                    String finalString = commentDialogTextPane.getText();
                    //sort all comment text components based on their position
                    Collections.sort(damagePanel.selectCommentComboBoxArray, new InsertPositionComparator());

                    //step 1, sort the list of comment insertion points by document offset order ascending
                    //step 2, start at the end of the list with the greatest insertion point to maintain string index integrity
                    //step 3, edit each insertion point in reverse order by concatenating all left and right document splits, starting with rightmost
                    for (int i = damagePanel.selectCommentComboBoxArray.size() - 1; i > -1; i--) {

                        //get the selected comment from the combo box
                        String selectedItem = (String) damagePanel.selectCommentComboBoxArray.get(i).getSelectedItem();
                        if (selectedItem != null && selectedItem.length() > 0) {
                            // An empty or null selection writes the insert back with no "::" part,
                            // which drops any earlier comment.
                            selectedComment = "::" + selectedItem + ">>";
                        } else {
                            selectedComment = ">>";
                        }

                        String localString = finalString;

                        DebugLog.log("Temp String: " + localString);
                        DebugLog.log("Selected Comment: " + selectedComment);

                        //get the text up to the position of the comment box in the document
                        //very fucking important - setting the catalog item with no comment will remove the comment from it
                        //so it probably has a null value in the combobox, that is the thing we have to watch out for
                        finalString = localString.substring(0, damagePanel.selectCommentComboBoxArray.get(i).getPosition().getOffset());
                        DebugLog.log("Temp String up to List: " + finalString);

                        //add the code for the catalog item with the end >chevron removed
                        finalString += damagePanel.selectCommentComboBoxArray.get(i).getName().substring(0, damagePanel.selectCommentComboBoxArray.get(i).getName().length() - 2);
                        DebugLog.log("+= Temp String List (0,length-2: " + finalString);

                        //add the comment that was selected
                        finalString += selectedComment;

                        //add the rest of the string in the main document that isn't the component
                        finalString += localString.substring(damagePanel.selectCommentComboBoxArray.get(i).getPosition().getOffset() + 1, localString.length());

                        DebugLog.log("+= selected comment up to end of comment: " + finalString);
                    }
                    //step 4, write the final string into the main string and set the viewed value again

                    //add the color code prefix for non-black text
                    if (!commentDialogTextPane.getForeground().equals(Color.black)) {
                        // Black text is stored without a prefix; any other color gets the
                        // "||code||" prefix that the parsing step strips again.
                        finalString = "||" + ColorCodec.encode(commentDialogTextPane.getForeground()) + "||" + finalString;
                    }

                    if(finalString != null && finalString.length() > 0) {

                    // An empty result is not written back, so the row keeps its old text.
                    damagePanel.damageStatusVector.setElementAt(finalString, row);

                    //stupid way to make it display
                    damagePanel.damageStatusList.updateUI();
                    }
                    }

                }

            } else {
                DebugLog.log("First click or last more than 600ms ago: " + timeBetweenClicks + " row " + damagePanel.damageStatusList.locationToIndex(me.getPoint()));
                DebugLog.log("Selected rows before current click: " + Arrays.toString(damagePanel.damageStatusList.getSelectedIndices()));
                // A press too late or on another row starts a new double click window from this
                // row.
                clickedRow = damagePanel.damageStatusList.locationToIndex(me.getPoint());
                lastClickTime = new Date();
            }
        }
    }

    public void mouseEntered(MouseEvent me) {

    }

    public void mouseExited(MouseEvent me) {
        
    }
}
