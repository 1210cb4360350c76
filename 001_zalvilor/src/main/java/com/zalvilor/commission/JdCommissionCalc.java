/*
 * Computes JD commissions as price × percentage share × a role coefficient, floored to cents. Each
 * method starts from default coefficients and overwrites them at each ICommissionStrategy cutover
 * instant the clock has passed. It then branches on role: 1 and 2 get their coefficient, and
 * anything else, including null, yields 0.00. calcCommission and calcShareCommission differ only
 * in their coefficient tables.
 */
package com.zalvilor.commission;

import com.zalvilor.constants.JdConfigConstant;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class JdCommissionCalc implements ICommissionStrategy {
    @Override
    public BigDecimal calcCommission(Double price, Double commissionShare, Integer role, Integer sourceType) {
        Double commissionOperatorUserRole = JdConfigConstant.COMMISSION_OPERATOR_USER_ROLE;
        Double commissionSuperMemberUserRole = JdConfigConstant.COMMISSION_SUPER_MEMBER_USER_ROLE;
        // These are independent ifs, not else-if, so they must stay in chronological order: each
        // later cutover overwrites the values set by an earlier one, and the latest one passed
        // wins.
        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME) {
            commissionOperatorUserRole = 0.6950934579439252;
            commissionSuperMemberUserRole = 0.53125;
        }
        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_01_01) {
            commissionOperatorUserRole = 0.6792056074766355;
            commissionSuperMemberUserRole = 0.53125;
        }
        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_05_20) {
            commissionOperatorUserRole = 0.6832009345794391;
            commissionSuperMemberUserRole = 0.534375;
        }
        // commissionShare arrives as a percentage, so 20 becomes 0.2; with a price of 100 the base
        // commission is 20.0.
        commissionShare = commissionShare / 100;
        Double commission = price * commissionShare;
        BigDecimal commissionRet = null;
        role = role == null ? 0 : role;
        if (1 == role) {
            // After the latest cutover, 20.0 × 0.6832009345794391 ≈ 13.664, which is floored to
            // 13.66. FLOOR acts on the exact binary value of the double product, so it never
            // rounds up.
            commissionRet = new BigDecimal(commission * commissionOperatorUserRole).setScale(2, RoundingMode.FLOOR);// 运营商
        } else if (2 == role) {
            commissionRet = new BigDecimal(commission * commissionSuperMemberUserRole).setScale(2, RoundingMode.FLOOR);//超级会员 
        } else{
            // setScale(2) makes this branch return 0.00 with two decimals, matching the scale of
            // the other branches.
            commissionRet = new BigDecimal(0.0).setScale(2, RoundingMode.FLOOR);//普通会员
        }
        return commissionRet;
    }

    @Override
    public BigDecimal calcShareCommission(Double price, Double commissionShare, Integer role, Integer sourceType) {
        //* 佣金划分系数（运营商）
        Double commissionOperatorUserRole = 0.204392523364486;

        //* 佣金划分系数（VIP）
        Double commissionSuperMemberUserRole = 0.03785046728971963;
        // The first two cutovers assign identical values here, so only the last one changes the
        // share coefficients.
        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME) {
            commissionOperatorUserRole = 0.1985981308411215;
            commissionSuperMemberUserRole = 0.0425;
        }
        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_01_01) {
            commissionOperatorUserRole = 0.1985981308411215;
            commissionSuperMemberUserRole = 0.0425;
        }
        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_05_20) {
            commissionOperatorUserRole = 0.18378504672897195;
            commissionSuperMemberUserRole = 0.04275;
        }

        commissionShare = commissionShare / 100;
        Double commission = price * commissionShare;
        BigDecimal commissionRet = null;
        role = role == null ? 0 : role;
        if (1 == role) {
            commissionRet = new BigDecimal(commission * commissionOperatorUserRole).setScale(2, RoundingMode.FLOOR);// 运营商
        } else if (2 == role) {
            commissionRet = new BigDecimal(commission * commissionSuperMemberUserRole).setScale(2, RoundingMode.FLOOR);//超级会员 
        } else{
            commissionRet = new BigDecimal(0.0).setScale(2, RoundingMode.FLOOR);//普通会员
        }
        return commissionRet;
    }
}
