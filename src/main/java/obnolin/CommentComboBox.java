package obnolin;

import javax.swing.text.Position;

/**
 * The combo box of an insert placed in a comment's text pane. Its name is the insert name (e.g.
 * "<<Room>>") and its position is where it sits in the pane's document.
 */
public class CommentComboBox extends ResizingComboBox {
    Position position;

    public CommentComboBox(String insertName, Object[] items) {
        super(items);
        setName(insertName);
    }

    public Position getPosition() {
        return position;
    }

    /**
     * A Document position moves with edits made before it, so it keeps pointing at the insert
     * while the text changes.
     */
    public void setPosition(Position position) {
        this.position = position;
    }
}
