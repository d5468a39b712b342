/*
 * Shows a fixed list of image URLs in a ListView through AdapterLoiras, loads a banner ad, and on
 * onItemClick downloads the chosen image and offers it to other apps. The inner AsyncTask does the
 * download: onPreExecute creates the Loiras folder on external storage on the main thread,
 * doInBackground streams the bytes into Loiras/img.jpg off that thread, and onPostExecute either
 * shows an error toast or opens a share chooser for that file. Every download writes the same file
 * name, so each one replaces the previous image.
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

public class Loiras extends AppCompatActivity {

	ProgressDialog pDialog;

	ListView list;

	AdapterLoiras adapter;
	/**
	 * Twenty-five image URLs. An entry's index is the position onItemClick takes, so valid
	 * positions run from 0 to 24, and the adapter gets this same array.
	 */
	private String mStrings[] = {
			"https://lh3.googleusercontent.com/CxQaU68kcOlzdeqHbXGZKHWI6SIvdM55Scs91gva2egAbORBikEUOvFT-7fm2nVIjc2pTHLns5Of58UdwD_L3Phg8e3dJY3a=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/ahakpAATkEccxyS39w759P8e9YYS1nbOl6s_kfBNg5kzqqb0lBlGr88gIrO9z5U8Q89NhkhBmSlTKb-XV7LdK4iiTVbdgeTA=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/Y_ATIe8bvHvdpTVg1oVZjnCZJm5dChFCcT1dvPAMLEF_pvkmHlV0eoPeC1FbSdjf2IpIR_uzHI9MQT5FWvndqUxWV88NCvLe=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/RL_XcaBRBFLCiSN5_RFEXFpebLs_UEa2vYjMW3gclgQnWcOoJ8180i9I17bf30-ClSxrn2lvRLS9MytnOqmQ538LtRei_rll=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/nKlT-NQ86wO-kU3NMEA0PAFjG389IMctyYChNM8eO2ew6L6lruUQMfWUMO2w7BK0Wxi0n0G2bZKsuDrdBPWuYBC8XhpX4vqO=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/L3XwumP8EnRMN9UeUOTE6DQgobU82S9VFtGPoIbQbHYgaBi3x0zQaiOAMiD6HVsVD4DgdUlNo_mFLUDU74MxCv9Mqk3pc3x5=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/nPK9i2OewPGrZAf8MOPktX8SNy_MpE5eITih8z3I29hkTUuUggIRWtFSFOe_FqbB_mlTP9sjxxvD9lo1n7DquGrSrPE3LUhY=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/NN-M7WOehaOHEj4aqwQqUNU79Cde6hbOoFN3Hsw2FzkIWG0cUm9Ead6S65YzZqyMJYNWT_0L2bAWtMQbGa1DLSkkwia1IADS=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/BxG6IyOlwHcGNsB247MdJv3oMrsN3CXpeYmIXmPb4LUU_h4B-in1AG1JGbP3_Hy61OhI2mD_3xNxhKiSCo6SGXIsRxd5oRhH=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/YFwxoN2Z9I8BRVL7iHGF1i4A0CRZsbvog1UX18OjI1zqyBEm3MRMTWcJ6oFz6YCRR0wytXz7xmCDvcS0oDvuMYY___70HNmc=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/hCvJiTvlmE2YBQrZt0MDb6LZbaJjTrf2bEWjDxmv_fXNyrocHH0GUCKhXTKFZ1hcrBhi6cNo8JWDBQ9E27Wf7j_Q3oXq6BKl=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/76shdF8IzYZjeR8HjhmZFtVKt0df5xomsyZrCSSa_bS9AJRGyEFZtzwKY7mdwxp7rcPUshHDZvt778s5b9Y8RJitjoqgcRSP=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/A31_980RDlD2t6-6nbaXhU0Se_xPWoaGc46bu5e0B1AbVnRPxvMA1laf2wqEtomA9sYWwCcySbijKgis2ry8ackt2l4nzd_J=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/_Anp3W7bk02ET1yQFyDUhghPngRmYncgGmvOktVL-jhimN35zzgO8E9taaURH5hWLlOEK5k6LUn45DVXSuwJXBxX4u8TbJFW=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/HUewcD1gNSOGGAIbvvMNzUX0kAL4WCXE0xWys9V2VUUdLylXeXvcRawKuE2LtO4aR3rB_l_jP1NKSkUThh7EzrBm13b1yJY6=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/s6IlZn6vBOK4-x9aBchlqGTmpJxYetVUUTvm6OjHBWWQAp5nopHhw_Ht3x_L4WO20Y7D9b3-Qz8KU2EzWHKj91JEc7D8H1Zb=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/jtJLVQJbtu5Sbkqh_Co2cRhdZKw9x7FZUk7tpgm1tVTUJcQR8IWzO-tbjq2TUez2bDZY-BBzoapAzbu_7aPZmPIvGT53JxJF=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/HlGTHuCIeuOsXVqHciI4CEtMJSwUrb32wvk4F7ourLvsT1TGPV7gWyHXePZmjQRoX2ep8o-mK2q6T-nF-Ev2jYJdG5D32SsZ=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/N18LhzLwsbrECa8Zc3_x_O6abXKFmxoXC9NzhIJPFLGYvN99d_DwCfwihlsqu89ejjU8Pmo-zabA4_hym8jEsOikacUljcjX=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/9eHxDzJF6DRSBTGIVCK8yBvUMO-3tNcMON3fVRONry9yXB7Vooa0h-tRMVxYnogVnAdwwCbNsUT8Gr3vXBayUeMuTKg73_3h=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/C6CQmN16ICp6iJX6MFZDLTN4xGJOf5i6mtzdMKYij3jZ9-Djy9WbdNGgF6wXMR-l_UsSklff8HKgXxtY9BM25VuLJD9EGX-2=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/hnzTNNim1xPaCLk99hOcR3vy60hpy1eNtkSEtuYL07yw-IYz5gKxjuQgQktOqoX25m-UZG4THK9X6Yfg6pm-uTRPSFidGPD9=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/drBu0R4k2Io7vT4YPcNXxbLgVx7rtW5tGBRiQQzv4Bxhgg_KBmSoOOABO1jyw_YTN3sfz5IQaCi4bAvnIxGI3rRSCcMKPQyH=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/F2ajLtVMEnlE6DDCAjsvnM_5hJHU8AqcPsvcfQgNqA-ldmIFimcFYJ2rhtRoGBLpeFx73fI7T97iSjEuYAwBt-GFxD4i7IeD=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/-xuLrhnTusMGF65z8AvN9CdIvz0EVcHyw5s3llTWlwRLjVfy3fMViyKaEkI7y63f2PLyorPNWE43W9exGZ-IxrZPOn7s7dzn=w1366-h768-rw-no"

	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loiras);
		list = (ListView) findViewById( R.id.list );
		adapter = new AdapterLoiras( this, mStrings );
		list.setAdapter( adapter );

		// The ad view is looked up in the layout set above, so setContentView must run first or
		// findViewById finds nothing.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("A2899DA2EB962F2F6F04AFDF70909DA5").build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onDestroy() {
		// Detaches the adapter before the activity is torn down, so the list drops its reference
		// to it.
		list.setAdapter( null );
		super.onDestroy();
	}
	/**
	 * Maps a list position to its URL and starts a background download. A position outside the
	 * array throws ArrayIndexOutOfBoundsException before the toast shows. A new task is created on
	 * each call because an AsyncTask instance can run only once.
	 */
	public void onItemClick(int mPosition) {
		String tempValues = mStrings[mPosition];
		Toast.makeText(Loiras.this,
				"baixando imagem",
				Toast.LENGTH_LONG).show();
		new DownloadFileAsync().execute(tempValues);
	}
	/**
	 * The type arguments are the URL passed to execute, the progress text sent through
	 * publishProgress, and the result, which is null on success or an exception message on
	 * failure.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();





			// This runs on the main thread before doInBackground, so the folder exists when the
			// output file is opened there. Without it, FileOutputStream would fail and the
			// download would end in the error toast.
			File down = new File(Environment
					.getExternalStorageDirectory(),
					"/Loiras");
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
				// This connection only supplies the reported length. The bytes come from a second
				// connection that url.openStream opens below.
				URLConnection conexion = url.openConnection();
				conexion.connect();

				// This is -1 when the server sends no length. A value of 0 makes the later
				// division throw, and the catch reports that as a failed download.
				int lenghtOfFile = conexion.getContentLength();
				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

				input = new BufferedInputStream(url.openStream());
				output = new FileOutputStream(Environment
						.getExternalStorageDirectory().getPath()
						+ "/Loiras/img.jpg");

				// A read may fill fewer than 1024 bytes, so count, not the buffer size, sets how
				// much is written and added to total.
				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// The product is computed as a long. Example: with a length of 2048, the first
					// full read gives total 1024 and reports 1024 * 100 / 2048 = 50.
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					output.write(data, 0, count);
				}

				// On success the streams are closed here and again in finally. The closes in
				// finally cover the path where an exception skips these lines, and any error they
				// raise is discarded.
				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {
				return e.toString();
			} finally {
				try { if (output != null) output.close(); } catch (Exception e) {}
				try { if (input != null) input.close(); } catch (Exception e) {}
			}
			// Returns null on success; the catch above returns the error instead.
			return null;

		}

		/**
		 * Runs on the main thread with the percentage text and only logs it.
		 */
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
		}

		/**
		 * Runs on the main thread with doInBackground's result. Any non-null string, whatever its
		 * text, counts as a failure.
		 */
		@Override
		protected void onPostExecute(String erro) {
			if (erro != null) {
				Toast.makeText(Loiras.this, "erro ao baixar imagem", Toast.LENGTH_LONG).show();
				return;
			}

			// This path must match the one written in doInBackground. After a failed download
			// nothing is shared.
			File file = new File(Environment
					.getExternalStorageDirectory().getPath()
					+ "/Loiras/img.jpg");

			// The chooser, titled "Share File", lets the user pick the app that receives the image
			// as an EXTRA_STREAM file URI.
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("image/JPEG");
			sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			startActivity(Intent.createChooser(sendIntent,"Share File"));
		}

	}
}
