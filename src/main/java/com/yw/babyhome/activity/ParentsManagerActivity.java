/*
 * Shows a school's parent users as a two-level tree in a swipe list, where each child row can be
 * hidden by swiping, and lets level-3 parent accounts move selected users to another class.
 * onCreate wires the list, starts the user and grade requests, and installs the static id
 * listener. initData fills the tree from PostUsersList, and initGradeData fills the grade/class
 * lists that feed the two-wheel picker. Picking a class resolves its id and calls changeClass,
 * which reloads the tree on success. A hide swipe posts PostSetUserStates and removes the row
 * locally.
 */
package com.yw.babyhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.node.tree.NodeTreeAdapter;
import com.yw.babyhome.bean.FirstBean;
import com.yw.babyhome.bean.SecChildList;
import com.yw.babyhome.conn.PostGradeList;
import com.yw.babyhome.conn.PostSetClasses;
import com.yw.babyhome.conn.PostSetUserStates;
import com.yw.babyhome.conn.PostUsersList;
import com.yw.babyhome.entity.tree.FirstNode;
import com.yw.babyhome.entity.tree.SecondNode;
import com.yw.babyhome.util.PickerUtil;
import com.yw.babyhome.util.Validator;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长管理页面
 */
public class ParentsManagerActivity extends BaseActivity {
    /**
     * Title and identify come from the launching intent; identify is also sent as the level filter
     * of the user list request and passed on to HideRecordActivity.
     */
    private String title;
    private String identify;
    private NodeTreeAdapter adapter;
    @BoundView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    /**
     * Backing list for the tree adapter, refilled in place by initData rather than replaced.
     */
    public List<BaseNode> list = null;
    /**
     * Static hook through which selected user ids are handed to this screen; onCreate installs it
     * and onDestroy nulls it so no destroyed instance stays reachable from it.
     */
    public static SetUserIdListener setUserIdListener;
    /**
     * Class id resolved from the picker, read by changeClass when it builds the request.
     */
    private int classId;
    @BoundView(value = R.id.tv_hideRecord, isClick = true)
    TextView tv_hideRecord;
    /**
     * Grade titles for the first picker wheel, appended in the same order as the grades in
     * gradeList, so a first-wheel index also indexes gradeList.
     */
    private List<String> gradeStringList = null;
    private List<FirstBean> gradeList = null;
    /**
     * Ids of the users to move, replaced wholesale by setUserIdListener and cleared after a
     * successful class change.
     */
    private List<String> usersId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parents_manager);

        setBackTrue();
        title = getIntent().getStringExtra("title");
        identify = getIntent().getStringExtra("identify");
        setTitleName(title);
        list = new ArrayList<>();
        // The change-class action is added only when the stored account is a parent with level 3;
        // for every other account no right action exists.
        if (BaseApplication.SpUtils.getBoolean("isParent")) {
            if (BaseApplication.SpUtils.getInt("level") == 3) {
                setRightName(getString(R.string.changeClass), R.color.colorWhite, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // usersId is assigned further down in onCreate, before any tap can reach
                        // this listener, so an empty selection only shows a toast.
                        if (usersId.size() > 0) {
                            showPicker();
                        } else {
                            UtilToast.show("请选择学生");
                        }
                    }
                });
            }
        }
        gradeStringList = new ArrayList<>();
        gradeList = new ArrayList<>();
        usersId = new ArrayList<>();
        // Auto load-more is off and the load-more view is removed, so the list shows only what
        // initData loads.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAutoLoadMore(false);
        recyclerView.setLoadMoreView(null);
        // 设置监听器。
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        adapter = new NodeTreeAdapter();
        recyclerView.setAdapter(adapter);
        tv_hideRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ParentsManagerActivity.this, HideRecordActivity.class).putExtra("identify", identify));
            }
        });
        // Both requests run together; the picker reads the grade lists, so opening it before
        // initGradeData answers shows an empty first wheel.
        initData();
        initGradeData();

        // Registers the refresh callback so a refresh request reloads the user tree through
        // initData.
        setAppCallBack(new CallBack());

        setUserIdListener = new SetUserIdListener() {
            @Override
            public void setUserId(List<String> userIds) {
                usersId = userIds;
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setUserIdListener = null;
    }

    /**
     * Hides one user on the server; on code 1 the row is removed from its parent node in the
     * adapter so the list updates without a reload, and the server message is shown in either
     * case.
     */
    private void setUserStates(String user_id, FirstNode node, SecondNode bean) {
        PostSetUserStates post = new PostSetUserStates(new AsyCallBack<PostSetUserStates.SetUserStatesInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostSetUserStates.SetUserStatesInfo info) throws Exception {
                if (info.code == 1) {
                    adapter.nodeRemoveData(node, bean);
                    adapter.notifyDataSetChanged();
                }
                UtilToast.show(toast);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        post.user_id = user_id;
        post.execute();
    }

    private void initGradeData() {
        PostGradeList post = new PostGradeList(new AsyCallBack<PostGradeList.GradeListInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostGradeList.GradeListInfo info) throws Exception {
                // A callback type of 0 replaces the grade list; any other type appends to it.
                if (type == 0) {
                    gradeList.clear();
                }
                gradeList.addAll(info.gradeList);
                for (int i = 0; i < info.gradeList.size(); i++) {
                    gradeStringList.add(info.gradeList.get(i).getTitle());
                }
            }
        });
        post.school_id = BaseApplication.SpUtils.getString("schoolId", "");
        post.execute();
    }

    /**
     * Builds a two-level linkage picker: grade titles on the first wheel and the chosen grade's
     * class names on the second, with no third level, and every find-index method returning 0 so
     * both wheels open at their first entry.
     */
    private void showPicker() {

        LinkageProvider provider = new LinkageProvider() {
            @Override
            public boolean firstLevelVisible() {
                return true;
            }

            @Override
            public boolean thirdLevelVisible() {
                return false;
            }

            @NonNull
            @Override
            public List<?> provideFirstData() {
                return gradeStringList;
            }

            @NonNull
            @Override
            public List<?> linkageSecondData(int firstIndex) {
                // firstIndex is a position in gradeStringList, which lines up with gradeList
                // because both are filled in the same loop order.
                FirstBean bean = gradeList.get(firstIndex);


                return bean.getChildStringList();
            }

            @NonNull
            @Override
            public List<?> linkageThirdData(int firstIndex, int secondIndex) {
                return null;
            }

            @Override
            public int findFirstIndex(@Nullable Object firstValue) {
                return 0;
            }

            @Override
            public int findSecondIndex(int firstIndex, @Nullable Object secondValue) {
                return 0;
            }

            @Override
            public int findThirdIndex(int firstIndex, int secondIndex, @Nullable Object thirdValue) {
                return 0;
            }
        };

        OnLinkagePickedListener listener = new OnLinkagePickedListener() {
            @Override
            public void onLinkagePicked(@Nullable Object first, @Nullable Object second, @Nullable Object third) {
                // A grade without classes leaves the second wheel empty: no class is picked.
                if (second == null) {
                    return;
                }
                // The picked values are strings, so the class is found by matching both the grade
                // title and the class title, then its string id is parsed to an int; a grade with
                // a null child list is skipped by the inner loop condition.
                for (int i = 0; i < gradeList.size(); i++) {
                    for (int j = 0; gradeList.get(i).getSecChildList() != null && j < gradeList.get(i).getSecChildList().size(); j++) {
                        if (first.toString().equals(gradeList.get(i).getTitle()) && second.toString().equals(gradeList.get(i).getSecChildList().get(j).getTitle())) {
                            classId = Integer.parseInt(gradeList.get(i).getSecChildList().get(j).getId());
                            break;
                        }
                    }
                }
                changeClass();
            }
        };

        PickerUtil.showTwoWheel(this, provider, listener);
    }

    /**
     * 更改学生班级
     */
    private void changeClass() {
        PostSetClasses post = new PostSetClasses(new AsyCallBack<PostSetClasses.SetClassesInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostSetClasses.SetClassesInfo info) throws Exception {
                if (info.code == 1) {
                    usersId.clear();
                    initData();
                }
                UtilToast.show(toast);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        post.class_id = String.valueOf(classId);
        // Validator.listToString joins the selected ids into one string for the request field.
        post.user_ids = Validator.listToString(usersId);
        post.execute();
    }

    /**
     * Only rows of view type 2 get a swipe menu: one right-side hide item as tall as the row and
     * as wide as the px_108 dimension; other rows get none.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            int viewType = adapter.getItemViewType(position);

            if (viewType == 2) {
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                int width = getResources().getDimensionPixelSize(R.dimen.px_108);
                SwipeMenuItem close = new SwipeMenuItem(context)
                        .setBackgroundColor(getResources().getColor(R.color.yellow))
                        .setTextColor(getResources().getColor(R.color.colorWhite))
                        .setText(R.string.hide)
                        .setTextSize(15)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(close);
            }
        }
    };

    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The menu is closed first so the swiped row is back in place before it may be
            // removed.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition();
            // The right menu's position 0 is the single hide item built by swipeMenuCreator.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuPosition == 0) {
                int viewType = adapter.getItemViewType(position);
                if (viewType == 2) {
                    SecondNode clickNode = (SecondNode) adapter.getItem(position);
                    // findParentNode gives the adapter position of the row's parent, which is read
                    // back as the FirstNode that setUserStates removes the child from.
                    int parentPosition = adapter.findParentNode(clickNode);
                    FirstNode parentNode = (FirstNode) adapter.getItem(parentPosition);
                    setUserStates(clickNode.getId(), parentNode, clickNode);
                }
            }
        }
    };

    /**
     * Loads the school's users for this identify level with type 1; a callback type of 0 clears
     * the list first, otherwise results are appended, and the whole list is handed to the adapter
     * again.
     */
    private void initData() {
        PostUsersList post = new PostUsersList(new AsyCallBack<PostUsersList.UsersListInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostUsersList.UsersListInfo info) throws Exception {
                if (type == 0) {
                    list.clear();
                }
                list.addAll(info.list);
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        });
        post.school_id = BaseApplication.SpUtils.getString("schoolId", "");
        post.level = identify;
        post.type = "1";
        post.execute();
    }

    //刷新ui数据
    public class CallBack implements AppCallBack {

        @Override
        public void setOnRefresh() {
            initData();
        }

    }

    public interface SetUserIdListener {
        void setUserId(List<String> userIds);
    }
}
