package torravan.com.piadashahaha;

/**
 * The rows of Sogras; a tap goes to Sogras.onItemClick.
 */
public class AdapterSogras extends AdapterImagens {

	private Sogras activity;

	public AdapterSogras(Sogras activity, String[] data) {
		super(activity, data);
		this.activity = activity;
	}

	@Override
	protected void onItemClick(int mPosition) {
		activity.onItemClick(mPosition);
	}
}
