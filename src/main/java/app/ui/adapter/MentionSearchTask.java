/*
 * Looks up users and profiles that match the typed mention text and shows them in the editor's
 * suggestion list. The spinner is shown before the request and hidden on both success and failure.
 * On success, the adapter's list is replaced in place.
 */
package app.ui.adapter;

import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.adapter.MentionItemAdapter;
import br.com.dorteria.hashcat.rest.entities.Mention;
import br.com.dorteria.hashcat.view.MentionEditText;

import app.feed.ActivityCallback;
import app.feed.MentionItem;
import app.network.ApiClientFactory;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MentionSearchTask implements Runnable {
	public final MentionEditText editText;
	public final Editable text;

	public MentionSearchTask(MentionEditText editText, Editable text) {
		super();
		this.editText = editText;
		this.text = text;
	}

	public void run() {
		// The progress bar is shown before the request, so every callback path below must hide it
		// again.
		editText.progressBar.setVisibility(View.VISIBLE);
		ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(editText.getContext())
				.mentionableUsersAndProfiles(text.toString(), new ActivityCallback((ActivityBase) editText.context) {
			public void failure(RetrofitError error) {
				// Base failure handling runs first, then the spinner is hidden.
				super.failure(error);
				editText.progressBar.setVisibility(View.INVISIBLE);
			}
			@SuppressWarnings("unchecked")
			public void success(Object result, Response response) {
				List<Mention> mentions = (List<Mention>) result;
				List<MentionItem> mentionItems = new ArrayList<MentionItem>();
				// A null or empty result shows a "no results" toast, and the old suggestions are
				// still cleared below.
				if (mentions != null && mentions.size() > 0) {
					for (Mention mention : mentions) {
						MentionItem mentionItem = new MentionItem(mention);
						mentionItems.add(mentionItem);
					}
					
				} else {
					Toast.makeText(editText.getContext(), R.string.mentions_no_results, Toast.LENGTH_SHORT).show();
				}
				MentionItemAdapter adapter = (MentionItemAdapter) editText.mentionsList.getAdapter();
				// The adapter's own list is reused or created, not swapped for a new one, so the
				// adapter keeps the same list reference.
				if(adapter.items == null) {
					adapter.items = new ArrayList<MentionItem>();
				} else {
					adapter.items.clear();
				}
				adapter.items.addAll(mentionItems);
				editText.mentionsList.getAdapter().notifyDataSetChanged();
				// The spinner is hidden only after the list has been refreshed.
				editText.progressBar.setVisibility(View.INVISIBLE);
			}
		});

	}
}
