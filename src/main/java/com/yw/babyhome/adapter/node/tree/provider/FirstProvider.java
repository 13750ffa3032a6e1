/*
 * Binds the top-level rows of a two-level tree list: each row shows a FirstNode's title and an
 * arrow icon chosen from whether the node is expanded. A tap calls the adapter's expandOrCollapse
 * with the payload 110. The adapter then rebinds this row through the payload overload of convert,
 * which redraws only the icon instead of the whole row.
 */
package com.yw.babyhome.adapter.node.tree.provider;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yw.babyhome.R;
import com.yw.babyhome.entity.tree.FirstNode;

import java.util.List;
import java.util.Objects;

public class FirstProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // The adapter sends rows with this type number to this provider; SecondProvider uses 2 for
        // the child rows.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_node_first;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        FirstNode entity = (FirstNode) data;
        helper.setText(R.id.title, entity.getTitle());
        helper.setImageResource(R.id.iv,R.mipmap.open);
        // The icon set on the line above is replaced here by one picked from the node's expanded
        // state.
        setArrowSpin(helper, data, false);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data, List<?> payloads) {
        for (Object payload : payloads) {
            // 110 is the payload passed to expandOrCollapse in onClick
            if (payload instanceof Integer && (int) payload == 110) {
                setArrowSpin(helper, data, true);
            }
        }
    }

    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        FirstNode entity = (FirstNode) data;
        ImageView imageView = helper.getView(R.id.iv);
        imageView.setImageResource(entity.isExpanded() ? R.mipmap.hide: R.mipmap.open);
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        BaseNodeAdapter adapter = getAdapter();
        // requireNonNull throws NullPointerException if this provider is not yet attached to an
        // adapter.
        Objects.requireNonNull(adapter).expandOrCollapse(position, true, true, 110);
    }
}
