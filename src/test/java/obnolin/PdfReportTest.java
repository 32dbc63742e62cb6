/*
 * Builds a main window over a temporary data folder that already holds one glossary term, fills
 * the client fields and two damage panels on the first page, and writes the report with
 * PdfReport.write. It then pulls the text from every page of the PDF and checks client details,
 * page and panel headings, the rating, plain comments, the summary and the glossary. Comments
 * added to a panel's red vector are expected in the summary under a roman page number and panel
 * letter, while black-vector comments appear in the body.
 */
package obnolin;

import static org.junit.jupiter.api.Assertions.*;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Create PDF Report on a page of two damage panels, read back from the PDF.
 */
class PdfReportTest {
    @TempDir
    Path dir;

    @Test
    void reportHasLabelsCommentsSummaryAndGlossary() throws Exception {
        Main.dataFolder = dir.toString();
        // The glossary file is written before the window and report are built, so the report can
        // pick up the Efflorescence term. XMLEncoder holds a TreeMap of term to definition, and
        // close() is needed to flush the XML and its closing tags to disk.
        XMLEncoder encoder = new XMLEncoder(new FileOutputStream(new File(Main.dataFolder, "GlossaryTerms.xml")));
        encoder.writeObject(new TreeMap<String, String>(Map.of("Efflorescence", "White salt deposits on masonry")));
        encoder.close();
        Main.createMainWindow();
        InspectionForm.clientFirstNameField.setText("Ann");
        InspectionForm.clientLastNameField.setText("Lee");
        InspectionForm.addressField.setText("12 Oak Street");
        // The first report section is the start page; its first damage panel is the one the
        // assertions call Roof.
        ReportSection page = Main.getReportSections().get(0);
        DamagePanel roof = page.damagePanels.get(0);
        roof.damageStatusBlackVector.add("Moss on north slope");
        // This comment carries a <<Place::chimney>> tag; the summary check below expects only the
        // word chimney to remain in the output.
        roof.damageStatusRedVector.add("Leak at <<Place::chimney>>");
        // Clicks the button at index 3 of the rating panel; the assertion on Deficient below
        // depends on this choice.
        roof.damageRatingPanel.ratingButtons[3].doClick();
        // Incrementing AppContext.nextPanelId gives the new panel an id no other panel uses; the
        // panel becomes B. Walls once it is added to the page.
        DamagePanel walls = new DamagePanel("Walls", true, AppContext.nextPanelId++);
        walls.damageStatusBlackVector.add("Efflorescence on brick");
        walls.damageStatusRedVector.add("Crack above window");
        page.addDamagePanel(walls);
        File pdf = dir.resolve("report.pdf").toFile();

        PdfReport.write(pdf);

        // The write is expected to record its target in Main.lastPdfFile as well as produce the
        // file.
        assertEquals(pdf, Main.lastPdfFile);
        PdfReader reader = new PdfReader(pdf.getPath());
        String text = "";
        // PdfReader numbers pages from 1, so the loop runs up to getNumberOfPages inclusive.
        for (int p = 1; p <= reader.getNumberOfPages(); p++) {
            text += new PdfTextExtractor(reader).getTextFromPage(p) + "\n";
        }
        // Collapses every run of whitespace to one space, so phrases broken across lines or
        // columns in the PDF, such as "Ann Lee", still match.
        text = text.replaceAll("\\s+", " ");
        assertTrue(text.contains("Ann Lee"), text);
        assertTrue(text.contains("12 Oak Street"), text);
        assertTrue(text.contains("I. General"), text);
        assertTrue(text.contains("A. Roof"), text);
        assertTrue(text.contains("B. Walls"), text);
        assertTrue(text.contains("Deficient"), text);
        assertTrue(text.contains("Moss on north slope"), text);
        assertTrue(text.contains("Efflorescence on brick"), text);
        // Later checks look only at text from the first "Summary" onward; if that word is missing,
        // indexOf gives -1 and substring throws, failing the test.
        String summary = text.substring(text.indexOf("Summary"));
        assertTrue(summary.contains("I.A. Roof Leak at chimney"), summary);
        assertTrue(summary.contains("I.B. Walls Crack above window"), summary);
        assertTrue(summary.contains("Glossary Efflorescence: White salt deposits on masonry"), summary);
    }
}
