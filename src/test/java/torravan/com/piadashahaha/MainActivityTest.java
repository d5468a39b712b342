/*
 * Checks that the launcher intent resolves to MainActivity, that its list shows the six category
 * names in order, and that tapping row i starts the activity of the i-th category.
 */
package torravan.com.piadashahaha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void theLauncherListsTheSixCategoriesAndOpensEach() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0);
		assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.list);
		// Kept apart from MainActivity's own array: both it and the categorias string array must
		// list these classes in this order, since names are matched by position.
		Class<?>[] categorias = {Advogados.class, Bebados.class, Casal.class, Gay.class, Loiras.class, Sogras.class};
		assertEquals(categorias.length, list.getChildCount());
		for (int i = 0; i < categorias.length; i++) {
			assertEquals(categorias[i].getSimpleName(), ((TextView) list.getChildAt(i)).getText().toString());
			// getNextStartedActivity removes the intent it returns, so each pass checks only the
			// start its own tap caused.
			list.performItemClick(list.getChildAt(i), i, i);
			assertEquals(categorias[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
