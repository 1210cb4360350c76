/*
 * Holds the fixed fractions of a commission paid to operators and super members: one default pair
 * and three PDD pairs.
 */
package com.zalvilor.constants;

/**
 * 佣金划分系数，运营商的系数总是高于超级会员
 */
public class JdConfigConstant {
    public static final Double COMMISSION_OPERATOR_USER_ROLE = 0.7;          //运营商用户获取百分比
    public static final Double COMMISSION_SUPER_MEMBER_USER_ROLE = 0.5;      //超级会员用户获取百分比
    public static final Double COMMISSION_OPERATOR_USER_ROLE_PDD = 0.6;      //拼多多运营商用户获取百分比
    public static final Double COMMISSION_SUPER_MEMBER_USER_ROLE_PDD = 0.4;  //拼多多超级会员用户获取百分比
    public static final Double COMMISSION_OPERATOR_USER_ROLE_PDD_NEW = 0.5;       //2020-08-01起拼多多运营商
    public static final Double COMMISSION_SUPER_MEMBER_USER_ROLE_PDD_NEW = 0.2;   //2020-08-01起拼多多超级会员
    /**
     * CommissionServiceTest expects PDD goods to earn 55% and 25% of the commission, which matches
     * this pair.
     */
    public static final Double COMMISSION_OPERATOR_USER_ROLE_PDD_NEW_NEW = 0.55;  //新版拼多多运营商
    public static final Double COMMISSION_SUPER_MEMBER_USER_ROLE_PDD_NEW_NEW = 0.25; //新版拼多多超级会员
}
