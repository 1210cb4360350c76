/*
 * Works out the rebate a user earns on an order, and separately a share reward, from price,
 * commission percent, user role and goods source type. For most goods each method picks an
 * operator rate and a super-member rate by source type and by comparing the current time with
 * fixed cut-over instants. It then multiplies price by the percent and by the rate for the
 * caller's role, and truncates to two decimals. Kaola goods go to CommissionKaoLaService, but only
 * in calcCommission. Because results depend on the clock, the same arguments can give different
 * amounts at different times.
 */
package com.zalvilor.utils.smt;

import com.zalvilor.config.SmtGoodsConfig;
import com.zalvilor.constants.JdConfigConstant;
import com.zalvilor.utils.DateUtils;
import com.zalvilor.utils.smt.enums.GoodsSourceType;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 计算商品返利
 * 运营中心，是指仅仅是用户升级了服务，成为了运营商角色。
 */
@Service
public class CommonCommissionUtils {
    private static Logger logger = LoggerFactory.getLogger(CommonCommissionUtils.class);
    /**
     * Static, so it is parsed once when the class loads, while the three instants below are parsed
     * for each instance. All are epoch milliseconds compared with System.currentTimeMillis().
     */
    private static Long rateChangeTime=DateUtils.toDate("2020-10-01 00:00:00").getTime();//新版拼多多返利比例生效时间
    Long JD_SN_VOP_RATECHANGETIME = DateUtils.toDate("2020-12-01 00:00:00").getTime();//京东自营/苏宁商品返利比例上浮的时间节点
    Long JD_SN_VOP_RATECHANGETIME_2021_01_01 = DateUtils.toDate("2021-01-01 00:00:00").getTime();//计2021年部分 新的返利比例生效
    Long JD_SN_VOP_RATECHANGETIME_2021_05_20 = DateUtils.toDate("2021-05-20 00:00:00").getTime();//2021部分返利比例修改


    /**
     * Supplies the PDD switch time string that both methods parse.
     */
    @Autowired
    private SmtGoodsConfig smtGoodsConfig;

    /**
     * Used only for Kaola goods in calcCommission.
     */
    @Autowired
    private CommissionKaoLaService commissionKaoLaService;

