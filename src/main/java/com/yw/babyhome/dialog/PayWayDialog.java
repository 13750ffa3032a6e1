/*
 * Uses the same bottom layout as PayModDialog but loads its own rows. The constructor wires the
 * adapter and listeners, then fires PostGetPayType. On success the local list is filled and the
 * adapter refreshed. Until a reply arrives the list is empty. Tapping a row passes that entry's id
 * to onSelect and dismisses.
 */
package com.yw.babyhome.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yw.babyhome.R;
import com.yw.babyhome.adapter.PayWayAdapter;
import com.yw.babyhome.bean.PayTypeBean;
import com.yw.babyhome.conn.PostGetPayType;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public abstract class PayWayDialog extends BaseDialog {
    private PayWayAdapter payWayAdapter;
    public RecyclerView recyclerView;
    public TextView tv_cancel;

    /**
     * Owned by this dialog; it is filled only by the request callback and read by the click
     * handler by position.
     */
    private List<PayTypeBean> list = null;

    public PayWayDialog(final Context context) {
        super(context);
        setContentView(R.layout.dialog_pay_mod);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
        this.getWindow().setGravity(Gravity.BOTTOM);
        recyclerView = findViewById(R.id.recyclerView);
        tv_cancel = findViewById(R.id.tv_cancel);
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        payWayAdapter = new PayWayAdapter(context);
        recyclerView.setAdapter(payWayAdapter);
        payWayAdapter.setOnItemClickListener(new PayWayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getId's value goes to onSelect as is, with no conversion.
                onSelect(list.get(position).getId());
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Started last, after the adapter and listeners exist, so a reply can fill the view as
        // soon as it arrives.
        PostGetPayType getPayType = new PostGetPayType(new AsyCallBack<PostGetPayType.GetPayTypeInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostGetPayType.GetPayTypeInfo info) throws Exception {
                // Type 0 replaces the current entries; any other type appends info.list to what is
                // already there.
                if (type == 0) {
                    list.clear();
                }
                list.addAll(info.list);
                // setList then notifyDataSetChanged, so the RecyclerView redraws with the new
                // rows.
                payWayAdapter.setList(list);
                payWayAdapter.notifyDataSetChanged();
            }
        });
        getPayType.execute();
    }

    public abstract void onSelect(String s);

}
