package obnolin;

import java.awt.Window;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Slider;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.util.Duration;

import javax.swing.SwingUtilities;

/**
 * The video pop-up's scene root: the media view above a bar of play/pause, a position slider
 * (0 to 100 percent of the video) and Close.
 */
class MediaControls extends BorderPane implements EventHandler<ActionEvent>, ChangeListener<Object>, Runnable
{
    final MediaPlayer mediaPlayer;
    final Window window;
    /**
     * The player is expected to be playing when the pop-up opens; the status listener corrects the
     * text anyway.
     */
    Button playButton = new Button("Pause");
    Button closeButton = new Button("Close");
    Slider positionSlider = new Slider(0, 100, 0);
    // Set while the player moves the slider, so that move is not taken for a seek.
    boolean updatingSlider = false;

    MediaControls(MediaPlayer mediaPlayer, Window window)
    {
        this.mediaPlayer = mediaPlayer;
        this.window = window;
        setStyle("-fx-background-color: black;");
        MediaView mediaView = new MediaView(mediaPlayer);
        mediaView.setPreserveRatio(true);
        setCenter(mediaView);

        playButton.setOnAction(this);
        closeButton.setOnAction(this);
        HBox.setHgrow(positionSlider, Priority.ALWAYS);
        HBox controlBar = new HBox(5, playButton, positionSlider, closeButton);
        controlBar.setPadding(new Insets(5));
        setBottom(controlBar);

        // One listener serves all three properties; changed tells them apart by the observable.
        mediaPlayer.currentTimeProperty().addListener(this);
        mediaPlayer.statusProperty().addListener(this);
        positionSlider.valueProperty().addListener(this);
    }

    public void handle(ActionEvent e)
    {
        if (e.getSource() == playButton)
        {
            if (mediaPlayer.getStatus() == MediaPlayer.Status.PLAYING)
            {
                DebugLog.log("Pausing video");
                mediaPlayer.pause();
            }
            else
            {
                DebugLog.log("Playing video");
                mediaPlayer.play();
            }
        }
        else
        {
            DebugLog.log("Closing video");
            // The pop-up is a Swing window, so closing it is handed to run on the Swing thread.
            SwingUtilities.invokeLater(this);
        }
    }

    public void changed(ObservableValue observable, Object oldValue, Object newValue)
    {
        // Releasing the player from the Swing thread stops it there; the controls are closing
        // then, and JavaFX nodes may only be changed on the JavaFX thread.
        if (!Platform.isFxApplicationThread())
        {
            return;
        }
        Duration total = mediaPlayer.getTotalDuration();
        if (observable == mediaPlayer.statusProperty())
        {
            playButton.setText(mediaPlayer.getStatus() == MediaPlayer.Status.PLAYING ? "Pause" : "Play");
        }
        else if (observable == mediaPlayer.currentTimeProperty())
        {
            // The position is not set while the user drags the thumb, so the player doesn't fight
            // the drag. An unknown or zero length gives no percent.
            if (total != null && !total.isUnknown() && total.toMillis() > 0 && !positionSlider.isValueChanging())
            {
                updatingSlider = true;
                // E.g. 30 s into a 120 s video gives 25.
                positionSlider.setValue(mediaPlayer.getCurrentTime().toMillis() * 100 / total.toMillis());
                updatingSlider = false;
            }
        }
        else if (!updatingSlider && total != null && !total.isUnknown())
        {
            // E.g. a slider at 25 on a 120 s video seeks to 30 s. A drag seeks on every step.
            mediaPlayer.seek(total.multiply(positionSlider.getValue() / 100));
        }
    }

    /**
     * Closes the pop-up on the Swing thread, as a click on the thumbnail does, and releases the
     * player.
     */
    public void run()
    {
        window.setVisible(false);
        if (MediaPanel.videoPlayer != null)
        {
            MediaPanel.videoPlayer.releasePlayer();
            MediaPanel.videoPlayer = null;
        }
    }
}
