/*
 * Shows a list of RewardItem rows, caching each row's title, subtitle, icon and action icon views
 * in a ListItemViewHolder kept as the row's tag. getView fills these from the item at the given
 * position and binds the action icon, the only clickable view here, to an optional
 * ListItemClickListener that gets the position, the clicked view and the holder. addItem and
 * clearItems change the backing list and call notifyDataSetChanged so the list is redrawn.
 */
package com.torrora.android.sdk.facebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrora.android.sdk.facebook.ui.model.RewardItem;
import com.torrora.android.sdk.res.ResourceIds;

import java.util.ArrayList;

public class ListItemAdapter extends BaseAdapter {

  public static class ListItemViewHolder {
      TextView titleView;
      TextView subtitleView;
      ImageView iconView;
      ImageView actionIcon;
  }

  public interface ListItemClickListener {
    void onItemClick(int index, View itemView, ListItemViewHolder holder);
  }

   /**
    * Replaced, not cleared, by clearItems; getCount, getItemAt and getView all read it.
    */
   private ArrayList<RewardItem> items = new ArrayList<>();

   private final LayoutInflater inflater;

   @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

   private ListItemClickListener onItemClickListener;

    public ListItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public RewardItem getItemAt(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids follow positions, so the third row always has id 2 whatever item it holds.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ListItemAdapter.ListItemViewHolder holder;
        // Inflate and look up views only when no recycled row is passed in; otherwise the holder
        // comes from the row's tag.
        if (view == null) {
            holder = new ListItemAdapter.ListItemViewHolder();
            view = inflater.inflate(ResourceIds.Layouts.recycleViewItemLike, null);
            holder.titleView = view.findViewById(ResourceIds.Ids.hwLikeTvMain);
            holder.subtitleView = view.findViewById(ResourceIds.Ids.hwLikeTvSub);
            holder.iconView = view.findViewById(ResourceIds.Ids.hwLikeIvPraise);
            holder.actionIcon = view.findViewById(ResourceIds.Ids.hwLikeIvUnfini);
            view.setTag(holder);
        } else {
            holder = (ListItemAdapter.ListItemViewHolder) view.getTag();
        }

        holder.titleView.setText(items.get(i).getTitle());
        holder.subtitleView.setText(items.get(i).getSubtitle());
        holder.iconView.setImageResource(items.get(i).getIconRes());

        // Every row shows an action icon; no branch here hides it or changes its visibility.
        holder.actionIcon.setImageResource(items.get(i).getActionIconRes());

        // Rebound on each call so a recycled row reports its current position rather than an
        // earlier one.
        bindClickListener(i, holder);

        return view;
    }


    private void bindClickListener(final int position, final ListItemAdapter.ListItemViewHolder holder) {
        holder.actionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set later still applies; clicks are dropped
                // while it is null.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v, holder);
                }
            }
        });
    }

    public void setOnItemClickListener(ListItemClickListener l) {
        onItemClickListener = l;
    }

    public void addItem(RewardItem item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
        notifyDataSetChanged();
    }

    public void clearItems(){
        items = new ArrayList<>();
        notifyDataSetChanged();
    }
}
