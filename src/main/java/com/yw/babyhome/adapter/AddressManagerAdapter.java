/*
 * Adapts a list of addresses for a RecyclerView. Each row shows a check mark when is_default is 1,
 * the name and mobile number joined by a space, and the address. Row taps, delete taps and edit
 * taps go to a single listener, using the holder's layout position at the moment of the click. A
 * row tap first sets is_default to 0 on every address, then calls the listener, then redraws the
 * list. After that, the only row shown as checked is one the listener set back to 1.
 */
package com.yw.babyhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yw.babyhome.R;
import com.yw.babyhome.bean.AddressManagerBean;
import com.yw.babyhome.widget.AddressCheckView;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerAdapter extends RecyclerView.Adapter<AddressManagerAdapter.ViewHolder> {

    /**
     * setList replaces this reference and does not notify the adapter, so the caller must trigger
     * a redraw after swapping lists.
     */
    public List<AddressManagerBean> list = new ArrayList<>();
    private final Context context;
    private OnItemClickListener onItemClickListener;

    public AddressManagerAdapter(Context context) {

        this.context = context;

    }

    public void setList(List<AddressManagerBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_manager, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.cv_select.setCheck(list.get(position).getIs_default() == 1);

        holder.tv_name.setText(list.get(position).getUname() + " " + list.get(position).getMobile());

        holder.tv_address.setText(list.get(position).getAddress());
        //条目点击监听
        setUpItemEvent(holder);
    }


    /**
     * Handlers are attached only when a listener is already set at bind time. Rows bound before
     * setOnItemClickListener stay without handlers until they are bound again.
     */
    protected void setUpItemEvent(final ViewHolder holder) {

        if (onItemClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The layout position is read when the click happens, not when the row was
                    // bound, so the index reflects where the row is now shown.
                    int layoutPosition = holder.getLayoutPosition();
                    for (AddressManagerBean bean : list) {
                        bean.setIs_default(0);
                    }
                    onItemClickListener.onItemClick(holder.itemView, layoutPosition);
                    // The redraw comes after the listener call, so any default the listener sets
                    // during the callback is what the check views show.
                    notifyDataSetChanged();
                }

            });

            holder.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickListener.onDelete(holder.ll_delete, layoutPosition);
                }

            });

            holder.ll_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickListener.onEdit(holder.ll_edit, layoutPosition);
                }

            });
        }
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Static holder that looks up the row's views once, when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_address;
        private final LinearLayout ll_delete;
        private final LinearLayout ll_edit;
        private final AddressCheckView cv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            cv_select = itemView.findViewById(R.id.cv_select);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_address = itemView.findViewById(R.id.tv_address);
            ll_delete = itemView.findViewById(R.id.ll_delete);
            ll_edit = itemView.findViewById(R.id.ll_edit);
        }
    }

    /**
     * One listener receives all three actions. Each call passes the view that was tapped and the
     * row's layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onDelete(View view, int position);

        void onEdit(View view, int position);
    }
}
