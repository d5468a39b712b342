package torravan.com.piadashahaha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * One row per image URL, in the array's order. Each row fetches its image in the background, and a
 * tap on a row is handed to onItemClick, which each category's adapter passes on to its activity.
 */
public abstract class AdapterImagens extends BaseAdapter {

	private Context context;
	private String[] data;

	public AdapterImagens(Context context, String[] data) {
		this.context = context;
		this.data = data;
	}

	protected abstract void onItemClick(int mPosition);

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = (ImageView) LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClick((Integer) v.getTag());
				}
			});
		}
		// The tag names the row this view shows now, for the click and for CarregaImagem.
		image.setTag(position);
		image.setImageDrawable(null);
		// Off the serial executor, so that a tap's download does not wait behind the rows.
		new CarregaImagem(image, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data[position]);
		return image;
	}

	class CarregaImagem extends AsyncTask<String, Void, Bitmap> {
		ImageView image;
		int position;

		CarregaImagem(ImageView image, int position) {
			this.image = image;
			this.position = position;
		}

		@Override
		protected Bitmap doInBackground(String... aurl) {
			try {
				InputStream input = new URL(aurl[0]).openStream();
				Bitmap bitmap = BitmapFactory.decodeStream(input);
				input.close();
				return bitmap;
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Skipped when the view was recycled for another row meanwhile.
			if (bitmap != null && image.getTag().equals(position))
				image.setImageBitmap(bitmap);
		}
	}
}
