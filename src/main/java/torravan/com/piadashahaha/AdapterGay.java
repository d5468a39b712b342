package torravan.com.piadashahaha;

/**
 * The rows of Gay; a tap goes to Gay.onItemClick.
 */
public class AdapterGay extends AdapterImagens {

	private Gay activity;

	public AdapterGay(Gay activity, String[] data) {
		super(activity, data);
		this.activity = activity;
	}

	@Override
	protected void onItemClick(int mPosition) {
		activity.onItemClick(mPosition);
	}
}
