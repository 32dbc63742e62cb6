/*
 * Checks glossary terms, the print options saved in the data folder, and the PDF annotations
 * GlossaryAnnotations adds for those terms. annotations() writes a one-paragraph PDF in memory and
 * reads back the CONTENTS of each annotation on page 1. Each test starts from an empty temporary
 * data folder, so options begin at their defaults. button() and checkBox() find controls by their
 * visible text.
 */
package obnolin.glossary;

import static org.junit.jupiter.api.Assertions.*;

import obnolin.Main;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Glossary terms, print options and the annotations they give in a PDF.
 */
class GlossaryTest {
    static final String END_OF_REPORT = "Include Glossary of terms used at the end of the report";
    @TempDir
    Path dir;

    @BeforeEach
    void useDataFolder() {
        Main.dataFolder = dir.toString();
    }

    /**
     * Depth-first search that returns the first button with exactly this text, or null.
     */
    static AbstractButton button(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
                return (AbstractButton) component;
            }
            if (component instanceof Container && button((Container) component, text) != null) {
                return button((Container) component, text);
            }
        }
        return null;
    }

    /**
     * The check box on the row of the label with this text.
     */
    static AbstractButton checkBox(Container container, String label) {
        for (Component component : container.getComponents()) {
            if (component instanceof JLabel && label.equals(((JLabel) component).getText())) {
                // Returns child 1 of the container holding the label, so the label and its check
                // box must share a parent with the box at index 1.
                return (AbstractButton) container.getComponent(1);
            }
            if (component instanceof Container && checkBox((Container) component, label) != null) {
                return checkBox((Container) component, label);
            }
        }
        return null;
    }

    /**
     * The definitions of the annotations on the page of a PDF written through GlossaryAnnotations.
     */
    static List<String> annotations(String text, boolean summary) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, out);
        document.open();
        Paragraph paragraph = new Paragraph();
        // Annotations are requested for the whole text; summary selects the Summary-section
        // options.
        GlossaryAnnotations.getObject(writer).addAnnotations(paragraph, text, new Font(), summary);
        document.add(paragraph);
        document.close();
        List<String> definitions = new ArrayList<String>();
        // getAsArray returns null when the page has no annotations, which yields an empty list.
        PdfArray annots = new PdfReader(out.toByteArray()).getPageN(1).getAsArray(PdfName.ANNOTS);
        for (int x = 0; annots != null && x < annots.size(); x++) {
            // Entries are usually indirect references, so getPdfObject resolves each one to its
            // dictionary.
            definitions.add(((PdfDictionary) PdfReader.getPdfObject(annots.getPdfObject(x))).getAsString(PdfName.CONTENTS).toUnicodeString());
        }
        return definitions;
    }

    @Test
    void termsAreAnnotatedOnFirstOrEachOccurrence() throws Exception {
        GlossaryTerms terms = new GlossaryTerms();
        terms.putRow(new RowMaintenancePanel("Rust", "Iron oxide"));
        terms.putRow(new RowMaintenancePanel("Dry rot", "Fungal decay"));
        // A blank term is expected neither to annotate nor to be saved, as the checks at the end
        // show.
        terms.putRow(new RowMaintenancePanel(" ", "Blank"));
        String text = "Rust on rail, rust on gate, rusty nails, dry rot in sill.";
        GlossaryPrintOptionsPanel options = new GlossaryPrintOptionsPanel();
        // By default only the first occurrence is annotated: one "Iron oxide" despite Rust, rust
        // and rusty.
        assertEquals(List.of("Iron oxide", "Fungal decay"), annotations(text, false));

        button(options, "On each occurrence in the report").doClick();
        options.save();
        // Two "Iron oxide" annotations match Rust and rust but not rusty, so matching ignores case
        // but needs whole words.
        assertEquals(List.of("Iron oxide", "Iron oxide", "Fungal decay"), annotations(text, false));

        checkBox(options, "Annotate terms in Summary section of the report").doClick();
        options.save();
        // After this click, text written as summary gets no annotations.
        assertEquals(List.of(), annotations(text, true));
        options.enableGlossaryChk.doClick();
        options.save();
        // With the glossary check box clicked off, nothing is annotated.
        assertEquals(List.of(), annotations(text, false));

        terms.termList.setSelectedValue("Rust", false);
        terms.deleteButton.doClick();
        // A new GlossaryTerms reads the saved terms back; only Dry rot is left, with the deleted
        // Rust and the blank term gone.
        assertEquals(List.of("Dry rot"), new ArrayList<String>(new GlossaryTerms().terms.keySet()));
    }

    @Test
    void savedOptionsAreReadBackByANewPanel() throws Exception {
        GlossaryPrintOptionsPanel options = new GlossaryPrintOptionsPanel();
        // The end-of-report box starts selected, as the last check shows, so this click clears it.
        checkBox(options, END_OF_REPORT).doClick();
        button(options, "Underline").doClick();
        button(options, "On each occurrence in the report").doClick();
        options.save();

        GlossaryPrintOptionsPanel reopened = new GlossaryPrintOptionsPanel();
        assertFalse(checkBox(reopened, END_OF_REPORT).isSelected());
        assertTrue(button(reopened, "Underline").isSelected());
        assertTrue(button(reopened, "On each occurrence in the report").isSelected());
        assertEquals(AnnotateOccurrence.ALL, GlossaryAnnotations.loadSettings().getAnnotateOccurrence());

        // A damaged file gives the defaults.
        Files.writeString(dir.resolve("GlossarySettings.xml"), "not xml");
        // The damaged settings file is read as the defaults, so the end-of-report box is selected
        // again.
        assertTrue(checkBox(new GlossaryPrintOptionsPanel(), END_OF_REPORT).isSelected());
    }
}
