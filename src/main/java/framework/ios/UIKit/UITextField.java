package framework.ios.UIKit;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import framework.base.BaseSurfaceView;
import framework.base.Screen;
import framework.ios.CoreGraphics.CGRect;
import framework.ios.Foundation.NSString;

/**
 * The text is typed into an Android EditText laid over this field's place on the surface while
 * the field is first responder; the view tree itself draws nothing for it.
 */
public class UITextField extends UIControl {
	public	NSString			text;
	public	NSString			placeholder;
	public	UIFont				font;
	public	UITextBorderStyle	borderStyle		= UITextBorderStyle.None;
	public	UIReturnKeyType		returnKeyType	= UIReturnKeyType.Default;
	public	UITextFieldDelegate	delegate;

	/** Only touched on the UI thread. */
	private	EditText			editText;

	public static UIView alloc_2(){
		return UITextField.alloc_3();
	}
	protected UITextField(){
	}
	public static UITextField alloc_3(){
		return new UITextField();
	}

	/**
	 * Shows the EditText, in the layout that holds anchor (the surface view), and the keyboard.
	 * The return key updates text and calls the delegate's textFieldShouldReturn on the UI
	 * thread.
	 */
	public boolean becomeFirstResponder(final BaseSurfaceView anchor){
		if(anchor == null) return false;
		final UITextField field = this;
		UIApplication.getActivity().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(editText != null) return;
				// Points to virtual-screen pixels to surface pixels.
				Screen screen = UIScreen.mainScreen().screen;
				float scale = UIScreen.mainScreen().scale;
				CGRect r = getWindowRect(false);
				int left   = screen.virtualToScreenX((int)(r.origin.x * scale));
				int top    = screen.virtualToScreenY((int)(r.origin.y * scale));
				int right  = screen.virtualToScreenX((int)((r.origin.x + r.size.width) * scale));

				EditText edit = new EditText(anchor.getContext());
				edit.setSingleLine(true);
				if(text != null) edit.setText(text.toString());
				if(placeholder != null) edit.setHint(placeholder.toString());
				if(font != null) edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.pointSize * scale * screen.getDensity());
				if(borderStyle != UITextBorderStyle.RoundedRect) edit.setBackground(null);
				edit.setImeOptions(returnKeyType == UIReturnKeyType.Done ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_UNSPECIFIED);
				edit.setOnEditorActionListener(new TextView.OnEditorActionListener(){
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// The keyboard's Done key, or a hardware Enter press.
						if(actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)){
							text = NSString.fromString(v.getText().toString());
							if(delegate != null){
								delegate.textFieldShouldReturn(field);
							}
							return true;
						}
						return false;
					}
				});

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(right - left, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.LEFT | Gravity.TOP;
				params.leftMargin = left;
				params.topMargin  = top;
				((ViewGroup)anchor.getParent()).addView(edit, params);
				edit.requestFocus();
				InputMethodManager imm = (InputMethodManager)anchor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
				editText = edit;
			}
		});
		return true;
	}

	/**
	 * Takes the text, hides the keyboard and removes the EditText.
	 */
	public boolean resignFirstResponder(){
		UIApplication.getActivity().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				EditText edit = editText;
				if(edit != null){
					editText = null;
					text = NSString.fromString(edit.getText().toString());
					InputMethodManager imm = (InputMethodManager)edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
					((ViewGroup)edit.getParent()).removeView(edit);
				}
			}
		});
		return true;
	}
}
