/*
 * Collects the app's server addresses as string constants in one place. Two roots are read from
 * ApiEnvironment. hostRoot is joined with a fixed prefix to form apiBase, which starts every REST
 * endpoint. webHost prefixes the hash-routed web pages and the bank image folder. Endpoint
 * constants are complete URLs ready to use, while page constants containing %s are templates that
 * must be filled with String.format before loading. All values are fixed once the interface is
 * initialized, so they follow whatever ApiEnvironment reported at that moment.
 */
package com.garnevel.houseloan.agent.network;

/**
 * Holds only fields, no methods, and Java makes every field implicitly public, static and final,
 * so any class can read them as ApiUrls.name or by implementing the interface. A field whose
 * initializer calls a method, or builds on such a field, is not a compile-time constant. Reading
 * one triggers initialization of the interface, which runs every initializer once, in textual
 * order.
 */
public interface ApiUrls {

    /**
     * ApiEnvironment.getBaseUrl() runs only once, during interface initialization. Switching
     * environments afterwards does not update hostRoot or the apiBase and endpoint strings built
     * from it, because concatenation copied the value at that time. If the call returned null,
     * concatenation would not throw; every endpoint would instead begin with the text "null", as
     * in "null/fintech-hlms/api/...".
     */
    String hostRoot = ApiEnvironment.getBaseUrl();
    /**
     * Root for the web pages below, also captured once. Page paths use "/#/", so the route sits in
     * the URL fragment. Templates take arguments in the order their %s slots appear, and that
     * order differs between pages: String.format(noticeDetailPageUrl, "9", "p1", "u2") gives
     * webHost + "/#/noticeDetail?id=9&pid=p1&userId=u2", whereas newsDetailPageUrl takes pid,
     * userId, then id. String.format inserts values without URL encoding. bankImageBaseUrl ends
     * with a slash, so a file name can be appended directly.
     */
    String webHost = ApiEnvironment.getStaticUrl();
    /**
     * Must stay after hostRoot, because interface field initializers run top to bottom and a
     * forward reference to hostRoot would not compile. Every endpoint below is apiBase plus a
     * path. With a hostRoot of B, the login URL becomes
     * B/fintech-hlms/api/loanApp/agentRest/loginIn/v1/. All paths sit under /loanApp except
     * selectBankUrl, which uses /appDebitCard.
     */
    String apiBase = hostRoot + "/fintech-hlms/api";

    /**
     * 加签密钥
     */
    String appSecret = "YOUR_SIGN_SECRET";

