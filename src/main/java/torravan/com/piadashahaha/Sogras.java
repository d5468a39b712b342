/*
 * Lists twenty image URLs through AdapterSogras, loads a banner ad, and lets onItemClick download
 * the picked image and share it. The inner AsyncTask splits the work: onPreExecute creates the
 * Sogras folder on external storage, doInBackground copies the remote bytes into Sogras/img.jpg,
 * and onPostExecute turns a null result into a share chooser and any other result into an error
 * toast. All downloads reuse that one file, so each replaces the last.
 */
package torravan.com.piadashahaha;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class Sogras extends AppCompatActivity {

	ProgressDialog pDialog;

	ListView list;

	AdapterSogras adapter;
	/**
	 * Twenty URLs, indexed by list position, so onItemClick accepts positions 0 through 19. The
	 * adapter is built from this same array, so rows and downloads follow one ordering.
	 */
	private String mStrings[] = {
			"https://lh3.googleusercontent.com/HQAoZkuFgCOV-cOVK3EW7YqFsAGFQM6GeRiw_PIbIyjNn2lq42n5Lz7snvOlzChS1cou1De9GennZ3tud_EFd3Pkv6UvLknl=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/HZ9V8wxWMIPR8XaOL36hMC-vJA7JZ_uc_05-H2cKgsXBWNkKlesOS6m-Hd3JvRUwO49ilm_ilT-Dp7qK61jxVR6XxGuASgdt=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/FEtov_vK4Wz-qQae52r1HoEElUhDYGJZ6Htqpgo4F_RgtnI8_YCc4QR9kmjc6gb4RTmTBoZjOVfepI4m3RB4QVZrsUEZuBt8=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/nS0qq78INb5GTLIr0qorMPFI62Hjf-JhTuEIdu_jSkfKQckSGdXRTprcXEA54RgbmjYPmvkwOzF_i9AS5Urca_F1RbmyBtnV=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/JmmnbH7lqhatLaj-_HuKwJyEqVbf1W0HQD9ePh-faykvGHA0TzI4kKkhxfKCwwPWkcb9ZmSgYwuzf7kb8YytWit_HSuyM8aP=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/iSmoTsiLfeqiAzaKULIC0odNOtj10MC3CAbPt4J0asKid2DIObFps1lfRHH6Hswdb-4or1StEvj8LOmwzs_Cva1rozk2CC2b=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/4j-qkwRaM-W1Z4kUToxsjzlvkdLeio3dqZb4ZW5KqZD2aBluf8mWf5BbvaE2jzuwmrme5bsokhTQyndDgJVDA88_rUQkmUdb=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/tp8a8ZIedo_zMeDD1R59TMbWhb09JYMP4hWXGzOFpgskFlel4f4Ra-vOLwHfGDjp_xcBkmKMbF1gG2XhdGNDlEO5g6Nckheq=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/vVxuYO81vq98I-yok5W-eSLtoS63FWcTA75HHMjTmLVqV9OFPQyLFE6HxHIfMI_EIZxN__KR8pt18fBq4WH5tGgb7bBcFRjp=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/eIqowSf6t1M_2g0m3X5uC33Vt1lO62z0nqoxgEdvq7pl1qLT0Rr3HkB2DiV3RptHgB_863IyoWRKjXa7v2y9mNgOqLmLd0cI=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/8x2Q2LQFGG1tfPNaQ2TrxZsrhrKXH68UcIAUo0KPYUAvN2mTIw0YQwcjqEymWC8d1lOxPULhemuawyCOA1l1Yj9FsHKNKroa=w1366-h768-rw-no",

			"https://lh3.googleusercontent.com/TTNQnQ5in9XjeykczM1OyZRYlPu9ZdlIcvsNcyTGFAySw3apgMg71EuE1gI2NVgK2anpkgQ-mnn3GCdXKO0eQw_ILR9Vxk4w=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/D_yHXOR0bDFBh3A_3GWvDgpSJ-8z6Oaz1lQl0tn-wM2Zu-jHpJL6_o_CQLJXsmC8f1rDUh-DNzR_wGd4cs5LdI8P4IudYp0q=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/vZmrWhlIG2khKuBvV6ns3V-4y9qywl6G08qtTe7M6MSpLjqPJerlZLgCXRyj-paW1XWh5cvx0uL4QoQkcGn88yW4oYUC7GP0=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/XYHo1vy_uKv4JV76lMs6ijgNtcyQUhC-mp2WTarb0O8-0BWLxhsAFDSmTlBgMHigGGOJLYXDVcHzyJ5HmKkH3vFn8kef7ecI=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/v3BukpRA1fJxl9zh7seZ_D-j-tXjBnnr6KiwTPkUz2dcCCWlpZDQcOgbPdCIotaHmW19HMFzbNXGvlK0qOYbZGUV-5lVm7FE=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/TaMyTCURSqky5fzD8_PrWvdoK4XdlQEke7gOXfbSRFQsZchNYYHPOH8JUIfLCh-gjTQu5huhw_N77IyBKR8UeqCAt_JjlRZe=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/1SitEOv-2mNEJ3Az4TbISCpYJZKJiDya8Bz8yhoBJXjURVyEVKQKPIsCI0WQTG61a9qSZgrRBnmonwzHAz2jSr0MaXNYnGAd=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/9Zxu9mmF_YByMWzRJ4FpcWkK8r5ErydxdJmRqVBsk5eBDeVZZqjjDUwjOQwOLr1ikt_WWkpe9yOq8jzhdpQtizGSzQlipQYe=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/jPXIo7v5T3YctzohMDlb46HAUBY4ACUiGbsMHpr6Cd-4kDuCmO1BJtHBxRvLI5GY9DJVy-4qX-b4a1727q-UsxWKsNGCZ4cZ=w1366-h768-rw-no"
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sogras);
		list = (ListView) findViewById( R.id.list );
		adapter = new AdapterSogras( this, mStrings );
		list.setAdapter( adapter );
		list.setAdapter( adapter );

		// findViewById searches the layout set by setContentView above, so that call has to come
		// first.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("A2899DA2EB962F2F6F04AFDF70909DA5").build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onDestroy() {
		// Clearing the adapter before super.onDestroy releases the list's hold on it.
		list.setAdapter( null );
		super.onDestroy();
	}
	/**
	 * Looks up the URL for the tapped position, shows a toast, and runs a fresh task, since an
	 * AsyncTask runs only once. An out-of-range position throws before anything is shown.
	 */
	public void onItemClick(int mPosition) {
		String tempValues = mStrings[mPosition];
		Toast.makeText(Sogras.this,
				"baixando imagem",
				Toast.LENGTH_LONG).show();
		new DownloadFileAsync().execute(tempValues);
	}
	/**
	 * Carries the URL in, progress percentages as text, and out a result that is null on success
	 * or the exception's text on failure.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();





			// Runs on the main thread before the background work, so the output file's folder
			// exists before FileOutputStream opens it.
			File down = new File(Environment
					.getExternalStorageDirectory(),
					"/Sogras");
			if (!down.exists())
				down.mkdirs();

		}

		@Override
		protected String doInBackground(String... aurl) {
			int count;
			InputStream input = null;
			OutputStream output = null;

			try {

				URL url = new URL(aurl[0]);
				// Used only to read the length; url.openStream below makes its own connection for
				// the actual bytes.
				URLConnection conexion = url.openConnection();
				conexion.connect();

				// This is -1 when the length is unknown. A value of 0 makes the division below
				// throw, and the catch reports that as a failed download.
				int lenghtOfFile = conexion.getContentLength();
				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

				input = new BufferedInputStream(url.openStream());
				output = new FileOutputStream(Environment
						.getExternalStorageDirectory().getPath()
						+ "/Sogras/img.jpg");

				byte data[] = new byte[1024];

				long total = 0;

				// Loops until read returns -1 at end of stream, writing only the count bytes each
				// read returned, which can be under 1024.
				while ((count = input.read(data)) != -1) {
					total += count;
					// Example: for a 4096-byte image, after the second full buffer total is 2048,
					// giving 2048 * 100 / 4096 = 50.
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {
				return e.toString();
			} finally {
				// Closing again is harmless after the explicit closes above. These closes matter
				// when an exception skipped them, and their own failures are ignored.
				try { if (output != null) output.close(); } catch (Exception e) {}
				try { if (input != null) input.close(); } catch (Exception e) {}
			}
			// Returns null on success; the catch above returns the error instead.
			return null;

		}

		/**
		 * Called on the main thread for each publishProgress and only logs the value.
		 */
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		/**
		 * Only null means success, so any exception text returned by doInBackground leads to the
		 * error toast.
		 */
		@Override
		protected void onPostExecute(String erro) {
			if (erro != null) {
				Toast.makeText(Sogras.this, "erro ao baixar imagem", Toast.LENGTH_LONG).show();
				return;
			}

			// This path must match the one written in doInBackground. After a failed download
			// nothing is shared.
			File file = new File(Environment
					.getExternalStorageDirectory().getPath()
					+ "/Sogras/img.jpg");

			// Sends the saved file as an EXTRA_STREAM file URI with type image/JPEG through a
			// chooser titled "Share File".
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("image/JPEG");
			sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			startActivity(Intent.createChooser(sendIntent,"Share File"));
		}

	}
}
