/*
 * Copies three keys of a payment answer map into read-only fields. A null map or a missing key
 * leaves that field null.
 */
package app.recharge.pay

/**
 * The answer of Alipay's PayTask.payV2, read from its map: resultStatus ("9000" paid on the
 * client, "6001" cancelled, others failed), result (the signed result string) and memo.
 */
class AlipayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
    val memo: String? = rawResult?.get("memo")

    /**
     * The braces are literal text, so a cancelled answer prints resultStatus={6001} and a missing
     * field prints {null}.
     */
    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
