package obnolin;

/**
 * Receives the progress of a long task, such as an upload.
 */
public interface ProgressListener {
    void setMessage(String message);

    /**
     * The bounds that later setProgress values are placed between.
     */
    void setRange(int min, int max);

    void setProgress(int value);
}
