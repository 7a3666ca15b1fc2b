/*
 * Callbacks that an AVAudioPlayer's delegate receives; AVAudioPlayer calls
 * audioPlayerDidFinishPlaying from onCompletion, always with flag true.
 */
package framework.ios.AVFoundation;

public interface AVAudioPlayerDelegate {
	// BOOL Flag - 再生が正常に終了したかどうか 
	public void audioPlayerDidFinishPlaying(AVAudioPlayer player, boolean flag);
	public void audioPlayerDecodeErrorDidOccur(AVAudioPlayer player);
	public void audioPlayerBeginInterruption(AVAudioPlayer player);
	public void audioPlayerEndInterruption(AVAudioPlayer player);
}
