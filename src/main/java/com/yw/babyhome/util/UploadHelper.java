/*
 * Uploads local files to a storage bucket through the OSS Android SDK and returns each file's
 * public address. initToken asks the server, through PostOssInfo, for credentials with a security
 * token and expiration, and stores them in static fields. Every upload builds a new client whose
 * credential provider reads those fields whenever the SDK asks for a token, so uploads use
 * whatever initToken's callback last stored. Each public upload method turns the file path into an
 * object key made of a folder prefix, the current year and month, and the file's MD5. It then
 * uploads synchronously and returns the URL, or null on any failure.
 */
package com.yw.babyhome.util;

import android.text.format.DateFormat;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.yw.babyhome.BaseApplication;
import com.yw.babyhome.conn.PostOssInfo;
import com.fenrilio.helper.http.AsyCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UploadHelper {

    private OSS oss;

    private static final String ENDPOINT = "https://oss-cn-beijing.aliyuncs.com";
    private static final String BUCKET_NAME = "babyyj";
    /**
     * These four values are static and shared by every instance; initToken's callback overwrites
     * them and getOSSClient's provider reads them.
     */
    public static String ak;
    public static String sk;
    public static String token;
    public static String expiration;


    /**
     * The fields change only inside onSuccess, so until it runs they keep their previous values,
     * null at first, and a failed request leaves them untouched.
     */
    public void initToken() {
        new PostOssInfo(new AsyCallBack<PostOssInfo.OssInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostOssInfo.OssInfo ossInfo) throws Exception {
                ak = ossInfo.AccessKeyId;
                sk = ossInfo.AccessKeySecret;
                token = ossInfo.SecurityToken;
                expiration = ossInfo.Expiration;
            }
        }).execute();
    }


    /**
     * A new client is built per call, and its provider reads the static fields at the moment the
     * SDK asks for a token, so credentials refreshed later by initToken are picked up without
     * rebuilding anything; if constructing the token throws, the provider returns null.
     */
    private static OSS getOSSClient() {
        OSSFederationCredentialProvider provider =
                new OSSFederationCredentialProvider() {
                    @Override
                    public OSSFederationToken getFederationToken() {
                        try {
                            return new OSSFederationToken(ak, sk, token, expiration);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                };
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        return new OSSClient(BaseApplication.getInstance(), System.getProperty("babyhome.oss", ENDPOINT), provider, conf); // read per upload: the setting may change while the app runs
    }

    /**
     * putObject blocks the calling thread until the upload ends, and the same client then composes
     * the object's public URL. Any exception from building the client, uploading or composing the
     * URL is printed and becomes a null return. The PutObjectRequest and the key are built before
     * the try block.
     */
    private static String upload(String key, String filePath) {
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, key, filePath);
        try {
            OSS client = getOSSClient();
            client.putObject(put);

            String url = client.presignPublicObjectURL(BUCKET_NAME, key);
            Log.e("dr", "url = " + url);
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String uploadImage(String path) {
        return upload(getObjectImageKey(path), path);
    }

    /**
     * 上传相册图片
     *
     * @param path
     * @return
     */
    public static String uploadAlbumImage(String path) {
        return upload(getObjectAlbumKey(path), path);
    }

    /**
     * 上传用餐图片
     *
     * @param path
     * @return
     */
    public static String uploadKitchenImage(String path) {
        return upload(getObjectKitchenKey(path), path);
    }

    /**
     * 上传校车上报图片
     *
     * @param path
     * @return
     */
    public static String uploadSchoolImage(String path) {
        return upload(getObjectSchoolKey(path), path);
    }

    public static String uploadPortrait(String path) {
        return upload(getObjectAvatarKey(path), path);
    }

    /**
     * Differs from the image uploads only in the folder and in the .mp3 suffix set by
     * getObjectAudioKey.
     */
    public static String uploadAudio(String path) {
        return upload(getObjectAudioKey(path), path);
    }

    /**
     * The uploaded addresses in urls, leaving out the file paths that hold the place of photos
     * still uploading; with none, the single entry "1" that the save requests send for no photos.
     */
    public static List<String> uploadedImages(List<String> urls) {
        List<String> images = new ArrayList<>();
        for (String url : urls) {
            // Entries starting with "/" are taken as local file paths, and null entries are
            // dropped as well; for example ["/storage/a.jpg", null] yields ["1"].
            if (url != null && !url.startsWith("/")) images.add(url);
        }
        if (images.size() < 1) {
            images.add("1");
        }
        return images;
    }

    /**
     * yyyyMM gives six digits, four for the year and then two for the month, read from the device
     * clock at upload time.
     */
    private static String getDateString() {
        return DateFormat.format("yyyyMM", new Date()).toString();
    }

    /**
     * Keys take the form prefix/yyyyMM/md5.ext, so the same file content uploaded twice in one
     * month maps to the same key and the second upload writes identical bytes over the first,
     * while in a later month it lands in a new folder. The .jpg suffix is fixed whatever the file
     * really holds.
     */
    private static String getObjectImageKey(String path) {
        String md5 = HashUtil.getMD5String(new File(path));
        return String.format("image/%s/%s.jpg", getDateString(), md5);
    }

    private static String getObjectKitchenKey(String path) {
        String md5 = HashUtil.getMD5String(new File(path));
        return String.format("kitchenFile/%s/%s.jpg", getDateString(), md5);
    }

    private static String getObjectSchoolKey(String path) {
        String md5 = HashUtil.getMD5String(new File(path));
        return String.format("schoolFile/%s/%s.jpg", getDateString(), md5);
    }

    private static String getObjectAlbumKey(String path) {
        String md5 = HashUtil.getMD5String(new File(path));
        return String.format("PhotosFile/%s/%s.jpg", getDateString(), md5);
    }

    private static String getObjectAvatarKey(String path) {
        String md5 = HashUtil.getMD5String(new File(path));
        return String.format("HeadFile/%s/%s.jpg", getDateString(), md5);
    }

    private static String getObjectAudioKey(String path) {
        String md5 = HashUtil.getMD5String(new File(path));
        return String.format("recorderFile/%s/%s.mp3", getDateString(), md5);
    }

}
