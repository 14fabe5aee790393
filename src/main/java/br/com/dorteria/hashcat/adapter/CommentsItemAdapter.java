/*
 * Lists comments in a RecyclerView, each row showing the author's avatar, a relative date and the
 * text with mentions turned into links. onBindViewHolder builds one CommentLongClickListener per
 * row and gives it this adapter. It attaches the listener to the row, the avatar and the text. All
 * three views carry the same "commentId,userId" tag, so the listener can identify the comment from
 * whichever view was long-pressed.
 */
package br.com.dorteria.hashcat.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.entities.User;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.feed.listeners2.CommentLongClickListener;
import app.feed.AppUtils;
import app.feed.CommentItem;
import app.feed.MentionParser;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;
import java.util.List;

public class CommentsItemAdapter extends RecyclerView.Adapter
{
  public List<CommentItem> comments;
  public LayoutInflater inflater;
  public Context context;

  public CommentsItemAdapter(List<CommentItem> data, Context context)
  {
    super();

    this.comments = data;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.context = context;
  }

  @Override public int getItemCount()
  {
    // A null list counts as empty.
    return comments != null ? comments.size() : 0;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    CommentsItemViewHolder holder = (CommentsItemViewHolder) viewHolder;

    CommentItem commentItem = comments.get(position);
    AppUtils.loadImage(holder.profileImage, User.getLinkSmall(commentItem.avatarUrl), R.drawable.ic_hashcat_silhouete_30, false);
    holder.date.setText(
        DateUtils.getRelativeTimeSpanString(commentItem.date.getTime(), new Date().getTime(), DateUtils.MINUTE_IN_MILLIS, 0));
    // The mention parser gets the displayed text, the unmasked text and the author's username and
    // id, and returns text with links for the mentions.
    holder.comment.setText(MentionParser.buildMentionText(holder.itemView.getContext(), commentItem.text, commentItem.unmaskedText, true,
        commentItem.username, commentItem.userId));
    // Without LinkMovementMethod, the clickable spans from the mention parser would not respond to
    // taps.
    holder.comment.setMovementMethod(LinkMovementMethod.getInstance());
    CommentLongClickListener onLongClickListener = new CommentLongClickListener(this);
    // Comment id and user id joined by a comma; for example, id 42 by user 7 gives "42,7".
    String tag = commentItem.id + "," + commentItem.userId;
    // Each view gets both the listener and the tag, so a long press works the same on the row, the
    // avatar or the text.
    holder.itemView.setOnLongClickListener(onLongClickListener);
    holder.itemView.setTag(tag);
    holder.profileImage.setOnLongClickListener(onLongClickListener);
    holder.profileImage.setTag(tag);
    holder.comment.setOnLongClickListener(onLongClickListener);
    holder.comment.setTag(tag);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // attachToRoot is false because RecyclerView attaches the row itself.
    View view = inflater.inflate(R.layout.item_comment, parent, false);
    return new CommentsItemViewHolder(view);
  }

  public static class CommentsItemViewHolder extends RecyclerView.ViewHolder
  {
    @BindView(R.id.profileImage)
    public SimpleDraweeView profileImage;

    @BindView(R.id.comment)
    public TextView comment;

    @BindView(R.id.date)
    public TextView date;

    public CommentsItemViewHolder(View itemView)
    {
      super(itemView);
      // Fills the avatar, comment and date fields from itemView through the matching binding
      // class.
      ButterKnife.bind(this, itemView);
    }

  }
}