    /**
     * @param price
     * @param commissionShare 交易获得佣金比例
     * @param role            角色ID
     * @return
     */
    //运营商和超级会员 用户角色分成比例
    public BigDecimal calcCommission(final Double price, Double commissionShare, Integer role, Integer sourceType) {
        // Read from configuration and parsed on every call. Within each source type the time
        // checks run oldest to newest and each later match overwrites the rates, so a new cut-over
        // must go last; PDD instead takes the first match of its if/else chain, newest first.
        // Unknown source types keep the JdConfigConstant defaults.
        long PDD_COMMISSION_CHANGE_TIME = DateUtils.toDate(smtGoodsConfig.getPddCommissonTime()).getTime(); //拼多多返利比例变更时间
        //默认百分比显示，京东商品的不同时间节点基本上都会有不同的比例切换，拼多多的只是个时间点的切换
        Double commissionOperatorUserRole = JdConfigConstant.COMMISSION_OPERATOR_USER_ROLE;       //运营商用户获取百分比
        Double commissionSuperMemberUserRole = JdConfigConstant.COMMISSION_SUPER_MEMBER_USER_ROLE;   //VIP用户获取百分比
        //京东自营20201201调整返利比例
        if (GoodsSourceType.JD_GOODS.getCode() == sourceType) {
            //京东自营20201201调整返利比例
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME) {
                // The JD, Suning and VIP checks use a strict >, so at the exact cut-over
                // millisecond the older rates still apply; the PDD checks use >=.
                commissionOperatorUserRole = 0.6950934579439252d;//运营商用户获取百分比
                commissionSuperMemberUserRole = 0.53125d;        //超级会员用户获取百分比
            }
            //2021部分返利比例修改
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_01_01) {
                commissionOperatorUserRole = 0.6792056074766355d; //运营商用户获取百分比
                commissionSuperMemberUserRole = 0.53125d;        //VIP用户获取百分比
            }
            //20210520修改返利比
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_05_20) {
                commissionOperatorUserRole = 0.6832009345794391d; //运营商用户获取百分比
                commissionSuperMemberUserRole = 0.534375d;        //VIP用户获取百分比
            }
        } else if (GoodsSourceType.SN_GOODS.getCode() == sourceType) {//苏宁VOP商品
            //2020年12月1日开始生效
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME) {
                commissionOperatorUserRole = 0.772326064382139d;//运营商用户获取百分比
                commissionSuperMemberUserRole = 0.5902777777777778d;     //超级会员用户获取百分比
            }
            //计2021年部分 返利比例生效
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_01_01) {
                commissionOperatorUserRole = 0.7546728971962616d; //运营商用户获取百分比
                commissionSuperMemberUserRole = 0.5902777777777778d;     //VIP用户获取百分比
            }
            //20210520修改返利比
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_05_20) {
                commissionOperatorUserRole = 0.7591121495327101d; //运营商用户获取百分比
                commissionSuperMemberUserRole = 0.59375d;     //VIP用户获取百分比
            }
        } else if (GoodsSourceType.PDD_GOODS.getCode() == sourceType) {
            //新版拼多多返利
            if (System.currentTimeMillis() >= rateChangeTime) {
                // Tested before the configured time, so once rateChangeTime has passed, the
                // configured PDD time has no further effect.
                commissionOperatorUserRole = JdConfigConstant.COMMISSION_OPERATOR_USER_ROLE_PDD_NEW_NEW;//运营商用户获取百分比
                commissionSuperMemberUserRole = JdConfigConstant.COMMISSION_SUPER_MEMBER_USER_ROLE_PDD_NEW_NEW;     //VIP用户获取百分比
            } else if (System.currentTimeMillis() >= PDD_COMMISSION_CHANGE_TIME) {//拼多多返利比例按配置的时间切换
                commissionOperatorUserRole = JdConfigConstant.COMMISSION_OPERATOR_USER_ROLE_PDD_NEW; //运营商用户获取百分比
                commissionSuperMemberUserRole = JdConfigConstant.COMMISSION_SUPER_MEMBER_USER_ROLE_PDD_NEW;         //VIP用户获取百分比
            } else {
                commissionOperatorUserRole = JdConfigConstant.COMMISSION_OPERATOR_USER_ROLE_PDD; //运营商用户获取百分比
                commissionSuperMemberUserRole = JdConfigConstant.COMMISSION_SUPER_MEMBER_USER_ROLE_PDD;         //VIP用户获取百分比
            }
        } else if (GoodsSourceType.VIP_GOODS.getCode() == sourceType) {
            // VIP goods start from the older PDD constants, and the time checks below then replace
            // them.
            commissionOperatorUserRole = JdConfigConstant.COMMISSION_OPERATOR_USER_ROLE_PDD;    //运营商用户获取百分比
            commissionSuperMemberUserRole = JdConfigConstant.COMMISSION_SUPER_MEMBER_USER_ROLE_PDD;    //超级会员用户获取百分比
            //20201201调整返利比例
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME) {
                commissionOperatorUserRole = 0.7359813084112149d;//运营商用户获取百分比
                commissionSuperMemberUserRole = 0.5625d;     //超级会员用户获取百分比
            }
            //计2021年部分 返利比例生效
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_01_01) {
                commissionOperatorUserRole = 0.7191588785046729d; //运营商用户获取百分比
                commissionSuperMemberUserRole = 0.5625d;         //VIP用户获取百分比
            }
            //20210520修改返利比
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_05_20) {
                commissionOperatorUserRole = 0.7211565420560747d; //运营商用户获取百分比
                commissionSuperMemberUserRole = 0.5640625d;         //VIP用户获取百分比
            }

        } else if (GoodsSourceType.KL_GOODS.getCode() == sourceType) {
            // Kaola goods skip the percent division below; getEarnSum treats values ≥1 as a percent
            // itself. A missing role counts as 0, which getEarnSum gives the agent rate.
            return BigDecimal.valueOf(commissionKaoLaService.getEarnSum(BigDecimal.valueOf(commissionShare), BigDecimal.valueOf(price), role == null ? 0 : role)).setScale(2, RoundingMode.DOWN);
        }
        // Percent to fraction: a commissionShare of 20 means 20% and becomes 0.2. A null price or
        // share throws when unboxed.
        commissionShare = (commissionShare / 100);
        Double commission = price * commissionShare;
        BigDecimal commissionRet = null;
        // Role 1 is operator and 2 is super member; null and any other value earn 0.00.
        role = role == null ? 0 : role;
        //是否为运营商
        if (1 == role) {
            Double commissionDouble = commission * commissionOperatorUserRole;
            // With the rates from the last JD cut-over, price 100 and share 20 give a commission
            // of 20. Role 1 then gets 20*0.6832009345794391 = 13.664… → 13.66, and role 2 gets
            // 20*0.534375 = 10.6875 → 10.68, since DOWN truncates toward zero.
            commissionRet = BigDecimal.valueOf(commissionDouble).setScale(2, RoundingMode.DOWN);
        } else if (2 == role) {
            Double commissionDouble = commission * commissionSuperMemberUserRole;//超级会员用户获取百分比
            commissionRet = BigDecimal.valueOf(commissionDouble).setScale(2, RoundingMode.DOWN);//超级会员用户获取百分比
        } else {
            commissionRet = BigDecimal.valueOf(0d).setScale(2, RoundingMode.DOWN);//普通用户没有返利
        }
        //返利根据级别取值
        return commissionRet;
    }

    /**
     * - 计算大粉 运营商和vip待升级获得的分享奖励
     *
     * @param price
     * @param commissionShare
     * @param role
     * @param sourceType
     * @return
     */
    //运营商和超级会员 用户角色分成比例
    public BigDecimal calcShareCommission(final Double price, Double commissionShare, Integer role, Integer sourceType) {
        // Parsed on every call, whatever the source type. There is no Kaola branch here, so Kaola
        // goods fall through to the defaults below and the usual percent division.
        long PDD_COMMISSION_CHANGE_TIME = DateUtils.toDate(smtGoodsConfig.getPddCommissonTime()).getTime(); //拼多多返利比例变更时间
        //默认百分比显示，京东商品的不同时间节点基本上都会有不同的比例切换，拼多多的只是个时间点的切换
        Double commissionOperatorUserRole = 0.204392523364486d;       //运营商用户获取百分比
        Double commissionSuperMemberUserRole = 0.03785046728971963d;   //VIP用户获取百分比

        //京东自营20201201调整返利比例
        if (GoodsSourceType.JD_GOODS.getCode() == sourceType) {
            //京东自营20201201调整返利比例
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME) {
                // Each later matching block overwrites the pair, so blocks must stay in time
                // order, and the strict > leaves the earlier rates in force at the cut-over
                // instant itself.
                commissionOperatorUserRole = 0.1985981308411215d;//运营商用户获取百分比
                commissionSuperMemberUserRole = 0.0425d;        //超级会员用户获取百分比
            }
            //计2021年部分 返利比例生效
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_01_01) {
                commissionOperatorUserRole = 0.1985981308411215d; //运营商用户获取百分比
                commissionSuperMemberUserRole = 0.0425d;           //VIP用户获取百分比
            }
            //20210520修改返利比
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_05_20) {
                commissionOperatorUserRole = 0.18378504672897195d; //运营商用户获取百分比
                commissionSuperMemberUserRole = 0.04275d;           //VIP用户获取百分比
            }
        } else if (GoodsSourceType.SN_GOODS.getCode() == sourceType) {//苏宁VOP商品
            //2020年12月1日开始生效
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME) {
                commissionOperatorUserRole = 0.1985981308411215d;//运营商用户获取百分比
                commissionSuperMemberUserRole = 0.0425d;     //超级会员用户获取百分比
            }
            //计2021年部分 返利比例生效
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_01_01) {
                commissionOperatorUserRole = 0.17873831775700935d; //运营商用户获取百分比
                commissionSuperMemberUserRole = 0.038250000000000006d;     //VIP用户获取百分比
            }
            //20210520修改返利比
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_05_20) {
                commissionOperatorUserRole = 0.20420560747663546d; //运营商用户获取百分比
                commissionSuperMemberUserRole = 0.0475d;     //VIP用户获取百分比
            }
        } else if (GoodsSourceType.PDD_GOODS.getCode() == sourceType) {
            // Unlike calcCommission, PDD here has only the configured switch time and never
            // consults rateChangeTime.
            if (System.currentTimeMillis() >= PDD_COMMISSION_CHANGE_TIME) {//拼多多返利比例按配置的时间切换
                commissionOperatorUserRole = 0.24224299065420557d; //运营商用户获取百分比
                commissionSuperMemberUserRole = 0.10766355140186915d;         //VIP用户获取百分比
            } else {
                commissionOperatorUserRole = 0.26915887850467285d; //运营商用户获取百分比
                commissionSuperMemberUserRole = 0.13457943925233642d;         //VIP用户获取百分比
            }
        } else if (GoodsSourceType.VIP_GOODS.getCode() == sourceType) {
            commissionOperatorUserRole = 0.22962616822429907d;    //运营商用户获取百分比
            commissionSuperMemberUserRole = 0.04252336448598131d;    //超级会员用户获取百分比
            //20201201调整返利比例
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME) {
                commissionOperatorUserRole = 0.2102803738317757d;//运营商用户获取百分比
                commissionSuperMemberUserRole = 0.045000000000000005d;     //超级会员用户获取百分比
            }
            //计2021年部分 返利比例生效
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_01_01) {
                commissionOperatorUserRole = 0.2102803738317757d; //运营商用户获取百分比
                commissionSuperMemberUserRole = 0.045000000000000005d;         //VIP用户获取百分比
            }
            //20210520修改返利比
            if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_05_20) {
                commissionOperatorUserRole = 0.1939953271028037d; //运营商用户获取百分比
                commissionSuperMemberUserRole = 0.045125d;         //VIP用户获取百分比
            }

        }
        // A share of 20 becomes 0.2. With price 100 and the last JD rates, role 1 gets
        // 20*0.18378504672897195 = 3.6757… → 3.67 and role 2 gets 20*0.04275 = 0.855 → 0.85.
        commissionShare = (commissionShare / 100);
        Double commission = price * commissionShare;
        BigDecimal commissionRet = null;
        // Role handling matches calcCommission: 1 is operator, 2 is super member, and anything
        // else, null included, gets 0.00.
        role = role == null ? 0 : role;
        //是否为运营商
        if (1 == role) {
            // FLOOR rounds toward negative infinity, so a negative amount such as -1.234 becomes
            // -1.24 here, while the DOWN used in calcCommission would give -1.23. For non-negative
            // amounts both simply truncate.
            commissionRet = BigDecimal.valueOf(commission * commissionOperatorUserRole).setScale(2, RoundingMode.FLOOR);
        } else if (2 == role) {
            commissionRet = BigDecimal.valueOf(commission * commissionSuperMemberUserRole).setScale(2, RoundingMode.FLOOR);//超级会员用户获取百分比
        } else {
            commissionRet = BigDecimal.valueOf(0d).setScale(2, RoundingMode.FLOOR);//普通用户没有分享奖励
        }
        //返利根据级别取值
        return commissionRet;
    }
}
