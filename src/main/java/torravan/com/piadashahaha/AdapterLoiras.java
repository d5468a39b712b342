package torravan.com.piadashahaha;

/**
 * The rows of Loiras; a tap goes to Loiras.onItemClick.
 */
public class AdapterLoiras extends AdapterImagens {

	private Loiras activity;

	public AdapterLoiras(Loiras activity, String[] data) {
		super(activity, data);
		this.activity = activity;
	}

	@Override
	protected void onItemClick(int mPosition) {
		activity.onItemClick(mPosition);
	}
}
