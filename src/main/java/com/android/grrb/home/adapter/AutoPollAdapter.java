/*
 * Supplies an effectively endless list of text rows: it reports Integer.MAX_VALUE items and maps
 * each position back onto the string list with modulo.
 */
package com.android.grrb.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<String> mData;
    private final Context mContext;

    public AutoPollAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_flipper_special, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // With three strings, position 7 shows 7 % 3 = 1, the second string. The list must not be
        // empty, or the modulo divides by zero.
        holder.setText(R.id.text_newscontent, mData.get(position % mData.size()));
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
