/*
 * Shows 20 fixed image URLs in a ListView with a banner ad, and downloads and shares the image at
 * a chosen position. onCreate hands the URL array to the list adapter and loads the ad.
 * onItemClick picks the URL at a position and starts a DownloadFileAsync. That task creates the
 * Advogados folder on external storage, streams the image into img.jpg there on a worker thread
 * and logs the percentage copied. On success it opens a share chooser for that file, and every
 * download overwrites the same img.jpg.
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

public class Advogados extends AppCompatActivity{

	/**
	 * Built in onCreate from this activity and mStrings.
	 */
	AdapterAdvogados adapter;
	ProgressDialog pDialog;


    /**
     * The only source of image URLs; a row position doubles as an index into it, so positions run
     * 0 to 19.
     */
    private String[] mStrings = {
            "https://lh3.googleusercontent.com/yCzizF0-g3q5qiEf57VtpjvSUKwEQii_9EFBb_MVt5gnvEd0EHT6FSvoboiBckcaRO6dY3UpIjwG3LTH6dyCavX-KaI2IBbZmA=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/qj9g5Z2WZUoIdYyUsZKEjJatOwCBBUk3gbzxR1YXgMnWgnu_x97UPwi0Z8dkTqiX13DYYxvyALp4-CAAD1y-oQqIeyIzFD0Jwg=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/6_XaEU_mO5GDV3d6oOHNzXj3H3NjddmqQgY5zLwoHsMnl4qmMOhIZ4dLlRD6vhTvzSnzqmQ1zczdRHC8Kc-Zqv1wUNsbPFDmmQ=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/qLCyUwDAIcCCTucJFJ5w8ILCNfl6ZLkEKEhGNFHajVL4gc7SGC9K_ylLtzmq8zZcHqu3odYa395bYVLREAjUrXjMT3BkuVwyiA=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/tL0NEgVH289GyTYIttLs7I9QI1boGYjLLAoHZt2AmZu0TnJuAlZJlBIjxFkmB22KDKCQPAQTyOMjYf_aMtz_yQf-P282SWLv1w=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/HSjVXzEkMkV2cyFUanUcw4oCqZmX6kEURcN7RwGQnHTqCsLFUr_tWZilsaQI3czczUCi_GAEYNl7F9Pj-KTNlLUm_fH94-Jeng=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/QoVjxsfP3-6rdwtohCQP_a6L_Q8Vdfk93CTu0a3XM5a9U4PUosuyxe0O0BhuwX1-EClZRUF9nOKE_P6CsSFRDv2vInD41DCZ3A=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/OO_SgUl0jz8iN4N8rqAMk3miiImw_10IltpCKMi7Ni8-4jOaoahbwB6saGN2ALhSTfI3nrf5BuVc5pPirGTHBbBu_6luB6csPw=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/7doLwsy0eGo_Namr0gT2mUzcYF7GFlf6CUzJwTJnnjBguKB-32s-6ggChG-ItzF3bZ4LkvREhUG8Mbe4LoZKoj2W25aLxpMTEQ=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/ZkAtkNUXTf5F61PkdAlsXDeQnwiXYeQKp0osG-XyLpNFJJAD-ajEfCqg609d349NZ7sdGpAYgth8Z1ky08X9qY-YclDcw2-zdw=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/aJcBZe0-AAARuo-RS2qbkDcTWLFDNIyBjLitlCcbYCXDKMvkxBIMQdnhNshbU94iGGF8t9F2VIhnpARp7XNfdmvf27Se62sfIg=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/IC3pXcDOjtN8tGFDbddrtoJfH4P8yEu9YdfsH5ffrtXbXenuAak7QndDibewTpobwcBd5-fZsOSKf-0cIeSNoTO8P7I-Bdtnxg=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/SkAiOrmYvTXgPJ213RIkdT3DiL5IEGrSxZ-egudfsi1rxpAbS90oBdN3jO-djgIbdBj8XhYQmayCDQ-jIlFUEFseR4wfEcE0cg=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/B521Mxxv4lts0F9XOp1GVwY7oYns8OiTuJQoBEQ_XTzJeLHSU7gYCS-aUpiUocomirShFo_5hU6RpuHvlHIkoPAYL3PDq32WFw=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/xWkenlVJi7luX19Vkyk2ipq1sCFIIh5aRtAQnP5m4BD-eJecuLKey3mXLmAfK0PmcQwphFzIGAkSg1DKjqPdtxWca6XSepzLqw=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/W9eCvKv41hHGdAuE_Fv1ievQ4MT_4bdFTAlwWsAWZ1atq-0dGgDrZ76kn5pLCCxALrSOzbrTxxwPyC3GmQsXt4hP2Qb4Lqdkyw=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/8moWVQJMzUmMQ1_wpGCmLZtg1qj5A3bkLVfzx7-qhXSKKdLfCaEo5Q58ee-y32K17QPUbDnx_tjfJM_QgNlD6Xzt3PTxPlq6pg=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/bmmJh27EG4C7ibQ3nzgYXTkKWqoULJi8XIpXTrkpKmDAQj0qmnHoPzcTxTnEq8i8y89mOcHw4M98Xi3jnrBRD8_8wpo82t9yWQ=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/5_3tqJzNmNeRGt4IGAlf4_rrvSe6gPKElofn-MGXHeVseQE-olkCYKnWjgmS_-EE4a5cQNMVGl_Kbq4OuAkBPa5-MpOjS7g7MQ=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/DGM0cuQIg9D4d399D91TLd8egKWc-X15HOizwXFZ7Fxd2Q2BUhPYA5ufFfGJNGqqKGql74ChQA21gq4rm50cdF0b1ZN3m68aGw=w1366-h768-rw-no",

    };
	ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advogados);

        list=(ListView)findViewById(R.id.list);

        // The adapter gets the same array that onItemClick later indexes, so row order and
        // download order match.
        adapter=new AdapterAdvogados(this, mStrings);
        list.setAdapter(adapter);
        list.setAdapter(adapter);

        // Look up the AdView as a resource and load a request.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // addTestDevice flags the listed device so the ad library serves test ads to it; other
        // devices get normal requests.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("A2899DA2EB962F2F6F04AFDF70909DA5")
                .build();
        mAdView.loadAd(adRequest);

    }
	
	@Override
    public void onDestroy() {        
        // Detaching the adapter before super.onDestroy leaves the list holding no reference to the
        // adapter, which was built with this activity.
        list.setAdapter(null);        
        super.onDestroy();
    }

	/**
	 * Not a ListView listener override; any caller passes a position, which must lie in 0..19, or
	 * the array access throws ArrayIndexOutOfBoundsException.
	 */
	public void onItemClick(int mPosition)
    {
        String tempValues = mStrings[mPosition];
		Toast.makeText(Advogados.this, "baixando imagem", Toast.LENGTH_LONG).show();
		// Each tap starts a new task; all of them write to the same img.jpg.
		new DownloadFileAsync().execute(tempValues);

	}
	
