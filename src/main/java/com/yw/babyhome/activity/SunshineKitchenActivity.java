/*
 * Shows and, for one user level, edits a school kitchen record: four meal fields, a description
 * and up to eight images. initKitchenData loads the record for the stored schoolId, fills the
 * fields read-only and fills both imgBeanList and urls. The title-bar toggle flips isViewMode.
 * Entering edit mode unlocks the fields and adds a grid placeholder. Leaving it locks them, drops
 * the placeholder and calls saveInfo. Tapping the placeholder asks for permissions and opens the
 * Matisse picker. onActivityResult adds the picked paths to both lists and hands them to Luban,
 * whose callback replaces each path in urls with its uploaded address. isViewMode is shared
 * between these paths, and urls is the list that saveInfo sends.
 */
package com.yw.babyhome.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.AddPicAdapter;
import com.yw.babyhome.bean.ImgBean;
import com.yw.babyhome.bean.KitchenBean;
import com.yw.babyhome.conn.PostKitchen;
import com.yw.babyhome.conn.PostSetKitchen;
import com.yw.babyhome.util.GlideLoadEngine;
import com.yw.babyhome.util.UploadHelper;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilKeyBoard;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptGrid;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SunshineKitchenActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.iv_background)
    ImageView iv_background;
    @BoundView(R.id.et_breakfast)
    EditText et_breakfast;
    @BoundView(R.id.et_lunch)
    EditText et_lunch;
    @BoundView(R.id.et_dinner)
    EditText et_dinner;
    @BoundView(R.id.et_candy)
    EditText et_candy;
    @BoundView(R.id.tv_nick)
    TextView tv_nick;
    @BoundView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BoundView(R.id.iv_right)
    ImageView iv_right;
    @BoundView(R.id.et_desc)
    EditText et_desc;
    @BoundView(R.id.grid_img)
    AppAdaptGrid grid_img;
    @BoundView(R.id.tv_time)
    TextView tv_time;
    /**
     * True while the fields are read-only. It also decides whether a finished upload saves again
     * right away.
     */
    private boolean isViewMode;
    /**
     * initToken runs in onCreate, before any picked image can reach an upload.
     */
    private UploadHelper uploadHelper;
    private AddPicAdapter addPicAdapter;
    /**
     * Grid items: images come first, then an optional trailing add-picture placeholder with type
     * 1. urls holds the image values, in the same order; a picked image holds its place there by its
     * file path until its upload returns.
     */
    private List<ImgBean> imgBeanList = new ArrayList<>();
    private List<String> urls = null;
    /**
     * Matched in onActivityResult so that only picker results are handled.
     */
    private final int REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sunshine_kitchen);
        setBackTrue();
        setTitleName(getString(R.string.sunshineKitchen));
        // Only a stored level equal to 3 gets the edit/save toggle. Everyone else can only view
        // the record and its images.
        if (BaseApplication.SpUtils.getInt("level", 0) == 3) {
            setRightImg(R.mipmap.edit, 32, 32, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Going from view to edit: the save icon replaces the edit icon, the fields
                    // accept focus with cursors at the end of their trimmed text, and the keyboard
                    // opens on the breakfast field.
                    if (isViewMode) {
                        iv_right.setImageResource(R.mipmap.save);
                        et_breakfast.setFocusableInTouchMode(true);
                        et_lunch.setFocusableInTouchMode(true);
                        et_dinner.setFocusableInTouchMode(true);
                        et_candy.setFocusableInTouchMode(true);
                        et_desc.setFocusableInTouchMode(true);
                        et_breakfast.setFocusable(true);
                        et_breakfast.requestFocus();
                        et_breakfast.setSelection(et_breakfast.getText().toString().trim().length());
                        et_lunch.setSelection(et_lunch.getText().toString().trim().length());
                        et_dinner.setSelection(et_dinner.getText().toString().trim().length());
                        et_candy.setSelection(et_candy.getText().toString().trim().length());
                        et_desc.setSelection(et_desc.getText().toString().trim().length());
                        UtilKeyBoard.openKeybord(et_breakfast);
                        addPicAdapter.setIsEdit(true);
                        // The placeholder is added only when fewer than 8 items exist. With 8
                        // images there is nothing to tap to add more.
                        if (imgBeanList.size() < 8) {
                            ImgBean bean = new ImgBean();
                            bean.type = 1;
                            bean.url = "";
                            imgBeanList.add(bean);
                        }
                        addPicAdapter.notifyDataSetChanged();
                        isViewMode = false;
                    } else {
                        // Going from edit to view: fields lose focus and keyboards close before
                        // the record is saved.
                        iv_right.setImageResource(R.mipmap.edit);
                        et_breakfast.setFocusable(false);
                        et_lunch.setFocusable(false);
                        et_dinner.setFocusable(false);
                        et_candy.setFocusable(false);
                        et_desc.setFocusable(false);
                        et_breakfast.setFocusableInTouchMode(false);
                        et_lunch.setFocusableInTouchMode(false);
                        et_dinner.setFocusableInTouchMode(false);
                        et_candy.setFocusableInTouchMode(false);
                        et_desc.setFocusableInTouchMode(false);
                        UtilKeyBoard.closeKeybord(et_breakfast);
                        UtilKeyBoard.closeKeybord(et_lunch);
                        UtilKeyBoard.closeKeybord(et_dinner);
                        UtilKeyBoard.closeKeybord(et_candy);
                        UtilKeyBoard.closeKeybord(et_desc);
                        addPicAdapter.setIsEdit(false);
                        // In view mode imgBeanList holds no placeholder, so its size equaled
                        // urls.size() when the placeholder was added. Testing urls here matches
                        // that condition and removes the trailing placeholder.
                        if (urls.size() < 8)
                            imgBeanList.remove(imgBeanList.size() - 1);
                        addPicAdapter.notifyDataSetChanged();
                        isViewMode = true;

                        saveInfo();
                    }
                }
            });
        }
        // urls must exist before initKitchenData, because its callback appends to it.
        urls = new ArrayList<>();
        uploadHelper = new UploadHelper();
        uploadHelper.initToken();
        initKitchenData();
        isViewMode = true;
        grid_img.setNumColumns(4);
        addPicAdapter = new AddPicAdapter(context, imgBeanList);
        addPicAdapter.setIsEdit(false);
        // The same index is removed from urls. This keeps the two lists aligned, which works
        // because images always come before the placeholder.
        addPicAdapter.setDeletePic(new AddPicAdapter.DeletePic() {
            @Override
            public void onDeletePic(int pos) {
                urls.remove(pos);
                Log.e("dr", "urls.size = " + urls.size());
            }
        });
        grid_img.setAdapter(addPicAdapter);
        grid_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only a placeholder tap in edit mode picks images. Any other tap opens the viewer
                // at that position over urls, which matches grid positions for images.
                if (!isViewMode && imgBeanList.get(position).type == 1) {
                    applyPermission();
                } else {
                    startActivity(new Intent(SunshineKitchenActivity.this, PhotoViewPagerActivity.class)
                            .putExtra("pos", position)
                            .putExtra("photos", (Serializable) urls));
                }
            }
        });
    }

    /**
     * Both camera and storage access are requested together. Picking starts only when every
     * requested permission is granted.
     */
    private void applyPermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            selectPic();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Only a permanent denial opens the system permission page. A plain denial
                        // just leaves the screen as it was.
                        if (never) {
                            XXPermissions.startPermissionActivity(SunshineKitchenActivity.this, permissions);
                            UtilToast.show("请打开相关权限");
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results with other request codes are ignored.
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_ALBUM && resultCode == RESULT_OK) {
            List<String> path = Matisse.obtainPathResult(data);
            // Luban leaves files under 100 KB as they are, writes its output under getPath() and
            // drops alpha from the compressed images.
            Luban.with(this)
                    .load(path)
                    .ignoreBy(100)
                    .setTargetDir(getPath())
                    .setFocusAlpha(false)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Empty paths and GIFs are excluded from compression.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        // Luban answers the picked paths in order; this is the index of the next.
                        private int next;

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // Each compressed file is uploaded and its address takes the place its path
                            // holds in urls; an image deleted meanwhile has none and is not uploaded.
                            int i = urls.indexOf(path.get(next++));
                            if (i < 0) return;
                            urls.set(i, UploadHelper.uploadKitchenImage(file.getAbsolutePath()));
                            // Once the user has saved (isViewMode is true again), saves again with it.
                            if (isViewMode) {
                                saveInfo();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The image keeps its path in urls, which no save sends.
                            next++;
                            UtilToast.show("图片压缩失败");
                        }
                    }).launch();

            // This loop runs after launch() is called, but the placeholder entries it adds are
            // what onSuccess later looks up by path.
            for (int x = 0; x < path.size(); x++) {
                ImgBean imgBean = new ImgBean();
                imgBean.url = path.get(x);
                imgBean.type = 0;
                // Each picked path is inserted at index urls.size(), placing it after the counted
                // images and before the placeholder, and holds that place in urls too.
                imgBeanList.add(urls.size(), imgBean);
                urls.add(imgBean.url);
            }
            // Example: 5 images plus the placeholder make 6 items. Picking the maximum of 3 gives
            // 9, so the placeholder is dropped and the grid shows exactly 8 images.
            if (imgBeanList.size() == 9) {
                imgBeanList.remove(imgBeanList.size() - 1);
            }
            addPicAdapter.setList(imgBeanList);
            addPicAdapter.notifyDataSetChanged();


        }
    }

    /**
     * Creates the directory if it is absent and ignores the result of mkdirs. It returns the path
     * with a trailing slash for Luban's target directory.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/HomeBaby/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Each success appends the server images to both lists without clearing them first.
     */
    private void initKitchenData() {
        PostKitchen kitchen = new PostKitchen(new AsyCallBack<KitchenBean>() {
            @Override
            public void onSuccess(String toast, int type, KitchenBean kitchenBean) throws Exception {
                // The avatar is drawn with 8 px rounded corners and shows a placeholder image
                // until it loads.
                Glide.with(context).load(kitchenBean.getData().getImage()).into(iv_background);
                et_breakfast.setText(kitchenBean.getData().getZc());
                et_lunch.setText(kitchenBean.getData().getWc());
                et_dinner.setText(kitchenBean.getData().getWac());
                et_candy.setText(kitchenBean.getData().getSwtd());
                Glide.with(context).load(kitchenBean.getData().getAvatar()).
                        apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).
                        placeholder(R.mipmap.avatar_parent).into(iv_avatar);
                tv_nick.setText(kitchenBean.getData().getUsername());
                et_desc.setText(kitchenBean.getData().getDesc());
                tv_time.setText("时间：" + kitchenBean.getData().getTime());

                // Focus is switched off so the loaded record stays read-only until the edit toggle
                // unlocks it.
                et_breakfast.setFocusable(false);
                et_lunch.setFocusable(false);
                et_dinner.setFocusable(false);
                et_candy.setFocusable(false);
                et_desc.setFocusable(false);
                et_breakfast.setFocusableInTouchMode(false);
                et_lunch.setFocusableInTouchMode(false);
                et_dinner.setFocusableInTouchMode(false);
                et_candy.setFocusableInTouchMode(false);
                et_desc.setFocusableInTouchMode(false);
                // Each server image becomes a grid item with type 0 and is also appended to urls,
                // so both lists share indexes after loading.
                for (int i = 0; i < kitchenBean.getData().getImages().size(); i++) {
                    ImgBean bean = new ImgBean();
                    bean.url = kitchenBean.getData().getImages().get(i);
                    bean.type = 0;
                    imgBeanList.add(bean);
                    urls.add(kitchenBean.getData().getImages().get(i));
                }
                addPicAdapter.notifyDataSetChanged();
            }
        });
        // The same stored schoolId is used for loading here and for saving in saveInfo.
        kitchen.school_id = BaseApplication.SpUtils.getString("schoolId", "");
        kitchen.execute();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {


        }
    }

    /**
     * maxSelectable is 8 minus the current image count, so 5 images allow 3 more. Capture goes
     * through the app's FileProvider authority, and the picker is locked to portrait with Glide
     * thumbnails.
     */
    public void selectPic() {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.yw.babyhome.fileprovider"))
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(8 - urls.size())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)
                .imageEngine(new GlideLoadEngine())
                .forResult(REQUEST_CODE_CHOOSE_PHOTO_ALBUM);
    }

    /**
     * Called when leaving edit mode, and again after each upload that finishes while in view mode.
     * The server's message is shown on both success and failure.
     */
    private void saveInfo() {
        PostSetKitchen kitchen = new PostSetKitchen(new AsyCallBack<PostSetKitchen.SetKitchenInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostSetKitchen.SetKitchenInfo setKitchenInfo) throws Exception {
                UtilToast.show(toast);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        kitchen.school_id = BaseApplication.SpUtils.getString("schoolId", "");
        // The meal fields and the description are sent trimmed.
        kitchen.zc = et_breakfast.getText().toString().trim();
        kitchen.wc = et_lunch.getText().toString().trim();
        kitchen.wac = et_dinner.getText().toString().trim();
        kitchen.tp = et_candy.getText().toString().trim();
        kitchen.desc = et_desc.getText().toString().trim();
        // Sends the uploaded images, not the paths of those still uploading; with none, a single
        // "1" entry is sent.
        kitchen.images = UploadHelper.uploadedImages(urls);
        kitchen.execute();
    }
}
