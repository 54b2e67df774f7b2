/*
 * Names the numeric result codes the server can return, with each constant's Javadoc giving the
 * server's four-digit code text and message. The fields are implicitly public static final int
 * compile-time constants, so the compiler copies their values into the code that uses them, and
 * changing a value means recompiling those callers. Names ending in A hold the plain number as
 * their value: CODE_36A is 36, CODE_37A is 37 and CODE_38A is 38.
 */
package com.garnevel.houseloan.agent.network;

/**
 * CODE_38 and CODE_38A both equal 38, so they cannot both be case labels in one switch (duplicate
 * labels do not compile), and a result of 38 matches either name. Constants are not sorted by
 * value, so check the whole list before adding a number. ResponseBean.code is a String, so
 * comparing it with these ints needs a conversion such as Integer.parseInt: "0025" parses to 25,
 * matching CODE_25, while the default empty code throws NumberFormatException.
 */
public interface StatusCodes {

    /**
     * 0000-成功
     */
    int CODE_0 = 0;
    /**
     * 0115-记录不存在
     */
    int CODE_117 = 117;
    /**
     * 0116-分页参数上送有误
     */
    int CODE_118 = 118;
    /**
     * 0117-分页开始数量参数上送有误
     */
    int CODE_119 = 119;
    /**
     * 0118-分页结束数量参数上送有误
     */
    int CODE_120 = 120;
    /**
     * 0141-通知中心请求后台异常
     */
    int CODE_121 = 121;
    /**
     * 0148-该产品已停贷
     */
    int CODE_128 = 128;
    /**
     * 0149-该产品已下架
     */
    int CODE_129 = 129;
    /**
     * 0150-该产品不存在
     */
    int CODE_130 = 130;
    /**
     * 0151-该产品城市维度有误
     */
    int CODE_131 = 131;
    /**
     * 0001-尚未登陆，请先登录
     */
    int CODE_1 = 1;
    /**
     * 0003-异常验证码
     */
    int CODE_3 = 3;
    /**
     * 0004-需要图形验证码
     */
    int CODE_4 = 4;
    /**
     * 0005-短信验证接口，过于频繁，同注册手机请间隔2分钟
     */
    int CODE_5 = 5;
    /**
     * 0006-用户已注册
     */
    int CODE_6 = 6;
    /**
     * 0007-用户未注册
     */
    int CODE_7 = 7;
    /**
     * 0008-您输入 的账户或者密码错误，请输入正确的用户名或密码
     */
    int CODE_8 = 8;
    /**
     * 0009-原密码输入错误
     */
    int CODE_9 = 9;
    /**
     * 0016-该产品不展示二级价格
     */
    int CODE_16 = 16;
    /**
     * 0018-该产品已下架，请咨询客户经理
     */
    int CODE_18 = 18;
    /**
     * 0019-身份证已经被认证，请更换身份证
     */
    int CODE_19 = 19;
    /**
     * 0020-请 填写模版中第{}行，{}数据错误
     */
    int CODE_20 = 20;
    /**
     * 0021-该地址未匹配楼盘信息
     */
    int CODE_21 = 21;
    /**
     * 0022-请{}字段数据错误
     */
    int CODE_22 = 22;
    /**
     * 0023-房产证{}地址已存在一笔申请对应的楼盘中
     */
    int CODE_23 = 23;
    /**
     * 0024-请签约当天查询
     */
    int CODE_24 = 24;
    /**
     * 0025-该账号已在其它设备登录
     */
    int CODE_25 = 25;
    /**
     * 0032-签约日期早于放款日期
     */
    int CODE_32 = 32;
    /**
     * 0033-放款银行不为主贷人经纪人的银行
     */
    int CODE_33 = 33;
    /**
     * 0034-拨款日期和收入证明日期须在1天内
     */
    int CODE_34 = 34;
    /**
     * 0035-收入证明日期晚于拨款日期
     */
    int CODE_35 = 35;
    /**
     * 0038-签约日期晚于放款日期
     */
    int CODE_38 = 38;
    /**
     * 0052-损耗金额不能大于预估金额
     */
    int CODE_52 = 52;
    /**
     * 0053-委托金额不足，请联系客户经理
     */
    int CODE_53 = 53;
    /**
     * 0054-密码错误，请重新输入
     */
    int CODE_54 = 54;
    /**
     * 0055-您账户已被锁定,请24小时后再进行操作,如有疑问请联系客服
     */
    int CODE_55 = 55;
    /**
     * 0096-请按模板上传，勿删除或增加列
     */
    int CODE_96 = 96;
    /**
     * 0097-请上传.xls或.xlsx文件
     */
    int CODE_97 = 97;
    /**
     * 0098-文件大小不能超过2M
     */
    int CODE_98 = 98;
    /**
     * 0099-onload超过3000行
     */
    int CODE_99 = 99;
    /**
     * 0100-该产品已下架，无法申请
     */
    int CODE_100 = 100;
    /**
     * 0101-申请金额不在申请区间内
     */
    int CODE_101 = 101;
    /**
     * 0102-申请期限不在申请区间内
     */
    int CODE_102 = 102;
    /**
     * 0103-首套该楼盘不是新房 需要先核实楼盘信息
     */
    int CODE_103 = 103;
    /**
     * 0104-请完善基本信息
     */
    int CODE_104 = 104;
    /**
     * 0105-155基本信息转为json失败
     */
    int CODE_105 = 105;
    /**
     * 0112-操作失败
     */
    int CODE_112 = 112;
    /**
     * 0113-产品ID不存在
     */
    int CODE_113 = 113;
    /**
     * 0114-贷款已过期
     */
    int CODE_114 = 114;
    /**
     * 0115-名称与身份证号不匹配
     */
    int CODE_115 = 115;
    /**
     * 0116-银行卡号与中介账户姓名不一致
     */
    int CODE_116 = 116;
    /**
     * 0036-楼盘信息尚未完善
     */
    int CODE_36A = 36;
    /**
     * 0037-未找到符合标准的经纪人
     */
    int CODE_37A = 37;
    /**
     * 0038-缺少必须参数
     */
    int CODE_38A = 38;
    /**
     * 0039-输入的楼盘信息非新房
     */
    int CODE_39 = 39;
    /**
     * 0040-应用类型为空
     */
    int CODE_40 = 40;
    /**
     * 0041-登陆次数上限
     */
    int CODE_41 = 41;
    /**
     * 0048-广告标题为空
     */
    int CODE_48 = 48;
    /**
     * 0049-广告类型为空
     */
    int CODE_49 = 49;
    /**
     * 0050-图片地址为空
     */
    int CODE_50 = 50;
    /**
     * 0051-操作类型为空
     */
    int CODE_51 = 51;

}