    /**
     * 厂商注册
     */
    String loginRegisterUrl = apiBase + "/loanApp/agentRest/loginRegister/v1/";
    /**
     * 厂商登录
     */
    String loginInUrl = apiBase + "/loanApp/agentRest/loginIn/v1/";
    /**
     * app重置密码
     */
    String pwdResetUrl = apiBase + "/loanApp/commonRest/appPwdReset/v1/";
    /**
     * app发送短信接口
     */
    String smsCodeUrl = apiBase + "/loanApp/commonRest/appSMCode/v1/";
    /**
     * 验证手机验证码接口
     */
    String checkSmsCodeUrl = apiBase + "/loanApp/commonRest/checkSMCode/v1/";
    /**
     * 绑定银行卡
     */
    String bindBankCardUrl = apiBase + "/loanApp/agentRest/bindingBankCard/v1/";
    /**
     * 查询银行卡绑定状态信息
     */
    String queryBankCardUrl = apiBase + "/loanApp/agentRest/queryBankCard/v1/";
    /**
     * 设置密码
     */
    String setPaymentUrl = apiBase + "/loanApp/agentRest/setPayment/v1/";
    /**
     * 修改密码
     */
    String updatePaymentUrl = apiBase + "/loanApp/agentRest/updatePayment/v1/";
    /**
     * 验证密码
     */
    String verifyPaymentUrl = apiBase + "/loanApp/agentRest/verifyPayment/v1/";
    /**
     * 查询产品列表(首页)
     */
    String queryProductsByConditionUrl = apiBase + "/loanApp/productRest/queryByConditionProductList/v1/";
    /**
     * 查询城市列表
     */
    String findCityListUrl = apiBase + "/loanApp/agentRest/findCityList/v1/";
    /**
     * 免费询价接口
     */
    String queryArtificialInquiryUrl = apiBase + "/loanApp/inquiryRest/queryArtificialInquiry/v1/";
    /**
     * 查询询价订单列表-个人
     */
    String queryInquiryOrderListUrl = apiBase + "/loanApp/inquiryRest/queryInquiryOrderList/v1/";
    /**
     * 查询询价订单详情
     */
    String queryInquiryOrderInfoUrl = apiBase + "/loanApp/inquiryRest/queryInquiryOrderInfo/v1/";
    /**
     * 获取业务产品列表
     */
    String queryProductListUrl = apiBase + "/loanApp/productRest/queryProductList/v1/";
    /**
     * 客户经理保存贷款订单
     */
    String saveDeclarationFormUrl = apiBase + "/loanApp/decFormRest/saveDeclarationForm/v1/";
    /**
     * 客户经理查询贷款订单
     */
    String queryLoanOrderListUrl = apiBase + "/loanApp/decFormRest/queryLoanOrderList/v1/";
    /**
     * 查询可申请的金额
     */
    String queryReturnFeeAccountUrl = apiBase + "/loanApp/agentAccountRest/queryReturnFeeAccount/v1/";
    /**
     * 保存退款申请信息
     */
    String saveReturnFeeAccountApplyUrl = apiBase + "/loanApp/agentAccountRest/saveReturnFeeAccountApply/v1/";
    /**
     * 判断是否设置支付密码
     */
    String whetherSetUpPaymentPasswordUrl = apiBase + "/loanApp/agentRest/whetherSetUpPaymentPassword/v1/";
    /**
     * 上传压缩包zip
     */
    String uploadFileChannelZipUrl = apiBase + "/loanApp/rest/uploadFileChannelZip/v1/";
    /**
     * 检查app版本更新
     */
    String goUpAppVersionUrl = apiBase + "/loanApp/rest/goUpAPPVersion/v1/";
    /**
     * 输入银行卡号匹配所属银行
     */
    String judgeBankCardNoUrl = apiBase + "/loanApp/agentRest/judgeBankCardNoToBank/v1/";
    /**
     * 发送留言
     */
    String sendCommentsUrl = apiBase + "/loanApp/cmsRest/sendComments/v1/";
    /**
     * 查询平台数据
     */
    String queryAppTplatformDataUrl = apiBase + "/loanApp/rest/queryApptplatformdata/v1/";
    /**
     * 查询支持的银行列表
     */
    String queryBankListUrl = apiBase + "/loanApp/agentRest/queryBankList/v1/";
    /**
     * 是否有未读消息
     */
    String queryNoticeIsReadUrl = apiBase + "/loanApp/cmsRest/queryNoticeIsRead/v1/";
    /**
     * 公告接口
     */
    String querySystemNoticeUrl = apiBase + "/loanApp/cmsRest/querySystemNotice/v1/";
    /**
     * 查询贷款产品信息
     */
    String productDetailUrl = apiBase + "/loanApp/productRest/productDetail/v1/";
    /**
     * 查询楼盘小区
     */
    String queryCityCommunityUrl = apiBase + "/loanApp/inquiryRest/queryCityCommunity/v1/";
    /**
     * 根据楼盘小区查询楼栋
     */
    String queryCommunityBuildingUrl = apiBase + "/loanApp/inquiryRest/queryCommunityBuilding/v1/";
    /**
     * 根据楼栋查询门牌号
     */
    String queryBuildingNumberUrl = apiBase + "/loanApp/inquiryRest/queryBuildingNumber/v1/";
    /**
     * 智能查询
     */
    String intelligentInquiryUrl = apiBase + "/loanApp/inquiryRest/intelligentInquiry/v1/";
    /**
     * 查询首页banner
     */
    String queryBannerImagesUrl = apiBase + "/loanApp/cmsRest/queryBannerImages/v1/";
    /**
     * 解绑银行卡
     */
    String unBindBankCardUrl = apiBase + "/loanApp/agentRest/unBindingBankCard/v1/";
    /**
     * 查询城市区域
     */
    String queryAreaListUrl = apiBase + "/loanApp/inquiryRest/queryAreaList/v1/";
    /**
     * 录客户一码通信息录入
     */
    String informationEntryUrl = apiBase + "/loanApp/inquiryRest/informationEntry/v1/";
    /**
     * 查询字典表
     */
    String queryDictCodeUrl = apiBase + "/loanApp/commonRest/queryDictCode/v1/";
    /**
     * 一码通手机号快捷登录或注册
     */
    String phoneSmsLoginInUrl = apiBase + "/loanApp/agentRest/phoneSMloginIn/v1/";
    /**
     * 修改用户信息
     */
    String updateBrokerInfoUrl = apiBase + "/loanApp/agentRest/updateBrokerInfo/v1/";
    /**
     * 查询中介的信息
     */
    String queryIndexDataUrl = apiBase + "/loanApp/agentRest/queryIndexData/v1/";
    /**
     * 用户更新头像
     */
    String ossUploadIconUrl = apiBase + "/loanApp/commonRest/ossUploadIcon/v1/";
    /**
     * 实名验证
     */
    String realNameAuthenticationUrl = apiBase + "/loanApp/agentRest/realNameAuthentication/v1/";
    /**
     * 是否实名验证
     */
    String whetherAuthenticationUrl = apiBase + "/loanApp/agentRest/whetherAuthentication/v1/";
    /**
     * 金融圈资讯首页
     */
    String querySnailCircleUrl = apiBase + "/loanApp/cmsRest/querySnailCircle/v1/";
    /**
     * app推送信息-市场公告
     */
    String queryAppMarketNoticeUrl = apiBase + "/loanApp/cmsRest/queryAppMarketNotice/v1/";
    /**
     * 新增贷款申请
     */
    String directDeclarationFormUrl = apiBase + "/loanApp/decFormRest/directDeclarationForm/v1/";
    /**
     * APP 工具箱 产品筛选
     */
    String screeningProductsUrl = apiBase + "/loanApp/productRest/screeningProducts/v1/";
    /**
     * 获取首页弹框接口
     */
    String queryLocationsUrl = apiBase + "/loanApp/cmsRest/querylocations/v1/";
    /**
     * 查看询价筛选的产品
     */
    String enquiryScreenProductsUrl = apiBase + "/loanApp/productRest/enquiryScreenProducts/v1/";
    /**
     * 工具箱银行信息展示
     */
    String selectBankUrl = apiBase + "/appDebitCard/selectBank/v1";
    /**
     * 查询所有app页面积分
     */
    String queryAllPagesUrl = apiBase + "/loanApp/cmsRest/queryAllPages/v1/";

