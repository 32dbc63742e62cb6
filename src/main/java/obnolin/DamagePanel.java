/*
 * Swing panel for choosing report comments about one damage item. Candidate comments sit in a
 * wrapping status list and can be moved into a black list of ordinary comments or a red list of
 * serious ones, and both lists can be turned into plain text or PDF phrases. Every panel built
 * registers itself in the static damagePanelList, which the static lookups by id and by name
 * search. The print methods share state through itemLabel and commentNumberCount: printBlack or
 * printBlackParagraph sets the label and starts numbering at 1, and the matching red method
 * continues from there, so the black method has to run first. Sizes and the photo view are redone
 * in ancestorAdded whenever the panel or one of its ancestors is shown or added to a hierarchy.
 */
package obnolin;

import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfWriter;

import photos.PhotoPanel;
import obnolin.glossary.GlossaryAnnotations;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class DamagePanel
    extends JPanel implements AncestorListener {
    /**
     * Registry of every DamagePanel built, in construction order; all constructors reach the
     * two-argument one, which adds the new panel. getDamagePanelWithID and both
     * damagePanelNameExists methods scan it from the start.
     */
    public static ArrayList damagePanelList = new ArrayList();
    public static ArrayList importedDamagePanelList = new ArrayList();
    public JList damageStatusBlackList;
    public JList damageStatusRedList;
    public RatingPanel damageRatingPanel = new RatingPanel();
    public RedBlackPanel damageRedBlackPanel = new RedBlackPanel();
    /**
     * Selected serious comments, shown by damageStatusRedList; when the vector is replaced or
     * grown, setListData is called so the JList shows the change.
     */
    public Vector damageStatusRedVector = new Vector();
    public Vector damageStatusBlackVector = new Vector();
    /**
     * Candidate comments shown in the wrapping status list; entries containing "[[Caption]]" are
     * also copied into the selected-comment arrays.
     */
    public Vector damageStatusVector = new Vector();
    public JList damageStatusList;
    JScrollPane damageListScroller;
    JScrollPane damageBlackListScroller;
    JScrollPane damageRedListScroller;
    JScrollPane pictureScrollPane;
    JComboBox separatorComboBox;
    JTextField descriptionField;
    private JLabel damageLabel = new JLabel();
    JPanel westDamagePanel = new JPanel();
    JPanel ratingOrEditPanel = new JPanel();
    JPanel ratingPanel = new JPanel();
    /**
     * Card panel holding the "ListsBox" card and, under photo layout 2, a "PicturePanel" card.
     */
    JPanel eastPanel = new JPanel(new CardLayout());
    EditButtonPanel editButtonPanel;
    JButton damageRedButton,damageBlackButton,
            deleteButton, moveUpButton, moveDownButton,
            sortButton, addButton, deleteSelectedButton,
            moveRedUpButton, moveRedDownButton, moveBlackUpButton, moveBlackDownButton;
    JToggleButton photosButton;
    /**
     * When true, ratingOrEdit(false) lays the rating buttons into ratingOrEditPanel; when false,
     * that method makes the rating panel visible but does not add it there.
     */
    boolean ratingChoice = false;
    static String damagePanelText = "Damage Panel Selection";
    String descriptionText = "Observations:";
    String selectionType = new String();
    String panelName = new String();
    String redPrintedComments = new String();
    Paragraph redTextForSummary = new Paragraph();
    /**
     * Item prefix for numbered separators; the black print methods set it, and the red ones read
     * whatever was set last.
     */
    String itemLabel = new String();
    Box listsBox;
    /**
     * Index 0 to 7 into the separator tables; any other value falls back to ", " in getSeparator
     * and to an empty string in getSeparatorWithoutLeadingLine.
     */
    int separatorChoice = 0;
    /**
     * Running comment number for numbered separators 6 and 7. The print methods set and advance it
     * and getSeparator reads it, so it has to be current before each separator is built.
     */
    int commentNumberCount = 0;
    /**
     * Identifier for this panel; 0 means none is assigned. The load and reload methods replace 0
     * with the next value of AppContext.nextPanelId, and merging always takes a fresh one.
     */
    public int id = 0;
    Date listClickDate = new Date();


    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the first registered panel whose id matches, or null when none does; with duplicate
     * ids only the earliest-built panel is found.
     */
    static public DamagePanel getDamagePanelWithID(int searchID){
        for (int x = 0; x < damagePanelList.size(); x++){
            if(((DamagePanel)damagePanelList.get(x)).id == searchID){
                return  (DamagePanel)damagePanelList.get(x);
            }
        }
        return null;
    }

    /**
     * Builds a display list with notes kept: a leading empty string, the red comments, a dashed
     * divider if any red ones went in, the black comments, then each status entry marked
     * "[[Caption]]". Each entry is formatted, then has its color code stripped. Example: no red
     * comments, black [B] and one caption C give ["", B, divider, C].
     */
    public ArrayList getSelectedCommentsWithNotesAsArray() {
        ArrayList selected = new ArrayList();
        selected.add("");
        for (int x = 0; x < damageStatusRedVector.size(); x++) {
            selected.add(DebugLog.stripColorCode(TextFormatter.format(((String)damageStatusRedVector.get(x)))));
        }
        // The list starts with one empty entry, so a size above 1 means at least one red comment
        // was added.
        if(selected.size() > 1){
            selected.add("----------------");
        }
        for (int x = 0; x < damageStatusBlackVector.size(); x++) {
            selected.add(DebugLog.stripColorCode(TextFormatter.format(((String)damageStatusBlackVector.get(x)))));
        }
        // captionFlag lets only the first caption add a divider, and only when something came
        // before it; later captions follow it directly.
        int captionFlag = 0;
          for (int x = 0; x < damageStatusVector.size(); x++) {
              if(((String)damageStatusVector.get(x)).contains("[[Caption]]")){
                  if(captionFlag == 0){
                      if(selected.size() > 1) {
                          selected.add("----------------");
                      }
                      captionFlag++;
                  }
                  selected.add(DebugLog.stripColorCode(TextFormatter.format(((String)damageStatusVector.get(x)))));
              }
        }
        return selected;
    }
    /**
     * Same layout as getSelectedCommentsWithNotesAsArray, but each entry first goes through
     * DebugLog.removeNotes, so the notes are left out.
     */
    public ArrayList getSelectedCommentsAsArray() {
        ArrayList selected = new ArrayList();
        selected.add("");
        for (int x = 0; x < damageStatusRedVector.size(); x++) {
            selected.add(DebugLog.stripColorCode(TextFormatter.format(DebugLog.removeNotes((String) damageStatusRedVector.get(x)))));
        }
        if(selected.size() > 1){
            selected.add("----------------");
        }
        for (int x = 0; x < damageStatusBlackVector.size(); x++) {
            selected.add(DebugLog.stripColorCode(TextFormatter.format(DebugLog.removeNotes((String)damageStatusBlackVector.get(x)))));
        }
        int captionFlag = 0;
        for (int x = 0; x < damageStatusVector.size(); x++) {
            if(((String)damageStatusVector.get(x)).contains("[[Caption]]")){
                if(captionFlag == 0){
                    if(selected.size() > 1) {
                        selected.add("----------------");
                    }
                    captionFlag++;
                }
                selected.add(DebugLog.stripColorCode(TextFormatter.format(DebugLog.removeNotes((String)damageStatusVector.get(x)))));
            }
        }
        return selected;
    }
    public int getSeparatorChoice(){
        return separatorChoice;
    }
    public String getDescription(){
        // The text field exists only after ratingOrEdit(true) first builds the edit controls;
        // until then the stored descriptionText is returned, and nothing here copies the field's
        // text back into it.
        if (descriptionField != null) {
            return descriptionField.getText();
        }
        else{
          return descriptionText;
        }
    }
    /**
     * True once any rating button is found selected; false when none is, including when the button
     * array is empty.
     */
    public boolean isRatingSelected() {
        DebugLog.log("Checking ratings");
        for (int i = 0; i < damageRatingPanel.ratingButtons.length; i++) {
            if (damageRatingPanel.ratingButtons[i].isSelected()) {
                DebugLog.log("Rating is checked " + i);
                return true;
            }
        }
        DebugLog.log("No ratings checked");
        return false;
    }
    /**
     * Replaces the selection type and the label text, then rebuilds panelName from the enclosing
     * ReportSection so the name stays section name plus selection type.
     */
    public void updatePanelName(String panelName){
        this.selectionType = panelName;
        damageLabel.setText(selectionType);
        setPanelName();
    }
    public DPSPInfo getDPSPInfo(){
        return new DPSPInfo(damageLabel.getText(), id, true);
    }
    /**
     * Maps separatorChoice to the text placed between comments: 0 comma, 1 inline bullet, 2
     * period, 3 newline, 4 newline and bullet, 5 blank line, 6 and 7 a number on a new line or
     * after a blank line. Example: choice 6, itemLabel "3" and commentNumberCount 2 give "\n3.2.
     * ".
     */
    public String getSeparator() {
        if (separatorChoice == 0) {
            return ", ";
        }
        else if (separatorChoice == 1) {
            return " \u2022 ";
        }
        else if (separatorChoice == 2) {
            return ". ";
        }
        else if (separatorChoice == 3) {
            return "\n";
        }
        else if (separatorChoice == 4) {
            return "\n\u2022 ";
        }
        else if (separatorChoice == 5) {
            return "\n\n";
        }
        else if (separatorChoice == 6) {
            return "\n" + itemLabel + "." + commentNumberCount + ". ";
        }
        else if (separatorChoice == 7) {
            return "\n\n" + itemLabel + "." + commentNumberCount + ". ";
        }
        return ", ";
    }

    /**
     * Form of getSeparator for the start of text: leading line breaks are dropped, and the plain
     * joiners (0, 2, 3, 5) become empty, leaving only a bullet or a number. printRedParagraph uses
     * it for the first red comment in the summary. Example: choice 7, itemLabel "3" and count 4
     * give "3.4. ".
     */
    public String getSeparatorWithoutLeadingLine() {
        if (separatorChoice == 0) {
            return "";
        }
        else if (separatorChoice == 1) {
            return " \u2022 ";
        }
        else if (separatorChoice == 2) {
            return "";
        }
        else if (separatorChoice == 3) {
            return "";
        }
        else if (separatorChoice == 4) {
            return "\u2022 ";
        }
        else if (separatorChoice == 5) {
            return "";
        }
        else if (separatorChoice == 6) {
            return itemLabel + "." + commentNumberCount + ". ";
        }
        else if (separatorChoice == 7) {
            return itemLabel + "." + commentNumberCount + ". ";
        }
        return "";
    }
    /**
     * Refreshes panelName from the component tree first, because the info object records it. Only
     * the status list, separator, description and id go in; the red and black selections and the
     * ratings do not.
     */
    public DamagePanelTableInfo getDamageTableInfo() {
        setPanelName();

        return new DamagePanelTableInfo(damageStatusVector, panelName,
                                        separatorChoice, getDescription(), id);
    }
    /**
     * Refreshes panelName, then packs all three comment vectors, the current ratings, the
     * separator choice, the description and the id.
     */
    public DamagePanelInfo getDamageInfo() {
        setPanelName();
        return new DamagePanelInfo(damageStatusRedVector, damageStatusBlackVector,damageStatusVector, panelName,
                                   damageRatingPanel.getRatings(), separatorChoice, getDescription(), id);
    }
    /**
     * Compares against each panel's stored panelName, which is only as current as that panel's
     * last setPanelName call.
     */
    public static boolean damagePanelNameExists(String PanelName) {
        for (int x = 0; x < damagePanelList.size(); x++) {
            if (((DamagePanel) damagePanelList.get(x)).getPanelName().equals(PanelName)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Same search, except that a panel whose id equals idToIgnore does not count, so a panel can
     * test a name without clashing with itself.
     */
    public static boolean damagePanelNameExists(String PanelName, int idToIgnore) {
        for (int x = 0; x < damagePanelList.size(); x++) {
            DamagePanel tempPanel = (DamagePanel) damagePanelList.get(x);
            if (tempPanel.getPanelName().equals(PanelName)) {
                if (tempPanel.id != idToIgnore) {//If there is a panel with the same name, and a different id, conflict
                    return true;
                }
            }
        }
        return false;
    }
    public String getPanelName() {
        return panelName;
    }
    /**
     * Climbs two to six levels of parents to the first ReportSection and sets panelName to its
     * section name followed by selectionType. If none of those levels is a ReportSection,
     * panelName keeps its old value. A missing parent at any level, as when the panel is not yet
     * in a hierarchy, throws a NullPointerException that is caught and logged below.
     */
    public void setPanelName() {
        if (selectionType.length() > 0) { // Look up the parents for the enclosing ReportSection
            try{
            // Nothing is put between the two parts: section "Roof" and selection type "Gutters"
            // give "RoofGutters".
            if (this.getParent().getParent() instanceof ReportSection){
                panelName = ((ReportSection)this.getParent().getParent()).getSectionName() + selectionType;
            }
            else if(this.getParent().getParent().getParent() instanceof ReportSection){
                panelName = ((ReportSection)this.getParent().getParent().getParent()).getSectionName() + selectionType;
            }
            else if(this.getParent().getParent().getParent().getParent() instanceof ReportSection){
                panelName = ((ReportSection)this.getParent().getParent().getParent().getParent()).getSectionName() + selectionType;
            }
            else if(this.getParent().getParent().getParent().getParent().getParent() instanceof ReportSection){
                panelName = ((ReportSection)this.getParent().getParent().getParent().getParent().getParent()).getSectionName() + selectionType;
            }
            else if(this.getParent().getParent().getParent().getParent().getParent().getParent() instanceof ReportSection){
                panelName = ((ReportSection)this.getParent().getParent().getParent().getParent().getParent().getParent()).getSectionName() + selectionType;
            }
            } catch (ClassCastException ex) {
                ex.printStackTrace();
                DebugLog.log("Exception...");
                DebugLog.log("GetParent:" + this.getParent().getClass());
                DebugLog.log("Exception Class:" + this.getParent().getParent().getClass());
            }
            catch(NullPointerException ex){
                // The selection type is printed before the stack trace, to identify which panel
                // hit the missing parent.
                System.out.print(selectionType + ": ");
                ex.printStackTrace();
                DebugLog.log("Exception...");
                // A parent here may be null: each is logged only when it is there.
                DebugLog.log("GetParent:" + (this.getParent() == null ? null : this.getParent().getClass()));
                DebugLog.log("GetParent-GetParent:" + (this.getParent() == null || this.getParent().getParent() == null ? null : this.getParent().getParent().getClass()));
                DebugLog.log("Exception Class:" + (this.getParent() == null || this.getParent().getParent() == null ? null : this.getParent().getParent().getClass()));
            }
        }
        else{
            // With an empty selection type there is nothing to append, so panelName keeps its
            // value and only a log line is written.
            DebugLog.log("Damage panel has no name!!");
        }
    }
    /**
     * Restores the status list from saved table info, using the vector the info returns as the
     * panel's own. The combo box and description field are updated only if the edit controls
     * already exist; otherwise ratingOrEdit(true) later fills them from separatorChoice and
     * descriptionText.
     */
    public void loadPanel(DamagePanelTableInfo panelTableInfo) {

        damageStatusVector = panelTableInfo.getDamageStatusVector();
        damageStatusList.setListData(damageStatusVector);
        separatorChoice = panelTableInfo.getSeparatorChoice();

        if (separatorComboBox != null) {
            DebugLog.log("SeparatorComboBox was not null");
            separatorComboBox.setSelectedIndex(separatorChoice);
        }
        descriptionText = panelTableInfo.getDescription();

        if (descriptionField != null) {
            DebugLog.log("DescriptionField was not null");
            descriptionField.setText(descriptionText);
        }
        id = panelTableInfo.getId();
        // An id of 0 means none was saved, so the panel takes the next global id and the counter
        // advances: nextPanelId 12 gives id 12 and leaves the counter at 13.
        if (id == 0) {
            id = AppContext.nextPanelId++;
        }
    }
    /**
     * Swaps in a new candidate list and leaves the selections, separator, description and id
     * alone.
     */
    public void loadPanel(Vector statusComments) {

        damageStatusVector = statusComments;
        damageStatusList.setListData(damageStatusVector);
    }
    /**
     * Restores a saved panel fully: ratings, separator and description, then all three vectors,
     * each pushed into its JList, and finally the id, with a new one assigned when the saved id is
     * 0.
     */
    public void reloadPanel(DamagePanelInfo panelInfo) {
        damageRatingPanel.setRatings(panelInfo.getRatings());
        separatorChoice = panelInfo.getSeparatorChoice();
        if (separatorComboBox != null) {
            DebugLog.log("SeparatorComboBox was not null");
            separatorComboBox.setSelectedIndex(separatorChoice);
        }
        descriptionText = panelInfo.getDescription();
        // A description stored as a single space is read back as empty, so
        // getDescription().length() is 0 and the print methods take their no-description branch.
        if (descriptionText.equals(" ")) {
            descriptionText = "";
        }

        if (descriptionField != null) {
            DebugLog.log("DescriptionField was not null");
            descriptionField.setText(descriptionText);
        }
        damageStatusVector = panelInfo.getDamageStatusVector();
        damageStatusList.setListData(damageStatusVector);
        damageStatusRedVector = panelInfo.getDamageStatusRedVector();
        damageStatusRedList.setListData(damageStatusRedVector);
        damageStatusBlackVector = panelInfo.getDamageStatusBlackVector();
        damageStatusBlackList.setListData(damageStatusBlackVector);
        id = panelInfo.getId();
        if (id == 0){
            DebugLog.log("Damage Panel didn't have an ID during reloadPanel, so adding one");
            id = AppContext.nextPanelId++;
        }
    }
    /**
     * Folds imported info into this panel. Ratings are taken only when this panel has none,
     * imported red and black comments are appended after the current ones with no check for
     * duplicates, and the candidate list is replaced only when this panel's is empty. The panel
     * always gets a fresh id afterwards, even if it already had one.
     */
    public void mergeDamagePanelInfo(DamagePanelInfo importedInfo) {
        if (!damageRatingPanel.hasRatings()) { // Overwrite empty ratings
            damageRatingPanel.setRatings(importedInfo.getRatings());
        }
        for (int x = 0; x < importedInfo.getDamageStatusRedVector().size(); x++) {
            damageStatusRedVector.add(importedInfo.getDamageStatusRedVector().elementAt(x));
        }
        damageStatusRedList.setListData(damageStatusRedVector);
        for (int x = 0; x < importedInfo.getDamageStatusBlackVector().size(); x++) {
            damageStatusBlackVector.add(importedInfo.getDamageStatusBlackVector().elementAt(x));
        }
        damageStatusBlackList.setListData(damageStatusBlackVector);
        if (damageStatusVector.size() == 0) {
           damageStatusVector = importedInfo.getDamageStatusVector();
           damageStatusList.setListData(damageStatusVector);
        }
        id = AppContext.nextPanelId++;
        DebugLog.log("Damage Panel " + getPanelName() + ", id = " + id);
    }
    /**
     * Builds the black comments as plain text and starts the numbering: sets itemLabel, resets
     * commentNumberCount to 1 and, for the line-based choices 4 to 7 only, writes a leading
     * separator. Notes are removed and formatting applied once, to the joined string. Example:
     * choice 6, label "3", a description and comments A, B give "\n3.1. A\n3.2. B" and leave the
     * count at 3 for printRed.
     */
    public String printBlack(String itemLabelNumber) {
        itemLabel = itemLabelNumber;
        String printedComments = new String("");
        commentNumberCount = 1;
        if ( ( (separatorChoice == 4) || (separatorChoice == 5) || (separatorChoice == 6) ||
              (separatorChoice == 7)) &&
            (damageStatusBlackVector.size() > 0)) {
            // With a description present, the comments start on a new line after it; without one,
            // the first marker is written with no leading line break.
            if (getDescription().length() > 0) {
                printedComments = getSeparator();
            }
            else {
                if (separatorChoice == 4) {
                    printedComments = "\u2022 ";
                }
                else if (separatorChoice == 5) {
                    printedComments = "";
                }
                else if (separatorChoice == 6) {
                    printedComments = itemLabel + "." + commentNumberCount + ". ";
                }
                else if (separatorChoice == 7) {
                    printedComments = itemLabel + "." + commentNumberCount + ". ";
                }
            }
        }
        // The count is raised before getSeparator runs, so the separator after comment i carries i
        // + 2, the number of the comment that follows it.
        for (int i = 0; i < (damageStatusBlackVector.size() - 1); ++i) {
            commentNumberCount++;
            printedComments += damageStatusBlackVector.get(i).toString() + getSeparator();
        }
        // The last comment gets no trailing separator, but the count is still raised so the red
        // comments continue at the next number.
        if (!damageStatusBlackVector.isEmpty()) {
            commentNumberCount++;
            printedComments += damageStatusBlackVector.get(damageStatusBlackVector.size() -
                1).toString();
        }
        printedComments = TextFormatter.format(DebugLog.removeNotes(printedComments));

        return printedComments;
    }
    /**
     * PDF form of printBlack with the same prefix and numbering rules; each comment is added to
     * the returned Phrase through the glossary helper as one piece with the separator before it.
     * Unlike printBlack, notes are removed and formatting applied to each comment only, not to the
     * separators. A piece containing "||" is drawn in a recolored copy of the normal damage font
     * with its color code stripped; other pieces use the shared font.
     */
    public Phrase printBlackParagraph(String itemLabelNumber, PdfWriter writer) {
        Phrase newPhrase = new Phrase();
        itemLabel = itemLabelNumber;
        String printedComments = new String("");
        Font damageNormal =AppContext.config.getDamageNormalFont().getITextFont();

        GlossaryAnnotations glossary= GlossaryAnnotations.getObject(writer);
        commentNumberCount = 1;
        if ( ( (separatorChoice == 4) || (separatorChoice == 5) || (separatorChoice == 6) ||
              (separatorChoice == 7)) &&
            (damageStatusBlackVector.size() > 0)) {
            if (getDescription().length() > 0) {
                printedComments = getSeparator();
            }
            else {
                if (separatorChoice == 4) {
                    printedComments = "\u2022 ";
                }
                else if (separatorChoice == 5) {
                    printedComments = "";
                }
                else if (separatorChoice == 6) {
                    printedComments = itemLabel + "." + commentNumberCount + ". ";
                }
                else if (separatorChoice == 7) {
                    printedComments = itemLabel + "." + commentNumberCount + ". ";
                }
            }
        }
        for (int i = 0; i < (damageStatusBlackVector.size() - 1); ++i) {
            commentNumberCount++;
            // Each piece is the pending separator, the leading prefix on the first pass, followed
            // by the comment, so the separator takes the comment's font and color.
            String nextText = printedComments  + TextFormatter.format(DebugLog.removeNotes(damageStatusBlackVector.get(i).toString()));
            if(nextText.contains("||")){
               Font damageNormalCopy = AppContext.config.getDamageNormalFont().getITextFont();
               damageNormalCopy.setColor(DebugLog.parseColorCode(nextText));
                glossary.addAnnotations(newPhrase,DebugLog.stripColorCode(nextText),damageNormalCopy,false);
            } else{
                glossary.addAnnotations(newPhrase,nextText,damageNormal,false);
            }
            // Built after the count was raised, so this separator carries the number of the next
            // comment.
            printedComments =getSeparator();
        }
        if (!damageStatusBlackVector.isEmpty()) {
            commentNumberCount++;
            String nextText = printedComments  + TextFormatter.format(DebugLog.removeNotes(damageStatusBlackVector.get(damageStatusBlackVector.size()-1).toString()));
            if(nextText.contains("||")){
               Font damageNormalCopy = AppContext.config.getDamageNormalFont().getITextFont();
                damageNormalCopy.setColor(DebugLog.parseColorCode(nextText));
                glossary.addAnnotations(newPhrase,DebugLog.stripColorCode(nextText),damageNormalCopy,false);
            } else{
                glossary.addAnnotations(newPhrase,nextText,damageNormal,false);
            }
        }
        return newPhrase;
    }

    /**
     * PDF form of the red comments, continuing the count left by the black method and resetting it
     * to 0 at the end. It fills two outputs: the returned paragraph, and redTextForSummary, which
     * is rebuilt here and read later through getRedTextForSummary. Pieces go to the glossary
     * helper with true as the last argument for the summary and false for the paragraph.
     */
    public Paragraph printRedParagraph(PdfWriter writer) {
        Paragraph newParagraph = new Paragraph();
        redPrintedComments = new String("");
        String summaryComments = new String("");
        // Replaced on every call so text from an earlier call does not carry over into the
        // summary.
        redTextForSummary = new Paragraph();
        Font damageSerious =AppContext.config.getDamageSeriousFont().getITextFont();
        GlossaryAnnotations glossary= GlossaryAnnotations.getObject(writer);
        if (commentNumberCount != 1) {
        }
        // Choices 4 and 5 with black comments present always start with the full separator, since
        // the red text comes after the black. Otherwise any line-based choice with red comments
        // uses the full separator after a description, and a bare marker without one; for 6 and 7
        // that marker still opens with a line break here, unlike in printRed.
        if ( ( (separatorChoice == 4) || (separatorChoice == 5)) &&
            (damageStatusRedVector.size() > 0) &&
            (damageStatusBlackVector.size() > 0)) {
            redPrintedComments = getSeparator();
        }
        else if ( ( (separatorChoice == 4) || (separatorChoice == 5) || (separatorChoice == 6) ||
                   (separatorChoice == 7)) &&
                 (damageStatusRedVector.size() > 0)) {
            redPrintedComments = getSeparator();
            if (getDescription().length() > 0) {
                redPrintedComments = getSeparator();
            }
            else {
                if (separatorChoice == 4) {
                    redPrintedComments = "\u2022 ";
                }
                else if (separatorChoice == 5) {
                    redPrintedComments = "";
                }
                else if (separatorChoice == 6) {
                    redPrintedComments = "\n" + itemLabel + "." + commentNumberCount + ". ";
                }
                else if (separatorChoice == 7) {
                    redPrintedComments = "\n" + itemLabel + "." + commentNumberCount + ". ";
                }
            }
        }
        // The first red comment goes into the paragraph with the prefix chosen above; in the
        // summary it gets getSeparatorWithoutLeadingLine instead, so the summary starts with a
        // bullet or number but with no line break or comma.
        if (!damageStatusRedVector.isEmpty()) {
            redPrintedComments += TextFormatter.format(DebugLog.removeNotes(damageStatusRedVector.get(0).toString()));
            // "||" marks a color code. In that case the text is drawn in a copy of the serious
            // font, recolored, so the shared font object is never changed.
            if(redPrintedComments.contains("||")){
               Font damageSeriousCopy = AppContext.config.getDamageSeriousFont().getITextFont();
               damageSeriousCopy.setColor(DebugLog.parseColorCode(redPrintedComments));
                glossary.addAnnotations(newParagraph,DebugLog.stripColorCode(redPrintedComments),damageSeriousCopy,false);
                glossary.addAnnotations(redTextForSummary,DebugLog.stripColorCode(getSeparatorWithoutLeadingLine()+TextFormatter.format(DebugLog.removeNotes(damageStatusRedVector.get(0).toString()))),damageSeriousCopy,true);
            } else{
                glossary.addAnnotations(newParagraph,redPrintedComments,damageSerious,false);
                glossary.addAnnotations(redTextForSummary,DebugLog.stripColorCode(getSeparatorWithoutLeadingLine()+TextFormatter.format(DebugLog.removeNotes(damageStatusRedVector.get(0).toString()))),damageSerious,true);
            }

        }
        // For the remaining red comments the count is raised first, then each piece is the
        // separator carrying that number followed by the comment, added to both outputs.
        for (int i = 1; i < (damageStatusRedVector.size()); ++i) {
            commentNumberCount++;
            redPrintedComments =getSeparator() + TextFormatter.format(DebugLog.removeNotes(damageStatusRedVector.get(i).toString()));
            if(redPrintedComments.contains("||")){
               Font damageSeriousCopy = AppContext.config.getDamageSeriousFont().getITextFont();
                damageSeriousCopy.setColor(DebugLog.parseColorCode(redPrintedComments));
                glossary.addAnnotations(newParagraph,DebugLog.stripColorCode(redPrintedComments),damageSeriousCopy,false);
                glossary.addAnnotations(redTextForSummary,DebugLog.stripColorCode(redPrintedComments),damageSeriousCopy,true);
            } else{
                glossary.addAnnotations(newParagraph,redPrintedComments,damageSerious,false);
                glossary.addAnnotations(redTextForSummary,redPrintedComments,damageSerious,true);
            }
            redPrintedComments =getSeparator();
        }
        // A count of 0 ends the numbering; printRed treats 0 as a fresh start at 1.
        commentNumberCount = 0;
        return newParagraph;
    }
    /**
     * Plain-text form of the red comments. It continues the count left by printBlack, or starts at
     * 1 when the count is 0, and picks its leading separator as printRedParagraph does, except
     * that for 6 and 7 without a description the number has no leading line break. It neither
     * resets the count nor touches redTextForSummary. Example, continuing the printBlack example
     * with red comment C: "\n3.3. C".
     */
    public String printRed() {
        redPrintedComments = new String("");
        if (commentNumberCount == 0) {
            commentNumberCount = 1;
        }
        if ( ( (separatorChoice == 4) || (separatorChoice == 5)) &&
            (damageStatusRedVector.size() > 0) &&
            (damageStatusBlackVector.size() > 0)) {
            redPrintedComments = getSeparator();
        }
        else if ( ( (separatorChoice == 4) || (separatorChoice == 5) || (separatorChoice == 6) ||
                   (separatorChoice == 7)) &&
                 (damageStatusRedVector.size() > 0)) {
            redPrintedComments = getSeparator();
            if (getDescription().length() > 0) {
                redPrintedComments = getSeparator();
            }
            else {
                if (separatorChoice == 4) {
                    redPrintedComments = "\u2022 ";
                }
                else if (separatorChoice == 5) {
                    redPrintedComments = "";
                }
                else if (separatorChoice == 6) {
                    redPrintedComments = itemLabel + "." + commentNumberCount + ". ";
                }
                else if (separatorChoice == 7) {
                    redPrintedComments = itemLabel + "." + commentNumberCount + ". ";
                }
            }
        }

        // As in printBlack, the count is raised before each separator, so the separator carries
        // the number of the comment that follows it.
        for (int i = 0; i < (damageStatusRedVector.size() - 1); ++i) {
            commentNumberCount++;
            redPrintedComments += damageStatusRedVector.get(i).toString() + getSeparator();
        }
        if (!damageStatusRedVector.isEmpty()) {
           commentNumberCount++;
            redPrintedComments += damageStatusRedVector.get(damageStatusRedVector.size() - 1).toString();
        }
        // Notes are removed and formatting applied to the joined string, separators included.
        redPrintedComments = TextFormatter.format(DebugLog.removeNotes(redPrintedComments));

        return redPrintedComments;
    }

    /**
     * Holds the summary paragraph from the latest printRedParagraph call; it is an empty Paragraph
     * until that method has run.
     */
    public Paragraph getRedTextForSummary() {
        return redTextForSummary;
    }

    public String getDamageName() {
        return damageLabel.getText();
    }

    public static String getKeyText() {
        return damagePanelText.toUpperCase();
    }

    public void setDamageLabel(String damagePanelText) {
        damageLabel.setText(damagePanelText);
        damageLabel.setHorizontalAlignment(JLabel.CENTER);
        damageLabel.repaint();
    }

    /**
     * Exchanges the elements at two positions of the given vector in place. No list is told of the
     * change here, and an index out of range makes Vector.elementAt throw.
     */
    public void swap(int first, int second, Vector thisVector) {
        Object swap = thisVector.elementAt(first);
        thisVector.set(first, thisVector.elementAt(second));
        thisVector.set(second, swap);
    }

    /**
     * Switches the left-hand area between the rating buttons (showEdit false) and the edit
     * controls (true). The edit controls are built only on the first switch to edit mode, which
     * also fills the combo box and text field from separatorChoice and descriptionText and
     * attaches their listeners, so later switches reuse them without adding listeners twice.
     */
    public void ratingOrEdit(boolean showEdit) {
        if (!showEdit) {
            if (editButtonPanel != null)
                editButtonPanel.setVisible(false);
            damageRatingPanel.setVisible(true);
            if (ratingChoice) {
                ratingOrEditPanel.setLayout(new BorderLayout());
                ratingOrEditPanel.add(damageRatingPanel, BorderLayout.NORTH);
                ratingOrEditPanel.setPreferredSize(new Dimension(100, 150));
            }
            else {
                ratingOrEditPanel.setPreferredSize(new Dimension(100, 150));
            }
        }
        else {
            if(editButtonPanel == null){
                editButtonPanel = new EditButtonPanel();
                deleteButton = editButtonPanel.getDeleteButton();
                moveUpButton = editButtonPanel.getMoveUpButton();
                moveDownButton = editButtonPanel.getMoveDownButton();
                sortButton = editButtonPanel.getSortButton();
                addButton = editButtonPanel.getAddButton();
                separatorComboBox = editButtonPanel.getSeparatorComboBox();
                separatorComboBox.setSelectedIndex(separatorChoice);
                descriptionField = editButtonPanel.getDescriptionField();
                if(descriptionText != null) {
                  descriptionField.setText(descriptionText);
                }
                deleteButton.addActionListener(new DeleteCommentAction(this));
                moveUpButton.addActionListener(new StatusListMoveUpAction(this));
                moveDownButton.addActionListener(new StatusListMoveDownAction(this));
                sortButton.addActionListener(new SortCommentsAction(this));
                addButton.addActionListener(new AddCommentAction(this));
                separatorComboBox.addActionListener(new SeparatorChoiceAction(this));
            }
            damageRatingPanel.setVisible(false);
            editButtonPanel.setVisible(true);
            // The edit controls are taller than the rating buttons: the panel takes their height.
            ratingOrEditPanel.setPreferredSize(null);
            ratingOrEditPanel.add(editButtonPanel, BorderLayout.NORTH);
        }
    }

    /**
     * The component in the event is the one the listener was registered on, this panel, so the
     * sizes below follow the panel's current size. The method resizes the list areas, picks the
     * status list's column width, shows or hides the photos button, and rebuilds the photo view
     * from MediaPanel for this panel's id.
     */
    @Override
    public void ancestorAdded(AncestorEvent event) {
        Component ancestorPanel = event.getComponent();
        // The box of black and red lists takes a fixed 320-pixel width and 50 pixels less than the
        // panel's height; the status list scroller takes the rest of the width and the height less
        // the title label and 40 pixels.
        listsBox.setPreferredSize(new Dimension(320, ancestorPanel.getHeight() - 50));
        damageListScroller.setPreferredSize(new Dimension(ancestorPanel.getWidth() - 320,
            (this.getHeight() - (damageLabel.getHeight()+40))));
        damageListScroller.setSize(new Dimension(ancestorPanel.getWidth() - 320,
            (this.getHeight() - (damageLabel.getHeight()+40))));
        // The black and red scrollers each take half the box height: a panel 450 pixels high gives
        // a 400-pixel box and two 200-pixel scrollers.
        damageRedListScroller.setPreferredSize(new
                                               Dimension(320, (ancestorPanel.getHeight() - 50) / 2));
        damageBlackListScroller.setPreferredSize(new
            Dimension(320, (ancestorPanel.getHeight() - 50) / 2));
        // With VERTICAL_WRAP, set in the constructor, a visible row count of 0 or less lets JList
        // fill the available height before starting a new column, so the cell width set below
        // decides how many columns fit.
        damageStatusList.setVisibleRowCount(0);
        if (AppContext.config.getDamagePanelDefaultNumColumns() == 0) {
            // Automatic mode, used when the configured column count is 0: rows are reckoned at 17
            // pixels, and when there are more items than rows that fit, cells take half the width
            // to make two columns. Example: a 340-pixel list fits 20 rows, so 25 items give
            // half-width cells and 15 give full width.
            if (damageStatusList.getModel().getSize() > (damageStatusList.getHeight() / 17)) {
                damageStatusList.setFixedCellWidth(damageStatusList.getWidth() / 2);
                DebugLog.log("New Fixed Cell Width When Lots of Items: " + damageStatusList.getWidth());
            }
            else {
                damageStatusList.setFixedCellWidth(damageStatusList.getWidth());
                DebugLog.log("New Fixed Cell Width When Few Items: " + damageStatusList.getWidth());
            }
        }
        else {
            DebugLog.log("Size of DamageListScroller " + damageListScroller.getWidth());
            DebugLog.log("Before List Width: " + damageStatusList.getWidth());
            // Fixed mode divides the scroller width evenly among the configured columns: 900
            // pixels and 3 columns give 300-pixel cells.
            damageStatusList.setFixedCellWidth(damageListScroller.getWidth() /
                                               AppContext.config.damagePanelDefaultNumColumns);
            DebugLog.log("After List Width: " + damageStatusList.getWidth());
            DebugLog.log("Fixed Cell Width: " + damageStatusList.
                         getFixedCellWidth());
        }
        // Layout 2 puts the photos on a second card of eastPanel, reached through the photos
        // toggle button; every other layout hides the button.
        if(AppContext.config.getPhotoReportLayout()==2){
            photosButton.setText("<html><body><center>Show<br />Photos</center></body></html>");
            photosButton.setVisible(true);
        } else{
            photosButton.setVisible(false);
        }

        // Any positive layout rebuilds the photo view on each call, so it shows the photos linked
        // to the panel's current id.
        if (AppContext.config.getPhotoReportLayout() > 0) {
            ArrayList photoArray = MediaPanel.getPhotosForPanel(this.getId());
            PhotoPanel photoPanel = new PhotoPanel(photoArray);
            photoPanel.setVisible(true);
            JPanel northPhotosPanel = new JPanel(new BorderLayout());
            northPhotosPanel.add(photoPanel, BorderLayout.NORTH);
            // The previous pane is removed from both places it may have been added, since the
            // layout setting may differ from the one in force when it was added.
            if (pictureScrollPane != null) {
                this.remove(pictureScrollPane);
                eastPanel.remove(pictureScrollPane);
            }
            pictureScrollPane = new JScrollPane(northPhotosPanel,
                                                JScrollPane.
                                                VERTICAL_SCROLLBAR_AS_NEEDED,
                                                JScrollPane.
                                                HORIZONTAL_SCROLLBAR_NEVER);
            // Layout 1 places the photos on this panel's east side; any other positive layout adds
            // them as the "PicturePanel" card.
            if (AppContext.config.getPhotoReportLayout() == 1) {
                this.add(pictureScrollPane, BorderLayout.EAST);
            }
            else {
                eastPanel.add(pictureScrollPane,"PicturePanel");
            }
            pictureScrollPane.revalidate();
            pictureScrollPane.repaint();
        }
        else{
            // With photos off, an earlier pane added to this panel's east side is removed.
            if (pictureScrollPane != null){
                this.remove(pictureScrollPane);
            }
        }
        listsBox.revalidate();
        listsBox.repaint();

    }

    @Override
    public void ancestorMoved(AncestorEvent event) {
    }

    @Override
    public void ancestorRemoved(AncestorEvent event) {
    }

    /**
     * Same as the two-argument constructor, but sets the given id and takes the separator from the
     * configured default in place of the initial 0.
     */
    public DamagePanel(String selectionType, boolean ratingChoice, int panelID) {
        this(selectionType, ratingChoice);
        id = panelID;
        separatorChoice = AppContext.config.getDamagePanelDefaultSeparator();
    }

    /**
     * Builds a panel from stored values, always with ratingChoice true. The description and
     * separator are only stored here; the edit controls take them when ratingOrEdit(true) first
     * builds them.
     */
    public DamagePanel(String selectionType, String aDescription, int aSeparatorChoice, int panelID) {
        this(selectionType, true);
        id = panelID;
        descriptionText = aDescription;
        separatorChoice = aSeparatorChoice;
    }

    /**
     * Base constructor: registers the panel in damagePanelList, listens for its own ancestor
     * events so ancestorAdded can size it, and builds the layout. The title sits at the top; below
     * it a horizontal box holds the rating area beside the status list, the red and black button
     * panel, and eastPanel, whose first card shows the black list above the red one, each with up
     * and down buttons.
     */
    public DamagePanel(String selectionType, boolean ratingChoice) {
        setDamageLabel(selectionType);
        damagePanelList.add(this);
        this.setMinimumSize(new Dimension(0, 150));
        this.selectionType = selectionType;
        addAncestorListener(this);
        this.ratingChoice = ratingChoice;
        this.setLayout(new BorderLayout());
        // Add the Title Label
        this.add(damageLabel, BorderLayout.NORTH);
        // Take the buttons from the Red Black Control Panel
        damageRedButton = damageRedBlackPanel.getRedButton();
        damageBlackButton = damageRedBlackPanel.getBlackButton();
        deleteSelectedButton = damageRedBlackPanel.getDeleteButton();
        photosButton = damageRedBlackPanel.getPhotosButton();

        // Add the list of potential status values to choose from
        damageStatusList = new DamageStatusTooltipList(this, damageStatusVector);
        // Use the DamageCellRenderer to format the status list items
        damageStatusList.setCellRenderer(new DamageCellRenderer());
        // Add the black and red list boxes
        damageStatusBlackList = new JList(damageStatusBlackVector);
        damageStatusBlackList.setCellRenderer(new DamageCellRenderer());
        damageStatusRedList = new JList(damageStatusRedVector);
        damageStatusRedList.setCellRenderer(new DamageCellRenderer());

        DamageTransferHandler damageListTransferHandler = new DamageTransferHandler(this);
        damageStatusList.setTransferHandler(damageListTransferHandler);
        // Set the damage status red list to have red text.
        damageStatusRedList.setForeground(Color.red);
        RedButtonMouseListener damageRedButtonListener = new RedButtonMouseListener(this);
        damageRedButton.addMouseListener(damageRedButtonListener);
        BlackButtonMouseListener damageBlackButtonListener = new BlackButtonMouseListener(this);
        damageBlackButton.addMouseListener(damageBlackButtonListener);
        deleteSelectedButton.addActionListener(new DeleteSelectedAction(this));
        // Add Mouse Listeners for the status lists
        DamageStatusClickListener damageClickListener = new DamageStatusClickListener(this);
        damageStatusList.addMouseListener(damageClickListener);
        damageStatusList.setSelectionModel(new ThrottledSelectionModel(this));
        damageStatusList.addMouseMotionListener(new DamageStatusTooltipHandler(this));
        damageStatusRedList.addMouseMotionListener(new DamageStatusRedTooltipHandler(this));
        damageStatusBlackList.addMouseMotionListener(new DamageStatusBlackTooltipHandler(this));
        RedListCommentEditor redListEditor = new RedListCommentEditor(this);
        damageStatusRedList.addMouseListener(redListEditor);
        damageStatusRedList.setSelectionModel(new ThrottledSelectionModel(this));
        DamageListMouseAdapter damageBlackListMouseAdaptor = new DamageListMouseAdapter(this);
        damageStatusBlackList.addMouseListener(damageBlackListMouseAdaptor);
        damageStatusBlackList.setSelectionModel(new ThrottledSelectionModel(this));
        int size = damageStatusList.getModel().getSize();
        damageStatusBlackList.setFixedCellWidth(300);
        damageStatusRedList.setFixedCellWidth(300);
        // Vertical wrap fills each column from top to bottom before starting the next one;
        // ancestorAdded later sets the column width.
        damageStatusList.setLayoutOrientation(JList.VERTICAL_WRAP);
        // Create the scrollpanes for the lists
        damageListScroller = new JScrollPane(damageStatusList);
        damageBlackListScroller = new JScrollPane(damageStatusBlackList);
        damageRedListScroller = new JScrollPane(damageStatusRedList);
        // Put the list boxes in their panel
        Box westPanelAndRedBlackPanel = new Box(BoxLayout.X_AXIS);
        westDamagePanel.setLayout(new BorderLayout());
        // The rating view is prepared before ratingOrEditPanel is placed, so the left area starts
        // with ratings rather than edit controls.
        ratingOrEdit(false);
        westDamagePanel.setName("West Panel");
        westDamagePanel.add(ratingOrEditPanel, BorderLayout.WEST);
        westDamagePanel.add(damageListScroller, BorderLayout.CENTER);
        westPanelAndRedBlackPanel.add(westDamagePanel);
        westPanelAndRedBlackPanel.add(damageRedBlackPanel);
        westPanelAndRedBlackPanel.setName("Damage Panel");
        // Add another panel with lists that have buttons
        // Create move buttons to move respective lists.
        moveRedUpButton = new JButton("<html>&uArr;</html>");
        moveRedDownButton = new JButton("<html>&dArr;</html>");
        moveRedUpButton.setMaximumSize(new Dimension(40, 60));
        moveRedUpButton.setMinimumSize(new Dimension(40, 30));
        moveRedUpButton.setPreferredSize(new Dimension(40, 30));
        moveRedDownButton.setMinimumSize(new Dimension(40, 30));
        moveRedDownButton.setMaximumSize(new Dimension(40, 60));
        moveRedDownButton.setPreferredSize(new Dimension(40, 30));
        moveRedUpButton.addActionListener(new RedListMoveUpAction(this));
        moveRedDownButton.addActionListener(new RedListMoveDownAction(this));
        Box moveRedButtonsVerticalBox = new Box(BoxLayout.Y_AXIS);
        moveRedButtonsVerticalBox.add(Box.createVerticalGlue());
        moveRedButtonsVerticalBox.add(moveRedUpButton);
        moveRedButtonsVerticalBox.add(moveRedDownButton);
        moveRedButtonsVerticalBox.add(Box.createVerticalGlue());
        moveBlackUpButton = new JButton("<html>&uArr;</html>");
        moveBlackDownButton = new JButton("<html>&dArr;</html>");
        moveBlackUpButton.setPreferredSize(new Dimension(40, 30));
        moveBlackDownButton.setPreferredSize(new Dimension(40, 30));
        moveBlackUpButton.addActionListener(new BlackListMoveUpAction(this));
        moveBlackDownButton.addActionListener(new BlackListMoveDownAction(this));
        photosButton.addActionListener(new PhotosToggleAction(this));
        Box moveBlackButtonsVerticalBox = new Box(BoxLayout.Y_AXIS);
        moveBlackUpButton.setMaximumSize(new Dimension(40, 60));
        moveBlackUpButton.setMinimumSize(new Dimension(40, 30));
        moveBlackDownButton.setMinimumSize(new Dimension(40, 30));
        moveBlackDownButton.setMaximumSize(new Dimension(40, 60));
        moveBlackButtonsVerticalBox.add(Box.createVerticalGlue());
        moveBlackButtonsVerticalBox.add(moveBlackUpButton);
        moveBlackButtonsVerticalBox.add(moveBlackDownButton);
        moveBlackButtonsVerticalBox.add(Box.createVerticalGlue());
        // Prepare the red list panel and its scroller
        JPanel redListPanel = new JPanel(new BorderLayout());
        redListPanel.add(damageRedListScroller, BorderLayout.CENTER);
        redListPanel.add(moveRedButtonsVerticalBox, BorderLayout.EAST);
        // Prepare the black list panel and its scroller
        JPanel blackListPanel = new JPanel(new BorderLayout());
        blackListPanel.add(damageBlackListScroller, BorderLayout.CENTER);
        blackListPanel.add(moveBlackButtonsVerticalBox, BorderLayout.EAST);
        // Prepare the container for the red and black list panels
        listsBox = new Box(BoxLayout.Y_AXIS);
        listsBox.add(blackListPanel);
        listsBox.add(redListPanel);
        // The lists go in as the first card of eastPanel and are shown by default; ancestorAdded
        // may add the photos card next to it.
        eastPanel.add(listsBox,"ListsBox");
        ((CardLayout)eastPanel.getLayout()).show(eastPanel,"ListsBox");
        westPanelAndRedBlackPanel.add(eastPanel, BorderLayout.EAST);
        this.add(westPanelAndRedBlackPanel, BorderLayout.CENTER);
        this.setVisible(true);
        this.validate();
    }

    /**
     * Wraps tooltip text in html tags and breaks long lines: at each multiple of 150 characters it
     * copies on to the next space, writes a <br> in place of that space, and carries on. Example:
     * 160 characters whose first space from index 150 on is at index 155 give characters 0 to 154,
     * then <br>, then 156 to 159. With no such space the rest is copied unbroken, and empty input
     * gives "<html></html>".
     */
    public static String getFormattedTip(String inputtext) {
        String textToPrint = "";
        boolean searchingForSpace = true;
        char[] textArray = new char[inputtext.length()];
        inputtext.getChars(0, textArray.length, textArray, 0);
        int x = 0;
        while (x < textArray.length) {
            if ( ( (x % 150 == 0) && (x != 0))) {
                   searchingForSpace = true;
                while(searchingForSpace == true) {
                     char nextChar = textArray[x];
                     if (nextChar == ' ') {
                        textToPrint += "<br>";
                        searchingForSpace = false;
                     }
                     else {
                        textToPrint += (textArray[x]);
                     }
                     x++;
                     // Stops the search at the end of the text so the loop does not read past the
                     // array.
                     if (x == textArray.length) {
                        searchingForSpace = false;
                    }
                }
            }
            else {
                textToPrint += (textArray[x]);
                x++;
            }
         }
         textToPrint = "<html>" + textToPrint + "</html>";
        return textToPrint;
    }

    /**
     * Comment combo boxes placed in the text pane, tracked so that
     * they are dropped when their text is deleted.
     */
    ArrayList<CommentComboBox> selectCommentComboBoxArray = new ArrayList<CommentComboBox>();

    /**
     * Keeps selectCommentComboBoxArray in step with deletions in a text pane. With no selection,
     * Delete probes the component at the caret point and Backspace the one 5 pixels to its left;
     * if that is a container whose first child is a CommentComboBox, the box is dropped from the
     * list. With a range selected, Delete or Backspace drops every tracked box whose offset lies
     * in the range. Only the list is changed here, not the pane's text.
     */
    void damageTextPane_keyPressed(KeyEvent e) {
        JTextPane source = ((JTextPane) e.getSource());
        if (source.getSelectionStart() == source.getSelectionEnd()) {

            if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                try {
                    Component thisComponent = source.getComponentAt((int)(source.getCaret().
                        getMagicCaretPosition().getX()),
                        (int)(source.getCaret().getMagicCaretPosition().getY() +
                        1));
                    if (((Container) thisComponent).getComponent(0) instanceof
                        CommentComboBox) {

                        CommentComboBox thisBox = ( (CommentComboBox) ((Container)
                            thisComponent).getComponent(0));
                        selectCommentComboBoxArray.remove(thisBox);
                    }
                }
                catch (Exception ex) {
                      // Any failure in the probe, such as no magic caret position, a component
                      // that is not a container or one with no children, ends up here and is only
                      // logged.
                      DebugLog.log("Component other than JComboBox was found");
                }
            }

            if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                try {
                    // Backspace removes what comes before the caret, so the probe point is moved 5
                    // pixels to its left.
                    Component thisComponent = source.getComponentAt(
                        (int) (source.getCaret().getMagicCaretPosition().getX() -
                               5),
                        (int) (source.getCaret().getMagicCaretPosition().getY() +
                               1));
                    if (( (Container) thisComponent).getComponent(0) instanceof
                        CommentComboBox) {
                        CommentComboBox thisBox = ( (CommentComboBox) ( (Container)
                            thisComponent).getComponent(0));
                        selectCommentComboBoxArray.remove(thisBox);
                    }
                }
                catch (Exception ex) {
                     DebugLog.log("Component other than JComboBox was found");
                }
            }
        }
        else {
             DebugLog.log("A range of was selected from " + source.getSelectionStart()+"to "+ source.getSelectionEnd());
            if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
               DebugLog.log("Trying to delete a range ");
                int x=0;
                while(x < selectCommentComboBoxArray.size()){
                    int selectionPosition = selectCommentComboBoxArray.get(x).getPosition().getOffset();
                    DebugLog.log("Looking at Position: "+selectionPosition);
                    // The selection ends before getSelectionEnd(), so a combo box that sits exactly
                    // there stays in the pane and in the list.
                    if (source.getSelectionStart() <= selectionPosition && selectionPosition < source.getSelectionEnd()){
                        DebugLog.log("ComboBox at "+selectionPosition +" is within the range to be deleted");
                        selectCommentComboBoxArray.remove(x);
                    }
                    else{
                        // The index advances only when nothing was removed, because a removal
                        // shifts the next box into slot x.
                        x++;
                    }
                }
            }
        }
    }
}
