/*
 * Converts WithdrawItem to a JSONObject and back from JSON text, and builds one from a
 * CoinBalance. Keys are produced by Strings.d on every call, so writer and reader must pass
 * matching arguments for a field to round-trip.
 */
package app.ads.ui

import app.util.StringDecoder as Strings
import org.json.JSONException
import org.json.JSONObject

fun WithdrawItem.toJson() = JSONObject().apply {
	put(Strings.d("0TVFyn1zoR7MIYmy9608"), id)
	put(Strings.d("0TVFyn1zoR7MIYmy9608"), cash)
	put(Strings.d("erGHFV4mKCOBLMYbaGOD"), cashVisible)
	put(Strings.d("UrBmBB0cXbgTgBFkdTpt"), flag)
	put(Strings.d("N7Qzxfi5lzmRcpxTuA0e"), weight)

	put(Strings.d("IkPeSTafIgCk2z3agLs7"), needViewCount)
	put(Strings.d("Sv51ySEx9XLxLouT3jbM"), novice)
	put(Strings.d("ts3U6ZS7cA4J5rbjywEN"), huge)
	put(Strings.d("UQ6XCacoFmS4lzAqkMyK"), mirage)
	put(Strings.d("7BRPqLsaqqnhCJGlmsgQ"), fakeNovice)
}

/**
 * JvmName keeps this wrapper from clashing on the JVM with the extension above, which also
 * compiles to a static toJson taking a WithdrawItem.
 */
@JvmName("toJsonOf")
fun toJson(item: WithdrawItem) = item.toJson()

fun fromJson(json: String?) = json?.let {
	try {
		// Absent keys fall back to the opt defaults: 0 for ints, false for booleans.
		JSONObject(json).run {
			WithdrawItem(
				id = optInt(Strings.d("0TVFyn1zoR7MIYmy9608")),
				cash = optInt(Strings.d("0TVFyn1zoR7MIYmy9608")),
				cashVisible = optInt(Strings.d("erGHFV4mKCOBLMYbaGOD")),
				flag = optString(Strings.d("UrBmBB0cXbgTgBFkdTpt")),
				weight = optInt(Strings.d("N7Qzxfi5lzmRcpxTuA0e")),

				needViewCount = optInt(Strings.d("IkPeSTafIgCk2z3agLs7")),
				novice = optBoolean(Strings.d("Sv51ySEx9XLxLouT3jbM")),
				huge = optBoolean(Strings.d("ts3U6ZS7cA4J5rbjywEN")),
				mirage = optBoolean(Strings.d("UQ6XCacoFmS4lzAqkMyK")),
				fakeNovice = optBoolean(Strings.d("7BRPqLsaqqnhCJGlmsgQ")),
			)
		}
	} catch (e: JSONException) {
		// Malformed text yields null, as null input does through the safe call.
		null
	}
}

/**
 * Integer division drops the remainder, so 250 coins give cash 2. Without additional data, flag is
 * null and needViewCount is 5.
 */
fun fromWalletItem(walletItemData: CoinBalance) = WithdrawItem(
	id = 0,
	cash = walletItemData.coin / 100,
	cashVisible = walletItemData.coin / 100,
	flag = walletItemData.additional?.flag,
	weight = 1,

	needViewCount = walletItemData.additional?.needViewCount ?: 5,
	novice = false,
	huge = false,
	mirage = false,
	fakeNovice = false,
)
