package obnolin;

import java.util.Comparator;

/**
 * Orders comment combo boxes by their offset in the document.
 */
class InsertPositionComparator implements Comparator<CommentComboBox> {
    public int compare(CommentComboBox first, CommentComboBox second) {
        // Offsets are document positions and never negative, so the subtraction cannot overflow.
        return first.getPosition().getOffset() - second.getPosition().getOffset();
    }
}
