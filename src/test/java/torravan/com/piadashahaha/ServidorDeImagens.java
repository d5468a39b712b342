package torravan.com.piadashahaha;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Serves test images from 127.0.0.1, since this machine has no internet. Paths it doesn't serve
 * answer 404.
 */
class ServidorDeImagens {

	private final HttpServer server;

	ServidorDeImagens() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Serves a PNG of the given size at path, after delayMillis, and returns its bytes. */
	byte[] serve(String path, int width, int height, final long delayMillis) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
		final byte[] bytes = png.toByteArray();
		server.createContext(path, exchange -> {
			try {
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream body = exchange.getResponseBody();
			body.write(bytes);
			body.close();
		});
		return bytes;
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	void stop() {
		server.stop(0);
	}

	/** Starts a category screen as the app does, with mStrings set to urls before onCreate. */
	static <T extends Activity> T open(Class<T> tela, String... urls) {
		ActivityController<T> controller = Robolectric.buildActivity(tela);
		ReflectionHelpers.setField(controller.get(), "mStrings", urls);
		return controller.setup().get();
	}

	/** Runs the main looper until done says the background work has ended, or ten seconds pass. */
	static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(10);
		}
	}
}
