/*
 * Shows an ad image, loaded by Glide with 16-pixel rounded corners. Tapping it opens a page chosen
 * by type and jumpUrl, then closes the dialog; the close icon only dismisses. Outside taps don't
 * close it, but back does.
 */
package com.yw.babyhome.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.ProductDetailActivity;
import com.yw.babyhome.activity.WebActivity;
import com.yw.babyhome.util.MyUtils;

public class HomeAdDialog extends BaseDialog {
    public ImageView iv_ad;
    public ImageView iv_close;

    public HomeAdDialog(Context context, int type, String url, String jumpUrl) {
        super(context);
        setContentView(R.layout.dialog_home_ad);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        iv_ad = findViewById(R.id.iv_ad);
        iv_close = findViewById(R.id.iv_close);

        // url is loaded as given; Glide fetches it in the background and fills iv_ad when ready.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(iv_ad);

        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 0, a jumpUrl containing "jpg" or "png", or on a host other than the app's
                // own server, is opened as is. Otherwise the stored token is added after "&", so it
                // joins a query already in jumpUrl.
                if (type == 0) {
                    // Type 0 calls contains on jumpUrl, so it needs a non-null jumpUrl. An
                    // own-server link "…?id=5" becomes "…?id=5&token=" plus the stored token, or
                    // with an empty value if none is stored.
                    context.startActivity(new Intent(context, WebActivity.class).putExtra("title", "优惠活动").putExtra("url", jumpUrl.contains("jpg") || jumpUrl.contains("png")
                            || !MyUtils.isOwnServer(jumpUrl) ? jumpUrl : (jumpUrl + "&token=" + BaseApplication.SpUtils.getString("token", ""))));
                } else {
                    // Any non-zero type: a null or empty jumpUrl opens the product detail page
                    // with typeId "0", and otherwise the URL opens unchanged, with no token.
                    if (TextUtils.isEmpty(jumpUrl)) {
                        context.startActivity(new Intent(context, ProductDetailActivity.class).putExtra("typeId", "0"));
                    } else {
                        context.startActivity(new Intent(context, WebActivity.class).putExtra("title", "活动详情").putExtra("url", jumpUrl));
                    }
                }
                // Reached on every branch, so the dialog always closes after starting an activity.
                dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
