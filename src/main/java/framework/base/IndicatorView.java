/*
 * A loading spinner that flips through INDICATOR_IMAGE_NUM frames. init posts run once, and run
 * then re-posts itself every INDICATOR_SPEED ms for as long as the view lives. Frames advance only
 * while indicatorShow is true. show and hide switch the alpha between 255 and 0 rather than
 * changing visibility.
 */
package framework.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class IndicatorView extends ImageView implements Runnable {

	private static final int INDICATOR_IMAGE_NUM = 12;
	private static final int INDICATOR_SPEED = 90;

	Context context;

	public Bitmap indicator[] = new Bitmap[INDICATOR_IMAGE_NUM];
	int indicatorOffset;
	boolean indicatorShow;

	public IndicatorView(Context context) {
		super(context);
		this.context = context;
	}

	public void init(boolean isRatina) {

		for (int i = 0; i < INDICATOR_IMAGE_NUM; i++) {
			// Frame names go from "_indicator_1" up to "_indicator_12". On a retina screen, i = 0
			// gives "_indicator_1_2x.png", which ResourceManager lowercases and strips of ".png"
			// to find the drawable.
			String fileName = "_indicator_" + (i + 1);

			if (isRatina) {
				fileName = fileName.concat("_2x");
			}

			fileName = fileName.concat(".png");
			indicator[i] = ResourceManager.readBitmap(context, fileName);
		}
		this.setImageBitmap(indicator[0]);
		this.setScaleType(ImageView.ScaleType.CENTER);

		setAlpha(0);

		indicatorOffset = 0;
		indicatorShow = false;
		post(this);
	}

	@Override
	public void run() {
		if (indicatorShow) {
			indicatorOffset++;
			// The offset wraps around: frame 11 advances to 12, which resets to 0.
			if (INDICATOR_IMAGE_NUM <= indicatorOffset) {
				indicatorOffset = 0;
			}
			setImageBitmap(indicator[indicatorOffset]);
		}
		postDelayed(this, INDICATOR_SPEED);
	}

	public void show() {
		setAlpha(255);
		indicatorShow = true;
	}

	public void hide() {
		setAlpha(0);
		indicatorShow = false;
	}
}
