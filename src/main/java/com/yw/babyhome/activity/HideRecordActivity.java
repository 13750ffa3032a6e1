/*
 * Fetches a users list (request type "2") and shows it as a two-level tree in which second-level
 * rows can be swiped right to reveal one action button. onCreate wires the SwipeRecyclerView to a
 * NodeTreeAdapter and then calls initData. initData posts the stored schoolId and the identify
 * extra, as level, and loads the reply into list. Tapping a row's action button posts that child's
 * id to PostSetUserStates. When the reply has code 1, the child is removed from its parent node
 * and ParentsManagerActivity's registered callback is told to refresh.
 */
package com.yw.babyhome.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.node.tree.NodeTreeAdapter;
import com.yw.babyhome.conn.PostSetUserStates;
import com.yw.babyhome.conn.PostUsersList;
import com.yw.babyhome.entity.tree.FirstNode;
import com.yw.babyhome.entity.tree.SecondNode;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class HideRecordActivity extends BaseActivity{
    @BoundView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;

    @BoundView(R.id.tv_hideRecord)
    TextView tv_hideRecord;
    /**
     * Shared by every load and passed straight to the adapter; initData either clears or appends
     * to it, depending on the reply type.
     */
    public List<BaseNode> list = null;
    private NodeTreeAdapter adapter;
    private String identify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parents_manager);

        setBackTrue();
        setTitleName(getString(R.string.hideRecord));

        // Read once and sent as the request's level on every load, including reloads through
        // CallBack.
        identify = getIntent().getStringExtra("identify");

        list = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAutoLoadMore(false);
        recyclerView.setLoadMoreView(null);
        // The creator and listener fields are set when the activity is constructed, so they exist
        // here; both read adapter only when a row is drawn or tapped, by which time it has been
        // assigned below.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        adapter = new NodeTreeAdapter();
        recyclerView.setAdapter(adapter);

        // The shared activity_parents_manager layout is reused, with its tv_hideRecord view hidden
        // on this screen.
        tv_hideRecord.setVisibility(View.GONE);
        initData();
        // Registers CallBack so setOnRefresh can rerun initData for this screen.
        setAppCallBack(new CallBack());

    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator(){

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            // Menus are decided per position from the view type; only type 2 rows, which the click
            // handler casts to SecondNode, get the button, and all other rows get an empty right
            // menu.
            int type = adapter.getItemViewType(position);
            if (type == 2){
                int width = getResources().getDimensionPixelSize(R.dimen.px_108);
                SwipeMenuItem titleTop = new SwipeMenuItem(context)
                        .setBackgroundColor(getResources().getColor(R.color.yellow))
                        .setTextColor(getResources().getColor(R.color.colorWhite))
                        .setText(R.string.resume)
                        .setTextSize(15)
                        .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(titleTop);
            }

        }
    };

    private OnItemMenuClickListener mMenuItemClickListener=new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // Closes the menu first, so the row slides back whatever the request later returns.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition();
            // First item of the right-side menu restores the record
            if(direction==SwipeRecyclerView.RIGHT_DIRECTION && menuPosition ==0) {
                int type = adapter.getItemViewType(adapterPosition);
                if (type == 2){
                    SecondNode node = (SecondNode) adapter.getItem(adapterPosition);
                    // The parent's adapter position is looked up and cast to FirstNode, because
                    // nodeRemoveData needs both the parent and the child to drop the row.
                    int parentPosition = adapter.findParentNode(node);
                    FirstNode firstNode = (FirstNode) adapter.getItem(parentPosition);
                    // The row stays on screen until the server answers; nothing changes locally on
                    // failure.
                    setUserStates(node.getId(),firstNode,node);
                }
            }
        }
    };

    private void setUserStates(String id, FirstNode node , SecondNode bean){
        PostSetUserStates setUserStates = new PostSetUserStates(new AsyCallBack<PostSetUserStates.SetUserStatesInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostSetUserStates.SetUserStatesInfo setUserStatesInfo) throws Exception {
                // Only code 1 changes anything: the child is removed, the whole list is redrawn,
                // and ParentsManagerActivity is refreshed. The toast shows for any result.
                if (setUserStatesInfo.code == 1){
                    adapter.nodeRemoveData(node,bean);
                    adapter.notifyDataSetChanged();
                    ((ParentsManagerActivity.CallBack)getAppCallBack(ParentsManagerActivity.class)).setOnRefresh();
                }
                UtilToast.show(toast);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        setUserStates.user_id = id;
        setUserStates.execute();

    }


    private void initData() {
        PostUsersList postUsersList = new PostUsersList(new AsyCallBack<PostUsersList.UsersListInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostUsersList.UsersListInfo usersListInfo) throws Exception {
                // When type is 0, the old nodes are dropped before the new ones are added; any
                // other type appends to what is already shown.
                if (type == 0)
                    list.clear();
                list.addAll(usersListInfo.list);
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }

        });
        // schoolId is read from the stored preferences on each load, so a changed value applies on
        // the next refresh.
        postUsersList.school_id = BaseApplication.SpUtils.getString("schoolId","");
        postUsersList.level = identify;
        postUsersList.type = "2";
        postUsersList.execute();
    }


    /**
     * Reload handle registered in onCreate; setOnRefresh simply refetches with the same identify.
     */
    public class CallBack implements AppCallBack {

        public void setOnRefresh() {
            initData();
        }

    }

    /**
     * Callback shape for handing over a list of user ids.
     */
    public interface SetUserIdListener{
        void setUserId(List<String> user_id);
    }

}
