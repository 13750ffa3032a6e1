/*
 * Shows the photos of one album, whose id comes from the intent, in a three-column grid. Tapping a
 * photo opens a full-screen previewer, and a long press deletes it after confirmation. New photos
 * go through four steps: picked with Matisse (up to 9, camera allowed), compressed with Luban,
 * uploaded one file at a time, and submitted to the album with `PostAddImages`, after which the
 * list is reloaded. `list` and `imagePaths` are kept parallel, with `imagePaths` holding the same
 * photos' URLs in the same order for the previewer. `urls` gathers uploaded addresses between
 * compression and submission.
 */
package com.yw.babyhome.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.AlbumPhotoAdapter;
import com.yw.babyhome.bean.PhotoBean;
import com.yw.babyhome.conn.PostAddImages;
import com.yw.babyhome.conn.PostDelImages;
import com.yw.babyhome.conn.PostImageList;
import com.yw.babyhome.dialog.CommonDialog;
import com.yw.babyhome.util.GlideLoadEngine;
import com.yw.babyhome.util.UploadHelper;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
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

public class AlbumListActivity extends BaseActivity {

    @BoundView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<PhotoBean> list = new ArrayList<>();
    private AlbumPhotoAdapter albumPhotoAdapter;
    private String albumId;
    /**
     * Request code that ties the Matisse result back to `onActivityResult`.
     */
    private final int REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 1;
    private UploadHelper uploadHelper;
    /**
     * Uploaded addresses waiting to be submitted; `uploadPic` copies and then empties it.
     */
    private List<String> urls = null;
    /**
     * Preview URLs in the same order as `list`, passed to the previewer by index.
     */
    private List<String> imagePaths = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);
        setBackTrue();
        setTitleName(getString(R.string.album));

        albumId = getIntent().getStringExtra("albumId");

        // Permissions are requested up front; the add button asks again if they are still missing.
        applyPermission();

        setRightImg(R.mipmap.add, 56, 56, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both camera and storage are required because the picker can also capture new
                // photos.
                if (XXPermissions.isGranted(context, Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    selectPic();
                } else {
                    applyPermission();
                }
            }
        });

        uploadHelper = new UploadHelper();
        // The upload token is set up once at creation, before any picking can begin.
        uploadHelper.initToken();

        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        //设置适配器
        albumPhotoAdapter = new AlbumPhotoAdapter(context);
        recyclerView.setAdapter(albumPhotoAdapter);

        albumPhotoAdapter.setOnItemClickListener(new AlbumPhotoAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(View view, int position) {
                // The tapped index works in the previewer because `imagePaths` mirrors `list` item
                // for item.
                startActivity(new Intent(AlbumListActivity.this, PhotoViewPagerActivity.class).putExtra("pos", position).putExtra("photos", (Serializable) imagePaths));
            }

            @Override
            public void onItemLongClick(View view, int position) {
                new CommonDialog(context, "确定删除?") {
                    @Override
                    protected void onSure() {
                        PostDelImages images = new PostDelImages(new AsyCallBack<PostDelImages.DelImageInfo>() {
                            @Override
                            public void onSuccess(String toast, int type, PostDelImages.DelImageInfo delImageInfo) throws Exception {
                                if (delImageInfo.code == 1) {
                                    // `position` is the long-pressed index captured when the
                                    // dialog was built, and it is removed only after the server
                                    // confirms.
                                    list.remove(position);
                                    // 保持预览路径与列表一致
                                    if (position < imagePaths.size()) {
                                        imagePaths.remove(position);
                                    }
                                    albumPhotoAdapter.setList(list);
                                    albumPhotoAdapter.notifyDataSetChanged();
                                    // The dialog is dismissed here only after a successful delete.
                                    dismiss();
                                }

                                UtilToast.show(toast);
                            }

                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                UtilToast.show(toast);
                            }
                        });
                        // The photo id is read from the list before the request is sent.
                        images.ids = list.get(position).getPhotoId();
                        images.execute();
                    }

                    @Override
                    protected void onCancel() {

                    }
                }.show();

            }
        });

        urls = new ArrayList<>();
        imagePaths = new ArrayList<>();
        initImageListData();

    }

    private void applyPermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Shows a prompt only when the user has chosen never to be asked again.
                        if (never) {
                            UtilToast.show("请打开相关权限");
                        }

                    }
                });
    }

    private void initImageListData() {
        PostImageList list = new PostImageList(new AsyCallBack<PostImageList.ImageListInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostImageList.ImageListInfo imageListInfo) throws Exception {
                // `type` here is the callback's own parameter. When it is 0, both the photo list
                // and the preview paths are emptied before the new items are added.
                if (type == 0) {
                    AlbumListActivity.this.list.clear();
                    imagePaths.clear();
                }
                AlbumListActivity.this.list.addAll(imageListInfo.list);
                // Preview paths are rebuilt from the whole list in order; for example, 4 photos
                // give 4 URLs at indexes 0 to 3.
                for (int i = 0; i < AlbumListActivity.this.list.size(); i++) {
                    imagePaths.add(AlbumListActivity.this.list.get(i).getPhotoUrl());
                }

                albumPhotoAdapter.setList(AlbumListActivity.this.list);
                albumPhotoAdapter.notifyDataSetChanged();
            }
        });
        list.album_id = albumId;
        list.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_PHOTO_ALBUM:
                if (resultCode == RESULT_OK) {
                    List<String> pickedPaths = Matisse.obtainPathResult(data);
                    // Compresses each picked file into the directory from `getPath`, using 100 as
                    // Luban's `ignoreBy` threshold.
                    Luban.with(this)
                            .load(pickedPaths)
                            .ignoreBy(100)
                            .setTargetDir(getPath())
                            .setFocusAlpha(false)
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // Empty paths and GIFs are marked as not to be compressed; for
                                    // example, "IMG.GIF" is lower-cased and matches ".gif".
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Runs once per compressed file. Each call adds that file's
                                    // uploaded address to urls, then submits it.
                                    urls.add(UploadHelper.uploadAlbumImage(file.getAbsolutePath()));
                                    // `uploadPic` copies and then clears `urls`, so each
                                    // submission carries only the addresses added since the
                                    // previous one. Picking 3 photos leads to three separate
                                    // submissions.
                                    uploadPic();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A compression failure only shows a message, and that file is
                                    // neither uploaded nor submitted.
                                    UtilToast.show("图片压缩失败");
                                }
                            }).launch();


                }
                break;
        }
    }

    private String getPath() {
        // Fixed folder under the external storage root used as Luban's output directory.
        String path = Environment.getExternalStorageDirectory() + "/HomeBaby/image/";
        File file = new File(path);
        // `mkdirs` also returns false when the folder already exists, so the path is returned
        // either way.
        if (file.mkdirs()) {
        }
        return path;
    }

    private void uploadPic() {
        PostAddImages images = new PostAddImages(new AsyCallBack<PostAddImages.AddImagesInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostAddImages.AddImagesInfo addImagesInfo) throws Exception {

                if (addImagesInfo.code == 1) {
                    // After a successful submission the whole album is fetched again, which also
                    // rebuilds the preview paths.
                    initImageListData();
                }

                UtilToast.show(toast);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        // The request gets its own copy, so clearing `urls` right after does not empty the list
        // being sent.
        images.images = new ArrayList<>(urls);
        urls.clear();
        images.album_id = albumId;
        images.execute();
    }


    public void selectPic() {
        // Opens the picker for images only, with camera capture through the app's file provider.
        // It shows numbered selection, allows at most 9 images, locks portrait, and loads
        // thumbnails with Glide; the result returns under `REQUEST_CODE_CHOOSE_PHOTO_ALBUM`.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.yw.babyhome.fileprovider"))
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(9)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)
                .imageEngine(new GlideLoadEngine())
                .forResult(REQUEST_CODE_CHOOSE_PHOTO_ALBUM);
    }
}
