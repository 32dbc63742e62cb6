package obnolin.glossary;

import obnolin.DebugLog;
import obnolin.Main;

import com.lowagie.text.Chunk;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfAnnotation;
import com.lowagie.text.pdf.PdfWriter;

import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks the glossary terms in the report's text with PDF text annotations holding their
 * definitions, as the glossary print options say. There is one object per report (per writer);
 * it remembers the terms used, for the glossary at the end of the report.
 */
public class GlossaryAnnotations {
    private static GlossaryAnnotations current;
    private PdfWriter writer;
    /**
     * Settings and terms are read once per object. Edits saved while a report is being written
     * apply only to later reports.
     */
    private GlossarySettings settings = loadSettings();
    private TreeMap<String, String> terms = GlossaryTerms.load();
    // Lower-case form of each term, to find the term a match of any case belongs to.
    private HashMap<String, String> termsByLowerCase = new HashMap<String, String>();
    private Pattern termPattern;
    private TreeMap<String, String> usedTerms = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    public static GlossaryAnnotations getObject(PdfWriter writer) {
        // A new writer replaces the object, so used terms and first-occurrence tracking start over
        // for each report. Going back to an earlier writer also starts over.
        if (current == null || current.writer != writer) {
            current = new GlossaryAnnotations(writer);
        }
        return current;
    }

    private GlossaryAnnotations(PdfWriter writer) {
        this.writer = writer;
        // Longer terms come first, so "roof flashing" wins over "roof" where both match.
        TreeSet<String> sortedTerms = new TreeSet<String>(new Comparator<String>() {
            public int compare(String a, String b) {
                // Terms of equal length are ordered by compareTo, so the TreeSet keeps both rather
                // than dropping one as a duplicate.
                return a.length() != b.length() ? b.length() - a.length() : a.compareTo(b);
            }
        });
        sortedTerms.addAll(terms.keySet());
        String alternatives = "";
        for (String term : sortedTerms) {
            // Terms that differ only in case share one key, and the later one in sortedTerms wins.
            termsByLowerCase.put(term.toLowerCase(), term);
            // Pattern.quote makes characters such as "." or "(" in a term match literally.
            alternatives += (alternatives.length() > 0 ? "|" : "") + Pattern.quote(term);
        }
        // With no terms, termPattern stays null and addAnnotations adds the text unchanged.
        if (alternatives.length() > 0) {
            // The \b word boundaries keep "roof" from matching inside "roofing".
            termPattern = Pattern.compile("\\b(?:" + alternatives + ")\\b", Pattern.CASE_INSENSITIVE);
        }
    }

    /**
     * The options saved by GlossaryPrintOptionsPanel, or its defaults when nothing was saved.
     */
    static GlossarySettings loadSettings() {
        File glossaryOptionsFile = new File(Main.dataFolder + "/" + "GlossarySettings" + "." + "xml");
        if (glossaryOptionsFile.exists()) {
            try {
                XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(glossaryOptionsFile)));
                GlossarySettings loaded = (GlossarySettings) decoder.readObject();
                decoder.close();
                return loaded;
            } catch (Exception e) {
                DebugLog.log("Could not read the glossary settings: " + e);
            }
        }
        // The defaults annotate only the first occurrence and highlight it with
        // Constants.DEFAULT_ANNOTATE_HIGHLIGHT.
        return new GlossarySettings(true, true, true, Constants.DEFAULT_ANNOTATE_HIGHLIGHT,
                                    AnnotateOccurrence.FIRST, Highlight.COLOR);
    }

    public GlossarySettings getSettings() {
        return settings;
    }

    /**
     * The terms met so far, each with its definition, in alphabetical order.
     */
    public TreeMap<String, String> getUsedTerms() {
        // This returns the live map, not a copy, so callers see terms added later.
        return usedTerms;
    }

    /**
     * Adds text to the phrase in font. Terms in a summary are annotated only when the summary
     * option is set too.
     */
    public void addAnnotations(Phrase phrase, String text, Font font, boolean summary) {
        if (termPattern == null || !settings.isAnnotationEnabled() || (summary && !settings.isAnnotateSummary())) {
            phrase.add(new Chunk(text, font));
            return;
        }
        Matcher matcher = termPattern.matcher(text);
        int start = 0;
        while (matcher.find()) {
            // This chunk is the text before the match, and it is empty when a match starts the
            // text or follows another match directly.
            phrase.add(new Chunk(text.substring(start, matcher.start()), font));
            // The lookup gives the glossary's spelling of the term, while termChunk keeps the
            // spelling used in the report.
            String term = termsByLowerCase.get(matcher.group().toLowerCase());
            Chunk termChunk = new Chunk(matcher.group(), font);
            // The check must come before the put below. Otherwise, with FIRST, even the first
            // match would count as already used.
            if (settings.getAnnotateOccurrence() == AnnotateOccurrence.ALL || !usedTerms.containsKey(term)) {
                annotate(termChunk, term);
            }
            // A term is recorded even when it is not annotated, so the closing glossary lists
            // every term met.
            usedTerms.put(term, terms.get(term));
            phrase.add(termChunk);
            start = matcher.end();
        }
        // This adds the text after the last match, or the whole text when nothing matched.
        phrase.add(new Chunk(text.substring(start), font));
    }

    private void annotate(Chunk termChunk, String term) {
        // The rectangle is replaced by the chunk's place on the page when it is written.
        PdfAnnotation annotation = PdfAnnotation.createText(writer, new Rectangle(0, 0), term,
                                                            terms.get(term), false, "Comment");
        termChunk.setAnnotation(annotation);
        if (settings.getHighlight() == Highlight.UNDERLINE) {
            // The underline is 0.5 thick and sits 2 below the baseline. Any other Highlight value
            // leaves the annotation with no visible mark.
            termChunk.setUnderline(0.5f, -2f);
        }
        else if (settings.getHighlight() == Highlight.COLOR) {
            termChunk.setBackground(settings.getHighlightColor());
        }
        DebugLog.log("Glossary term annotated: " + term);
    }
}
