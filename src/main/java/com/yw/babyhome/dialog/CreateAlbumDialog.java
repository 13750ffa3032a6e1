/*
 * Asks for an album name. Confirm trims the input. A non-empty name goes to onSure and the dialog
 * then closes; an empty one shows a toast and keeps it open. The clear icon empties the field, and
 * cancel only dismisses.
 */
package com.yw.babyhome.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yw.babyhome.R;
import com.yw.babyhome.util.StringUtils;
import com.fenrilio.helper.util.UtilToast;

public abstract class CreateAlbumDialog extends BaseDialog {
    private EditText et_albumName;
    private ImageView iv_clear;
    private TextView tv_sure;
    private TextView tv_cancel;

    public CreateAlbumDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_creats_album);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        et_albumName = findViewById(R.id.et_albumName);
        iv_clear = findViewById(R.id.iv_clear);
        tv_sure = findViewById(R.id.tv_sure);
        tv_cancel = findViewById(R.id.tv_cancel);

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_albumName.setText("");
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming before the check means a name of only spaces counts as empty; onSure
                // receives the same trimmed text.
                if (!StringUtils.isEmpty(et_albumName.getText().toString().trim())) {
                    onSure(et_albumName.getText().toString().trim());
                    // onSure runs while the dialog is still showing; dismiss follows it.
                    dismiss();
                } else {
                    UtilToast.show("请输入相册名称");
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected abstract void onSure(String s);
}
