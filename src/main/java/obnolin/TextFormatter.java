package obnolin;

/**
 * Gives the printed form of a comment: each insert "<<Name::Choice>>" becomes its choice, an insert
 * with no choice "<<Name>>" is dropped, and so is the "[[Caption]]" tag. Colour codes and notes are
 * left for DebugLog.stripColorCode and DebugLog.removeNotes.
 */
public class TextFormatter {
    public static String format(String text) {
        // Choices are replaced first, since the second pattern would also remove them:
        // "<<Size::Large>> box" gives "Large box".
        return text.replaceAll("<<[^<>]*?::([^<>]*)>>", "$1").replaceAll("<<[^<>]*>>", "")
                   .replace("[[Caption]]", "");
    }
}
