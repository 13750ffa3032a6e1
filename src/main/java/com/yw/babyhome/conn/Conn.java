/*
 * Holds the server base address and the endpoint paths as string constants. The Post classes each
 * pass one path constant to @HttpInlet, and BaseAsyPost passes SERVICE to @HttpServer. Adding an
 * endpoint therefore means adding a constant here and a class that names it. Interface fields are
 * implicitly public static final. Each value is a compile-time constant, which is what lets it be
 * used as an annotation argument.
 */
package com.yw.babyhome.conn;

/**
 * Declared as an interface so every value can be referenced as Conn.NAME without an instance; it
 * declares no methods and carries no behaviour.
 */
public interface Conn {

    /**
     * Compile-time constant false, so code that tests it is folded when compiled. Changing it
     * takes effect only after every class that reads it is rebuilt; it is not a runtime switch.
     */
    boolean ENCRYPTABLE = false;
    String SERVICE = "https://api.example/";


    //获取手机验证码
    String SENDSMS = "api/Base/sendSms";
    //注册或登陆
    String LOGIN = "api/Users/login";
    //登出
    String LOGOFF = "api/users/log_off";
    //忘记密码
    String FORGETPWD = "api/Users/forget_pwd";

    //设置密码
    String SETPWD = "api/Users/setPwd";

    //绑定/解绑 家长
    String ADDFAMILY = "api/users/add_family";
    //我的家庭
    String MYFAMILY = "api/users/my_family";
    //修改用户信息
    String SETUSERS = "api/users/set_users";
    //用户信息 获取家庭和宝宝的信息（普通用户自己的信息）
    String GETUSERS = "api/users/get_users";
    //用户签到
    String USERSIGN = "api/users/user_sign";

    //首页
    String HOMEPAGE = "api/Base/homepage";

    //配置
    String GETCONFIG = "api/base/get_config";
    //动态广告
    String ADV = "api/Base/adv";
    //获取动态广告状态
    String GETADVSTATUS = "api/Base/get_adv_status";
    //版本
    String VERSION = "api/Base/version";
    //关于我们
    String ABOUTUS = "api/base/about";
    //oss
    String OSSINFO = "api/base/oss_info";

    //地址列表
    String ADDRESSLIST = "api/users/address_list";
    //新增或修改地址
    String EDITIONADDRESS = "api/users/adtion_address";
    //删除地址
    String DELETEADDRESS = "api/users/delete_address";
    //设置默认地址
    String SETDEFAULTADDRESS = "api/users/set_default_address";
    //地址详情
    String GETADDRESSINFO = "api/users/get_address_info";

    //获取缴费模式
    String GETPAYMOD = "api/school/get_paymod";
    //获取缴费周期项
    String GETPAYTYPE = "api/payment/get_pay_type";
    //视频列表
    String VIDEOLIST = "api/video/video_list";
    //视频详情
    String VIDEOINFO = "api/video/video_info";
    //视频配置
    String VIDEOCONFIG = "api/video/video_config";
    //设置幼儿园缴费模式 school_id (string)
    String SETVIDEO = "api/video/set_video";
    //幼儿详情
    String USERINFO = "api/school/user_info";
    //缴费用户列表
    String USERSLIST = "api/school/users_list";
    //缴费
    String PAYMENTACTION = "api/school/payment_action";
    //支付订单
    String PAYORDER = "api/payment/pay_order";
    //支付成功
    String PAYSUCCESS = "api/payment/pay_success";
    //用户支付时的微信用户信息
    String ORDERUSER = "api/payment/order_user";
    //开通时长
    String VIDEODURATION = "api/video/video_duration";
    //幼儿时长列表
    String DURATIONLIST = "api/video/duration_list";
    //创建相册
    String CREATEALBUM = "api/users/creatr_album";
    //获取相册列表
    String ALBUMLIST = "api/users/album_list";
    //添加照片
    String ADDIMAGES = "api/users/add_images";
    //删除相册
    String DELALBUM  = "api/users/del_album";
    //删除相片
    String  DELIMAGES= "api/users/del_images";
    //图片列表
    String IMAGELIST = "api/users/image_list";
    //发布日志
    String JOURNALPUBLISH = "api/users/journal_publish";
    //学校信息
    String SCHOOLINTRO = "api/school/school_intro";
    //我的学校
    String MYSCHOOL = "api/school/my_school";
    //我的积分
    String MYSCORE = "api/robot/my_score";
    //获得年级列表
    String GRADELIST = "api/school/grade_list";
    //搜索学校列表
    String SCHOOLLIST = "api/school/school_list";
    //申请
    String  ACTIONAPPLY= "api/school/action_apply";
    //用户申请
    String USERAPPLY = "api/school/user_apply";
    //学校食谱
    String MEALLIST = "api/robot/meal_list";
    //支付食谱
    String PAYMENTMEAL = "api/robot/payment_meal";
    //设置年级班级信息
    String SETCLASS = "api/school/set_class";

    //日志详情
    String JOURNALINFO = "api/users/journal_info";
     //日志列表
    String JOURNALLIST = "api/users/journal_list";

    //机器人 游玩事件
    String ROBOTEVENT = "api/robot/robot_event";

    //机器人事件教案详情
    String ROBOTLESSONINFO = "api/robot/robot_lesson_info";
    //机器人教案
    String ROBOTLESSONPLAN = "api/robot/robot_lesson_plan";
    //益智课程
    String ROBOTCATE = "api/robot/robot_cate";
    //机器人课程列表
    String ROBOTCOURSELIST = "api/robot/robot_course_list";
    //机器人首页
    String ROBOTHOMEPAGE = "api/robot/robot_homepage";
    //机器人在线
    String ONLINE = "api/robot/robot_online";
    //在线课程计数
    String ONLINECATE = "api/robot/robot_online_cate";
    //在线日志记录
    String ROBOTONLINEUSERLOG = "api/robot/robot_online_user_log";
    //是否已提交
    String APPLYSTATUS = "api/school/apply_status";
    //申请列表
    String APPLYLIST = "api/school/apply_list";
    //申请详情
    String APPLYINFO = "api/school/apply_info";

    //报警
    String ADDPOLICE = "api/school/add_police";
    //用户信息列表 默认邀请码用户   最低支付用户
    String CLASSUSER = "api/school/class_user";
    //查询幼儿园厨房
    String KITCHEN = "api/school/kitchen";
    //新增或修改食谱
    String SETKITCHEN = "api/school/set_kitchen";
    //::食谱班级列表
    String SETCLASSES = "api/school/set_classes";




    //发表话题
    String PUBLISHTOPIC = "Api/topic/publish_topic";
    //话题列表
    String TOPICLIST = "Api/Topic/topic_list";
    //话题详情
    String TOPICINFO = "Api/Topic/topic_info";

    //用户绑定推送
    String CREATEJPUSHACCOUNT = "api/Users/create_jpush_account";

    //设置用户状态
    String SETUSERSTATUS = "api/school/set_user_status";

    //设置学校
    String SETSCHOOL = "api/school/set_school";
    //批量删除日志
    String DELJOURNAL = "api/users/del_journal";

    //视频用户点赞计分
    String VIDEOSHOWSCORE = "api/video/video_show_score";

}
