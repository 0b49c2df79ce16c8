/*
 * Shows a list of MenuItem rows, each built from one inflated row layout whose child views are
 * cached in a ViewHolder stored as the row's tag. getView fills the holder from the item at that
 * position and shows either the action icon or the container view in its place, never both. Clicks
 * on either view go to one optional ItemClickListener with the row's position. addItem and
 * clearItems change the backing list and call notifyDataSetChanged so the list view queries
 * getCount and getView again.
 */
package com.torrora.android.sdk.facebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrora.android.sdk.facebook.ui.model.MenuItem;
import com.torrora.android.sdk.res.ResourceIds;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter {

    /**
     * Backing list read by getCount, getItemAt and getView; clearItems replaces it with a new
     * empty list instead of clearing it in place.
     */
    private ArrayList<MenuItem> items = new ArrayList<>();

    private final LayoutInflater inflater;

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public interface ItemClickListener {
        void onItemClick(int index, View itemView, ViewHolder holder);
    }

    private ItemClickListener onItemClickListener;

    public ItemListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() minus one, as
     * ArrayList.get does.
     */
    public MenuItem getItemAt(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ItemListAdapter.ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // views are looked up once; recycled rows reuse the holder from the tag.
        if (view == null) {
            holder = new ItemListAdapter.ViewHolder();
            view = inflater.inflate(ResourceIds.Layouts.recycleViewItemInvite, null);
            holder.titleView = view.findViewById(ResourceIds.Ids.hwInviteTvMain);
            holder.subtitleView = view.findViewById(ResourceIds.Ids.hwInviteTvSub);
            holder.iconView = view.findViewById(ResourceIds.Ids.hwInviteIvMail);
            holder.actionIcon = view.findViewById(ResourceIds.Ids.hwInviteIvAward);
            holder.badgeText = view.findViewById(ResourceIds.Ids.hwInviteNumCur);
            holder.statusText = view.findViewById(ResourceIds.Ids.hwInviteNumTotal);
            holder.container = view.findViewById(ResourceIds.Ids.hwInviteNumLayout);
            view.setTag(holder);
        } else {
            holder = (ItemListAdapter.ViewHolder) view.getTag();
        }

        holder.titleView.setText(items.get(i).getTitle());
        holder.subtitleView.setText(items.get(i).getSubtitle());
        holder.iconView.setImageResource(items.get(i).getIconRes());

        // A null action icon switches the row to the container view; each branch sets both
        // visibilities because a recycled row may still carry the other state.
        if (items.get(i).getActionIconRes() != null) {
            holder.actionIcon.setImageResource(items.get(i).getActionIconRes());
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
        } else {
            holder.actionIcon.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
        }

        holder.badgeText.setText(items.get(i).getBadgeText());
        holder.statusText.setText(items.get(i).getStatusText());

        // Rebound on every getView so a recycled row reports its current position, not the one it
        // was first shown at.
        bindClickListener(i, holder);

        return view;
    }


    private void bindClickListener(final int position, final ItemListAdapter.ViewHolder holder) {
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks, and clicks are dropped while it is null.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v, holder);
                }
            }
        });
        holder.actionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v, holder);
                }
            }
        });
    }

    public void setOnItemClickListener(ItemClickListener l) {
        onItemClickListener = l;
    }

    public void addItem(MenuItem item) {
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

    public static class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
        ImageView actionIcon;
        TextView badgeText;
        TextView statusText;
        LinearLayout container;
    }
}
