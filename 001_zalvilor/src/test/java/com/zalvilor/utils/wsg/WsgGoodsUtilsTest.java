/*
 * Runs WsgGoodsUtils in the full Spring context against a WsgServer started in this JVM. The
 * @DynamicPropertySource method runs before the context is built. It starts the server on port 0,
 * where the system picks a free port, and publishes that port as wsg.url, the base URL of
 * WsgGoodsFeignClient. One static server serves every test.
 */
package com.zalvilor.utils.wsg;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import com.sun.net.httpserver.HttpServer;
import com.zalvilor.pojo.GoodsVO;
import com.zalvilor.pojo.WsgActivityVO;
import com.zalvilor.stubs.wsg.WsgServer;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The nine WSG jobs against the WSG stand-in, started on a free port.
 */
@SpringBootTest
class WsgGoodsUtilsTest {
    /**
     * Prefix of every expected image and QR-code URL; it has to match the image prefix in the
     * server's data.
     */
    private static final String IMAGES = "https://img.wsg.example/";
    private static HttpServer server;

    @Autowired
    private WsgGoodsUtils wsgGoodsUtils;

    @DynamicPropertySource
    static void wsgUrl(DynamicPropertyRegistry registry) throws IOException {
        server = WsgServer.start(0);
        registry.add("wsg.url", () -> "http://localhost:" + server.getAddress().getPort());
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @Test
    void activityDetail() {
        WsgActivityVO activity = wsgGoodsUtils.getWsgActivityDetail(101);
        assertThat(activity.getBrandName()).isEqualTo("Nordic Knit");
        // WsgServer sends this count as productNum and the lowest price through toPlainString, so
        // "89.50" keeps its trailing zero.
        assertThat(activity.getGoodsNum()).isEqualTo("3");
        assertThat(activity.getLowPrice()).isEqualTo("89.50");
        assertThat(activity.getDeliverAddresses()).containsExactly("Shanghai", "Hangzhou");
        assertThat(activity.getSummaries().getSpecs()).extracting("specName", "spuCount")
                .containsExactly(tuple("M", "2"), tuple("L", "1"));
        assertThat(activity.getSummaries().getCategories()).extracting("frontCategoryName").containsExactly("Sweaters", "Scarves");
        assertThat(activity.getSummaries().getCategories().get(0).getSpecs().get(0).getSpuCount()).isEqualTo("2");
        assertThat(activity.getSummaries().getCategories().get(1).getSpecs()).isEmpty();
        assertThat(activity.getCouponList()).extracting("amount", "fullAmount")
                .containsExactly(tuple("20", "199"), tuple("50", "0"));
        assertThat(activity.getBrandTagList().get(0).getTagName()).isEqualTo("Official");
        // an activity without the optional fields gets the defaults
        WsgActivityVO bare = wsgGoodsUtils.getWsgActivityDetail(102);
        // Activity 102 lacks the optional fields, and the test expects empty text and empty lists
        // rather than null where they are missing.
        assertThat(bare.getBrandLogo()).isEmpty();
        assertThat(bare.getSummaries().getSpecs()).isEmpty();
        assertThat(bare.getCouponList()).isEmpty();
    }

    @Test
    void activityGoodsListMapsEachItem() {
        List<GoodsVO> goods = wsgGoodsUtils.getActivityGoodsList(101, 2, 1, 2);
        assertThat(goods).extracting(GoodsVO::getGoodsId).containsExactly("1003", "1001");
        GoodsVO sweater = goods.get(1);
        assertThat(sweater.getAliasTitle()).isEqualTo("Merino wool sweater");
        // 6 is the WSG_GOODS code in GoodsSourceTypeEnums.
        assertThat(sweater.getSourceType()).isEqualTo(6);
        // WsgServer copies activityId, brandName and deliverInstructions from the activity into
        // each product it returns, which is where these two values come from.
        assertThat(sweater.getActivityId()).isEqualTo("101");
        assertThat(sweater.getBrandName()).isEqualTo("Nordic Knit");
        assertThat(sweater.getPrice()).isEqualByComparingTo("199");
        assertThat(sweater.getOrgPrice()).isEqualByComparingTo("399");
        assertThat(sweater.getCommissionAmount()).isEqualByComparingTo("19.9");
        assertThat(sweater.getSales()).isEqualTo(120L);
        assertThat(sweater.getHeadPicList()).containsExactly(IMAGES + "p1001/1.jpg", IMAGES + "p1001/2.jpg");
        assertThat(sweater.getPic()).isEqualTo(IMAGES + "p1001/1.jpg");
        assertThat(goods.get(0).getAliasTitle()).isEqualTo("Wool cardigan");
    }

    @Test
    void goodsDetailWithAPlainImageUrl() {
        GoodsVO scarf = wsgGoodsUtils.getGoodsDetail(101, 1002);
        assertThat(scarf.getAliasTitle()).isEqualTo("Cashmere scarf");
        assertThat(scarf.getHeadPicList()).containsExactly(IMAGES + "p1002/1.jpg");
        // isSameAs demands the very same list object, so changing one list also changes the other.
        assertThat(scarf.getPicList()).isSameAs(scarf.getHeadPicList());
        assertThat(scarf.getGoodsDesc()).isEqualTo("Ships within 48 hours");
        // Fields absent from the reply are expected as zero, not null.
        assertThat(scarf.getCommissionAmount()).isZero();
        assertThat(scarf.getDiscount()).isZero();
    }

    @Test
    void isRegister() {
        // The server answers with regStatus, regPath and wxMiniAppId, and the test expects them
        // under isAuth, path and appid. regPath is the share-path prefix plus /register?exAgentId=
        // and the agent id.
        assertThat(wsgGoodsUtils.isRegister(10001L)).containsEntry("isAuth", 1).containsEntry("appid", "wx_wsg_mini_app")
                .containsEntry("path", "pages/wsg/register?exAgentId=10001");
        assertThat(wsgGoodsUtils.isRegister(555L)).containsEntry("isAuth", 0);
    }

    @Test
    void goodsShareLinkAndQrCode() {
        // WsgServer builds the path from activityId, exAgentId and productId sorted by key, which
        // is why exAgentId sits between the other two.
        assertThat(wsgGoodsUtils.shareInfo(10001L, 101, 1001)).containsEntry("appid", "wx_wsg_mini_app")
                .containsEntry("path", "pages/wsg/product?activityId=101&exAgentId=10001&productId=1001");
        // The QR-code URL is the image prefix, then the kind, the activity, the product when
        // given, and the agent id with .png.
        assertThat(wsgGoodsUtils.shareQrCode(10001L, 101, 1001)).containsEntry("appid", "wx_wsg_mini_app")
                .containsEntry("shareUrl", IMAGES + "qrcode/product/101/1001/10001.png");
    }

    @Test
    void searchGoodsAcrossActivities() {
        assertThat(wsgGoodsUtils.searchGoods("wool", 1, 10)).extracting(GoodsVO::getGoodsId).containsExactly("1001", "2001");
        List<GoodsVO> secondPage = wsgGoodsUtils.searchGoods("wool", 2, 1);
        // Page 2 of size 1 holds only the second hit, which comes from activity 102.
        assertThat(secondPage).extracting(GoodsVO::getGoodsId).containsExactly("2001");
        assertThat(secondPage.get(0).getActivityId()).isEqualTo("102");
    }

    @Test
    void earnSubsidiesAndActivityShareLink() {
        assertThat(wsgGoodsUtils.earnSubsidies(10001L, 102)).containsEntry("appid", "wx_wsg_mini_app")
                .containsEntry("shareUrl", IMAGES + "qrcode/activity/102/10001.png");
        assertThat(wsgGoodsUtils.getShareUrl(10001L, 102)).containsEntry("appid", "wx_wsg_mini_app")
                .containsEntry("path", "pages/wsg/activity?activityId=102&exAgentId=10001");
    }

    @Test
    void errorRepliesAndBadArguments() {
        // For unknown ids the server answers with code 40, and the utility is expected to return
        // null or an empty list instead of throwing.
        assertThat(wsgGoodsUtils.getWsgActivityDetail(999)).isNull();
        assertThat(wsgGoodsUtils.getActivityGoodsList(999, 1, 1, 10)).isEmpty();
        assertThat(wsgGoodsUtils.getGoodsDetail(101, 9999)).isNull();
        assertThat(wsgGoodsUtils.shareInfo(10001L, 999, 1001)).isNull();
        assertThat(wsgGoodsUtils.getShareUrl(10001L, 999)).isNull();
        assertThat(wsgGoodsUtils.isRegister(null)).isEqualTo(Map.of());
    }
}