    //web页面

    /**
     * 消息中心-交易消息页面
     */
    String msgCenterPageType0Url = webHost + "/#/msgCenter?pageType=0&pid=%s&userId=%s";

    /**
     * 消息中心-系统通知页面
     */
    String msgCenterPageType1Url = webHost + "/#/msgCenter?pageType=1&pid=%s&userId=%s";
    /**
     * 贷款攻略首页地址
     */
    String loanRaidersPageUrl = webHost + "/#/loanRaiders";
    /**
     * 还款计划试算
     */
    String loanCalculationPageUrl = webHost + "/#/loanCalculation";
    /**
     * 佣金试算
     */
    String commissionCalculationPageUrl = webHost + "/#/commisionCalculation";
    /**
     * 帮助中心页面
     */
    String helpCenterPageUrl = webHost + "/#/helpCenter";
    /**
     * 佣金明细页面
     */
    String capitalDetailsPageUrl = webHost + "/#/capitalDetails";
    /**
     * 贷款经营-佣金页面
     */
    String commissionListPageUrl = webHost + "/#/commissionList";

    /**
     * 佣金提现记录页面
     */
    String presentRecordPageUrl = webHost + "/#/presentRecord";

    /**
     * 联系我们页面
     */
    String contactUsPageUrl = webHost + "/#/contactUs";

    /**
     * 关于我们
     */
    String aboutUsPageUrl = webHost + "/#/aboutUs?v=%s";

    /**
     * 邀约好友页面
     */
    String inviteFriendsPageUrl = webHost + "/#/inviteFriends?pid=%s&userId=%s&inviteCode=%s";
    /**
     * 邀约前的注册页面
     */
    String invitationRegPageUrl = webHost + "/#/invitationReg?pid=%s&invitationMobile=%s";
    /**
     * 活动规则页面-邀约活动规则
     */
    String activityRulePageUrl = webHost + "/#/ad/activityRule";

    /**
     * 意见反馈页面
     */
    String suggestPageUrl = webHost + "/#/suggest?pid=%s&userId=%s";


    /**
     * 贷款详情
     */
    String loanDetailPageUrl = webHost + "/#/loanDetail?pid=%s&orderNum=%s&userId=%s";
    /**
     * 用户服务协议
     */
    String userServiceProtocolPageUrl = webHost + "/#/userServiceProtocol";

    /**
     * 银行图标
     */
    String bankImageBaseUrl = webHost + "/appStore/img/bank/";

    /**
     * 贷款资讯地址+参数
     */
    String newsListPageUrl = webHost + "/#/newsList?pid=%s&userId=%s&categoryId=%s";
    /**
     * 资讯详情页面
     */
    String newsDetailPageUrl = webHost + "/#/newsDetail?pid=%s&userId=%s&id=%s";
    /**
     * 公告详情页面
     */
    String noticeDetailPageUrl = webHost + "/#/noticeDetail?id=%s&pid=%s&userId=%s";
}
