/*
 * Builds the plaintext for request signing from a parameter map, and checks signatures and
 * timestamps. getSignContent puts five header values first, in an order chosen by sigVersion,
 * removes them from the caller's map, then appends the remaining values sorted by key.
 * getSignVeryfy signs that text with HMAC_SHA1.getSignature and compares the result with the given
 * sign. Because the map is modified, building the content twice from one map gives a different
 * result.
 */
package com.zalvilor.utils.secret;

import com.zalvilor.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 签名和验证签名的工具类
 */
public class ZalvilorSignUtils {

	private static Logger logger = LoggerFactory.getLogger(ZalvilorSignUtils.class);

	/**
	 * 获取签名字符串
	 * 
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public static String getSignContent(Map<String, String> params) throws Exception {

		String appId = params.get("appId");// appId，授权的应用id
		String platforms = params.get("platforms");// 平台
		String appInfo = params.get("appInfo");// appInfo
		String sigVersion = params.get("sigVersion");// 签名版本号
		String timeStamp = params.get("timeStamp");// 毫秒时间戳
		String headerSign = ""; // 头部拼接的字符串
		// 根据版本不同拼接字符串不同
		if ("v1.0".equals(sigVersion)) { // v1.0时
			headerSign = appId + platforms + appInfo + sigVersion + timeStamp;
		} else if ("v1.1".equals(sigVersion)) {
			headerSign = platforms + appInfo + sigVersion + timeStamp + appId;
		} else if ("v1.2".equals(sigVersion)) {
			headerSign = appInfo + sigVersion + timeStamp + appId + platforms;
		} else if ("v1.3".equals(sigVersion)) {
			headerSign = sigVersion + timeStamp + appId + platforms + appInfo;
		} else if ("v1.4".equals(sigVersion)) {
			headerSign = timeStamp + appId + platforms + appInfo + sigVersion;
		} else {
			// Any other or missing sigVersion falls back to the v1.0 order, and a missing header
			// value is concatenated as the text "null".
			headerSign = appId + platforms + appInfo + sigVersion + timeStamp; // 默认1.0
		}
		// These removals change the caller's map, which must therefore be mutable, and keep the
		// header fields from appearing a second time in the sorted part.
		params.remove("appId");
		params.remove("platforms");
		params.remove("appInfo");
		params.remove("sigVersion");
		params.remove("timeStamp");

		// Only values are appended, ordered by key with String.compareTo: for remaining {b=2, a=1}
		// and version v1.1 the text is platforms+appInfo+"v1.1"+timeStamp+appId+"12". A null key
		// makes the sort throw.
		List<Map.Entry<String, String>> mappingList = new ArrayList<Map.Entry<String, String>>(params.entrySet());
		Collections.sort(mappingList, new Comparator<Map.Entry<String, String>>() {

			@Override
			public int compare(Map.Entry<String, String> mapping1, Map.Entry<String, String> mapping2) {
				return mapping1.getKey().compareTo(mapping2.getKey());
			}
		});

		String plainText = "";
		for (Map.Entry<String, String> mapping : mappingList) {
			plainText += mapping.getValue();
		}
		plainText = headerSign + plainText;
		return plainText;
	}

	/**
	 * 验签
	 * 
	 * @param params
	 * @param sign
	 * @param encryptKey
	 * @return
	 * @throws Exception
	 */
	public static boolean getSignVeryfy(Map<String, String> params, String sign, String encryptKey) throws Exception {
		String plainText = getSignContent(params);
		String mySign = HMAC_SHA1.getSignature(plainText, encryptKey);
		// Plain string equality, so a null sign never matches.
		if (mySign.equals(sign)) {
			return true;
		}
		return false;
	}

	/**
	 * 校验时间戳和有效性
	 * 
	 * @param timeStamp
	 * @return
	 */
	public static boolean checkTimeStamp(String timeStamp, int timeStamp_margin) {
		// 1.时间戳本身的校验
		if (StringUtil.isEmpty(timeStamp) || !timeStamp.matches("\\d{13}"))
			return false;

		// 2.时间是否超出有效范围
		Date pdate = new Date(Long.valueOf(timeStamp));

		// Only a lower bound is checked: with margin 5 at 12:00, 11:55 or later passes, and future
		// timestamps pass too.
		Calendar cal = Calendar.getInstance();

		// The timestamp must already be exactly 13 digits, a millisecond count. A negative margin
		// moves the bound past now, so only timestamps at least that far ahead pass.
		cal.add(Calendar.MINUTE, -timeStamp_margin);
		// 时间戳早于当前时间减去允许的分钟数，表示超时
		if (cal.getTime().after(pdate))
			return false;

		return true;
	}

}