/**
 * The three type parameters are the URL passed in, the progress string published and the result:
 * null on success, the exception text on failure.
 */
class DownloadFileAsync extends AsyncTask<String, String, String> {   
    @Override
    protected void onPreExecute() {
		
		//Faz o directory para guardar a imagem
		super.onPreExecute();  
			// Runs on the UI thread before doInBackground, so the folder exists before the worker
			// opens img.jpg inside it.
			File down = new File(Environment.getExternalStorageDirectory(),"Advogados");
			if(!down.exists())
		    down.mkdirs(); 
    }
	
	@Override
protected String doInBackground(String... aurl) {    
	int count;  
	InputStream input = null;
	OutputStream output = null;
		try {        
			// Only the first argument is used; execute is called with a single URL.
			URL url = new URL(aurl[0]);
			URLConnection conexion = url.openConnection();
			conexion.connect();        
			
			// Used only as the denominator of the percentage; a value of -1 means the server sent
			// no length.
			int lenghtOfFile = conexion.getContentLength();
			Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);  
			
			input = new BufferedInputStream(url.openStream());
			// The path repeats the folder made in onPreExecute and the path read back in
			// onPostExecute; all three must stay in step.
			output = new FileOutputStream(Environment.getExternalStorageDirectory().getPath()+"/Advogados/img.jpg");  
			
			// Copies in 1024-byte chunks; read returns -1 at end of stream and ends the loop.
			byte data[] = new byte[1024];  
			long total = 0;  
				while ((count = input.read(data)) != -1) {            
					total += count;            
					// Multiplying before dividing keeps the percentage whole: 512000 bytes of
					// 1024000 gives 51200000 / 1024000 = 50.
					publishProgress(""+(int)((total*100)/lenghtOfFile));            
					output.write(data, 0, count);        
				}         
					output.flush();        
					output.close();        
					input.close();}   
					catch (Exception e) {return e.toString();}
					finally {
						// After a normal finish these close the streams a second time; after an
						// exception they are the only close, and any error from closing is
						// ignored.
						try {if (output != null) output.close();} catch (Exception e) {}
						try {if (input != null) input.close();} catch (Exception e) {}
					}
// The result is null once the copy has finished; on an error onPostExecute shares nothing.
return null;
}
@Override
protected void onProgressUpdate(String... progress) {
	// Progress is only logged; nothing on screen shows it.
	Log.d("ANDRO_ASYNC",progress[0]);
}

@Override
protected void onPostExecute(String erro) {
	// Any non-null result is the exception text from doInBackground, so the user sees the failure
	// toast and nothing is shared.
	if (erro != null) {
		Toast.makeText(Advogados.this, "erro ao baixar imagem", Toast.LENGTH_LONG).show();
		return;
	}

	// Vai criar o arquivo a partir do download
	File file = new File(Environment.getExternalStorageDirectory().getPath()+"/Advogados/img.jpg");
	Intent sendIntent = new Intent();
	sendIntent.setAction(Intent.ACTION_SEND);
	sendIntent.setType("image/JPEG");
	// Uri.fromFile yields a file: URI, so the receiving app reads the image straight from the path
	// on external storage.
	sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
	// createChooser lets the user pick the target app each time instead of using a default.
	startActivity(Intent.createChooser(sendIntent, "Share File"));  
	}
  }
}
