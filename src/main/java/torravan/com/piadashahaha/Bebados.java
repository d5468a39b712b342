/*
 * Lists 19 fixed image URLs in a ListView with a banner ad; a tapped position downloads that image
 * and offers it to share. onItemClick maps the position to a URL and runs DownloadFileAsync. The
 * task makes the Bebados folder, copies the image into Bebados/img.jpg off the UI thread, logs the
 * percentage and then opens a share chooser. Every download replaces the same file.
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

public class Bebados extends AppCompatActivity{

	/**
	 * Built in onCreate from this activity and the URL array.
	 */
	AdapterBebados adapter;
	ProgressDialog pDialog;


    /**
     * Holds 19 URLs, so valid positions run 0 to 18.
     */
    private String[] mStrings = {
            "https://lh3.googleusercontent.com/7IuFnVwuIMA05ghZWdMtyxApUXqUKGMRm9yb3wxCR2hojzQmFSCmloAciXRCd-zrNl5LSN_xZKwUHsd6JlGQavxlN5h9eBl1=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/ebAsBJgdyEKeHmiiN61cL9lFyf13_rgcGeQBkEzY7ERsOfW9hUJryuAlFTtD2SvneGbrhkbmVw0ey2-h8020xWktGJXruhNo=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/Nz-_uBrstPMEevOoSke0FHipS_Etq2VgwuYlwttZGwEfsed_EEFFl32Oi9mafRx6_ZeQnUJnE-Hh7NT-n1jH_2i8zVN7inN0=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/Mbj9PS41fe5bmuQZ56J6giGuEySVcZMlnhDzTg_-Lu2kf4Oy_A4BkHUaNh9e8Wk8xsNw7XMoizjkB5J98jvnTuDtkV_JGuAD=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/VRVa0w1O2Km4iWiTByPYrMlrph7m7Bf534SXVwJqKjOUpmA3FhavTHrY4mfbrlasCkP0_7MLk3mcjikBFyEGWuLjKyeOLqDO=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/Yrc4wK3wb-YW2TwtLYcGEpxhjdUe-fRuHRsLwUyIXE8qXUkH4BCv_fC-Oca_3YfS6jYApplqYjE2LQDezibqG9kY_Ul68nrP=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/1dzVVzQ4Hts7nawNjYmYsw33Sqm8QcGBuqlpllMfxIQrsDTAo6JXy1ridK497zPhP3hHe8ck839VjIdHAyDFvzYGoLTP3epI=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/J7if8nO9kgMAddfiM9d9FzmyVLnrAviOzc5e6Y4oLMnrGa6Hd4Pqq0ZtEUBbpxQiFShqyrQPn4nR6SHFURWQwwqlyZdsWXcX=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/uLa2ODUJEmhj2Hpujck8vhW9xdapNPwGz0XR0fWa5t7jqppYvAKAmreStBNxv2grZCVujOdqt-pEwip8xwygB1Upa90ysDcY=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/YC6f1tofpjA2LOl2Fz2BJ3jm06iMIwmuvfzMOOp57ZaB1F09a9ZjFDTEE-dhsh_CbdQ8dDhJraJLJaB8kU6MhP43aH4QRydZ=w1366-h768-rw-no",
			"https://lh3.googleusercontent.com/QxI1RPe5phuIlzvFyiC3L9tBijpyQF0Pex4TgCd5Xj_9WhiBYizRMjJehm_w73_fdQ-fgH-2wxN2jg7zotZDnSDPCKetdwAP=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/n0ORY41r_bIkWf0oN7QWk0tlgNvm-MsSshQ2tJPbF5n575pORsqzVOAaw-BCKBI_Y_EizaVmxWtqvaDSE_wwIDY0_Pv6afTU=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/4WQGQY5EbD3tAuQgFobkZ3MOJrCNLTmiSkXLt2PA_X_K5P7BvB1jq3OkPkP4cjz2-A9mmiuJmOoJyFT4l8_fe3gXBx-xVq8i=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/fFOb5GiuW9w6cDqD26KrlqMAYNwRrDjBiYjj1_9IyqbU8N4hd0utfNMhwgTRBvXwgJoKoRIL85RVIPrIB8XJZ1NGN99z1yVC=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/ZJftHp1iawA8VxvnNUOjwAa2uKKRfCbdsVlW6O2fkA59Lmovy8V324OJulUTrzZnKvFZpKobEQYSGRC7NK8inOMI2c5ZPagV=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/KJvwTWKG2tX59LpqTL0HUMVJMYtsELVburQGx45UleVWJUYvR3qskr0r44Xn7eQMUI6P1eRNYVT_XuZjIHkUiD7lmiXiCfn0=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/p4GPj0eeN14crzqtj054g-jUc29O8LMLkcSp0ZlDijqbAJ8l7rlh-zgqkhMJ_dGhPDVFM-sd8E0uLhsAluXmcNENc2QsvIk-=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/x-11-rb2Um7CvbP1UGBnd7lX_A8n6JU4aJCqF7qEQDrZtWePWTESPFfy3BBCLAiQpHzEt7myVzuqrjt6GRrCaiIBPhS5OeB_=w1366-h768-rw-no",
            "https://lh3.googleusercontent.com/McuphtemfBcJGsu2pvWPV48927BTu0jm2wLggmTG9gCgAcpgJTQmlTDZyISlVOzch_IMUMVDSxtMDhaA7iJsAY4Tu-Yk9y0q=w1366-h768-rw-no",
            };
	ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bebados);

        list=(ListView)findViewById(R.id.list);

        // Row order and download order match because the adapter and onItemClick share this array.
        adapter=new AdapterBebados(this, mStrings);
        list.setAdapter(adapter);
        list.setAdapter(adapter);

        // Look up the AdView as a resource and load a request.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The listed device receives test ads; any other device gets normal ad requests.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("A2899DA2EB962F2F6F04AFDF70909DA5")
                .build();
        mAdView.loadAd(adRequest);

    }
	
	@Override
    public void onDestroy() {        
        // Clearing the adapter first means the list no longer refers to the adapter, which was
        // built with this activity.
        list.setAdapter(null);        
        super.onDestroy();
    }

	/**
	 * The position is used unchecked as an index; a value outside 0..18 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void onItemClick(int mPosition)
    {
        String tempValues = mStrings[mPosition];
		Toast.makeText(Bebados.this, "baixando imagem", Toast.LENGTH_LONG).show();
		new DownloadFileAsync().execute(tempValues);

	}
	
/**
 * The result is null on success or the exception text on failure, which onPostExecute tests.
 */
