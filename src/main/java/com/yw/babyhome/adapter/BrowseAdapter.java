/*
 * Lists found casting devices by name with a single-selection tick. updateDatas replaces the list
 * and redraws. setSelectServiceInfo records the chosen device, redraws every row so only the
 * matching one is ticked, and tells OnSelectListener whether anything is now selected. A tap is
 * only reported to OnItemClickListener with the row position and device; the selection changes
 * only when setSelectServiceInfo is called.
 */
package com.yw.babyhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.yw.babyhome.R;
import com.yw.babyhome.widget.ChooseCheckView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索到的投屏设备列表，单选
 */
public class BrowseAdapter extends RecyclerView.Adapter<BrowseAdapter.ViewHolder> {

    private Context context;
    private List<LelinkServiceInfo> list = new ArrayList<>();
    /**
     * null means nothing is selected. Rows compare against it with equals, so an equal device
     * object from a newer search still shows as ticked.
     */
    private LelinkServiceInfo selectServiceInfo;
    private OnItemClickListener onItemClickListener;
    private OnSelectListener onSelectListener;

    public BrowseAdapter(Context context) {
        this.context = context;
    }

    public void updateDatas(List<LelinkServiceInfo> infos) {
        // Keeps the caller's list object itself.
        this.list = infos;
        notifyDataSetChanged();
    }

    public void setSelectServiceInfo(LelinkServiceInfo info) {
        this.selectServiceInfo = info;
        notifyDataSetChanged();
        // Passing null clears the selection and reports onSelect(false).
        if (onSelectListener != null) onSelectListener.onSelect(info != null);
    }

    public LelinkServiceInfo getSelectServiceInfo() {
        return selectServiceInfo;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browse, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LelinkServiceInfo info = list.get(position);
        holder.tv_name.setText(info.getName());
        // Every row is rebound when the selection changes, so the previous tick clears.
        holder.cv_select.setCheck(info.equals(selectServiceInfo));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time; info is the device captured when the row was
                // bound.
                if (onItemClickListener != null) onItemClickListener.onClick(holder.getLayoutPosition(), info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ChooseCheckView cv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            cv_select = itemView.findViewById(R.id.cv_select);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position, LelinkServiceInfo info);
    }

    public interface OnSelectListener {
        void onSelect(boolean isEnable);
    }
}
