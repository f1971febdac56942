/*
 * Base RecyclerView adapter that tags each bound row view with its list element and gives every
 * row one click listener, which can read the clicked element from the view's tag.
 */
package cn.vellatia.android;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class KeyboardSearchBaseAdapter extends RecyclerView.Adapter<KeyboardSearchBaseAdapter.BaseViewHolder> {

    public List items;

    private View.OnClickListener itemClickListener;

    /**
     * Applies only to rows bound after this call, because the listener is attached in
     * onBindViewHolder.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        baseViewHolder.itemView.setTag(items != null ? items.get(position) : null);
        baseViewHolder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return items != null ? items.size() : 0;
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        protected BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

}
