package obnolin;

class EndOfMediaHandler implements Runnable {
	final VideoPlayerPanel vpp;
	EndOfMediaHandler(VideoPlayerPanel vpp) { this.vpp = vpp; }
    public void run() {
    	// When MediaPlayer's setCycleCount(...) is not specified the player will play back the media exactly once. At the end of 
    	// playback a MediaPlayer will automatically stop. It can then be played again from the beginning by calling MediaPlayer.play 
    	// again or it can be played from another position by first calling MediaPlayer.seek and then calling MediaPlayer.play again.
    	DebugLog.log("End of media triggered, stopping media player.");
        // Seeking back to the start time before pausing leaves the player ready to play from the
        // beginning, instead of stopped at the end.
        vpp.mediaPlayer.seek(vpp.mediaPlayer.getStartTime());
        vpp.mediaPlayer.pause();
    }
}
