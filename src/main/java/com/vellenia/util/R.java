package com.vellenia.util;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int ios = 0x7f04024a;
        public static int leftSwipe = 0x7f0402c0; //左滑时的删除框宽度比例
        public static int nomIcon = 0x7f040362; //数据编辑item内左边的图标
        public static int selectedIcon = 0x7f0403bf; //数据编辑item内左边的图标
        public static int swipeEnable = 0x7f04041b; //侧滑菜单是否能使用
        public static int text1 = 0x7f040441; //文字
        public static int text2 = 0x7f040442; //文字
        public static int textColorXY = 0x7f040471; //隐私和协议选中高亮的文字颜色
        public static int textXieyi = 0x7f040484; //协议文字
        public static int textYinsi = 0x7f040485; //隐私文字
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] XiayiYinsiAtts = {0x7f040362, 0x7f0403bf, 0x7f040441, 0x7f040442, 0x7f04046e, 0x7f040471, 0x7f040484, 0x7f040485};
        public static int[] SwipeMenuHorizontalGroup = {0x7f04024a, 0x7f0402c0, 0x7f04041b};

        public static int SwipeMenuHorizontalGroup_ios = 0x0;
        public static int SwipeMenuHorizontalGroup_leftSwipe = 0x1;
        public static int SwipeMenuHorizontalGroup_swipeEnable = 0x2;

        public static int XiayiYinsiAtts_nomIcon = 0x0;
        public static int XiayiYinsiAtts_selectedIcon = 0x1;
        public static int XiayiYinsiAtts_text1 = 0x2;
        public static int XiayiYinsiAtts_text2 = 0x3;
        public static int XiayiYinsiAtts_textColor = 0x4;
        public static int XiayiYinsiAtts_textColorXY = 0x5;
        public static int XiayiYinsiAtts_textXieyi = 0x6;
        public static int XiayiYinsiAtts_textYinsi = 0x7;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int agg_rb_bg = 0x7f080077; //协议选择按钮背景
        public static int circle_w_bg = 0x7f080086; //圆圈背景
        public static int py_button_color_bg = 0x7f080108;
        public static int permission_button_color_bg = 0x7f080107; //申请权限时拒绝按钮背景
    }

    public static final class id {
        private id() {
        }

        public static int dialog_view = 0x7f0900c1; //底部弹出的dialog父布局
        public static int agg_rb = 0x7f09004f; //同意用户协议
        public static int notUseBt = 0x7f090193; //拒绝或不使用协议
        public static int okBt = 0x7f090198; //同意协议或对请求的确定
        public static int title_root = 0x7f090262; //标题父布局
        public static int title_tv = 0x7f090264; //标题
        public static int un_agg_rb = 0x7f09027b; //反对用户协议
        public static int userAgg = 0x7f090282; //用户协议复选框
        public static int useryinsi = 0x7f09028f; //用户隐私复选框
        public static int view1 = 0x7f090294;
        public static int view3 = 0x7f090295;
        public static int view4 = 0x7f090296;
        public static int view5 = 0x7f090297;
        public static int view6 = 0x7f090298;
        public static int view7 = 0x7f090299;
        public static int view8 = 0x7f09029a;
        public static int webview = 0x7f0902a6; //用户协议 webview
        public static int xieyi_yinsi_text1 = 0x7f0902c8; //协议提示内容文字
        public static int xieyi_yinsi_text2 = 0x7f0902c9;
        public static int titleView = 0x7f090261;//标题
        public static int lineview = 0x7f090134;//横线
        public static int right_im = 0x7f0901d5;//右边图标
        public static int left_im = 0x7f09012d;//左边图标
    }


    public static final class string {
        private string() {
        }

        public static int agg_tv = 0x7f110020; //用户协议文本内容
        public static int dd = 0x7f110059;
        public static int email_format_correct = 0x7f110061; //"请输入正确的邮箱地址"
        public static int hh = 0x7f11006b; //"时"
        public static int mouth = 0x7f11009f; //"月"
        public static int sure = 0x7f11012d; //确定|确认
        public static int mm1 = 0x7f11009e;
        public static int un_agg_tv = 0x7f11013a;
        public static int ble_need_gps = 0x7f110027;
        public static int cancel = 0x7f110036;//取消
        public static int loading_fail = 0x7f110070;//加载失败，重新加载
        public static int net_failed_204 = 0x7f1100df; //204内容为空
        public static int net_failed_2041 = 0x7f1100e0; //网络异常
        public static int net_failed_300 = 0x7f1100e1; //accesstoken格式不正确
        public static int net_failed_301 = 0x7f1100e2; //请求头部缺少 【AccessToken】
        public static int net_failed_3010 = 0x7f1100e3; //请求头部缺少 【accessToken】
        public static int net_failed_3011 = 0x7f1100e4; //【AccessToken】非法
        public static int net_failed_3012 = 0x7f1100e5; //【AccessToken】失效
        public static int net_failed_3013 = 0x7f1100e6; //【AccessToken】被禁用
        public static int net_failed_302 = 0x7f1100e7; //请求内容为空
        public static int net_failed_303 = 0x7f1100e8; //请求内容非JSON格式
        public static int net_failed_304 = 0x7f1100e9; //请求内容缺少字段[timestamp]
        public static int net_failed_305 = 0x7f1100ea; //请求内容字段[timestamp]格式有误
        public static int net_failed_306 = 0x7f1100eb; //请求内容字段[timestamp]非法
        public static int net_failed_307 = 0x7f1100ec; //请求内容缺少字段[nonce]
        public static int net_failed_308 = 0x7f1100ed; //请求内容字段[nonce]格式有误
        public static int net_failed_309 = 0x7f1100ee; //请求内容字段[nonce]非法
        public static int net_failed_400 = 0x7f1100ef; //请求参数有误
        public static int net_failed_401 = 0x7f1100f0; //签名无效
        public static int net_failed_404 = 0x7f1100f1; //资源不存在
        public static int net_failed_500 = 0x7f1100f2; //系统异常、网络异常，请稍后再试
        public static int net_need_fisrt_code = 0x7f1100f3;//首次注册，请先获取邮箱验证码
        public static int net_need_input_code = 0x7f1100f4;//请输入邮箱验证码
        public static int net_need_re_login = 0x7f1100f5;//没有设备放行权限，请重新登录
        public static int net_on_failure = 0x7f1100f6;//系统繁忙，请稍候重试
        public static int net_succ_200 = 0x7f1100f7; //系统成功
        public static int net_succ_201 = 0x7f1100f8; //成功
        public static int net_succ_202 = 0x7f1100f9; //系统成功
        public static int net_success = 0x7f1100fa; //系统成功
        public static int no_weichat = 0x7f1100fb; //您尚未安装微信app
        public static int not_granted_ble = 0x7f1100fc; //位置信息未授权，请到系统设置中修改
        public static int params_err=0x7f110101;//傳參錯誤
        public static int permissions_photo_desc=0x7f110109;//照相権限授权提示
        public static int privacy = 0x7f11010a; //隐私
        public static int product_forbidden = 0x7f11010c;
        public static int system_error=0x7f11012e;//系统错误
        public static int un_permission = 0x7f11013b; //"权限未设置"
        public static int year = 0x7f11014b;//"年"
        public static int frequent_operation = 0x7f11006a;  // "操作频繁"

    }

    public static final class color {
        private color() {
        }

        public static int permission_button_color = 0x7f060304;//申请权限提示框时拒绝按钮的颜色
        public static int permission_button_text_color = 0x7f060305;//申请权限提示框时拒绝按钮文字的颜色
        public static int py_button_color = 0x7f060311;
        public static int py_button_text_color = 0x7f060312;
    }

    public static final class layout {
        private layout() {
        }

        public static int dialog_permission=0x7f0c0035;//申请权限提示布局
        public static int layout_xieyi_yinsi = 0x7f0c004a; //用户协议隐私选择
        public static int user_agament_dialog = 0x7f0c0099; //用户协议dialog
        public static int activity_base_webview=0x7f0c001c; //自定义布局
    }

    public static final class style {
        private style() {
        }

        public static int share_animation = 0x7f120474; //用户协议dialog动画
        public static int XieyiYinsiStyle = 0x7f120471; //封装的协议和隐私带按钮带checkbox的控件
        public static int dialog_bottom_full = 0x7f120472; //用户协议dialog样式
        public static int loading_dialog = 0x7f120473;//加载弹窗
    }

    public static final class anim {
        private anim() {
        }

        public static int anim_rotate = 0x7f01000c;
        public static int dialog_enter = 0x7f01001d; //用户协议dialog进入动画
        public static int dialog_exit = 0x7f01001e; //用户协议dialog退出动画
    }

    public static final class xml {
        private xml() {
        }

        public static int sjtyfilepaths=0x7f140003; //FileProvider 路径配置
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int select_icon = 0x7f0f0089; //选中的图标
        public static int unselect_icon = 0x7f0f00b6; //未选中的图标
        public static int back_arrow=0x7f0f0005;



    }
}
