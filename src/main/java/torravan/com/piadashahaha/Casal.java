/*
 * Shows a fixed list of image URLs in a ListView with a banner ad, and on request downloads one
 * image and offers it for sharing. onCreate hands the URL array to AdapterCasal, and onItemClick
 * maps a list position to a URL and starts a DownloadFileAsync. That task first creates the Casal
 * folder on external storage on the UI thread, then streams the image into Casal/img.jpg in the
 * background, and finally opens a share chooser if doInBackground returned null. Every download
 * writes to the same path, so each one replaces the previous image.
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

public class Casal extends AppCompatActivity {

    ListView list;
    AdapterCasal adapter;
    ProgressDialog pDialog;
    /**
     * Feeds both the rows given to the adapter and the download targets; onItemClick indexes it
     * directly, so a position outside 0 to 13 throws ArrayIndexOutOfBoundsException.
     */
    private String[] mStrings = {"https://lh3.googleusercontent.com/PHNmGnX7_dwiyUw77osZ8oVMsm5RocED-XH4PgsjFGAGvRzXOGWlP14kSl7AkFe-0PnzRKEnWu7EqR6VjtSXbS3xk6POH7u9QA=w1366-h768-rw-no",
"https://lh3.googleusercontent.com/Y2XSigW4wBbUUpj6QZj5lccdHptrg586gAzGMwa5SxmHyZAR4apgx8TA10ESmWtEQjecpsDQrKboRmcGVLouNS2cmOujRIGMkA=w1366-h768-rw-no",
"https://lh3.googleusercontent.com/g4wJmCBojo76IfQcalTwxkEaUGO1jI_jy4kVFdeKxWoEciV0_pJ0MCW3x7fnrmS6-wy33FkmvHOPmv93EaYpX_7OJFx6Z5Xd-Q=w1366-h768-rw-no",
"https://lh3.googleusercontent.com/L3RHSoburHWY2unG0LAsULG5c-9rDlm8GccdrBFG9dmECabP1JNIUAzgsj-VJ8uNgKCqVSn1vgA-wRbE_sVMB8t8rS0XxByefQ=w1366-h768-rw-no",
"https://lh3.googleusercontent.com/pOhl0VymWY0422salyQIjKzl_u--NGKm7BTRzzZBWlHKL1e3zgJBjOFBoEKz8djT0x3or1JMMJoO9t03JgONtCvDqRWXcszgYQ=w1366-h768-rw-no",
"https://lh3.googleusercontent.com/n2U5roTyxH8kXcxMfp-RpFK5OBZ5KNE9FbVpqHGdIZAk29t-WR15jNT8tx22yExWwmyxAlb7XkhcQYXGexL9wWTmryCOqXwpQA=w1366-h768-rw-no",
"https://lh3.googleusercontent.com/0heOQ7HrqMImO-4AA9oaVN6lC3f4QFDGgrsr4KWs3cYs8xMn7UXiTR_TTKJb0JpiyeWwGoRF8FbF7OVV8Ufddie9yyfoc9NqBQ=w1366-h768-rw-no",
"https://lh3.googleusercontent.com/3NnQbB5FfRdFqNs-rYPou61H4KJl8BE0uzhfM0tNp5_XctBvi_K2odIjKVCMJLORBOJV2RWomO1WvId9IFpwo-D85-JhOcimJA=w1366-h768-rw-no",
"https://lh3.googleusercontent.com/-506zUjg3oHFyJopAWsGG8gUFVo5hS17Q_3KGLktnXFWGoVOtIYeMMKAbydVbN4oY445DwgmXbxz9RhZ8eQS2bqxhTRNUPHzgg=w1366-h768-rw-no",
"https://lh3.googleusercontent.com/b3DKpLXahK0DcF9ELGl4ZNwj3Wq4ZvezBNsPKWo5IYAOg7CjIG9BmNtWIFuakU2u_GoR9btZ-8MNp5stVSgPsrfsmAR5maAkGw=w1366-h768-rw-no",
"https://lh3.googleusercontent.com/VWWyPdtJUWHOTjrXWKxJuI_1_AisAa8MK-c19riWjYGsdBu0UB_vf_LL0-eret9fVTPHg64YtJp0QxBVtxMELOWYRgWcwLx47Q=w1366-h768-rw-no",
"https://lh3.googleusercontent.com/8IAr8wfrWg2O7akqcOJ8DQmkL9QajYoB39xNNlLZ1J9o4FUif8Xajl8UWZEvZwBqnP5UFDSp-oAS9oV8axNEn4Nuu4GpBanqlQ=w1366-h768-rw-no",
"https://lh3.googleusercontent.com/hCkVrQZ4st92a1n6KIdkiz1f1x-WqiN2VRM3Enbma7ZQ6PpH91yMNc24434MBE6KTSxkeKnjGUwTSFAlUs3a_3TKbJQa76eaQg=w1366-h768-rw-no",
"https://lh3.googleusercontent.com/Q_0XIgr8k-D6lny54kdftQOqAJxkGuF405rFvtG_ufKa-1UZXv1mdZH80Ih4hHmt29ZLz5NVALT9wk2a0l-kbW-8OdFOsrwwcw=w1366-h768-rw-no"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_casal);

        list = (ListView) findViewById(R.id.list);
        // Passing Casal.this gives the adapter both a Context and this activity instance.
        adapter = new AdapterCasal(Casal.this, mStrings);

        list.setAdapter(adapter);

        list.setAdapter(adapter);

        AdView mAdView = (AdView) findViewById(R.id.adView);

        // The test device id makes ad requests from that one device count as test traffic; loadAd
        // then fills the adView from the layout asynchronously.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("A2899DA2EB962F2F6F04AFDF70909DA5")
                .build();
        mAdView.loadAd(adRequest);

    }

    @Override
    public void onDestroy() {
        // Detaching the adapter before super.onDestroy drops the list's link to an adapter that
        // was built with this activity.
        list.setAdapter(null);

        super.onDestroy();
    }

    public void onItemClick(int mPosition) {
        String tempValues = mStrings[mPosition];

        Toast.makeText(this, "baixando imagem", Toast.LENGTH_LONG).show();

        // An AsyncTask instance can run only once, so each call creates a fresh task.
        new DownloadFileAsync().execute(tempValues);


    }

    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the UI thread before doInBackground, so the folder exists
            // before FileOutputStream opens Casal/img.jpg; mkdirs also creates missing parents.
            File down = new File(Environment.getExternalStorageDirectory(), "Casal");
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
                // Only the first argument is read, matching the single URL passed to execute.
                URL url = new URL(aurl[0]);
                // This connection is used only to read the content length; the image bytes come
                // from the second connection that url.openStream opens below.
                URLConnection conexion = url.openConnection();
                conexion.connect();

                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/Casal/img.jpg");

                // read may fill less than 1024 bytes, so only count bytes are written on each
                // pass.
                byte data[] = new byte[1024];

                // A long total keeps total * 100 exact beyond the int range; for example, 2048
                // bytes of 4096 gives 204800 / 4096 = 50.
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // If the reported length is 0, the division throws ArithmeticException, which
                    // the catch below turns into a failure result.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);

                }

                // Flushing and closing inside the try lets an error on close become a failure
                // result; the finally block closes again with errors ignored, which covers streams
                // left open by an earlier exception.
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

            // null is the success signal that onPostExecute checks.
            return null;
        }

        /**
         * Runs on the UI thread for each publishProgress and only logs the percentage string.
         */
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);


        }

        @Override
        protected void onPostExecute(String erro) {
            // A non-null value is the exception text; the toast replaces the share step.
            if (erro != null) {
                Toast.makeText(Casal.this, "erro ao baixar imagem", Toast.LENGTH_LONG).show();
                return;
            }
            // share the downloaded image
            File file =new File(Environment.getExternalStorageDirectory().getPath() + "/Casal/img.jpg");

            Intent sendIntent = new Intent();

            sendIntent.setAction(Intent.ACTION_SEND);

            sendIntent.setType("image/JPEG");


            // Uri.fromFile gives a file URI for the same path that doInBackground wrote.
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

            // createChooser makes the user pick a target app each time; startActivity is called on
            // the enclosing activity.
            startActivity(Intent.createChooser(sendIntent, "Share File"));





        }
    }
}
