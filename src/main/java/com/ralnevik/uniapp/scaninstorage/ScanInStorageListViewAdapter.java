/*
 * Binds the CheckIn list to rows showing a 1-based number, the barcode and the product name, and
 * reuses row views through a ViewHolder kept in each view's tag. The list is held by reference, so
 * the owner's edits appear after notifyDataSetChanged. Each row's close icon reports its position
 * to the OnItemClickListener, which does the actual removal.
 */
package com.ralnevik.uniapp.scaninstorage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevik.lklpay.R;

import java.util.List;

public class ScanInStorageListViewAdapter extends BaseAdapter {

    /**
     * The caller's own list, not a copy; getCount and getView read it live.
     */
    List<CheckIn> goodsList;
    LayoutInflater layoutInflater;
    Context context;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ScanInStorageListViewAdapter(List<CheckIn> goodsList, Context context) {
        this.goodsList = goodsList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so IDs shift when an earlier item is removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.scan_storage_item, null);
            viewHolder.tv_scan_storage_item_code = view.findViewById(R.id.tv_scan_storage_item_code);
            viewHolder.tv_scan_storage_item_no = view.findViewById(R.id.tv_scan_storage_item_no);
            viewHolder.tv_scan_storage_item_name = view.findViewById(R.id.tv_scan_storage_item_name);
            viewHolder.iv_scan_storage_item_close = view.findViewById(R.id.iv_scan_storage_item_close);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Positions start at 0, so the first row shows 1.
        viewHolder.tv_scan_storage_item_no.setText(""+(i+1));
        viewHolder.tv_scan_storage_item_code.setText(goodsList.get(i).getBCode());
        viewHolder.tv_scan_storage_item_name.setText(goodsList.get(i).getProdName());

        // A new listener is set on every bind, so a recycled row reports its current position i
        // rather than the one it was first built for.
        viewHolder.iv_scan_storage_item_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, tapping the close icon does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteClick(i);
                }
            }
        });

        return view;
    }

    class ViewHolder {
        TextView tv_scan_storage_item_code, tv_scan_storage_item_no, tv_scan_storage_item_name;
        ImageView iv_scan_storage_item_close;
    }

    /**
     * Receives the row position whose close icon was tapped; the adapter itself never changes the
     * list.
     */
    public interface OnItemClickListener {
        void onDeleteClick(int position);

    }

}
