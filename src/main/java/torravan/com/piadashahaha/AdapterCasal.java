package torravan.com.piadashahaha;

/**
 * The rows of Casal; a tap goes to Casal.onItemClick.
 */
public class AdapterCasal extends AdapterImagens {

	private Casal activity;

	public AdapterCasal(Casal activity, String[] data) {
		super(activity, data);
		this.activity = activity;
	}

	@Override
	protected void onItemClick(int mPosition) {
		activity.onItemClick(mPosition);
	}
}
