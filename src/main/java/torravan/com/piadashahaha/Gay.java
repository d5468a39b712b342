/*
 * Lists a fixed set of image URLs in a ListView with an ad banner, and turns a chosen position
 * into a download followed by a share prompt. onCreate gives the URL array to AdapterGay, and
 * onItemClick looks up the URL for a position and runs a new DownloadFileAsync. The task makes the
 * Gay folder on external storage first, copies the image into Gay/img.jpg off the UI thread, then
 * starts an ACTION_SEND chooser only when the background step returned null. The file name never
 * changes, so each download overwrites the last.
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

public class Gay extends AppCompatActivity {

    ListView list;
    AdapterGay adapter;
    ProgressDialog pDialog;
    /**
     * Shared by the adapter and the download step; onItemClick indexes it with the raw position,
     * so anything outside 0 to 14 throws ArrayIndexOutOfBoundsException.
     */
    private String[] mStrings = {"https://lh3.googleusercontent.com/vqxIr0o6QOTKs7m-w_kveRd1pN3rkLErmiszL5wIPve4KKPnbfxAYZTjdcUW56b9B6RjxeAlTin-qLo7glSfuz-rPNc9kpEm=w1366-h768-rw-no",
    "https://lh3.googleusercontent.com/xYzg06AkM3KECBwY6MQUEhPRH4F0rK5dC3vLWeuy7AQV_2mInqnlBaAUp11HWwUTPHGNyUvQ2YX7OBEcxpcGpRgZnmRJRB03=w1366-h768-rw-no",
    "https://lh3.googleusercontent.com/190OP5xUvNVqNTsNbjQK1_a6_mFaSosDaKRNKRxrs1bB6HbX6hzGpSGLygJwhFXF1rduEEXhi_ir2iIQ1jgnneUWfBY5s3WC=w1366-h768-rw-no",
    "https://lh3.googleusercontent.com/eHa_ws64gx5D_RBvlA7TPJ7PwNG_lqWJOK-7o3GgBCeEkRLLGjsW6Xybc-uI9Hfgsydvw5pFa8i_6IZYOQPDBBLKRTPMD1UX=w1366-h768-rw-no",
    "https://lh3.googleusercontent.com/ooa3lCRZhscm680eAB6lnpAliCtLNfcmTznvxpr1K8WKOf8_RuaNhn1aNKDbFEsO7B2p_vyfhFVv2uMyXhCp-s4GV_mUDucf=w1366-h768-rw-no",
    "https://lh3.googleusercontent.com/_jhW0tFSyKIW9Gjxx0Pof5y1X-rYnbYiCB-oV3ELtlay-elQj_UvJ9ciH-YBKYXMI_kBYPdlzv7wpmkOo2Ohtov6jhBYA5ol=w1366-h768-rw-no",
    "https://lh3.googleusercontent.com/zUDO3pcgKz4pg03S5ga19mcGVdymYPMZLt7Kft6P5WTGzXw-QNMs3lPDsdZokID20gBw2a90xYKjUhZiR3IfkHN1pkrsfJ9l=w1366-h768-rw-no",
    "https://lh3.googleusercontent.com/G_O3QFBEkgAAgtiuWqNPr1yZBmVmWfvooGDQ3ZykpXbDIltXZUXu0j3t6wg5Sf2hsRMiXtPKb68HA7HklV9CZZkj7Q7HOmm0=w1366-h768-rw-no",
    "https://lh3.googleusercontent.com/0pD86lk0mgZXKH2g9zIbghDKvaCB1J2mo5cRfA-dPAJT4MxOWaaEs8GDdul9PEWHvvAaD7YpmH0DbVS0nHK75fG6Z_Ecvvhk=w1366-h768-rw-no",
    "https://lh3.googleusercontent.com/x-gltxXhIa-TQXIFVeGKD1OBoCoPn9pmXEI9IdCKK03Hos5RAt6Cb9y5YUaCFEAYUhcxd7mECCjLa8njNmTgrL3Z7FiBSLmc=w1366-h768-rw-no",
    "https://lh3.googleusercontent.com/or9JWFCbRrT4czecctun03DRombLKO42zMqXPhG0nezxNmE86KsSGnWp-HLqRd-Zajyf5qV-7JZr7md_ImJX2dG1pVP5hR9m=w1366-h768-rw-no",
    "https://lh3.googleusercontent.com/2Mkxy9fPdC2q3huY4ZgvqfMkAeCh1uiq0CbfJwpho0atz6cc8CvO-NGylTOCZ5ABRaDuBwA6im08pS7KkdpKGg1ijywKTUtz=w1366-h768-rw-no",
    "https://lh3.googleusercontent.com/13LgD5GL-fL3zTI1gHIv6bRlbLbXs_roYDOCdaRytZ9lemaOHj55_tAiSUqa4f0d_4E3X8537WGudkq7290eFdQEOTPVy2qJ=w1366-h768-rw-no",
    "https://lh3.googleusercontent.com/XicGIWnrkfAosTWDPBwqbUw4ldvngixC-AMWfHg-QgLKPAI95IwsTolts1kfLAybl9-IpQKuQZaaSKikNrJfGNEk6UtiikSy=w1366-h768-rw-no",
    "https://lh3.googleusercontent.com/5Z7rOQ8837Q4udHp23LCZBmn1N1ITiJnM5qhm58TepnWMSpcBN8LQCQkXrLbJXfxDaXUuhCktxOHfgr8fAqWKYDDwuGilDjA=w1366-h768-rw-no"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gay);

        list = (ListView) findViewById(R.id.list);
        // Gay.this serves the adapter as its Context and as this activity instance.
        adapter = new AdapterGay(Gay.this, mStrings);

        list.setAdapter(adapter);

        list.setAdapter(adapter);

        AdView mAdView = (AdView) findViewById(R.id.adView);

        // Requests from the single registered test device get test ads; loadAd fetches into the
        // adView from the layout without blocking.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("A2899DA2EB962F2F6F04AFDF70909DA5")
                .build();
        mAdView.loadAd(adRequest);

    }

    @Override
    public void onDestroy() {
        // The adapter was created with this activity, so detaching it before super.onDestroy
        // removes the list's reference to it.
        list.setAdapter(null);

        super.onDestroy();
    }

    public void onItemClick(int mPosition) {
        String tempValues = mStrings[mPosition];

        Toast.makeText(this, "baixando imagem", Toast.LENGTH_LONG).show();

        // A task object can execute only once, which is why every call builds a new one.
        new DownloadFileAsync().execute(tempValues);


    }

    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Because onPreExecute runs on the UI thread before the background work, the Gay
            // folder is in place when the output stream opens; mkdirs also makes any missing
            // parent folders.
            File down = new File(Environment.getExternalStorageDirectory(), "Gay");
            if (!down.exists()) {
                down.mkdirs();
            }

        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;
            InputStream input = null;
            OutputStream output = null;

            try {
                // Only aurl[0] is used, since execute receives one URL.
                URL url = new URL(aurl[0]);
                // connect here serves only to read the content length; url.openStream below opens
                // a separate connection for the actual bytes.
                URLConnection conexion = url.openConnection();
                conexion.connect();

                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/Gay/img.jpg");

                // Each read can return fewer than 1024 bytes, so the write uses count rather than
                // the buffer length.
                byte data[] = new byte[1024];

                // total is long so total * 100 does not overflow for large files; for example,
                // 3000 bytes of 6000 gives 300000 / 6000 = 50.
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // A reported length of 0 makes this division throw ArithmeticException, which
                    // reaches the catch and is returned as a failure.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);

                }

                // Closing inside the try reports a failing close as an error; the finally block
                // repeats the closes with exceptions swallowed, so streams opened before an
                // earlier exception still get closed.
                output.flush();

                output.close();
                input.close();

            } catch (Exception e) {
                // Anything but null tells onPostExecute that the download failed.
                return e.toString();
            } finally {
                try { if (output != null) output.close(); } catch (Exception e) { }
                try { if (input != null) input.close(); } catch (Exception e) { }
            }

            // Returning null marks success for onPostExecute.
            return null;
        }

        /**
         * Called on the UI thread for each publishProgress; the percentage string is only logged.
         */
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);


        }

        @Override
        protected void onPostExecute(String erro) {
            // Non-null means the exception text came back; only the toast is shown and no share
            // intent is built.
            if (erro != null) {
                Toast.makeText(Gay.this, "erro ao baixar imagem", Toast.LENGTH_LONG).show();
                return;
            }
            // share the downloaded image
            File file =new File(Environment.getExternalStorageDirectory().getPath() + "/Gay/img.jpg");

            Intent sendIntent = new Intent();

            sendIntent.setAction(Intent.ACTION_SEND);

            sendIntent.setType("image/JPEG");


            // Uri.fromFile yields a file URI for the exact path doInBackground wrote.
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

            // The chooser asks the user for a target app on every share; startActivity runs on the
            // enclosing Gay activity.
            startActivity(Intent.createChooser(sendIntent, "Share File"));





        }
    }
}
