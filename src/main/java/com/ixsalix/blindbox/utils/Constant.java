package com.ixsalix.blindbox.utils;

/**
 * 常量：H5页面地址
 */
public class Constant {

    // 服务器地址（可用系统属性 blindbox.host 指定）
    private static final String HOST = System.getProperty("blindbox.host", "https://server.example");

    // H5域名（启动时从服务器获取）
    public static String H5_URL = HOST + "/h5/";

    // 用户协议
    public static final String AGREEMENT_URL = HOST + "/h5/agreement";
    // 隐私政策
    public static final String SECRET_URL = HOST + "/h5/privacy";
    // 联系客服
    public static final String SERVICE_URL = HOST + "/h5/service";
    // 意见反馈
    public static final String FEED_BACK_URL = HOST + "/h5/feedback";
    // 注销账号
    public static final String CANCELL_URL = HOST + "/h5/cancellation";
    // 盲盒订单支付
    public static final String PAY_ORDER = HOST + "/h5/pay/order";
    // 运费支付
    public static final String PAY_FREIGHT = HOST + "/h5/pay/freight";
}
