/*
 * Computes SN commissions the same way as the JD calculator. It starts from default coefficients,
 * replaces them at each passed cutover, then multiplies price by the percentage share and the
 * role's coefficient and floors the result to cents. Roles other than 1 and 2, including null,
 * receive 0.00. Only the coefficient tables differ between calcCommission and calcShareCommission.
 */
package com.zalvilor.commission;

import com.zalvilor.constants.JdConfigConstant;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SnCommissionCalc implements ICommissionStrategy {


    @Override
    public BigDecimal calcCommission(Double price, Double commissionShare, Integer role, Integer sourceType) {
        Double commissionOperatorUserRole = JdConfigConstant.COMMISSION_OPERATOR_USER_ROLE;
        Double commissionSuperMemberUserRole = JdConfigConstant.COMMISSION_SUPER_MEMBER_USER_ROLE;
        // These sequential ifs rely on chronological order: the latest cutover passed overwrites
        // any earlier assignment.
        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME) {
            commissionOperatorUserRole = 0.6950934579439252;
            commissionSuperMemberUserRole = 0.53125;
        }

        // This middle cutover changes both coefficients, so all three instants affect
        // calcCommission here.
        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_01_01) {
            commissionOperatorUserRole = 0.7546728971962616;
            commissionSuperMemberUserRole = 0.5902777777777778;
        }

        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_05_20) {
            commissionOperatorUserRole = 0.7591121495327101;
            commissionSuperMemberUserRole = 0.59375;
        }
        
        // With price 100 and share 20, commissionShare becomes 0.2 and the base commission is
        // 20.0.
        commissionShare = commissionShare / 100;
        Double commission = price * commissionShare;
        BigDecimal commissionRet = null;
        role = role == null ? 0 : role;
        if (1 == role) {
            commissionRet = new BigDecimal(commission * commissionOperatorUserRole).setScale(2, RoundingMode.FLOOR);// 运营商
        } else if (2 == role) {
            // After the latest cutover, 20.0 × 0.59375 = 11.875, which FLOOR truncates to 11.87
            // rather than rounding to 11.88.
            commissionRet = new BigDecimal(commission * commissionSuperMemberUserRole).setScale(2, RoundingMode.FLOOR);//超级会员 
        } else{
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
        // Here all three cutovers set distinct share coefficients, so each passed instant changes
        // the result.
        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME) {
            commissionOperatorUserRole = 0.1985981308411215;
            commissionSuperMemberUserRole = 0.0425;
        }
        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_01_01) {
            commissionOperatorUserRole = 0.17873831775700935;
            commissionSuperMemberUserRole = 0.038250000000000006;
        }
        if (System.currentTimeMillis() > JD_SN_VOP_RATECHANGETIME_2021_05_20) {
            commissionOperatorUserRole = 0.20420560747663546;
            commissionSuperMemberUserRole = 0.0475;
        }
        commissionShare = commissionShare / 100;
        Double commission = price * commissionShare;
        BigDecimal commissionRet = null;
        // A null role is mapped to 0 before the comparison, which avoids unboxing null and sends
        // it to the 0.00 branch.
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
