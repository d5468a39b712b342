package torravan.com.piadashahaha;

/**
 * The rows of Bebados; a tap goes to Bebados.onItemClick.
 */
public class AdapterBebados extends AdapterImagens {

	private Bebados activity;

	public AdapterBebados(Bebados activity, String[] data) {
		super(activity, data);
		this.activity = activity;
	}

	@Override
	protected void onItemClick(int mPosition) {
		activity.onItemClick(mPosition);
	}
}
