/*
 * Computes VOP commissions with the same pattern as the JD and SN calculators, except that
 * calcCommission starts from the PDD coefficient pair in JdConfigConstant rather than the general
 * pair. Each passed cutover overwrites both coefficients. Price is then scaled by the percentage
 * share and the role coefficient, and the product is floored to cents; roles other than 1 and 2
 * get 0.00.
 */
package com.zalvilor.commission;

import com.zalvilor.constants.JdConfigConstant;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VopCommissionCalc implements ICommissionStrategy {


    @Override
    public BigDecimal calcCommission(Double price, Double commissionShare, Integer role, Integer sourceType) {
        // These PDD defaults apply only before the first cutover, JD_SN_VOP_RATECHANGETIME.
        Double commissionOperatorUserRole = JdConfigConstant.COMMISSION_OPERATOR_USER_ROLE_PDD;
        Double commissionSuperMemberUserRole = JdConfigConstant.COMMISSION_SUPER_MEMBER_USER_ROLE_PDD;
        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME) {
            commissionOperatorUserRole = 0.7359813084112149;
            commissionSuperMemberUserRole = 0.5625;
        }
        // The order of these ifs matters: each later instant must come after the earlier one so
        // that its values win.
        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_01_01) {
            commissionOperatorUserRole = 0.7191588785046729;
            commissionSuperMemberUserRole = 0.5625;
        }
        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_05_20) {
            commissionOperatorUserRole = 0.7211565420560747;
            commissionSuperMemberUserRole = 0.5640625;
        }
        // The share is a percentage, so 20 becomes 0.2, giving a base of 20.0 for a price of 100.
        commissionShare = commissionShare / 100;
        Double commission = price * commissionShare;
        BigDecimal commissionRet = null;
        role = role == null ? 0 : role;
        if (1 == role) {
            commissionRet = new BigDecimal(commission * commissionOperatorUserRole).setScale(2, RoundingMode.FLOOR);// 运营商
        } else if (2 == role) {
            // Before the latest cutover the coefficient is 0.5625, so 20.0 gives exactly 11.25.
            // After it, 20.0 × 0.5640625 = 11.28125, which is floored to 11.28.
            commissionRet = new BigDecimal(commission * commissionSuperMemberUserRole).setScale(2, RoundingMode.FLOOR);//超级会员 
        } else{
            commissionRet = new BigDecimal(0.0).setScale(2, RoundingMode.FLOOR);//普通会员
        }
        return commissionRet;
    }



    @Override
    public BigDecimal calcShareCommission(Double price, Double commissionShare, Integer role, Integer sourceType) {
        //* 佣金划分系数（运营商）
        Double commissionOperatorUserRole = 0.22962616822429907;

        //* 佣金划分系数（VIP）
        Double commissionSuperMemberUserRole = 0.04252336448598131;
        // The first two cutovers assign identical share coefficients, so only the newest one
        // alters the outcome.
        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME) {
            commissionOperatorUserRole = 0.2102803738317757;
            commissionSuperMemberUserRole = 0.045000000000000005;
        }
        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_01_01) {
            commissionOperatorUserRole = 0.2102803738317757;
            commissionSuperMemberUserRole = 0.045000000000000005;
        }
        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_05_20) {
            commissionOperatorUserRole = 0.1939953271028037;
            commissionSuperMemberUserRole = 0.045125;
        }
        commissionShare = commissionShare / 100;
        Double commission = price * commissionShare;
        BigDecimal commissionRet = null;
        // A null role becomes 0 and falls through to the 0.00 branch, so only roles 1 and 2 earn a
        // share.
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
