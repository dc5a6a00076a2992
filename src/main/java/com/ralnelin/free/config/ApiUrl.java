/*
 * Holds the book server's base address and the relative endpoint paths used with it, plus a
 * separate WeChat host with two OAuth paths. All are String constants with no behaviour.
 * Book-server paths have the form Controller/action with no leading slash, so joining one to
 * URL_DOMAIN, which ends in a slash, gives exactly one separator.
 */
package com.ralnelin.free.config;

/**
 * 存放 API 接口
 */

public class ApiUrl {

    //版本号
    public static final String URL_GET_NEW_VERSION = "Version/getNewVersion";

    /**
     * Base for every path constant here except USER_INFO and ACCESS_TOKEN, which go with
     * URL_WECHAT_HOST.
     */
    public static final String URL_DOMAIN = "https://books.example/";

    //首次打开APP获取data
    public static final String URL_FIRST_OPEN = "User/UserRegC";

    //精选
    public static final String URL_CHOICE = "Index/webJx_index";

    //完本,热销查询
    public static final String URL_BOOK_FINISH = "Book/bookEndRecommend";

    //专题
    public static final String URL_BOOKFORM_LIST = "BookForm/bookFormList";

    /**
     * Same BookForm controller as URL_BOOKFORM_LIST, used for the detail action.
     */
    public static final String URL_BOOKFORM_DETAIL = "BookForm/bookFormDetail";

    /**
     * Despite its name, the path is BookHistory/topAdvert. Reading-history lists use the ReadTime
     * paths URL_READ_LIST and URL_READ_INFO.
     */
    public static final String URL_RECENTLY_READ = "BookHistory/topAdvert";

    //完本, 热销, 精彩短篇查询
    public static final String SEARCH_LIST = "Search/searchList";

    //点击广告后的查询
    public static final String URL_ADV_SEARCH = "Search/searchListAdvert";

    //分类
    public static final String CLASSIFY_LIST = "Rank/typeList";

    //分类详情
    public static final String CLASSIFY_DETAIL_LIST = "Rank/bookList";

    //首页的排行榜
    public static final String RANK_LIST = "Rank/bookRankList";

    //退出广告
    public static final String URL_QUIT_ADVERT = "Index/quitAdvert";

    //微信
    public static final String URL_WECHAT_HOST = "https://api.weixin.qq.com/";

    //获取用户信息
    public static final String USER_INFO = "sns/userinfo";

    //获取微信accessToken
    public static final String ACCESS_TOKEN = "sns/oauth2/access_token";

    //游客登录
    public static final String VISITOR_LOGIN = "User/vistorLogin";


    //验证码登录(注册)
    public static final String SMS_LOGIN = "User/smsLogin";

    //发送验证码
    public static final String SEND_CODE = "User/sendCode";

    //用户自动登录
    public static final String AUTO_LOGIN = "User/login";

    //书籍详情
    public static final String URL_BOOK_INTRODUCTION = "Book/detail";

    //查看小说目录(具体的章节)
    public static final String URL_GETMENU_LIST = "Book/directory";

    //查看小说的详细内容
    public static final String URL_BOOK_CONTENT = "Book/content";

    //增加阅读记录
    public static final String URL_ADD_READ_TIME = "ReadTime/addReadTime";

    //阅读内容中的广告
    public static final String URL_READ_ADV = "Book/contentAdvert";

    //修改用户名字
    public static final String URL_EDIT_NICK_NAME = "User/editNickName";

    //修改用户头像
    public static final String URL_EDIT_IMG = "User/editFaceImg";

    //搜索页面的热门搜素
    public static final String HOT_SEARCH = "Search/index";

    /**
     * BOOK_OVER and GOOD_SHORT share the Index controller and webJx_ action prefix with
     * URL_CHOICE.
     */
    public static final String BOOK_OVER = "Index/webJx_wb";//完本精选

    public static final String GOOD_SHORT = "Index/webJx_swdy";//精彩短篇精选

    public static final String URL_SAME_TYPE = "Book/sameType";//读相同类型小说

    public static final String URL_EXCHANGE_CODE = "User/exchangeCode";//兑换码检验
    public static final String URL_FEED_BACK = "User/addMessage";//提交反馈意见
    public static final String URL_FONT_DOWNLOAD = "User/fontList";//获取下载的字体地址
    public static final String URL_ADD_BOOK_COLLECT = "BookCollect/addBookCollect";//收藏书籍
    public static final String URL_BOOK_COLLECT_LIST = "BookCollect/bookCollectList";//收藏书籍列表
    public static final String URL_BOOK_DEL_LIST = "BookCollect/delBookCollect";//删除书籍
    public static final String USER_EDIT_MOBILE = "User/editMobile";//更换手机号
    /**
     * The path is User/qqLogin, although the constant and its comment name third-party login in
     * general.
     */
    public static final String THIRD_LOGIN = "User/qqLogin";//第三方登陆
    public static final String URL_READ_LIST = "ReadTime/readHistoryList";//阅读记录列表
    public static final String URL_READ_INFO = "ReadTime/readHistoryInfo";//阅读记录详情
    public static final String URL_NO_READ_MESSAGE_COUNT = "UserMessage/noReadMessageCount";//未读消息数
    /**
     * URL_Message_List and URL_Message_Content use mixed-case names, unlike the other constants,
     * and must be referenced with that exact casing.
     */
    public static final String URL_Message_List = "UserMessage/messageList";//消息列表
    public static final String URL_Message_Content = "UserMessage/messageContent";//消息内容
    public static final String URL_WELCOME_RECOMMEND = "Index/welcomeAdvert";//欢迎页面推荐
}
