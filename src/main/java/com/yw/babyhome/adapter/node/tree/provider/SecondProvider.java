/*
 * Binds the child rows of the tree list, each a SecondNode with a name and a circular avatar, in
 * one of two modes read from the shared-preferences flag isParent. With the flag set, the row
 * shows a check view. A tap toggles the node's check state and updates the ids in users, and that
 * list is handed to ParentsManagerActivity's static listener if one is set. Without the flag, a
 * tap opens ParentsManagerTwoActivity with the node's id.
 */
package com.yw.babyhome.adapter.node.tree.provider;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.activity.ParentsManagerActivity;
import com.yw.babyhome.activity.ParentsManagerTwoActivity;
import com.yw.babyhome.entity.tree.SecondNode;
import com.yw.babyhome.widget.ChooseCheckView;

import java.util.ArrayList;
import java.util.List;

public class SecondProvider extends BaseNodeProvider {
    /**
     * Shared by every row this provider binds, so it collects selections across the whole list;
     * ids of rows that arrive already checked enter it only after being toggled.
     */
    List<String> users=new ArrayList<>();

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_node_second;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        SecondNode entity = (SecondNode) data;
        helper.setText(R.id.title, entity.getPatentName());
        ImageView head = helper.getView(R.id.iv_head);
        ImageView iv = helper.getView(R.id.iv);
        iv.setVisibility(BaseApplication.SpUtils.getBoolean("isParent", false)?View.GONE:View.VISIBLE);
        ChooseCheckView cvCheck = helper.getView(R.id.cv_check);
        cvCheck.setCheck(entity.isCheck());
        cvCheck.setVisibility(BaseApplication.SpUtils.getBoolean("isParent", false)?View.VISIBLE:View.GONE);
        Glide.with(context).load(entity.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.round_avatar).into(head);
        // A new listener is set on each bind and replaces the one from the view's previous item,
        // so a recycled view always acts on the node bound last.
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.SpUtils.getBoolean("isParent", false)) {
                    entity.setCheck(!entity.isCheck());
                    // Rebinds every row so each check view shows the current state.
                    getAdapter().notifyDataSetChanged();
                    if (entity.isCheck()) {
                        users.add(entity.getId());
                    } else {
                        users.remove(entity.getId());
                    }
                    if (ParentsManagerActivity.setUserIdListener != null) {
                        ParentsManagerActivity.setUserIdListener.setUserId(users);
                    }
                }else{
                    context.startActivity(new Intent(context, ParentsManagerTwoActivity.class).putExtra("userId",entity.getId()));
                }
            }
        });
    }
}
