/*
 * Checks that ResourceManager.getIdentifier turns a packaged image's file name into a drawable id
 * that loads, and that it answers 0 for a name with no resource behind it.
 */
package framework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {
	@Test
	public void findsPackagedImageByFileName() {
		Context context = RuntimeEnvironment.getApplication();
		// Pins the test to the app's own package, the one whose packaged drawables the lookup
		// below searches.
		assertEquals("net.talveren.android.pf.greeapp57668a", context.getPackageName());
		// The file name is lower-cased and its extension dropped, as the game names its images.
		int id = ResourceManager.getIdentifier(context, "Head_Gold.png", "drawable");
		assertNotEquals(0, id);
		assertNotNull(context.getResources().getDrawable(id, null));
		// A missing image comes back as 0 rather than an exception.
		assertEquals(0, ResourceManager.getIdentifier(context, "No_Such_Image.png", "drawable"));
	}
}
