/*
 * Runs the commission calculators inside the full Spring context, so rates bound from
 * configuration, such as the Kaola ones, take part. Every split case uses price 100 and share 20,
 * and Split lets one helper drive both calcCommission and calcShareCommission by method reference.
 */
package com.zalvilor;

import static org.assertj.core.api.Assertions.assertThat;

import com.zalvilor.utils.smt.CommissionKaoLaService;
import com.zalvilor.utils.smt.CommonCommissionUtils;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The common commission service and the Kaola rebate as ZalvilorApplication wires them.
 */
@SpringBootTest
class CommissionServiceTest {
    @Autowired
    private CommonCommissionUtils commonCommissionUtils;
    @Autowired
    private CommissionKaoLaService commissionKaoLaService;

    /**
     * Matches the four-argument signature of both calculators, so a method reference to either one
     * fits.
     */
    private interface Split {
        BigDecimal of(Double price, Double commissionShare, Integer role, Integer sourceType);
    }

    /**
     * Price 100 at share 20 per case {source type, operator, super member}; role 3 earns nothing.
     */
    private static void assertSplits(Split split, Object[][] cases) {
        for (Object[] c : cases) {
            // isEqualByComparingTo ignores scale, so 13.66 and 13.660 both pass; the Kaola cases
            // use isEqualTo, where the scale must match too.
            assertThat(split.of(100.0, 20.0, 1, (Integer) c[0])).isEqualByComparingTo((String) c[1]);
            assertThat(split.of(100.0, 20.0, 2, (Integer) c[0])).isEqualByComparingTo((String) c[2]);
            assertThat(split.of(100.0, 20.0, 3, (Integer) c[0])).isEqualByComparingTo("0");
        }
    }

    /**
     * Source types 1 JD, 2 PDD, 3 SN, 4 VIP, 9 unknown.
     */
    @Test
    void calcCommissionSplitsBySourceTypeAndRole() {
        // Unknown source 9 expects 14.00 and 10.00, which are 70% and 50% of the 20 commission on
        // 100 at 20%; PDD's 11.00 and 5.00 are 55% and 25% of it.
        assertSplits(commonCommissionUtils::calcCommission, new Object[][]{{1, "13.66", "10.68"}, {2, "11.00", "5.00"},
                {3, "15.18", "11.87"}, {4, "14.42", "11.28"}, {9, "14.00", "10.00"}});
        // A missing role gives zero for JD goods, unlike Kaola goods, where a missing role counts
        // as the agent role.
        assertThat(commonCommissionUtils.calcCommission(100.0, 20.0, null, 1)).isEqualByComparingTo("0");
    }

    @Test
    void calcCommissionHandsKaolaGoodsToTheKaolaRebate() {
        assertThat(commonCommissionUtils.calcCommission(100.0, 20.0, 1, 5)).isEqualTo(new BigDecimal("4.71"));
        assertThat(commonCommissionUtils.calcCommission(100.0, 20.0, 2, 5)).isEqualTo(new BigDecimal("4.00"));
        // 10.10 × 50% × 0.5 × 0.4 is 1.01 exactly, with no binary digits to cut it to 1.00
        assertThat(commonCommissionUtils.calcCommission(10.1, 50.0, 2, 5)).isEqualTo(new BigDecimal("1.01"));
        // a missing role counts as 0 and takes the agent rate
        assertThat(commonCommissionUtils.calcCommission(100.0, 20.0, null, 5)).isEqualTo(new BigDecimal("4.00"));
    }

    @Test
    void calcShareCommissionSplitsBySourceTypeAndRole() {
        // The share table covers source 5 but not the unknown source 9.
        assertSplits(commonCommissionUtils::calcShareCommission, new Object[][]{{1, "3.67", "0.85"}, {2, "4.84", "2.15"},
                {3, "4.08", "0.95"}, {4, "3.87", "0.90"}, {5, "4.08", "0.75"}});
    }

    @Test
    void kaolaEarnSumForOperatorAndAgent() {
        // operator: 100 × 0.2 × 0.5 × 0.5 / 1.06 = 4.716…, cut to 4.71; agent: 100 × 0.2 × 0.5 × 0.4 = 4
        assertThat(commissionKaoLaService.getEarnSum(new BigDecimal("0.2"), new BigDecimal("100"), 1)).isEqualTo(4.71);
        // A share of 20 is expected to give the same 4.71 as 0.2, so the share may arrive either
        // as a fraction or as a percent.
        assertThat(commissionKaoLaService.getEarnSum(new BigDecimal("20"), new BigDecimal("100"), 1)).isEqualTo(4.71);
        assertThat(commissionKaoLaService.getEarnSum(new BigDecimal("0.2"), new BigDecimal("100"), 2)).isEqualTo(4.0);
        // A null share gives 0.0 rather than an exception.
        assertThat(commissionKaoLaService.getEarnSum(null, new BigDecimal("100"), 1)).isEqualTo(0.0);
    }
}
