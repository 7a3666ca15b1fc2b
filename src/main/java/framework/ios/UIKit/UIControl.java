/*
 * Control states and events shared by UIButton. State.Max serves as the count used to size
 * per-state arrays.
 */
package framework.ios.UIKit;

public class UIControl extends UIView{
	public enum State{
		Normal,
		Highlighted,
		Max,
	}
	public enum Event{
		TouchUpInside,
	}
}
