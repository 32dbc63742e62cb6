/*
 * Writes the report as a Letter-size PDF with the iText (com.lowagie) library, read straight from
 * the live Swing state: the client fields of InspectionForm, then each report page in tab order
 * with its damage and selection panels. Damage panels are remembered with their labels as they
 * print, so a Summary after the last page can repeat the red comments under the same numbering. A
 * glossary tied to this writer collects the terms used while printing and is printed at the end
 * when the options ask for it. Any failure is thrown to the caller; only a complete write becomes
 * Main.lastPdfFile.
 */
package obnolin;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import obnolin.glossary.GlossaryAnnotations;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Writes the report (File > Create PDF Report…): the client, each page under a Roman numeral with
 * its damage panels lettered, the summary of every panel's red comments and, when the glossary
 * options ask for it, the glossary of the terms used.
 */
public class PdfReport {

    public static void write(File pdf) throws Exception {
        Document document = new Document(PageSize.LETTER);
        // Opening the stream creates or overwrites the file; the writer is also handed to the
        // panels' print methods and to the glossary.
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        Font titleFont = new Font(Font.HELVETICA, 16, Font.BOLD);
        Font headingFont = new Font(Font.HELVETICA, 13, Font.BOLD);
        Font itemFont = new Font(Font.HELVETICA, 11, Font.BOLD);
        // Body text uses the configured damage font so the report matches the on-screen comments;
        // the heading fonts are fixed Helvetica.
        Font normalFont = AppContext.config.getDamageNormalFont().getITextFont();
        document.add(new Paragraph("Inspection Report", titleFont));
        document.add(new Paragraph(InspectionForm.clientFirstNameField.getText() + " "
                                   + InspectionForm.clientLastNameField.getText(), normalFont));
        document.add(new Paragraph(InspectionForm.addressField.getText(), normalFont));
        document.add(new Paragraph(InspectionForm.cityField.getText() + ", "
                                   + InspectionForm.stateComboBox.getSelectedItem() + " "
                                   + InspectionForm.zipField.getText(), normalFont));
        // The label of each damage panel, in order, for the summary.
        ArrayList<DamagePanel> printedPanels = new ArrayList<DamagePanel>();
        // Runs parallel to printedPanels: index p in both lists names the same damage panel.
        ArrayList<String> printedLabels = new ArrayList<String>();
        ArrayList<ReportSection> sections = Main.getReportSections();
        for (int s = 0; s < sections.size(); s++) {
            ReportSection section = sections.get(s);
            // Pages count from 1, so the first tab becomes toRoman(1); the numeral is also the
            // start of every label on that page.
            String pageLabel = ItemLabels.toRoman(s + 1);
            Paragraph heading = new Paragraph(pageLabel + ". " + section.getTitle(), headingFont);
            heading.setSpacingBefore(12);
            document.add(heading);
            for (int d = 0; d < section.damagePanels.size(); d++) {
                DamagePanel panel = section.damagePanels.get(d);
                // Damage panels count from 1 within each page, so labels restart on every page and
                // pair with the page numeral, as in I.A.
                String itemLabel = ItemLabels.toLetterLabel(d + 1);
                Paragraph itemHeading = new Paragraph(itemLabel + ". " + panel.getDamageName(), itemFont);
                itemHeading.setSpacingBefore(6);
                document.add(itemHeading);
                String ratings = "";
                // Joins the text of every selected rating button with ", ", so two selected
                // buttons reading Fair and Poor give "Fair, Poor"; with none selected no rating
                // line is printed.
                for (int r = 0; r < panel.damageRatingPanel.ratingButtons.length; r++) {
                    if (panel.damageRatingPanel.ratingButtons[r].isSelected()) {
                        ratings += (ratings.length() > 0 ? ", " : "") + panel.damageRatingPanel.ratingButtons[r].getText();
                    }
                }
                if (ratings.length() > 0) {
                    document.add(new Paragraph(ratings, itemFont));
                }
                Paragraph comments = new Paragraph();
                // An empty description adds nothing; otherwise it runs into the numbered comments
                // in the same paragraph, with a trailing space between them.
                if (panel.getDescription().length() > 0) {
                    comments.add(new Chunk(panel.getDescription() + " ", normalFont));
                }
                // Numbered separators count on from the page and item, e.g. I.A.1.
                comments.add(panel.printBlackParagraph(pageLabel + "." + itemLabel, writer));
                document.add(comments);
                // Red comments print as their own paragraph after the black ones.
                document.add(panel.printRedParagraph(writer));
                printedPanels.add(panel);
                printedLabels.add(pageLabel + "." + itemLabel + ". " + panel.getDamageName());
            }
            // Selection panels print after all damage panels of the page, each as its name
            // followed by its selected items joined with ", ".
            for (SelectionPanel selectionPanel : section.selectionPanels) {
                String selected = "";
                for (Object item : selectionPanel.getSelectedItems()) {
                    selected += (selected.length() > 0 ? ", " : "") + item;
                }
                Paragraph selection = new Paragraph();
                selection.add(new Chunk(selectionPanel.getSelectionName() + ": ", itemFont));
                selection.add(new Chunk(selected, normalFont));
                selection.setSpacingBefore(6);
                document.add(selection);
            }
        }
        Paragraph summaryHeading = new Paragraph("Summary", headingFont);
        summaryHeading.setSpacingBefore(12);
        document.add(summaryHeading);
        for (int p = 0; p < printedPanels.size(); p++) {
            // Only panels with red comments appear in the Summary, under the full label recorded
            // above, so numbering gaps there are expected.
            if (!printedPanels.get(p).damageStatusRedVector.isEmpty()) {
                document.add(new Paragraph(printedLabels.get(p), itemFont));
                document.add(printedPanels.get(p).getRedTextForSummary());
            }
        }
        // The glossary is looked up by this writer, so it holds the terms the panels' print calls
        // met for this document only.
        GlossaryAnnotations glossary = GlossaryAnnotations.getObject(writer);
        // The section needs both the end-of-report option and at least one used term; the terms
        // print in the order the map gives them.
        if (glossary.getSettings().isEndOfReportGlossary() && !glossary.getUsedTerms().isEmpty()) {
            Paragraph glossaryHeading = new Paragraph("Glossary", headingFont);
            glossaryHeading.setSpacingBefore(12);
            document.add(glossaryHeading);
            for (Map.Entry<String, String> term : glossary.getUsedTerms().entrySet()) {
                Paragraph definition = new Paragraph();
                definition.add(new Chunk(term.getKey() + ": ", itemFont));
                definition.add(new Chunk(term.getValue(), normalFont));
                document.add(definition);
            }
        }
        // Closing the document finishes the PDF and writes it out to the file.
        document.close();
        // Set only after a complete write, so Upload Report to ISN never picks up a report that
        // failed partway.
        Main.lastPdfFile = pdf;
        DebugLog.log("PDF report written: " + pdf);
    }
}
