/*
 * Runs each of the six category screens through the same three tests, every one fed the URLs of
 * three PNGs whose sizes are 60x10, 90x20 and 120x30. Browsing checks that row i shows the image
 * of URL i; a tap must toast, save the served bytes under the category's folder in external
 * storage, and start a share chooser for that file; a tap on the unserved /nada must warn and
 * start nothing.
 */
package torravan.com.piadashahaha;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torravan.com.piadashahaha.ServidorDeImagens.await;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;

/**
 * Each category screen, run as the app runs it, against images served from 127.0.0.1.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CategoriasTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static Collection<Object[]> categorias() {
		return Arrays.asList(new Object[][] {
				{"Advogados", Advogados.class}, {"Bebados", Bebados.class}, {"Casal", Casal.class},
				{"Gay", Gay.class}, {"Loiras", Loiras.class}, {"Sogras", Sogras.class}});
	}

	/**
	 * Width and height of /img0, /img1 and /img2; browse compares each row's bitmap to its entry.
	 */
	private static final int[][] TAMANHOS = {{60, 10}, {90, 20}, {120, 30}};

	private final String categoria;
	private final Class<? extends Activity> tela;
	private final byte[][] imagens = new byte[TAMANHOS.length][];
	private ServidorDeImagens server;
	private Activity activity;

	public CategoriasTest(String categoria, Class<? extends Activity> tela) {
		this.categoria = categoria;
		this.tela = tela;
	}

	@Before
	public void serveImages() throws Exception {
		server = new ServidorDeImagens();
		// imagens keeps the exact bytes served, for comparison with the file a tap saves.
		for (int i = 0; i < TAMANHOS.length; i++)
			imagens[i] = server.serve("/img" + i, TAMANHOS[i][0], TAMANHOS[i][1], 0);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private ListView open(String... urls) {
		activity = ServidorDeImagens.open(tela, urls);
		return (ListView) activity.findViewById(R.id.list);
	}

	/** Taps row n once it is laid out, and returns the chooser that the tap starts. */
	private Intent tap(final ListView list, int n) throws Exception {
		// started is an array because the lambda can only assign into an effectively final holder;
		// getNextStartedActivity also removes the intent, so a later call sees only newer starts.
		await(() -> list.getChildCount() > n);
		list.getChildAt(n).performClick();
		assertEquals("baixando imagem", ShadowToast.getTextOfLatestToast());
		final Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	private void assertSharesFile(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share File", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/JPEG", send.getType());
		// The shared stream must be the file that file() names, so the activity's save path and
		// its share URI must agree.
		assertEquals(Uri.fromFile(file()), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	private File file() {
		return new File(Environment.getExternalStorageDirectory(), categoria + "/img.jpg");
	}

	@Test
	public void browseShowsEachUrlsImageInItsRow() throws Exception {
		final ListView list = open(server.url("/img0"), server.url("/img1"), server.url("/img2"));
		assertTrue(activity.findViewById(R.id.adView).isShown());
		assertEquals(3, list.getAdapter().getCount());
		// Loads end in any order, so this waits until all three rows exist and each holds a
		// drawable.
		await(() -> {
			for (int i = 0; i < list.getChildCount(); i++)
				if (((ImageView) list.getChildAt(i)).getDrawable() == null) return false;
			return list.getChildCount() == 3;
		});
		for (int i = 0; i < 3; i++) {
			Bitmap bitmap = ((BitmapDrawable) ((ImageView) list.getChildAt(i)).getDrawable()).getBitmap();
			assertEquals(TAMANHOS[i][0], bitmap.getWidth());
			assertEquals(TAMANHOS[i][1], bitmap.getHeight());
		}
	}

	@Test
	public void tapDownloadsThatRowsImageAndSharesIt() throws Exception {
		ListView list = open(server.url("/img0"), server.url("/img1"), server.url("/img2"));
		Intent chooser = tap(list, 1);
		assertArrayEquals(imagens[1], Files.readAllBytes(file().toPath()));
		assertSharesFile(chooser);
	}

	@Test
	public void failedDownloadWarnsAndSharesNothing() throws Exception {
		final ListView list = open(server.url("/img0"), server.url("/nada"));
		// The first tap takes the successful chooser off the queue, so the null check below sees
		// only what the failed tap might start.
		tap(list, 0);
		list.getChildAt(1).performClick();
		await(() -> "erro ao baixar imagem".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
