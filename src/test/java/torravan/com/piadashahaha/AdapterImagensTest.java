/*
 * Uses a local server with a fast 60x10 image at /rapida and a 120x30 one at /lenta that answers
 * after a second, while /nada answers 404, so a fetch can win, lose a race or fail.
 */
package torravan.com.piadashahaha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static torravan.com.piadashahaha.ServidorDeImagens.await;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The row rules that every category's list rests on, through Advogados' list.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterImagensTest {

	private ServidorDeImagens server;

	@Before
	public void serveImages() throws Exception {
		server = new ServidorDeImagens();
		server.serve("/rapida", 60, 10, 0);
		server.serve("/lenta", 120, 30, 1000);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aRecycledRowShowsOnlyItsOwnRowsImageAndAFailedOneStaysEmpty() throws Exception {
		// Runs every task at once, and counts those not yet done.
		final AtomicInteger pending = new AtomicInteger();
		final ExecutorService threads = Executors.newCachedThreadPool();
		// Each task goes straight to a pool thread, so downloads overlap; pending counts tasks
		// from hand-off until they have run, which is what await waits on.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			pending.incrementAndGet();
			threads.execute(() -> {
				task.run();
				pending.decrementAndGet();
			});
		});
		ListView list = (ListView) ServidorDeImagens.open(Advogados.class,
				server.url("/rapida"), server.url("/nada"), server.url("/lenta")).findViewById(R.id.list);
		await(() -> pending.get() == 0);

		AdapterImagens adapter = (AdapterImagens) list.getAdapter();
		// The new row starts the slow fetch for position 2, then is reused for position 0; width
		// 60 shows the late 120-wide result was dropped.
		ImageView row = (ImageView) adapter.getView(2, null, list);
		adapter.getView(0, row, list);
		await(() -> pending.get() == 0);
		assertEquals(60, ((BitmapDrawable) row.getDrawable()).getBitmap().getWidth());

		// Position 1 is /nada: the row is cleared at once and its failed fetch leaves it empty.
		adapter.getView(1, row, list);
		assertNull(row.getDrawable());
		await(() -> pending.get() == 0);
		assertNull(row.getDrawable());
	}

	@Test
	public void aTapsDownloadDoesNotWaitBehindTheRowsImages() throws Exception {
		Advogados activity = ServidorDeImagens.open(Advogados.class, server.url("/lenta"), server.url("/rapida"));
		final ListView list = (ListView) activity.findViewById(R.id.list);
		await(() -> list.getChildCount() == 2);
		list.getChildAt(1).performClick();
		// The chooser comes while row 0's delayed image is still missing, so the tap's download
		// did not queue behind it.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertNull(((ImageView) list.getChildAt(0)).getDrawable());
		await(() -> ((ImageView) list.getChildAt(0)).getDrawable() != null);
	}
}
