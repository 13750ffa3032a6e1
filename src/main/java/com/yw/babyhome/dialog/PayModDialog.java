/*
 * Bottom sheet that lists the payment modes passed in by the caller. Tapping a row passes that
 * entry's id, as text, to onSelect and closes the dialog. Cancel only dismisses.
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
import com.yw.babyhome.adapter.PayModAdapter;
import com.yw.babyhome.bean.PayModBean;

import java.util.List;

public abstract class PayModDialog extends BaseDialog {
    private PayModAdapter payModAdapter;
    public RecyclerView recyclerView;
    public TextView tv_cancel;

    /**
     * The click handler indexes this constructor list by the tapped position, so the list must
     * stay in step with the rows the adapter shows.
     */
    public PayModDialog(Context context, List<PayModBean.DataBean> list) {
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
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        payModAdapter = new PayModAdapter(context);
        payModAdapter.setList(list);
        recyclerView.setAdapter(payModAdapter);
        payModAdapter.setOnItemClickListener(new PayModAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // String.valueOf turns the id into text, so a numeric id 3 reaches onSelect as
                // "3".
                onSelect(String.valueOf(list.get(position).getId()));
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public abstract void onSelect(String s);

}
