package torravan.com.piadashahaha;

/**
 * The rows of Advogados; a tap goes to Advogados.onItemClick.
 */
public class AdapterAdvogados extends AdapterImagens {

	private Advogados activity;

	public AdapterAdvogados(Advogados activity, String[] data) {
		super(activity, data);
		this.activity = activity;
	}

	@Override
	protected void onItemClick(int mPosition) {
		activity.onItemClick(mPosition);
	}
}
