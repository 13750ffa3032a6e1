/*
 * Shows and edits a school's profile: on create it fetches the school record and fills the header
 * image, intro text, address, hotline, promo-photo grid and teacher-avatar grid. Users whose
 * stored level is 3 get a toolbar button that switches between view mode and edit mode, and
 * leaving edit mode posts everything back through saveInfo. Picked images come from Matisse after
 * a camera and storage permission request. They are shown at once from their local paths, then
 * compressed with Luban and uploaded. urls keeps each promo photo at the same index as its grid
 * cell, holding the local path until the upload result replaces it.
 */
package com.yw.babyhome.activity;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.R;
import com.yw.babyhome.adapter.AddPicAdapter;
import com.yw.babyhome.bean.ImgBean;
import com.yw.babyhome.bean.SchoolBean;
import com.yw.babyhome.conn.PostSchoolIntro;
import com.yw.babyhome.conn.PostSetSchool;
import com.yw.babyhome.util.GlideLoadEngine;
import com.yw.babyhome.util.UploadHelper;
import com.yw.babyhome.util.Validator;
import com.fenrilio.helper.app.AppCallBack;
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

/*校园简介*/
public class SchoolIntroActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.iv_addPic)
    ImageView iv_addPic;//添加图片图标
    @BoundView(value = R.id.rl_pic,isClick = true)
    RelativeLayout rl_pic;//添加图片布局
    @BoundView(R.id.iv_school)
    ImageView iv_school;//校园图片
    @BoundView(R.id.et_intro)
    EditText et_intro;//校园简介
    @BoundView(R.id.iv_right)
    ImageView iv_right;//右侧编辑或保存按钮
    @BoundView(R.id.grid_img)
    AppAdaptGrid grid_img;//校园宣传照片
    @BoundView(R.id.grid_teachers)
    AppAdaptGrid grid_teachers;//校园老师照片
    @BoundView(R.id.tv_address)
    TextView tv_address;//校园地址
    @BoundView(R.id.tv_hotLine)
    TextView tv_hotLine;//校园热线
    @BoundView(value = R.id.ll_contact,isClick = true)
    LinearLayout ll_contact;//校园联系人
    private List<ImgBean> imgBeanList=new ArrayList<>();//校园宣传照片
    private List<ImgBean> teachersBeanList=new ArrayList<>();//校园老师照片
    private List<SchoolBean.DataBean.TeacherBean> teacherImgBeanList=new ArrayList<>();//校园老师列表
    private List<String> urls=null;//上传宣传照地址（上传完成前为所选图片的路径）
    private List<String> tUrls=new ArrayList<>();//老师照片地址
    private String bgOssPath="";//学校宣传头图照片地址
    private String mProvince="";//省份
    private String mCity="";//城市
    private String mArea="";//区县
    private String mAddress="";//校园详细地址
    private String mPhone="";//校园热线电话
    private UploadHelper helper;
    private boolean isViewMode;//是否为查看状态（不可编辑）
    private AddPicAdapter addPicAdapter;
    private AddPicAdapter teacherAdapter;
    /*
    * 当图片添加器为宣传头图时，mType==1，否则为宣传照片时mType为2
    * */
    private int mType=1;
    /**
     * Grid position of the last tapped promo cell, read later by the permission callback to decide
     * between picking photos and opening the viewer.
     */
    private int mPos=0;
    /**
     * Request code passed to Matisse and matched again in onActivityResult.
     */
    private final int REQUEST_CODE_CHOOSE_PHOTO_ALBUM=1;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_intro);
        setBackTrue();
        setTitleName(getString(R.string.schoolIntro));
        // Only level 3, read from shared preferences with default 0, gets the edit/save button;
        // for everyone else isViewMode stays true, since only this button's handler sets it false.
        if(BaseApplication.SpUtils.getInt("level", 0)==3) {
            setRightImg(R.mipmap.edit, 32, 32, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap in view mode enters edit mode, and the else branch saves and leaves
                    // it.
                    if (isViewMode) {
                        iv_right.setImageResource(R.mipmap.save);
                        iv_addPic.setVisibility(View.VISIBLE);
                        rl_pic.setClickable(true);
                        et_intro.setFocusableInTouchMode(true);
                        et_intro.setFocusable(true);
                        et_intro.requestFocus();
                        // Puts the cursor at the end of the text, measured on the trimmed string.
                        et_intro.setSelection(et_intro.getText().toString().trim().length());
                        UtilKeyBoard.openKeybord(et_intro);
                        addPicAdapter.setIsEdit(true);
                        // Appends a type 1 entry, the add-picture cell, only while fewer than 8
                        // entries are shown, so the grid never offers a ninth slot.
                        if(imgBeanList.size()<8) {
                            ImgBean imgBean = new ImgBean();
                            imgBean.type = 1;
                            imgBean.url = "";
                            imgBeanList.add(imgBean);
                        }
                        if(teacherImgBeanList.size()<8) {
                            SchoolBean.DataBean.TeacherBean teacherBean = new SchoolBean.DataBean.TeacherBean();
                            teacherBean.setAvatar("");
                            teacherImgBeanList.add(teacherBean);
                        }
                        addPicAdapter.notifyDataSetChanged();
                        isViewMode = false;
                    } else {
                        iv_right.setImageResource(R.mipmap.edit);
                        iv_addPic.setVisibility(View.GONE);
                        rl_pic.setClickable(false);
                        et_intro.setFocusable(false);
                        et_intro.setFocusableInTouchMode(false);
                        //关闭键盘
                        UtilKeyBoard.closeKeybord(et_intro);
                        addPicAdapter.setIsEdit(false);
                        // With 8 photos the grid holds photos only and no add cell sits at the
                        // end, so the last entry is dropped only when urls has fewer than 8.
                        if(urls.size()<8)
                        imgBeanList.remove(imgBeanList.size() - 1);
                        addPicAdapter.notifyDataSetChanged();
                        isViewMode = true;
                        // Runs after the screen is back in view mode, so any upload still in
                        // flight sees isViewMode true and calls saveInfo again with its result.
                        saveInfo();
                    }
                }
            });
        }
        // Created before initSchoolData so the fetch callback can append server photo URLs to it.
        urls=new ArrayList<>();
        helper=new UploadHelper();
        helper.initToken();
        initSchoolData();
        isViewMode=true;
        grid_img.setNumColumns(4);
        addPicAdapter=new AddPicAdapter(context,imgBeanList);
        teacherAdapter=new AddPicAdapter(context,teachersBeanList);
        addPicAdapter.setIsEdit(false);
        teacherAdapter.setIsEdit(false);
        // Removes the same index from urls, keeping it aligned with the grid, whose photo cells
        // come before the add cell.
        addPicAdapter.setDeletePic(new AddPicAdapter.DeletePic() {
            @Override
            public void onDeletePic(int pos) {
                urls.remove(pos);
                Log.e("dr","urls.size = "+urls.size());
            }
        });
        grid_img.setAdapter(addPicAdapter);
        grid_teachers.setAdapter(teacherAdapter);
        // Every promo tap goes through applyPermission(2); its callback reads mPos and the current
        // mode to choose between picking and viewing.
        grid_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
                mPos=position;
                applyPermission(2);
            }
        });
        // tUrls holds the avatars in the same order as teachersBeanList, so the tapped position
        // opens the matching photo in the viewer.
        grid_teachers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(SchoolIntroActivity.this,
                        PhotoViewPagerActivity.class).putExtra("pos", position).putExtra("photos", (Serializable) tUrls));
            }
        });
        setAppCallBack(new CallBack());
    }
    /**
     * Stores the new region, address and phone so that the next saveInfo sends them and the
     * ContactActivity extras show them, and updates both labels.
     */
    public class CallBack implements AppCallBack {
        /**
         * Labels concatenate province, city, area and address with no separators, e.g. A+B+C+D
         * shows as ABCD after the prefix.
         */
        public void onSetAddress(String province,String city,String area,String address,String phone){
            mProvince=province;
            mCity=city;
            mArea=area;
            mAddress=address;
            mPhone=phone;
            tv_address.setText("园区地址："+province+city+area+address);
            tv_hotLine.setText("园区热线："+phone);
        }
    }

    /*设置校园信息*/
    private void saveInfo(){
        // Both outcomes only show the server's toast; no field or mode changes either way.
        PostSetSchool http=new PostSetSchool(new AsyCallBack<PostSetSchool.SetSchoolInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostSetSchool.SetSchoolInfo info) throws Exception {
                UtilToast.show(toast);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        // School id comes from shared preferences, defaulting to an empty string.
        http.school_id=BaseApplication.SpUtils.getString("schoolId","");
        http.desc=et_intro.getText().toString().trim();
        http.province=mProvince;
        http.city=mCity;
        http.area=mArea;
        http.address=mAddress;
        http.mobile=mPhone;
        // Until a newly picked header finishes uploading, this is still the image address loaded
        // from the server.
        http.image=bgOssPath;
        // Sends the uploaded photos, not the paths of those still uploading; an empty photo list is
        // sent as the single entry "1".
        http.images= Validator.listToString(UploadHelper.uploadedImages(urls));
        http.execute();
    }


    /*选择图片*/
    public void selectPic() {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false) // 选择 mime 的类型
                .capture(true)//启用相机
                .captureStrategy( new CaptureStrategy(true, "com.yw.babyhome.fileprovider"))//选择相机拍摄保存的目录
                .theme(R.style.Matisse_Dracula).countable(true) // 显示选择的数量
                .maxSelectable(mType==1?1:8-urls.size()) // 最大选择数量
                .restrictOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 屏幕方向
                .thumbnailScale(0.87f) // 缩略图的比例
                .imageEngine(new GlideLoadEngine()) // Glide
                .forResult(REQUEST_CODE_CHOOSE_PHOTO_ALBUM); // 打开 Matisse 界面的 requestCode
    }

    /*相册请求权限*/
    private void applyPermission(int type){
        // Camera and manage-external-storage are requested together, and the selection code runs
        // only when all of them are granted. A denial shows a toast only when the permission was
        // permanently denied.
        XXPermissions.with(this)
                .permission(Permission.CAMERA).permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted( List<String> permissions, boolean all) {
                        if (all) {
                            // Type 1 comes from the header layout tap; anything else comes from a
                            // promo grid tap.
                            if(type==1){
                                selectPic();
                            }else {
                                UtilKeyBoard.closeKeybord(et_intro);
                                // In edit mode, tapping the add cell (type 1) picks promo photos.
                                // In view mode, tapping a photo (type 0) opens the viewer at mPos
                                // over urls. Any other combination does nothing.
                                if (!isViewMode&& imgBeanList.get(mPos).type==1) {
                                    mType=2;
                                    selectPic();
                                }else if(isViewMode&& imgBeanList.get(mPos).type==0){
                                    startActivity(new Intent(SchoolIntroActivity.this,
                                            PhotoViewPagerActivity.class).putExtra("pos", mPos).putExtra("photos", (Serializable) urls));
                                }
                            }
                        }
                    }
                    @Override
                    public void onDenied( List<String> permissions, boolean never) {
                        if (never) {
                            UtilToast.show("请打开相关权限");
                        }
                    }
                });
    }


    /*请求*/
    private void initSchoolData(){
        PostSchoolIntro http=new PostSchoolIntro(new AsyCallBack<SchoolBean>() {
            @Override
            public void onSuccess( String toast, int type,  SchoolBean info) throws Exception {
                // Copies the record into the fields that saveInfo sends later, so an untouched
                // save posts the same values back.
                bgOssPath=info.getData().getImage();
                mProvince=info.getData().getProvince();
                mCity=info.getData().getCity();
                mArea=info.getData().getArea();
                mAddress=info.getData().getAddress();
                mPhone=info.getData().getMobile();
                Glide.with(context).load(info.getData().getImage()).placeholder(R.mipmap.pic).into(iv_school);
                et_intro.setText(info.getData().getIntro());
                tv_address.setText("园区地址："+info.getData().getProvince()+info.getData().getCity()+info.getData().getArea()+info.getData().getAddress());
                tv_hotLine.setText("园区热线："+info.getData().getMobile());
                et_intro.setFocusable(false);
                et_intro.setFocusableInTouchMode(false);
                // Each server photo becomes a type 0 cell and its URL goes to the same index in
                // urls; the delete callback and onActivityResult rely on that alignment.
                for(int i=0;i<info.getData().getImages().size();i++){
                    ImgBean imgBean=new ImgBean();
                    imgBean.url=info.getData().getImages().get(i);
                    imgBean.type=0;
                    imgBeanList.add(imgBean);
                    urls.add(info.getData().getImages().get(i));
                }
                for(int i=0;i<info.getData().getTeacher().size();i++){
                    ImgBean teacherBean=new ImgBean();
                    teacherBean.url=info.getData().getTeacher().get(i).getAvatar();
                    teacherBean.type=0;
                    teachersBeanList.add(teacherBean);
                    tUrls.add(info.getData().getTeacher().get(i).getAvatar());
                }
                addPicAdapter.notifyDataSetChanged();
                teacherAdapter.notifyDataSetChanged();
            }
        });
        http.school_id=BaseApplication.SpUtils.getString("schoolId","");
        http.execute();
    }

    /*图像选择返回结果*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful album result is handled; a cancelled pick leaves the grid, urls and
        // header unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_ALBUM && resultCode == RESULT_OK){
            //显示照片 返回的第一张图片是被选图片的原始地址  原图
            List<String> path = Matisse.obtainPathResult(data);
            // Luban compresses the picked files into the folder from getPath, leaving files under
            // 100 KB uncompressed, and reports each result through the listener below.
            Luban.with(this)
                    .load(path)                     //传人要压缩的图片列表
                    .ignoreBy(100)                  //忽略不压缩图片的大小
                    .setTargetDir(getPath())        //设置压缩后文件存储位置
                    .setFocusAlpha(false)           //忽略透明图片
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Empty paths and GIF files are excluded from compression.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })  //设置忽略规则
                    .setCompressListener(new OnCompressListener() {
                        // Luban answers the picked paths in order; this is the index of the next.
                        private int next;

                        @Override
                        public void onStart() {
                            // TODO 压缩开始前调用，可以在方法内启动 loading UI
                        }

                        @Override
                        public void onSuccess(File file) {
                            // TODO 压缩成功后调用，返回压缩后的图片文件
                            if(mType==1) {
                                // The header's upload result replaces bgOssPath, so the next
                                // saveInfo sends the new image.
                                bgOssPath = UploadHelper.uploadSchoolImage(file.getAbsolutePath());
                            }else{
                                // The uploaded address takes the place the photo's path holds in
                                // urls; a photo deleted meanwhile has none and is not uploaded.
                                int i=urls.indexOf(path.get(next++));
                                if(i<0) return;
                                urls.set(i, UploadHelper.uploadSchoolImage(file.getAbsolutePath()));
                            }
                            // Once the user has saved (isViewMode is true again), saves again with it.
                            if(isViewMode){
                                saveInfo();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // TODO 当压缩过程出现问题时调用
                            // A photo keeps its path in urls, which no save sends.
                            next++;
                            UtilToast.show("图片压缩失败");
                        }
                    }).launch();
            // The picks are displayed from their local paths right away, while compression and
            // upload continue in the background; a header pick shows only the first path.
            if(mType==1) {
                Glide.with(context).load(path.get(0)).into(iv_school);
            }else{
                for(int i=0;i<path.size();i++) {
                    ImgBean imgBean = new ImgBean();
                    imgBean.url = path.get(i);
                    imgBean.type = 0;
                    // Each pick goes in ahead of the add cell and holds the same place in urls, so
                    // with 3 urls, x then y gives a,b,c,x,y,+.
                    imgBeanList.add(urls.size(), imgBean);
                    urls.add(imgBean.url);
                }
                // Nine entries means 8 photos plus the add cell, so the add cell is dropped;
                // maxSelectable keeps the photo count at 8 or below.
                if(imgBeanList.size()==9) {
                    imgBeanList.remove(imgBeanList.size() - 1);
                }
                addPicAdapter.setList(imgBeanList);
                addPicAdapter.notifyDataSetChanged();
            }
        }
    }
    /*创建压缩图片存储文件地址*/
    private String getPath() {
        // Folder under the external storage root; the mkdirs result is ignored, so an existing
        // folder is used as is.
        String path = Environment.getExternalStorageDirectory() + "/HomeBaby/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_contact://联系人
                // Contact editing opens only in edit mode and passes the current region, address
                // and phone so that ContactActivity starts from them.
                if(!isViewMode)
                startActivity(new Intent(this,ContactActivity.class).putExtra("mProvince",mProvince)
                        .putExtra("mCity",mCity).putExtra("mArea",mArea).putExtra("mAddress",mAddress)
                        .putExtra("mPhone",mPhone));
                break;
            case R.id.rl_pic://添加校园头图
                // Header changes are also limited to edit mode.
                if(!isViewMode){
                    //关闭键盘
                    UtilKeyBoard.closeKeybord(et_intro);
                    // Set before the permission request so that selectPic's limit and
                    // onActivityResult both treat the pick as the header.
                    mType=1;
                    applyPermission(1);
                }
                break;
        }
    }
}
