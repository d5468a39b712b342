package torravan.com.piadashahaha;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The launcher: lists the six categories and opens the one chosen.
 */
public class MainActivity extends AppCompatActivity {

	/**
	 * In the order of the string-array categorias that the list shows.
	 */
	private Class<?>[] categorias = {
			Advogados.class, Bebados.class, Casal.class, Gay.class, Loiras.class, Sogras.class
	};
	ListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(MainActivity.this, categorias[position]));
			}
		});
	}
}
