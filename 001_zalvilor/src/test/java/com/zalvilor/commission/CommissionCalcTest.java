/*
 * Checks each commission strategy class on its own, built with new and without Spring. assertSplit
 * runs one price and share through roles 1, 2, 3 and null. assertEquals on BigDecimal uses equals,
 * so scale counts and the zero cases must come back as 0.00, not 0.
 */
package com.zalvilor.commission;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * Each strategy for roles 1, 2 and other, after the last cutover.
 */
class CommissionCalcTest {

    private static void assertSplit(ICommissionStrategy calc, boolean share, double price, double commissionShare,
                                    int sourceType, String operator, String superMember) {
        for (Object[] roleAmount : new Object[][]{{1, operator}, {2, superMember}, {3, "0.00"}, {null, "0.00"}}) {
            Integer role = (Integer) roleAmount[0];
            BigDecimal amount = share ? calc.calcShareCommission(price, commissionShare, role, sourceType)
                    : calc.calcCommission(price, commissionShare, role, sourceType);
            assertEquals(new BigDecimal((String) roleAmount[1]), amount, "role " + role);
        }
    }

    @Test
    void jdSplitsCommissionAndShare() {
        // Expects the same 13.66 and 10.68, and 3.67 and 0.85, that CommissionServiceTest expects
        // for source 1, so the two paths have to stay in step.
        assertSplit(new JdCommissionCalc(), false, 100.0, 20.0, 1, "13.66", "10.68");
        assertSplit(new JdCommissionCalc(), true, 100.0, 20.0, 1, "3.67", "0.85");
    }

    @Test
    void snSplitsCommissionAndShare() {
        assertSplit(new SnCommissionCalc(), false, 50.0, 10.0, 3, "3.79", "2.96");
        assertSplit(new SnCommissionCalc(), true, 50.0, 10.0, 3, "1.02", "0.23");
    }

    @Test
    void vopSplitsCommissionAndShare() {
        assertSplit(new VopCommissionCalc(), false, 200.0, 5.0, 4, "7.21", "5.64");
        assertSplit(new VopCommissionCalc(), true, 200.0, 5.0, 4, "1.93", "0.45");
    }

    @Test
    void pddRoundsTheBaseHalfUpForPddAndVipOnly() {
        // The PDD case expects 0.82 and 0.37: 1.50 × 0.55 = 0.825 and 1.50 × 0.25 = 0.375, each
        // with the third decimal dropped. The JD case expects 1.4985 × 0.7 = 1.04895 and 1.4985 ×
        // 0.5 = 0.74925, cut the same way.
        PddCommissionCalc calc = new PddCommissionCalc();
        // 9.99 × 15% = 1.4985, held as 1.50 for PDD and VIP goods; PDD takes the rates of 2020-10-01
        assertSplit(calc, false, 9.99, 15.0, 2, "0.82", "0.37");
        assertSplit(calc, false, 9.99, 15.0, 4, "0.89", "0.60");
        // JD goods keep the unrounded base and the default coefficients
        assertSplit(calc, false, 9.99, 15.0, 1, "1.04", "0.74");
    }

    @Test
    void pddShareUsesPddVipOrDefaultCoefficients() {
        PddCommissionCalc calc = new PddCommissionCalc();
        assertSplit(calc, true, 100.0, 20.0, 2, "5.04", "2.24");
        assertSplit(calc, true, 100.0, 20.0, 4, "4.59", "0.85");
        assertSplit(calc, true, 100.0, 20.0, 3, "4.08", "0.75");
        // an unknown source type takes the share as a percent too
        assertSplit(calc, true, 100.0, 20.0, 9, "4.08", "0.75");
    }
}
