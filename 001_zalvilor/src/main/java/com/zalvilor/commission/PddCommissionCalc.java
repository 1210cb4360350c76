/*
 * Computes commissions whose coefficients depend on the goods source type as well as the clock.
 * For PDD goods, calcCommission picks one of three JdConfigConstant coefficient pairs by time; VIP
 * goods use the PDD base pair; JD, SN and other types keep the general defaults. PDD and VIP base
 * commissions are also rounded HALF_UP to cents before the role coefficient applies.
 * calcShareCommission uses hard-coded pairs with a single PDD cutover. Both methods return 0.00
 * for roles other than 1 and 2.
 */
package com.zalvilor.commission;

import com.zalvilor.constants.JdConfigConstant;
import com.zalvilor.enums.GoodsSourceTypeEnums;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PddCommissionCalc implements ICommissionStrategy {

    @Override
    public BigDecimal calcCommission(Double price, Double commissionShare, Integer role, Integer sourceType) {
        // PDD cutovers here are inclusive (>=), unlike the strict > used by the JD, SN and VOP
        // strategies.
        Double commissionOperatorUserRole = JdConfigConstant.COMMISSION_OPERATOR_USER_ROLE;
        Double commissionSuperMemberUserRole = JdConfigConstant.COMMISSION_SUPER_MEMBER_USER_ROLE;

        // JD and SN codes skip all overrides and keep the general defaults from JdConfigConstant.
        // A type matching none of the codes keeps them as well.
        if (GoodsSourceTypeEnums.JD_GOODS.getCode() != sourceType && GoodsSourceTypeEnums.SN_GOODS.getCode() != sourceType) {
            if (GoodsSourceTypeEnums.PDD_GOODS.getCode() == sourceType) {
                //拼多多佣金系数
                if(System.currentTimeMillis() >= rateChangeTime) {
                    commissionOperatorUserRole = JdConfigConstant.COMMISSION_OPERATOR_USER_ROLE_PDD_NEW_NEW;
                    commissionSuperMemberUserRole = JdConfigConstant.COMMISSION_SUPER_MEMBER_USER_ROLE_PDD_NEW_NEW;
                } else if (System.currentTimeMillis() >= rateChangeTimeOld) {//2020-8-1日之后
                    commissionOperatorUserRole = JdConfigConstant.COMMISSION_OPERATOR_USER_ROLE_PDD_NEW;
                    commissionSuperMemberUserRole = JdConfigConstant.COMMISSION_SUPER_MEMBER_USER_ROLE_PDD_NEW;
                } else {//2020-8-1日之前
                    commissionOperatorUserRole = JdConfigConstant.COMMISSION_OPERATOR_USER_ROLE_PDD;
                    commissionSuperMemberUserRole = JdConfigConstant.COMMISSION_SUPER_MEMBER_USER_ROLE_PDD;
                }
            } else if (GoodsSourceTypeEnums.VIP_GOODS.getCode() == sourceType) {
                //VIP佣金系数
                commissionOperatorUserRole = JdConfigConstant.COMMISSION_OPERATOR_USER_ROLE_PDD;
                commissionSuperMemberUserRole = JdConfigConstant.COMMISSION_SUPER_MEMBER_USER_ROLE_PDD;
            }
        }

        commissionShare = commissionShare / 100;
        Double commission = null;
        if (GoodsSourceTypeEnums.PDD_GOODS.getCode() == sourceType || GoodsSourceTypeEnums.VIP_GOODS.getCode() == sourceType) {
            //拼多多、VIP的佣金先四舍五入保留两位小数
            commission = new BigDecimal(price * commissionShare).setScale(2, RoundingMode.HALF_UP).doubleValue();
        } else {
            commission = price * commissionShare;
        }
        BigDecimal commissionRet = null;
        // A null role is treated as 0, so only roles 1 and 2 earn commission; every other role
        // gets 0.00 at scale 2.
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

    @Override
    public BigDecimal calcShareCommission(Double price, Double commissionShare, Integer role, Integer sourceType) {
        //* 佣金划分系数（运营商）
        Double commissionOperatorUserRole = 0.204392523364486;
        //* 佣金划分系数（VIP）
        Double commissionSuperMemberUserRole = 0.03785046728971963;

        // Unlike calcCommission, no default coefficients change over time here; only PDD goods
        // switch pairs, and only at rateChangeTimeOld.
        if (GoodsSourceTypeEnums.JD_GOODS.getCode() != sourceType && GoodsSourceTypeEnums.SN_GOODS.getCode() != sourceType) {
            if (GoodsSourceTypeEnums.PDD_GOODS.getCode() == sourceType) {
                //拼多多
                if (System.currentTimeMillis() >= rateChangeTimeOld) {//2020-8-1日之后
                    commissionOperatorUserRole = 0.25233644859813087;
                    commissionSuperMemberUserRole = 0.11214953271028036;
                } else {//2020-8-1日之前
                    commissionOperatorUserRole = 0.25514018691588786;
                    commissionSuperMemberUserRole = 0.12757009345794393;
                }
                // Every branch divides commissionShare by 100 exactly once. A new branch must keep
                // that conversion, or its result grows a hundredfold.
                commissionShare = commissionShare / 100;
            } else if (GoodsSourceTypeEnums.VIP_GOODS.getCode() == sourceType) {
                //VIP
                commissionOperatorUserRole = 0.22962616822429907;
                commissionSuperMemberUserRole = 0.04252336448598131;
                commissionShare = commissionShare / 100;
            } else {
                commissionShare = commissionShare / 100;
            }
        } else {
            commissionShare = commissionShare / 100;
        }

        // The base commission is not pre-rounded here for any source type, unlike PDD and VIP
        // goods in calcCommission.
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