class DownloadFileAsync extends AsyncTask<String, String, String> {   
    @Override
    protected void onPreExecute() {
		
		//Faz o directory para guardar a imagem
		super.onPreExecute();  
			// Created on the UI thread before the worker opens the output file inside this folder.
			File down = new File(Environment.getExternalStorageDirectory(),"Bebados");
			if(!down.exists())
		    down.mkdirs(); 
    }
	
	@Override
protected String doInBackground(String... aurl) {    
	int count;  
	InputStream input = null;
	OutputStream output = null;
		try {        
			URL url = new URL(aurl[0]);
			URLConnection conexion = url.openConnection();
			conexion.connect();        
			
			// Serves only as the divisor of the percentage; -1 means the server sent no length.
			int lenghtOfFile = conexion.getContentLength();
			Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);  
			
			input = new BufferedInputStream(url.openStream());
			// Same folder and file name as onPreExecute and onPostExecute; changing one means
			// changing all three.
			output = new FileOutputStream(Environment.getExternalStorageDirectory().getPath()+"/Bebados/img.jpg");  
			
			byte data[] = new byte[1024];  
			long total = 0;  
				while ((count = input.read(data)) != -1) {            
					total += count;            
					// Example: 300000 of 600000 bytes gives 30000000 / 600000 = 50.
					publishProgress(""+(int)((total*100)/lenghtOfFile));            
					output.write(data, 0, count);        
				}         
					output.flush();        
					output.close();        
					input.close();}   
					catch (Exception e) {return e.toString();}
					finally {
						// On the error path these are the only closes; a failure while closing is
						// swallowed.
						try {if (output != null) output.close();} catch (Exception e) {}
						try {if (input != null) input.close();} catch (Exception e) {}
					}
// The result is null once the copy has finished; on an error onPostExecute shares nothing.
return null;
}
@Override
protected void onProgressUpdate(String... progress) {
	// Percentages go to the log only.
	Log.d("ANDRO_ASYNC",progress[0]);
}

@Override
protected void onPostExecute(String erro) {
	// A non-null result carries the exception text, so the user gets the failure toast and the
	// share step is skipped.
	if (erro != null) {
		Toast.makeText(Bebados.this, "erro ao baixar imagem", Toast.LENGTH_LONG).show();
		return;
	}

	// Vai criar o arquivo a partir do download
	File file = new File(Environment.getExternalStorageDirectory().getPath()+"/Bebados/img.jpg");
	Intent sendIntent = new Intent();
	sendIntent.setAction(Intent.ACTION_SEND);
	sendIntent.setType("image/JPEG");
	// The file: URI from Uri.fromFile points the receiving app at the path on external storage.
	sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
	startActivity(Intent.createChooser(sendIntent, "Share File"));  
	}
  }
}
